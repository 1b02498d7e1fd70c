// Stand-in for Google Mobile Ads' built native ad loader, over its target.
package j5;

public final class b3_2 {
    public final c3_2 a;

    public b3_2(c3_2 target) {
        this.a = target;
    }
}
