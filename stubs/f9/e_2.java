// Stand-in for the FFmpeg library's file helper: the app's files folder, the ffmpeg binary's path in it, deletion.
package f9;

import android.content.Context;

import java.io.File;

public class e_2 {

    public static String i(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    // Where b_2.a puts the binary.
    public static String g(Context context) {
        return new File(i(context), "ffmpeg").getAbsolutePath();
    }

    public static boolean e(File file) {
        return file.delete();
    }
}
