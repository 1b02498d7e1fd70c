package handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

/**
 * Shows the export on the create screen, on the main thread: the progress as a percentage in the
 * dialog; on success the dialog closes and the play screen opens on the new video; on failure
 * the dialog closes and a message says so.
 */
public class ExportResponseHandler extends Handler {
    public static final int PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    public final PCPE_CLASS_CA activity;

    public ExportResponseHandler(PCPE_CLASS_CA activity) {
        // Bound to the main looper, so messages sent from the ffmpeg worker are handled where
        // views may be touched.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PROGRESS) {
            ((TextView) activity.dialog.findViewById(R.id.pcpe_pb_txt)).setText(msg.arg1 + "%");
            return;
        }
        // The check means dismiss runs only on a dialog that is still showing.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        if (msg.what == SUCCESS) {
            Intent intent = new Intent(activity, PCPE_CLASS_PVA.class);
            // The output path goes with the intent as EXTRA_TEXT.
            intent.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
            activity.startActivity(intent);
        } else {
            // Any what other than PROGRESS or SUCCESS counts as a failure.
            Toast.makeText(activity, R.string.create_export_failed, Toast.LENGTH_LONG).show();
        }
    }
}
