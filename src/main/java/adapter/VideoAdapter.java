/*
 * Backs a RecyclerView with the VideoData list it was given. Each row shows a title and a
 * minutes:seconds length. A tap opens PCPE_CLASS_PVA with the video's path and closes this list.
 * The adapter keeps the caller's list object itself, so the caller's later edits show after a
 * notify call.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VCRS;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.util.ArrayList;
import java.util.Locale;

import model.VideoData;

/**
 * The creations list: a card for each saved video (title, length); a tap plays it.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
	public final PCPE_CLASS_VCRS activity;
	public final ArrayList<VideoData> videos;

	public VideoAdapter(PCPE_CLASS_VCRS activity, ArrayList<VideoData> videos) {
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video_creation, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final VideoData video = videos.get(position);
		// duration is in milliseconds, and integer division drops the remainder, so 125500 gives
		// 125 seconds.
		long seconds = video.duration / 1000;
		holder.title.setText(video.title);
		// 125 seconds shows as "02:05". Minutes do not wrap at an hour, so 3725 seconds shows
		// "62:05". Locale.ENGLISH keeps the digits ASCII.
		holder.duration.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PCPE_CLASS_PVA.class);
				// The path travels as EXTRA_TEXT, so the receiving screen must read that same key.
				intent.putExtra(Intent.EXTRA_TEXT, video.path);
				activity.startActivity(intent);
				// Finishing removes the list from the back stack, so Back from the player does not
				// return here.
				activity.finish();
			}
		});
	}

	@Override
	public int getItemCount() {
		return videos.size();
	}

	public static final class Holder extends RecyclerView.ViewHolder {
		public final TextView title;
		public final TextView duration;

		public Holder(View view) {
			super(view);
			title = view.findViewById(R.id.pcpe_txt_name);
			duration = view.findViewById(R.id.pcpe_txt_duration);
		}
	}
}
