// Stand-in for the billing library, which no registry here serves: one product id asked for.
package c.a.a.a;

public class v {
    public final String sku;

    public v(String sku, String unused) {
        this.sku = sku;
    }
}
