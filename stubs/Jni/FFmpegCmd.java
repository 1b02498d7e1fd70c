// Stand-in for the FFmpeg JNI command runner: runs the command with the host's ffmpeg (Debian's /usr/bin/ffmpeg).
package Jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public interface OnEditorListener {
        void onSuccess();

        void onFailure();

        // progress: ffmpeg's time= over the duration, 0 to 1
        void onProgress(float progress);
    }

    // Runs cmd (cmd[0] "ffmpeg", found on the PATH) on a worker thread, which also calls the listener.
    public static void exec(final String[] cmd, final long durationUs, final OnEditorListener listener) {
        new Thread(() -> {
            int exit = -1;
            try {
                Process process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    Matcher time = TIME.matcher(line);
                    if (time.find() && durationUs > 0) {
                        double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                                + Double.parseDouble(time.group(3));
                        listener.onProgress((float) Math.min(1, seconds * 1000000 / durationUs));
                    }
                }
                exit = process.waitFor();
            } catch (IOException | InterruptedException e) {
                exit = -1;
            }
            if (exit == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "ffmpeg").start();
    }
}
