// Stand-in for the FFmpeg library's binary loader: links the host's ffmpeg (Debian's /usr/bin/ffmpeg) into the files folder.
package f9;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class b_2 {

    public static b_2 c;
    public final Context context;

    public interface OnLoadListener {
        void onSuccess();

        void onFailure();
    }

    public b_2(Context context) {
        this.context = context;
    }

    // Makes the binary available at e_2.g(context); throws where the host has none on its PATH.
    public void a(OnLoadListener handler) throws g9.a_2 {
        File binary = null;
        for (String dir : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (binary == null && file.canExecute()) {
                binary = file;
            }
        }
        if (binary == null) {
            throw new g9.a_2("no ffmpeg on this host");
        }
        Path link = Paths.get(e_2.g(context));
        try {
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, binary.toPath());
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
        }
    }
}
