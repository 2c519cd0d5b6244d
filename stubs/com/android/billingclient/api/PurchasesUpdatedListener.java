// Stand-in for the billing library, which no registry here serves: hears the end of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(c.a.a.a.g billingResult, List<Purchase> purchases);
}
