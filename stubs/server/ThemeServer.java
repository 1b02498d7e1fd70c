// Stand-in for the theme server: serves sample themes and tracks, made with ffmpeg at start, on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths: /pcpe.json (the catalogue), /music.json (the tracks), /preview/NAME.jpg, /video/NAME.mp4,
 * /theme/NAME.zip (system_log.json, bg.mp4, sound.mp3 at its root) and /music/TRACK.mp3.
 */
public final class ThemeServer {

    // name, picture slots, seconds per picture, colour, tone in Hz
    private static final String[][] THEMES = {
            {"Blue_Dream", "2", "4", "0x2050c0", "440"},
            {"Rose_Garden", "3", "3", "0xc03060", "523"},
            {"Green_Field", "2", "5", "0x30a050", "660"}};
    // name, seconds, tone in Hz
    private static final String[][] TRACKS = {{"Soft_Tone", "5", "330"}, {"Bright_Tone", "7", "587"}};
    private static final Map<String, String> TYPES = Map.of("json", "application/json", "jpg", "image/jpeg",
            "mp4", "video/mp4", "mp3", "audio/mpeg", "zip", "application/zip");

    private final File folder;
    private HttpServer server;

    public ThemeServer() throws IOException {
        folder = Files.createTempDirectory("theme-server").toFile();
    }

    // Makes the content and serves it at the port (0 for any free one); returns the bound port.
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        makeContent("http://127.0.0.1:" + bound + "/");
        server.createContext("/", this::serve);
        server.start();
        return bound;
    }

    public void stop() throws IOException {
        server.stop(0);
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    public static void main(String[] args) throws IOException {
        ThemeServer themeServer = new ThemeServer();
        int port = themeServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                themeServer.stop();
            } catch (IOException ignored) {
            }
        }));
        System.out.println("Theme server: http://127.0.0.1:" + port + "/pcpe.json");
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", TYPES.get(name.substring(name.lastIndexOf('.') + 1)));
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
        exchange.close();
    }

    private void makeContent(String base) throws IOException {
        for (String dir : new String[]{"preview", "video", "theme", "music", "work"}) {
            new File(folder, dir).mkdirs();
        }
        List<String> apps = new ArrayList<>();
        for (String[] theme : THEMES) {
            String name = theme[0];
            int pics = Integer.parseInt(theme[1]);
            int seconds = pics * Integer.parseInt(theme[2]);
            File work = new File(folder, "work/" + name);
            work.mkdirs();
            String colour = "color=c=" + theme[3] + ":s=540x960:r=10:d=" + seconds;
            String x264 = "-c:v libx264 -preset ultrafast -pix_fmt yuv420p ";
            ffmpeg("-f lavfi -i " + colour + " -f lavfi -i sine=f=" + theme[4] + ":d=" + seconds
                    + " -map 0:v -frames:v 1 -vf scale=360:640 " + path("preview/" + name + ".jpg")
                    + " -map 0:v -map 1:a -vf scale=270:480 " + x264 + "-c:a aac " + path("video/" + name + ".mp4")
                    + " -map 0:v " + x264 + new File(work, "bg.mp4") + " -map 1:a -ac 2 " + new File(work, "sound.mp3"));
            Files.writeString(new File(work, "system_log.json").toPath(), commandTemplate(pics, theme[2], seconds));
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(folder, "theme/" + name + ".zip").toPath()))) {
                for (String entry : new String[]{"system_log.json", "bg.mp4", "sound.mp3"}) {
                    zip.putNextEntry(new ZipEntry(entry));
                    Files.copy(new File(work, entry).toPath(), zip);
                    zip.closeEntry();
                }
            }
            apps.add(String.format("{\"name\":\"%1$s\",\"preview\":\"%2$spreview/%1$s.jpg\",\"data\":\"%2$stheme/%1$s.zip\","
                    + "\"video\":\"%2$svideo/%1$s.mp4\",\"pic\":\"%3$d\"}", name, base, pics));
        }
        Files.writeString(new File(folder, "pcpe.json").toPath(), "{\"Applications\":[" + String.join(",", apps) + "]}");
        StringBuilder tracks = new StringBuilder();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < TRACKS.length; i++) {
            tracks.append(" -f lavfi -i sine=f=").append(TRACKS[i][2]).append(":d=").append(TRACKS[i][1]);
            urls.add("\"" + base + "music/" + TRACKS[i][0] + ".mp3\"");
        }
        for (int i = 0; i < TRACKS.length; i++) {
            tracks.append(" -map ").append(i).append(":a -ac 2 ").append(path("music/" + TRACKS[i][0] + ".mp3"));
        }
        ffmpeg(tracks.toString().trim());
        Files.writeString(new File(folder, "music.json").toPath(), "{\"Music\":[" + String.join(",", urls) + "]}");
    }

    // The export command as the create screen builds it: each picture and input with its prefix, a to d, then
    // "-flags +global_header" and the output. Pictures fade in and out, are joined and laid on the theme's
    // colour (bg.mp4); c[3] maps the theme's sound, c[4] the chosen track that then follows the inputs.
    private static String commandTemplate(int pics, String perPicture, int seconds) {
        StringBuilder graph = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        double fadeOut = Integer.parseInt(perPicture) - 0.5;
        for (int i = 0; i < pics; i++) {
            graph.append(String.format("[%1$d:v]scale=480:854,{sarlog}=1,{scancode}=t=in:st=0:d=0.5,"
                    + "{scancode}=t=out:st=%2$s:d=0.5[v%1$d];", i, fadeOut));
            joined.append("[v").append(i).append(']');
        }
        graph.append(joined).append("{syscon}=n=").append(pics).append(":v=1:a=0[s];[").append(pics)
                .append(":v][s]{logdash}=30:53:shortest=1[v]");
        String image = "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"" + perPicture + "\",\"-i\"],\"postfix\":[]}";
        return "{\"images\":[" + String.join(",", Collections.nCopies(pics, image)) + "],"
                + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"bg.mp4\",\"postfix\":[]},"
                + "{\"prefix\":[\"-i\"],\"name\":\"sound.mp3\",\"postfix\":[]}],"
                + "\"a\":[\"{system}\"],\"b\":[\"" + graph + "\"],"
                + "\"c\":[\"{dashcode}\",\"[v]\",\"{dashcode}\",\"" + (pics + 1) + ":a\",\"" + (pics + 2) + ":a\","
                + "\"-c:v\",\"libx264\",\"-preset\",\"ultrafast\",\"-pix_fmt\",\"yuv420p\",\"-c:a\",\"aac\"],"
                + "\"d\":[\"-t\",\"" + seconds + "\"],\"video\":{\"duration\":" + seconds + "}}";
    }

    private String path(String name) {
        return new File(folder, name).getAbsolutePath();
    }

    private static void ffmpeg(String args) throws IOException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args.split(" ")));
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("ffmpeg failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
