// Stand-in for the billing library, which no registry here serves: the fixed billing results.
package c.a.a.a;

public final class u {
    public static final g OK = new g(0);
    public static final g USER_CANCELED = new g(1);
    public static final g m = new g(-1);
    public static final g n = new g(-3);
    public static final g g_2 = new g(5);
    public static final g k = new g(6);
}
