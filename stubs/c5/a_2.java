// Stand-in for Google Mobile Ads' AdError: just the message (b).
package c5;

public class a_2 {
    public final String b;

    public a_2(String message) {
        this.b = message;
    }
}
