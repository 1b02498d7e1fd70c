/*
 * Binds theme cards by index across parallel lists: the preview urls given to the constructor,
 * plus ThemeCatalog's names, videoUrls, zipUrls and pictureCounts. The same position must mean the
 * same theme in each list. A tap copies that theme into the shared PCPE_CLASS_GGG.instance and the
 * static workFolderPath. It then creates the work folder, opens the preview screen and finishes
 * this one.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VPA;
import com.raltaria.effect.movie.app.view.PCPE_CLASS_RRCIV;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.util.ArrayList;

import model.ThemeCatalog;
import storage.FileUtils;

/**
 * The library grid: a card for each theme (preview and name); a tap chooses the theme and opens
 * its preview.
 */
public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {
	public final PCPE_CLASS_VCAA activity;
	public final ArrayList<String> previews;

	public PreviewAdapter(PCPE_CLASS_VCAA activity, ArrayList<String> previews) {
		this.activity = activity;
		this.previews = previews;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video_category, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		// Backgrounds repeat in a cycle. With three backgrounds, position 4 uses index 1.
		holder.card.setBackgroundResource(PCPE_CLASS_GGG.gridCardBackgrounds[position % PCPE_CLASS_GGG.gridCardBackgrounds.length]);
		// Underscores become spaces for display only; appConfig.themeName below keeps the raw
		// name.
		holder.name.setText(ThemeCatalog.names.get(position).replace("_", " "));
		// The placeholder shows until Glide finishes loading the preview.
		Glide.with(activity).load(previews.get(position)).placeholder(R.drawable.theme_loader).into(holder.image);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PCPE_CLASS_GGG appConfig = PCPE_CLASS_GGG.instance;
				appConfig.themeVideoUrl = ThemeCatalog.videoUrls.get(position);
				appConfig.themeZipUrl = ThemeCatalog.zipUrls.get(position);
				appConfig.themeName = ThemeCatalog.names.get(position);
				// pictureCounts holds strings. A non-numeric entry throws NumberFormatException
				// here, and nothing catches it.
				appConfig.pictureCount = Integer.valueOf(ThemeCatalog.pictureCounts.get(position));
				appConfig.themesFolder = FileUtils.themeFolder;
				// The work folder is set and created before the preview screen starts, because
				// that screen is opened only after it exists.
				PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(activity).getAbsolutePath();
				FileUtils.ensureDirectory(PCPE_CLASS_GGG.workFolderPath);
				activity.startActivity(new Intent(activity, PCPE_CLASS_VPA.class));
				activity.finish();
			}
		});
	}

	@Override
	public int getItemCount() {
		// The count comes from previews, so every ThemeCatalog list must be at least as long, or
		// get(position) throws.
		return previews.size();
	}

	public static final class Holder extends RecyclerView.ViewHolder {
		public final RelativeLayout card;
		public final PCPE_CLASS_RRCIV image;
		public final TextView name;

		public Holder(View view) {
			super(view);
			card = view.findViewById(R.id.pcpe_rel_card);
			image = view.findViewById(R.id.pcpe_img_grid_item);
			name = view.findViewById(R.id.pcpe_txt_name);
		}
	}
}
