package com.raltaria.effect.movie.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import k4.f_2;
import k4.i_2;

import launch.Launcher;

import app.ads.InterstitialAdManager;

import o3.k0_2;
import o3.l_2;

import screen.ScreenHelper;

import y4.m_2;
import y4.o;
import y4.q;

import z4.y;

/**
 * Plays the video file named by the launching intent and offers sharing, home and more-apps
 * actions; the player is created in onCreate and again in onRestart.
 */
public class PCPE_CLASS_PVA extends AppCompatActivity implements android.view.View.OnClickListener
{
	public SimpleExoPlayerView		playerView;
	public k0_2						player;
	public Uri 						videoUri;
	public Handler 					handler;
	public v4.c_2					trackSelector;
	public static final m_2			bandwidthMeter = new m_2();
	public String 					videoPath;
	public String 					userAgent;
	public f_2						mediaSource;
	public File						videoFile;
	public PCPE_CLASS_GGG			config;
	
	
	/**
	 * Builds a fresh player and a new Handler each call; the earlier player is not released here,
	 * so callers replace the field.
	 */
	public final void initPlayer ()
	{
		handler = new Handler();
		v4.a_2.c_2  		videoTrackSelectionFactory     = new v4.a_2.c_2(bandwidthMeter);
		trackSelector               				   = new v4.c_2(videoTrackSelectionFactory);
		o3.h_2 loadControl        					   = new o3.h_2();
		player                          			   = l_2.a(this, trackSelector, loadControl);
	}
	
	
	/**
	 * Requires videoFile, userAgent, playerView and player to be set first; the file is exposed
	 * through the FileProvider authority so other components can read it.
	 */
	public final void preparePlayback ()
	{
		videoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile);
		q dataSourceFactory = new q(userAgent, bandwidthMeter);
		t3.e_2 extractorsFactory 							= new t3.e_2();
		o mediaSourceFactory                     	   		= new o(this, bandwidthMeter, dataSourceFactory);
		mediaSource = new f_2(videoUri, mediaSourceFactory, extractorsFactory, handler);
		playerView.setVisibility (View.VISIBLE);
		playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
		playerView.setResizeMode (0);
		player.M (1);
		player.I (mediaSource);
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		CardView cardsviews     	   	= findViewById(R.id.cardsviews);
		config                   		= PCPE_CLASS_GGG.instance;
		// EXTRA_TEXT must hold a file path; if it is missing, new File(null) throws and the
		// activity fails to start.
		videoPath                       = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		videoFile                       = new File(videoPath);
		// Starts an asynchronous media-store scan of the file; the object is kept alive only by
		// its own connection callbacks.
		new MediaScanner(getApplicationContext(), new File(videoPath));
		playerView                      = findViewById(R.id.mainSimpleExoPlayer);
		userAgent                       = y.k (this);
		// Order matters: the player must exist before setPlayer and preparePlayback use it.
		initPlayer ();
		playerView.setPlayer(player);
		preparePlayback();
		player.b(false);
		i_2 eventLogger                 = new i_2(mediaSource);
		playerView.setVisibility (View.VISIBLE);
		playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
		playerView.setResizeMode (0);
		player.M (1);
		// The player is prepared a second time, here with the wrapping source instead of the plain
		// one.
		player.I (eventLogger);
		findViewById (R.id.pcpe_img_facebook).setOnClickListener (this);
		findViewById (R.id.pcpe_img_whatsapp).setOnClickListener (this);
		findViewById (R.id.spcpe_img_instagram).setOnClickListener (this);
		findViewById (R.id.pcpe_img_all).setOnClickListener (this);
		// Any failure in screen setup is swallowed so playback still shows.
		try {
			ScreenHelper.setUp(PCPE_CLASS_PVA.this);
		} catch (Exception e) {
		}
		findViewById(R.id.pcpe_btn_home).setOnClickListener(new HomeClickListener(this));
		findViewById(R.id.pcpe_btn_moreapp).setOnClickListener(new MoreAppsClickListener(this));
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
	
	
	@Override
	public final void onResume()
	{
		// The returned context is discarded.
		getApplicationContext();
		PCPE_CLASS_GGG.resumeSession();
		PCPE_CLASS_GGG.refreshState();
		super.onResume();
	}
	
	
	@Override
	public final void onStop()
	{
		super.onStop();
		try {
			// onStop may run before the player exists, so null is checked; errors while stopping
			// are ignored.
			if (player != null) {
				player.J ();
			}
		} catch (Exception ignored) {}
	}
	
	
	/**
	 * Rebuilds player and source after a stop, mirroring onCreate; any exception leaves the view
	 * without a working player and is ignored.
	 */
	@Override
	public final void onRestart()
	{
		super.onRestart();
		try {
			CardView cardsviews     	   	= findViewById(R.id.cardsviews);
			playerView                      = findViewById(R.id.mainSimpleExoPlayer);
			userAgent                       = y.k (this);
			initPlayer ();
			playerView.setPlayer(player);
			preparePlayback();
			player.b(false);
			i_2 eventLogger                 = new i_2(mediaSource);
			playerView.setVisibility (View.VISIBLE);
			playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
			playerView.setResizeMode (0);
			player.M (1);
			player.I (eventLogger);
		} catch (Exception ignored) {}
	}
	
	
	// Registers the saved video with the media store.
	public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		public final MediaScannerConnection 	connection;
		public final String 					videoPath;
		
		@Override
		public void onMediaScannerConnected() {
			connection.scanFile(videoPath, null);
		}
		
		@Override
		public void onScanCompleted(String s, Uri uri) {
			connection.disconnect();
		}

		public MediaScanner(Context context, File videoFile) {
			videoPath = videoFile.getAbsolutePath();
			connection = new MediaScannerConnection(context, this);
			connection.connect();
		}
	}
	
	
	@Override
	public final void onBackPressed()
	{
		// Player teardown and navigation run after the default back handling has already started
		// finishing the activity.
		super.onBackPressed();
		PCPE_CLASS_GGG.shouldLoad = false;
		try
		{
			if (player != null)
			{
				player.b(false);
				player.Q();
				player.G();
			}
		}
		catch (Exception e)
		{
		}
		// Premium users return to the video list, others to the main screen; both clear the stack
		// above the target.
		if (config.isPremium)
		{
			InterstitialAdManager.showInterstitialWithCounter(PCPE_CLASS_PVA.this, new InterstitialAdManager.InterstitialCallback()
			{
				@Override
				public void onAdDismissed()
				{
					Intent movie_list = new Intent(PCPE_CLASS_PVA.this, PCPE_CLASS_VCRS.class);
					movie_list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Launcher.startFrom(playerView, movie_list);
					PCPE_CLASS_PVA.this.finish();
				}
			});
		}
		else
		{
			InterstitialAdManager.showInterstitialWithCounter(PCPE_CLASS_PVA.this, new InterstitialAdManager.InterstitialCallback()
			{
				@Override
				public void onAdDismissed()
				{
					Intent movie_list = new Intent(PCPE_CLASS_PVA.this, PCPE_CLASS_MYACT.class);
					movie_list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Launcher.startFrom(playerView, movie_list);
					PCPE_CLASS_PVA.this.finish();
				}
			});
		}
	}
	
	
	@Override
	public void onClick(View v)
	{
		// Unknown view ids fall through and do nothing.
		switch (v.getId())
		{
			case R.id.pcpe_img_facebook:
			{
				shareToApp("com.facebook.katana", "Facebook");
			}
			break;
			case R.id.pcpe_img_whatsapp:
			{
				shareToApp("com.whatsapp", "Whatsapp");
			}
			break;
			case R.id.spcpe_img_instagram:
			{
				shareToApp("com.instagram.android", "Instagram");
			}
			break;
			case R.id.pcpe_img_all:
			{
				Uri filepath = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile);
				Intent shareintent = new Intent(Intent.ACTION_SEND);
				shareintent.setType("video/mp4");
				shareintent.putExtra(Intent.EXTRA_STREAM, filepath);
				shareintent.putExtra(Intent.EXTRA_TEXT, PCPE_CLASS_GGG.shareMessage +"\nhttps://play.google.com/store/apps/details?id="+ getPackageName());
				startActivity(Intent.createChooser(shareintent, "Share Video"));
			}
			break;
		}
	}
	
	
	@SuppressLint("ShowToast")
	public final void shareToApp(String appName, String msg_app)
	{
		boolean isAppInstalled = false;
		Uri filepath = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile);
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("video/mp4");
		shareintent.putExtra(Intent.EXTRA_STREAM, filepath);
		shareintent.putExtra(Intent.EXTRA_TEXT, PCPE_CLASS_GGG.shareMessage +"\nhttps://play.google.com/store/apps/details?id="+ getPackageName());
		try {
			// Throws NameNotFoundException when the package is absent, which leaves isAppInstalled
			// false.
			getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
			isAppInstalled = true;
		}catch (PackageManager.NameNotFoundException e) {
		}
		if (isAppInstalled) {
			shareintent.setPackage(appName);
			// With the package set, the chooser shows at most that app's targets.
			startActivity(Intent.createChooser(shareintent, "Share Video"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + msg_app, Toast.LENGTH_SHORT).show();
		}
	}
}
