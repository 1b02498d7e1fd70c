/*
 * Binds one slot for each entry of the path list, where an empty string marks an unfilled slot. A
 * tap stores the slot's position in the static PCPE_CLASS_CA.selectedPosition before starting the
 * picker with request code 102. That way the slot to fill is known when the picker returns.
 */
package adapters;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_ISA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.util.ArrayList;

/**
 * The create screen's picture slots: one per picture of the theme, showing the cropped picture
 * or an empty slot. A tap remembers the slot and opens the image picker for result 102.
 */
public class PicSelectionAdapter extends RecyclerView.Adapter<PicSelectionAdapter.SlotHolder> {
    public final PCPE_CLASS_CA activity;
    /**
     * Not final: the list may be swapped for a new one, which binding reads from the next notify
     * onward.
     */
    public ArrayList<String> paths;

    public PicSelectionAdapter(PCPE_CLASS_CA activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, final int position) {
        String path = paths.get(position);
        // Slot labels are 1-based, so position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        // Entries must be non-null, because isEmpty on null would throw.
        if (path.isEmpty()) {
            // Holders are recycled, so the old bitmap must be cleared, or an empty slot would show
            // another slot's picture.
            holder.image.setImageDrawable(null);
            holder.empty.setVisibility(View.VISIBLE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 file
            // becomes 1000x750, a sixteenth of the pixels. decodeFile returns null for an
            // unreadable file, which leaves the slot blank.
            options.inSampleSize = 4;
            holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            holder.empty.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. The static field is shared by every
                // instance of the create screen.
                PCPE_CLASS_CA.selectedPosition = position;
                activity.startActivityForResult(new Intent(activity, PCPE_CLASS_ISA.class), 102);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static final class SlotHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView empty;
        final TextView number;

        SlotHolder(View view) {
            super(view);
            image = view.findViewById(R.id.create_slot_image);
            empty = view.findViewById(R.id.create_slot_empty);
            number = view.findViewById(R.id.create_slot_number);
        }
    }
}
