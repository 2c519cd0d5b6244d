// Stand-in for the billing library, which no registry here serves: the result of a billing call.
package c.a.a.a;

public class g {

    /** The response code: 0 OK, 1 user canceled, -1 service disconnected, -3 timeout, 5 developer error, 6 error. */
    public final int a;

    public g(int responseCode) {
        this.a = responseCode;
    }
}
