/*
 * Lists the videos saved in FileUtils.videoDirectory as a two-column grid. onCreate asks the
 * scanner to rescan that folder and queries the media store for videos whose path lies inside it,
 * newest DATE_TAKEN first. It keeps only rows whose file still exists, as VideoData items for a
 * VideoAdapter. Clicking the empty view clears two config fields and starts PCPE_CLASS_MYACT; Back
 * also starts PCPE_CLASS_MYACT and finishes this screen.
 */
package com.raltaria.effect.movie.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import adapter.VideoAdapter;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.view.PCPE_CLASS_ERV;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import decoration.SpacingDecoration;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import launch.Launcher;

import model.VideoData;

import storage.FileUtils;

public class PCPE_CLASS_VCRS extends AppCompatActivity
{
	/**
	 * Filled once in onCreate and then handed to the adapter.
	 */
	public ArrayList<VideoData>		videoItems;
	public PCPE_CLASS_ERV			recyclerView;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Ask the media scanner to rescan the video folder before querying it.
		try
		{
			MediaScannerConnection.scanFile (this, new String[] {FileUtils.videoDirectory.getAbsolutePath ()}, null, null);
		} catch (Exception e) {
			// A failed scan request is only printed; the query below still runs on whatever the
			// media store holds.
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_creation);
		FileUtils.ensureDirectory (FileUtils.videoDirectory.getAbsolutePath ());
		recyclerView            = findViewById(R.id.reclycleview_video_album);
		videoItems              = new ArrayList<>();
		String projection[]     = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
									MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
									MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME};
		// The Audio DATA constant names the same column as the Video one; the pattern matches the
		// paths inside the folder, for example /x/Videos/a.mp4 but not /x/Videos2/a.mp4.
		String selection 		= MediaStore.Audio.Media.DATA + " like ?";
		String[] selectionArgs  = {"%" + FileUtils.videoDirectory.getAbsolutePath() + "/%"};
		// Sorted by DATE_TAKEN descending, so the newest video comes first; the query can return
		// null, which is checked below.
		Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
		if (cursor != null && cursor.moveToFirst())
		{
			// Column indices are looked up once, before the loop.
			int duration		= cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int dataPath 		= cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int title 			= cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int datetaken 		= cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			do	{
				VideoData songData 	= new VideoData();
				songData.duration 	= cursor.getLong(duration);
				songData.path 		= cursor.getString(dataPath);
				songData.title 		= cursor.getString(title);
				songData.dateTaken 	= cursor.getLong(datetaken);
				// Rows still in the media store whose file is gone are dropped; for example, three
				// rows with one missing file give two items.
				if ((new File(songData.path).exists()))
				videoItems.add(songData);
			} while (cursor.moveToNext());
		}
		// Closed whenever the query returned a cursor, including an empty one that moveToFirst
		// rejected.
		if (cursor != null)
			cursor.close();
		// Two columns, with the gap between cells taken from the spacing dimension.
		recyclerView.setLayoutManager				(new GridLayoutManager(getApplicationContext(), 2));
		// The empty layout is registered with the list as its empty view, and it also gets the
		// click listener set at the end of onCreate.
		recyclerView.setEmptyView					(findViewById(R.id.pcpe_lin_list_empty));
		recyclerView.setItemAnimator				(new DefaultItemAnimator());
		recyclerView.addItemDecoration	(new SpacingDecoration(getApplicationContext().getResources().getDimensionPixelSize(R.dimen.spacing)));
		VideoAdapter adapter   				= new VideoAdapter(PCPE_CLASS_VCRS.this, videoItems);
		recyclerView.setAdapter 					(adapter);
		
		findViewById (R.id.pcpe_lin_list_empty).setOnClickListener(new EmptyViewClickListener());
	}
	
	
	@Override
	public final View onCreateView(View parent, String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(parent, name, context, attrs);
	}
	
	
	@Override
	public final View onCreateView(String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(name, context, attrs);
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public final void onBackPressed() {
		// Opens PCPE_CLASS_MYACT as a new activity and finishes this one, then lets the default
		// Back handling run.
		startActivity(new Intent(PCPE_CLASS_VCRS.this, PCPE_CLASS_MYACT.class));
		finish();
		super.onBackPressed();
	}
	
	
	/**
	 * Resets ownMusicChosen to false and mediaHelper to null on the shared config, then starts
	 * PCPE_CLASS_MYACT from the clicked view; this activity is not finished.
	 */
	public final class EmptyViewClickListener implements View.OnClickListener
	{
		@Override
		public final void onClick(View v) {
			PCPE_CLASS_GGG config = PCPE_CLASS_GGG.instance;
			config.ownMusicChosen = false;
			config.mediaHelper = null;
			Intent movie_list = new Intent(PCPE_CLASS_VCRS.this, PCPE_CLASS_MYACT.class);
			Launcher.startFrom(v, movie_list);
		}
	}
}
