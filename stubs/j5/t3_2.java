// Stand-in for Google Mobile Ads' wrapper of an AdListener (a) for a native ad loader.
package j5;

public final class t3_2 {
    public final c5.c_2 a;

    public t3_2(c5.c_2 listener) {
        this.a = listener;
    }
}
