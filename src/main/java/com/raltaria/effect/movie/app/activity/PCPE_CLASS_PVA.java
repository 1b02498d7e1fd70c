/*
 * Plays one saved video on a loop and offers ways to share it or leave the screen. onCreate reads
 * the file path from the starting intent, builds an ExoPlayer through initPlayer, and turns the
 * file into a content Uri and media source in preparePlayback. It then prepares the player again
 * with a looping wrapper, paused, and onRestart repeats that setup. The share icons go through
 * onClick and shareToApp, which attach the same FileProvider Uri and share text. Back and the Home
 * button stop and release the player, show an interstitial, then start the next screen.
 */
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

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import launch.Launcher;

import app.ads.InterstitialAdManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.DefaultLoadControl;

import screen.ScreenHelper;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

public class PCPE_CLASS_PVA extends AppCompatActivity implements android.view.View.OnClickListener
{
	public SimpleExoPlayerView		playerView;
	public SimpleExoPlayer						player;
	public Uri 						videoUri;
	public Handler 					handler;
	public DefaultTrackSelector					trackSelector;
	/**
	 * Static, so one meter is shared by every instance; it feeds both the adaptive track selection
	 * and the data source factories.
	 */
	public static final DefaultBandwidthMeter			bandwidthMeter = new DefaultBandwidthMeter();
	public String 					videoPath;
	public String 					userAgent;
	public ExtractorMediaSource						mediaSource;
	/**
	 * videoPath and videoFile name the same file; preparePlayback and both share paths read
	 * videoFile, so it must be set before any of them run.
	 */
	public File						videoFile;
	/**
	 * Shared configuration instance taken in onCreate; onBackPressed reads its isPremium flag, so
	 * it must be set before Back is handled.
	 */
	public PCPE_CLASS_GGG			config;
	
	
	/**
	 * Creates a new Handler, track selector and player and stores them in the fields;
	 * preparePlayback needs the player and handler set here, so this runs first.
	 */
	public final void initPlayer ()
	{
		handler = new Handler();
		AdaptiveTrackSelection.Factory  		videoTrackSelectionFactory     = new AdaptiveTrackSelection.Factory(bandwidthMeter);
		trackSelector               				   = new DefaultTrackSelector(videoTrackSelectionFactory);
		DefaultLoadControl loadControl        					   = new DefaultLoadControl();
		player                          			   = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
	}
	
	
	/**
	 * Builds the media source for videoFile and prepares the player with it; needs videoFile,
	 * userAgent, handler and player already set.
	 */
	public final void preparePlayback ()
	{
		// The authority comes from a string resource, and getUriForFile throws
		// IllegalArgumentException if the file lies outside the provider's configured paths.
		videoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile);
		DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
		DefaultExtractorsFactory extractorsFactory 							= new DefaultExtractorsFactory();
		// DefaultDataSourceFactory picks a reader by Uri scheme, so the content Uri above is read
		// locally and the HTTP factory serves only http and https Uris.
		DefaultDataSourceFactory mediaSourceFactory                     	   		= new DefaultDataSourceFactory(this, bandwidthMeter, dataSourceFactory);
		mediaSource = new ExtractorMediaSource(videoUri, mediaSourceFactory, extractorsFactory, handler);
		playerView.setVisibility (View.VISIBLE);
		playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
		playerView.setResizeMode (0);
		// Repeat mode 1 is ExoPlayer's repeat-one, so the video restarts when it ends.
		player.setRepeatMode (1);
		player.prepare (mediaSource);
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		CardView cardsviews     	   	= findViewById(R.id.cardsviews);
		config                   		= PCPE_CLASS_GGG.instance;
		// The starting intent must carry the video's path in EXTRA_TEXT; new File throws
		// NullPointerException for a null path.
		videoPath                       = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		videoFile                       = new File(videoPath);
		// No field keeps this object; the scan runs through its own connection callbacks.
		new MediaScanner(getApplicationContext(), new File(videoPath));
		playerView                      = findViewById(R.id.mainSimpleExoPlayer);
		userAgent                       = Util.getUserAgent (this);
		// Order matters: initPlayer creates the player that setPlayer and preparePlayback use.
		initPlayer ();
		playerView.setPlayer(player);
		preparePlayback();
		// Playback stays paused until play is requested.
		player.setPlayWhenReady(false);
		// The source from preparePlayback is wrapped in a LoopingMediaSource and prepared again
		// below, so the player ends on the looping source with the same view settings.
		LoopingMediaSource eventLogger                 = new LoopingMediaSource(mediaSource);
		playerView.setVisibility (View.VISIBLE);
		playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
		playerView.setResizeMode (0);
		player.setRepeatMode (1);
		player.prepare (eventLogger);
		findViewById (R.id.pcpe_img_facebook).setOnClickListener (this);
		findViewById (R.id.pcpe_img_whatsapp).setOnClickListener (this);
		findViewById (R.id.spcpe_img_instagram).setOnClickListener (this);
		findViewById (R.id.pcpe_img_all).setOnClickListener (this);
		// Failures in ScreenHelper.setUp are swallowed so the Home and More Apps buttons still get
		// their listeners below.
		try {
			ScreenHelper.setUp(PCPE_CLASS_PVA.this);
		} catch (Exception e) {
		}
		// Each listener reaches back into this activity through its activity field.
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
			if (player != null) {
				player.J ();
			}
		} catch (Exception ignored) {}
	}
	
	
	/**
	 * Runs when the activity returns after onStop: it finds the views again and builds a new
	 * player and source as onCreate does, still paused. Any exception is ignored, leaving the
	 * screen as it was.
	 */
	@Override
	public final void onRestart()
	{
		super.onRestart();
		try {
			CardView cardsviews     	   	= findViewById(R.id.cardsviews);
			playerView                      = findViewById(R.id.mainSimpleExoPlayer);
			userAgent                       = Util.getUserAgent (this);
			initPlayer ();
			playerView.setPlayer(player);
			preparePlayback();
			player.setPlayWhenReady(false);
			LoopingMediaSource eventLogger                 = new LoopingMediaSource(mediaSource);
			playerView.setVisibility (View.VISIBLE);
			playerView.setControllerShowTimeoutMs (PCPE_CLASS_GGG.timeoutMs);
			playerView.setResizeMode (0);
			player.setRepeatMode (1);
			player.prepare (eventLogger);
		} catch (Exception ignored) {}
	}
	
	
	// Registers the saved video with the media store.
	public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		public final MediaScannerConnection 	connection;
		public final String 					videoPath;
		
		@Override
		public void onMediaScannerConnected() {
			// A null MIME type lets the scanner infer the type from the file extension.
			connection.scanFile(videoPath, null);
		}
		
		@Override
		public void onScanCompleted(String s, Uri uri) {
			// Disconnects after its one file is scanned, so each MediaScanner serves a single
			// scan.
			connection.disconnect();
		}

		/**
		 * Both fields are set before connect, because the connected callback reads connection and
		 * videoPath.
		 */
		public MediaScanner(Context context, File videoFile) {
			videoPath = videoFile.getAbsolutePath();
			connection = new MediaScannerConnection(context, this);
			connection.connect();
		}
	}
	
	
	/**
	 * super.onBackPressed runs first; then shouldLoad is cleared and the player is stopped and
	 * released, with teardown errors ignored so navigation still happens.
	 */
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		PCPE_CLASS_GGG.shouldLoad = false;
		try
		{
			if (player != null)
			{
				player.setPlayWhenReady(false);
				player.stop();
				player.release();
			}
		}
		catch (Exception e)
		{
		}
		// isPremium picks the screen opened once the interstitial is dismissed: the video list in
		// PCPE_CLASS_VCRS when set, PCPE_CLASS_MYACT otherwise. Both use CLEAR_TOP and finish this
		// activity.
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
	
	
	/**
	 * The Facebook, WhatsApp and Instagram icons go through shareToApp with a fixed package; the
	 * fourth icon offers every app in an unrestricted chooser; other ids do nothing.
	 */
	@Override
	public void onClick(View v)
	{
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
				// The share text is the configured message, a newline, and a Play Store link built
				// from this app's package name.
				shareintent.putExtra(Intent.EXTRA_TEXT, PCPE_CLASS_GGG.shareMessage +"\nhttps://play.google.com/store/apps/details?id="+ getPackageName());
				startActivity(Intent.createChooser(shareintent, "Share Video"));
			}
			break;
		}
	}
	
	
	/**
	 * Shares videoFile only with the app whose package is appName; msg_app is just the name shown
	 * when that app is missing. For example, shareToApp("com.whatsapp", "Whatsapp") without
	 * WhatsApp installed shows a short "Please Install Whatsapp" toast.
	 */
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
			// getPackageInfo throws NameNotFoundException when the package is absent, which leaves
			// isAppInstalled false.
			getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
			isAppInstalled = true;
		}catch (PackageManager.NameNotFoundException e) {
		}
		if (isAppInstalled) {
			// setPackage limits the chooser to that one app.
			shareintent.setPackage(appName);
			startActivity(Intent.createChooser(shareintent, "Share Video"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + msg_app, Toast.LENGTH_SHORT).show();
		}
	}
}
