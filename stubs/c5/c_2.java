// Stand-in for Google Mobile Ads' AdListener: every event does nothing unless overridden.
package c5;

public class c_2 {
    // closed
    public void a() {
    }

    // failed to load
    public void b(j_2 loadAdError) {
    }

    // opened
    public void c() {
    }

    // loaded
    public void d() {
    }

    // impression
    public void e() {
    }

    // clicked
    public void E() {
    }
}
