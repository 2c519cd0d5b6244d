// Stand-in for the billing library, which no registry here serves: reports a timed-out details query.
package c.a.a.a;

public class z implements Runnable {
    public final j listener;

    public z(j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.n, null);
    }
}
