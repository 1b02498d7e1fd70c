// Stand-in for Google Mobile Ads' LoadAdError.
package c5;

public final class j_2 extends a_2 {
    public j_2(String message) {
        super(message);
    }
}
