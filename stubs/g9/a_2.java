// Stand-in for the FFmpeg library's "not supported" exception: thrown where the host has no ffmpeg.
package g9;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
