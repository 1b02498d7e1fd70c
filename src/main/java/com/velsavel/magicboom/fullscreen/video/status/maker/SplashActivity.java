package com.velsavel.magicboom.fullscreen.video.status.maker;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

import app.ads.AdContainer;
import app.ads.OpenAppAdLoadCallback;

/**
 * The launcher: loads the app-open ad, and once it is shown and closed, or failed, opens the main
 * screen.
 */
public class SplashActivity extends AppCompatActivity {

	/**
	 * The theme server's base url, from the "server_url" setting, by default the server_url
	 * resource. The argument is the address the code carries in its own form; it is not decoded.
	 */
	public static String getBaseUrl(String key) {
		PCPE_CLASS_GGG app = PCPE_CLASS_GGG.instance;
		// A stored "server_url" setting wins over the resource. Callers append file names such as
		// "music.json", so the value must end with '/'.
		return PreferenceManager.getDefaultSharedPreferences(app).getString("server_url", app.getString(R.string.server_url));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The task is run directly on the main thread. It only registers the target and starts the
		// ad load.
		new SplashAdTask(this).run();
	}

	/** Hands the splash target to the ad callbacks and loads the app-open ad. */
	public static final class SplashAdTask implements Runnable {
		public final SplashActivity activity;

		public SplashAdTask(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The target is set before the load starts, so it is in place whenever an ad callback
			// fires. A later splash replaces it.
			AdContainer.splashCallback = new SplashAdTarget(activity);
			AdRequest request = new AdRequest(new AdRequest.Builder());
			AppOpenAd.load(activity, "YOUR_APP_OPEN_AD_UNIT_ID", request, new OpenAppAdLoadCallback(activity));
		}

		/** Told by the ad callbacks when the splash ad step is over. */
		public static final class SplashAdTarget implements AdContainer.AdTarget {
			public final SplashActivity activity;

			public SplashAdTarget(SplashActivity activity) {
				this.activity = activity;
			}

			public void onSplashAdDone() {
				activity.startActivity(new Intent(activity, PCPE_CLASS_MYACT.class));
				// Finishing removes the splash screen, so back from the main screen does not
				// return to it.
				activity.finish();
			}
		}
	}
}
