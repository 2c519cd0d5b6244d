// Stand-in for the billing library, which no registry here serves: the product details query.
// It answers with one entry for each product asked for, in the order asked.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class o implements Callable<Object> {
    public final d client;
    public final String skuType;
    public final List<v> params;
    public final j listener;

    public o(d client, String skuType, List<v> params, String unused, j listener) {
        this.client = client;
        this.skuType = skuType;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (v param : params) {
            // Only id and type; the library's details also carry price.
            details.add(new SkuDetails(new JSONObject().put("productId", param.sku).put("type", skuType).toString()));
        }
        client.mainHandler.post(() -> listener.a(u.OK, details));
        return null;
    }
}
