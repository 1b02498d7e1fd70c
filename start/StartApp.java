// The start: the host's part of a run, not a test. It starts the theme server stand-in on a free local
// port, points the app's server_url setting at it, brings the device online and launches the manifest's
// launcher activity under Robolectric, then starts each activity the app asks for, prints which screen
// shows and what it lists, and writes a screenshot under target/.
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.ThemeServer;

/**
 * The qualifiers give a 360 by 640 dp screen at xhdpi, twice the base density, which is 720 by
 * 1280 pixels, the same size the screenshot below uses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = new ThemeServer().start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", "http://127.0.0.1:" + port + "/").commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Adding both INTERNET and VALIDATED marks the active network as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Grants the media permissions and the older storage ones, so permission checks pass
        // whichever set the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The manifest's launcher activity. If the app has none this is null, and the loop only
        // waits.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        long quietSince = System.currentTimeMillis();
        // Keeps following started activities until 8 s pass with none new. Each built screen
        // resets quietSince, so a chain of screens keeps the loop going, and screen ends as the
        // last one built.
        while (System.currentTimeMillis() - quietSince < 8000) {
            if (intent != null) {
                // Builds the class the intent names and passes the intent itself, so the new
                // screen gets its extras. setup runs create, start and resume.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("screen: " + type.getSimpleName());
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(100);
            // Idling the main looper runs posted work, which is where a screen may start the next
            // activity.
            ShadowLooper.idleMainLooper();
            // null when nothing new was started, so the next round only sleeps and idles.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // No screen was ever built, so there is nothing to print or draw.
        if (screen == null) {
            return;
        }
        System.out.println("showing: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // Lays the window out at 720 by 1280 before reading lists and drawing, so children are
        // attached and sized.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (String line : lists(root, new ArrayList<>())) {
            System.out.println(line);
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. The target folder must already exist, or opening the
        // stream throws.
        File shot = new File("target/screen-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }

    /** Each list on the screen and the texts of its items. */
    private static List<String> lists(View view, List<String> lines) {
        // Walks the tree depth first. At an AdapterView or RecyclerView it adds a header with the
        // adapter's item count, 0 without an adapter, and one line per attached child, without
        // searching those children for further lists. The count can be larger than the lines,
        // because only attached children are listed.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            lines.add("list " + view.getClass().getSimpleName() + ": " + (adapter == null ? 0 : adapter.getCount()) + " items, showing:");
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            lines.add("list " + view.getClass().getSimpleName() + ": " + (adapter == null ? 0 : adapter.getItemCount()) + " items, showing:");
        }
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.add("  " + texts(((ViewGroup) view).getChildAt(i), new StringBuilder()));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lines);
            }
        }
        return lines;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Appends each non-empty TextView's text in brackets, in tree order, for example "[Blue
        // Dream] ". Buttons count as TextViews, and a TextView with empty text adds nothing, since
        // it is not a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
