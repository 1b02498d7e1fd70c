/*
 * Shows a two-column grid of theme previews read from a remote catalogue. onCreate makes sure the
 * app directory and its .tempZIP subfolder exist, then, when a network is available, starts
 * LoadAppsTask; otherwise it shows a toast and the grid is never set up. The task parses the
 * catalogue into the static ThemeCatalog lists off the main thread, and onPostExecute builds the
 * grid from ThemeCatalog.previewUrls on the main thread.
 */
package com.velsavel.magicboom.fullscreen.video.status.maker;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.view.PCPE_CLASS_ERV;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;

import adapters.PreviewAdapter;
import base.BaseActivity;
import decoration.SpacingDecoration;
import model.ThemeCatalog;
import downloading.JsonFetcher;
import storage.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCPE_CLASS_VCAA extends BaseActivity{
	public PCPE_CLASS_ERV recyclerView;
	/**
	 * Absolute path of the .tempZIP folder created in onCreate.
	 */
	public String tempZipPath;


	public final class LoadAppsTask extends AsyncTask<String, Integer, String>{
		public JSONArray applications = null;

		@Override
		public final void onPostExecute(String s){
			try{
				// Any exception while building the grid is swallowed, leaving the screen without a
				// list.
				initRecyclerView(PCPE_CLASS_VCAA.this);
			}catch(Exception e){
			}
		}

		@Override
		public final void onPreExecute(){

		}

		@Override
		public final String doInBackground(String[] params){
			JSONObject json = null;
			try{
				// The catalogue address is the base URL derived from the license key with
				// pcpe.json appended.
				json = JsonFetcher.fetch(SplashActivity.getBaseUrl(PCPE_CLASS_GGG.licenseKey) + "pcpe.json");
				// All five lists are replaced before parsing, so earlier contents are dropped even
				// when the fetch returns null; a JSONException midway keeps only the entries read
				// so far.
				ThemeCatalog.previewUrls = new ArrayList();
				ThemeCatalog.names = new ArrayList();
				ThemeCatalog.zipUrls = new ArrayList();
				ThemeCatalog.videoUrls = new ArrayList();
				ThemeCatalog.pictureCounts = new ArrayList();
				if(json != null){
					applications = json.getJSONArray("Applications");
					// Each entry adds one value to every list, so index i in all five lists
					// describes the same theme; a missing key throws and stops the loop.
					for(int i = 0; i < applications.length(); i++){
						JSONObject c = applications.getJSONObject(i);
						ThemeCatalog.previewUrls.add(c.getString("preview"));
						ThemeCatalog.names.add(c.getString("name"));
						ThemeCatalog.zipUrls.add(c.getString("data"));
						ThemeCatalog.videoUrls.add(c.getString("video"));
						ThemeCatalog.pictureCounts.add(c.getString("pic"));
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			// The result is unused; onPostExecute reads the catalogue from ThemeCatalog instead.
			return null;
		}
	}

	/**
	 * Spacing between cells comes from the spacing10 dimension, and an empty-state view is
	 * registered with the list.
	 */
	public static void initRecyclerView(final PCPE_CLASS_VCAA activity){
		activity.recyclerView = activity.findViewById(R.id.recyleview_magiceffect);
		activity.recyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 2));
		activity.recyclerView.setEmptyView(activity.findViewById(R.id.pcpe_lin_list_empty));
		activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
		activity.recyclerView.addItemDecoration(new SpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.spacing10)));
		PreviewAdapter adapter = new PreviewAdapter(activity, ThemeCatalog.previewUrls);
		activity.recyclerView.setAdapter(adapter);
	}

	@Override
	public final void onBackPressed(){
		// Back opens the PCPE_CLASS_MYACT screen and closes this one.
		startActivity(new Intent(this, PCPE_CLASS_MYACT.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_category);
		String mPath = FileUtils.getAppDirPath(this);
		File mFile = new File(mPath);
		String mSubPath = mFile.getAbsolutePath();
		File mSubFile = new File(mSubPath);
		if(!mSubFile.exists()){
			mSubFile.mkdirs();
		}
		mPath = FileUtils.getAppDirPath(this);
		mFile = new File(mPath, ".tempZIP");
		tempZipPath = mFile.getAbsolutePath();
		mSubPath = tempZipPath;
		mSubFile = new File(mSubPath);
		if(!mSubFile.exists()){
			mSubFile.mkdirs();
		}
		try{
			if(PCPE_CLASS_GGG.isNetworkAvailable(getApplicationContext())){
				// The thread policy is relaxed to permit all operations before the task starts.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				new LoadAppsTask().execute(new String[0]);
				return;
			}
			Toast.makeText(getApplicationContext(), "Please check your internet connection !!!",
					Toast.LENGTH_SHORT).show();
		}catch(Exception e){
		}
	}

	@Override
	public final View onCreateView(String name, Context context, AttributeSet attrs){
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public final View onCreateView(View parent, String name, Context context, AttributeSet attrs){
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public final void onResume(){
		// Memory usage is logged each time the screen resumes, before the superclass handling
		// runs.
		PCPE_CLASS_GGG.logMemoryUsage();
		PCPE_CLASS_GGG.logMemoryDetails();
		super.onResume();
	}
}
