package imaging;

import android.content.res.ColorStateList;
import android.widget.SeekBar;

import com.velsavel.magicboom.fullscreen.video.status.maker.R;

/**
 * Colours a seek bar's track and thumb in the create screens' accent colour.
 */
public final class SeekBarStyler {
    public static void apply(SeekBar seekBar) {
        // One colour for every state, so the track and thumb look the same when pressed or
        // disabled.
        ColorStateList accent = ColorStateList.valueOf(seekBar.getResources().getColor(R.color.create_accent));
        seekBar.setProgressTintList(accent);
        seekBar.setThumbTintList(accent);
    }
}
