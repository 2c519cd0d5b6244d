// Stand-in for the billing library, which no registry here serves: one purchase, as the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public final JSONObject c;

    /**
     * Takes no signature, unlike the library's constructor.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The result of an owned-purchases query. */
    public static class a_2 {
        public final List<Purchase> a;

        public a_2(c.a.a.a.g billingResult, List<Purchase> purchases) {
            this.a = purchases;
        }
    }
}
