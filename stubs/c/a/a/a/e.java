// Stand-in for the billing library, which no registry here serves: hears when setup has finished.
package c.a.a.a;

public interface e {
    void a(g billingResult);
}
