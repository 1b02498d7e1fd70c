/*
 * Plays globals.themeVideoUrl as a looping preview and gates the share and export buttons behind a
 * network check. Each button stores a string in pendingAction and calls checkInternetAndRun, which
 * either runs that action at once or shows a non-cancelable dialog whose Retry button runs it
 * later. Export ("onCreateVideo") releases the player and then either opens PCPE_CLASS_CA for a
 * theme already on disk or starts ThemeDownloadTask; share releases the player and starts
 * VideoShareTask. Both tasks share downloadDialog and the isBusy flag, and on failure they go
 * through downloadFailed, which sets pendingAction to "onRestart" so the same dispatcher rebuilds
 * the preview player.
 */
package com.raltaria.effect.movie.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import storage.ZipExtractor;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import app.imaging.StreamCopier;
import storage.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

/**
 * Previews the video at globals.themeVideoUrl in a looping player, and from there either shares a
 * downloaded copy or fetches the selected theme before moving on to PCPE_CLASS_CA.
 */
public class PCPE_CLASS_VPA extends Activity {
	
	/**
	 * Created anew by initPlayer on the calling thread and passed to each ExtractorMediaSource as
	 * its event handler.
	 */
	public Handler mainHandler;
	
	/**
	 * Export and share release this player but leave the old object in the field; each rebuild
	 * releases whatever is here and then creates a new instance through initPlayer.
	 */
	public SimpleExoPlayer player;
	/**
	 * Shared singleton taken in onCreate; it supplies the URLs and folder names and receives
	 * themePath and the premium and trial flags set on export.
	 */
	public PCPE_CLASS_GGG globals;
	
	public SimpleExoPlayerView playerView;
	/**
	 * Copied from globals.themeVideoUrl once in onCreate; every later rebuild parses this copy,
	 * not the global.
	 */
	public String videoUrl = "";
	/**
	 * Written by VideoShareTask in the background and read by its onPostExecute for the media scan
	 * and the share intent.
	 */
	public File shareFile;
	public String userAgent;
	public DefaultTrackSelector trackSelector;

	public ExtractorMediaSource mediaSource;

	public Uri videoUri;
	
	public Dialog internetCheckDialog;
	/**
	 * Selects what checkInternetAndRun does: "onCreateVideo", "onShare" or "onRestart", compared
	 * ignoring case; the initial "onCreate" matches none of the three.
	 */
	public String pendingAction = "onCreate";

	/**
	 * True from the start of an export or share until its task finishes or fails; while it is
	 * true, an "onRestart" run leaves the released player alone.
	 */
	public Boolean isBusy = Boolean.valueOf(false);
	/**
	 * Static, so every instance of this activity feeds the same bandwidth estimate into track
	 * selection and the data sources.
	 */
	public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

	/**
	 * Built once in onCreate and shared by both tasks; showLoadingGif shows it, and onPostExecute
	 * or downloadFailed dismisses it.
	 */
	public Dialog downloadDialog;
	public ImageView loadingGif;

	public TextView downloadMessage;

	/**
	 * Produces "video_" followed by year, month abbreviation, day, hour, minute and second joined
	 * by underscores, then ".mp4"; two shares within the same second get the same name, and
	 * VideoShareTask deletes the earlier file before writing.
	 */
	public static String buildVideoFileName(PCPE_CLASS_VPA activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("video_");
		// Locale.ENGLISH keeps the month abbreviation the same whatever the device language is.
		sb.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
		sb.append(".mp4");
		return sb.toString();
	}

	/**
	 * Builds a new dialog on every call but shows it only when no network is found; with a
	 * network, the branch for pendingAction runs immediately and the method returns.
	 */
	public final void checkInternetAndRun() {
		this.internetCheckDialog = new Dialog(this);
		this.internetCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.internetCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.internetCheckDialog.setContentView(R.layout.dialog_internet);
		RelativeLayout relativeLayout = this.internetCheckDialog.findViewById(R.id.rel_internet);
		float internetHeight = getResources().getDimension(R.dimen.height_internet);
		float internetWidth = getResources().getDimension(R.dimen.widh_internet);
		relativeLayout.getLayoutParams().height = (int) internetHeight;
		relativeLayout.getLayoutParams().width = (int) internetWidth;
		this.internetCheckDialog.setCancelable(false);
		if (PCPE_CLASS_GGG.isNetworkAvailable(this)) {
			if (this.internetCheckDialog.isShowing()) {
				this.internetCheckDialog.dismiss();
			}
			// Export: marks the activity busy, sets the trial and premium flags in globals and
			// frees the player before any network work.
			if (this.pendingAction.equalsIgnoreCase("onCreateVideo")) {
				try {
					this.isBusy = Boolean.valueOf(true);
					this.globals.isPremium = Boolean.valueOf(false);
					this.globals.isTrialEnabled = Boolean.valueOf(true);
					if (this.player != null) {
						this.player.setPlayWhenReady(false);
						this.player.stop();
						this.player.release();
					}
				} catch (Exception unused) {
				}
				try {
					// The connect call throws before anything is built when the theme URL is
					// unreachable; the preview then plays again.
					URL url = new URL(this.globals.themeZipUrl);
					url.openConnection().connect();
					StringBuilder sb = new StringBuilder();
					sb.append(FileUtils.getRootPath(this));
					sb.append(this.globals.themesFolder);
					sb.append(File.separator);
					// A zip named rain.zip maps to a folder named rain; replace removes every
					// ".zip" occurrence in the name, not only the suffix.
					sb.append(fileNameFromUrl(url).replace(".zip", ""));
					// themePath holds the theme folder path whether the theme is downloaded now
					// or was already on disk.
					this.globals.themePath = sb.toString();
					// An existing entry at that path counts as an installed theme, so nothing is
					// downloaded and PCPE_CLASS_CA opens directly; finish removes this activity
					// from the back stack.
					if (!new File(sb.toString()).exists()) {
						new ThemeDownloadTask().execute(new String[]{this.globals.themeZipUrl});
					} else {
						this.isBusy = Boolean.valueOf(false);
						startActivity(new Intent(this, PCPE_CLASS_CA.class));
						finish();
					}
				} catch (Exception unused2) {
					// Any failure here, such as a malformed URL or a refused connection, goes to
					// downloadFailed, which restarts the preview.
					downloadFailed(R.string.pcpe_theme_download_failed);
				}
			} else if (this.pendingAction.equalsIgnoreCase("onShare")) {
				try {
					this.isBusy = Boolean.valueOf(true);
					if (this.player != null) {
						this.player.setPlayWhenReady(false);
						this.player.stop();
						this.player.release();
					}
				} catch (Exception unused3) {
				}
				new VideoShareTask().execute(new String[]{this.globals.themeVideoUrl});
			} else {
				// Skipped while isBusy is true, so coming back to the activity during a download
				// leaves the player released.
				if (this.pendingAction.equalsIgnoreCase("onRestart")) {
					try {
						if (!this.isBusy.booleanValue()) {
							if (this.player != null) {
								this.player.setPlayWhenReady(false);
								this.player.stop();
								this.player.release();
							}
							// Rebuild in the same order as onCreate: view, user agent, initPlayer,
							// attach, preparePlayer, start, then the looping prepare.
							this.playerView = findViewById(R.id.mainSimpleExoPlayer);
							this.userAgent = Util.getUserAgent(this);
							initPlayer();
							this.playerView.setPlayer(this.player);
							preparePlayer();
							this.player.setPlayWhenReady(true);
							LoopingMediaSource loopingMediaSource = new LoopingMediaSource(this.mediaSource);
							this.playerView.setVisibility(View.VISIBLE);
							this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
							this.playerView.setResizeMode(3);
							this.player.setRepeatMode(2);
							this.player.prepare(loopingMediaSource);
						}
					} catch (Exception unused4) {
					}
				}
				return;
			}
			return;
		}
		// Retry runs the pending action once the network is available again
		((TextView) this.internetCheckDialog.findViewById(R.id.pcpe_txt_retry)).setOnClickListener(new View.OnClickListener() {
			// With no network the click does nothing, and the dialog, which cannot be cancelled,
			// stays up for another try.
			public void onClick(View view) {
				if (PCPE_CLASS_GGG.isNetworkAvailable(PCPE_CLASS_VPA.this)) {
					if (PCPE_CLASS_VPA.this.internetCheckDialog.isShowing()) {
						PCPE_CLASS_VPA.this.internetCheckDialog.dismiss();
					}
					if (PCPE_CLASS_VPA.this.pendingAction.equalsIgnoreCase("onCreateVideo")) {
						try {
							PCPE_CLASS_VPA.this.isBusy = Boolean.valueOf(true);
							PCPE_CLASS_VPA.this.globals.isPremium = Boolean.valueOf(false);
							PCPE_CLASS_VPA.this.globals.isTrialEnabled = Boolean.valueOf(true);
							if (PCPE_CLASS_VPA.this.player != null) {
								PCPE_CLASS_VPA.this.player.setPlayWhenReady(false);
								PCPE_CLASS_VPA.this.player.stop();
								PCPE_CLASS_VPA.this.player.release();
							}
						} catch (Exception unused) {
						}
						try {
							URL url = new URL(PCPE_CLASS_VPA.this.globals.themeZipUrl);
							url.openConnection().connect();
							StringBuilder sb = new StringBuilder();
							sb.append(FileUtils.getRootPath(PCPE_CLASS_VPA.this));
							sb.append(PCPE_CLASS_VPA.this.globals.themesFolder);
							sb.append(File.separator);
							sb.append(PCPE_CLASS_VPA.fileNameFromUrl(url).replace(".zip", ""));
							PCPE_CLASS_VPA.this.globals.themePath = sb.toString();
							if (!new File(sb.toString()).exists()) {
								new ThemeDownloadTask().execute(new String[]{PCPE_CLASS_VPA.this.globals.themeZipUrl});
							} else {
								PCPE_CLASS_VPA.this.isBusy = Boolean.valueOf(false);
								PCPE_CLASS_VPA.this.startActivity(new Intent(PCPE_CLASS_VPA.this, PCPE_CLASS_CA.class));
								PCPE_CLASS_VPA.this.finish();
							}
						} catch (Exception unused2) {
							PCPE_CLASS_VPA.this.downloadFailed(R.string.pcpe_theme_download_failed);
						}
					} else if (PCPE_CLASS_VPA.this.pendingAction.equalsIgnoreCase("onShare")) {
						try {
							PCPE_CLASS_VPA.this.isBusy = Boolean.valueOf(true);
							if (PCPE_CLASS_VPA.this.player != null) {
								PCPE_CLASS_VPA.this.player.setPlayWhenReady(false);
								PCPE_CLASS_VPA.this.player.stop();
								PCPE_CLASS_VPA.this.player.release();
							}
						} catch (Exception unused3) {
						}
						new VideoShareTask().execute(new String[]{PCPE_CLASS_VPA.this.globals.themeVideoUrl});
					} else if (PCPE_CLASS_VPA.this.pendingAction.equalsIgnoreCase("onRestart")) {
						try {
							if (!PCPE_CLASS_VPA.this.isBusy.booleanValue()) {
								if (PCPE_CLASS_VPA.this.player != null) {
									PCPE_CLASS_VPA.this.player.setPlayWhenReady(false);
									PCPE_CLASS_VPA.this.player.stop();
									PCPE_CLASS_VPA.this.player.release();
								}
								PCPE_CLASS_VPA.this.playerView = PCPE_CLASS_VPA.this.findViewById(R.id.mainSimpleExoPlayer);
								PCPE_CLASS_VPA activity = PCPE_CLASS_VPA.this;
								activity.userAgent = Util.getUserAgent(activity);
								PCPE_CLASS_VPA.this.initPlayer();
								PCPE_CLASS_VPA.this.playerView.setPlayer(PCPE_CLASS_VPA.this.player);
								PCPE_CLASS_VPA.this.preparePlayer();
								PCPE_CLASS_VPA.this.player.setPlayWhenReady(true);
								LoopingMediaSource loopingMediaSource = new LoopingMediaSource(PCPE_CLASS_VPA.this.mediaSource);
								PCPE_CLASS_VPA.this.playerView.setVisibility(View.VISIBLE);
								PCPE_CLASS_VPA.this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
								PCPE_CLASS_VPA.this.playerView.setResizeMode(3);
								PCPE_CLASS_VPA.this.player.setRepeatMode(2);
								PCPE_CLASS_VPA.this.player.prepare(loopingMediaSource);
							}
						} catch (Exception unused4) {
						}
					}
					if (PCPE_CLASS_VPA.this.internetCheckDialog.isShowing()) {
						PCPE_CLASS_VPA.this.internetCheckDialog.dismiss();
					}
				}
			}
		});
		((TextView) this.internetCheckDialog.findViewById(R.id.pcpe_txt_setting)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens system settings; coming back triggers onRestart, which sees this dialog
				// still showing and leaves it alone, so Retry is what resumes the action.
				startActivityForResult(new Intent("android.settings.SETTINGS"), 100);
			}
		});
		this.internetCheckDialog.show();
	}

	/**
	 * Returns the path text after the last occurrence of the character code given to lastIndexOf;
	 * if that character is absent, lastIndexOf returns -1 and the whole path comes back. Query and
	 * fragment are not part of getPath, so they never reach the name.
	 */
	public static String fileNameFromUrl(URL url) {
		String path = url.getPath();
		return path.substring(path.lastIndexOf(47) + 1);
	}

	/**
	 * Must run before preparePlayer, which uses the mainHandler and player set here; each call
	 * makes a new player without releasing the previous one, so every caller releases first.
	 */
	public final void initPlayer() {
		this.mainHandler = new Handler();
		this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
		this.player = ExoPlayerFactory.newSimpleInstance(this, this.trackSelector, new DefaultLoadControl());
	}

	/**
	 * Depends on userAgent and mainHandler being set first, which is why initPlayer and Util.getUserAgent run
	 * before it.
	 */
	public final void preparePlayer() {
		this.videoUri = Uri.parse(this.videoUrl);
		// DefaultDataSourceFactory reads local and content URIs itself and hands http and https to
		// the wrapped HTTP factory, which sends userAgent.
		this.mediaSource = new ExtractorMediaSource(this.videoUri, new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(this.userAgent, bandwidthMeter)), new DefaultExtractorsFactory(), this.mainHandler);
		this.playerView.setVisibility(View.VISIBLE);
		this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
		this.playerView.setResizeMode(3);
		this.player.setRepeatMode(2);
		// This prepares the non-looping source; every caller then calls prepare again with a
		// LoopingMediaSource around the same mediaSource, which replaces it.
		this.player.prepare(this.mediaSource);
	}

	/** A theme or video that could not be fetched: says so, and the preview plays again. */
	public final void downloadFailed(int message) {
		// downloadDialog is created in onCreate, so this must not run before onCreate.
		if (this.downloadDialog.isShowing()) {
			this.downloadDialog.dismiss();
		}
		this.isBusy = Boolean.valueOf(false);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		// isBusy is cleared and pendingAction is set to "onRestart" before the dispatcher runs, so
		// it rebuilds the player; with no network it shows the dialog instead.
		this.pendingAction = "onRestart";
		checkInternetAndRun();
	}

	public final void showLoadingGif() {
		// Glide loads the animated drawable into the dialog's image view before the dialog is
		// shown; both tasks call this from onPreExecute on the main thread.
		Glide.with(this).asGif().load(R.drawable.loding_gif).into(this.loadingGif);
		this.downloadDialog.show();
	}

	@Override
	@SuppressLint({"NewApi"})
	public final void onBackPressed() {
		// Back opens PCPE_CLASS_VCAA and finishes this activity.
		startActivity(new Intent(this, PCPE_CLASS_VCAA.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_video_preview);
		getWindow().setFormat(0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// the theme url check is made on the main thread
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// The loading dialog and its views must exist before any button can start a task, since
		// downloadFailed and both tasks use them.
		this.downloadDialog = new Dialog(this, R.style.AppTheme);
		this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.downloadDialog.setContentView(R.layout.dialog_theme_dowenload);
		this.downloadDialog.setCancelable(false);
		this.loadingGif = this.downloadDialog.findViewById(R.id.pcpe_img_gif);
		this.downloadMessage = this.downloadDialog.findViewById(R.id.pcpe_txt_msg);
		// globals must be set before videoUrl is read and before any button runs
		// checkInternetAndRun.
		this.globals = PCPE_CLASS_GGG.instance;
		this.videoUrl = this.globals.themeVideoUrl;
		this.playerView = findViewById(R.id.mainSimpleExoPlayer);
		this.userAgent = Util.getUserAgent(this);
		initPlayer();
		this.playerView.setPlayer(this.player);
		preparePlayer();
		this.player.setPlayWhenReady(true);
		// Wraps the same mediaSource; the prepare below replaces the one done inside
		// preparePlayer.
		LoopingMediaSource loopingMediaSource = new LoopingMediaSource(this.mediaSource);
		this.playerView.setVisibility(View.VISIBLE);
		this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
		this.playerView.setResizeMode(3);
		this.player.setRepeatMode(2);
		this.player.prepare(loopingMediaSource);
		// Both buttons only set pendingAction and delegate, so the network check and the dispatch
		// stay in checkInternetAndRun.
		findViewById(R.id.pcpe_img_share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				PCPE_CLASS_VPA.this.pendingAction = "onShare";
				PCPE_CLASS_VPA.this.checkInternetAndRun();
			}
		});
		findViewById(R.id.pcpe_btn_export_video).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				PCPE_CLASS_VPA.this.pendingAction = "onCreateVideo";
				PCPE_CLASS_VPA.this.checkInternetAndRun();
			}
		});
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		try {
			if (this.internetCheckDialog != null) {
				if (!this.internetCheckDialog.isShowing()) {
					this.pendingAction = "onRestart";
					checkInternetAndRun();
				}
			} else {
				this.pendingAction = "onRestart";
				checkInternetAndRun();
			}
		} catch (Exception unused) {
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		try {
			if (this.player != null) {
				this.player.J();
			}
		} catch (Exception unused) {
		}
	}

	/**
	 * Registers one file with the media scanner: the constructor connects, onMediaScannerConnected
	 * starts the scan once connected, and onScanCompleted disconnects; the caller does not keep
	 * the object.
	 */
	public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
		public final String filePath;
		public final MediaScannerConnection scanner;

		@Override
		public final void onScanCompleted(String str, Uri uri) {
			this.scanner.disconnect();
		}

		/**
		 * filePath and scanner are assigned before connect because the connected callback reads
		 * both.
		 */
		public MediaScanClient(Context context, File file) {
			this.filePath = file.getAbsolutePath();
			this.scanner = new MediaScannerConnection(context, this);
			this.scanner.connect();
		}

		@Override
		public final void onMediaScannerConnected() {
			// A null MIME type lets the scanner infer the type from the file extension.
			this.scanner.scanFile(this.filePath, null);
		}
	}

	/**
	 * Downloads the theme zip to workFolderPath in the background, then on the main thread unzips
	 * it into the themes folder under the root path and opens PCPE_CLASS_CA.
	 */
	public final class ThemeDownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground and read in onPostExecute to rebuild the zip and folder paths;
		 * AsyncTask makes the background write visible on the main thread.
		 */
		public URL downloadUrl;

		public ThemeDownloadTask() {
		}

		/**
		 * Saves the zip under workFolderPath using its URL file name and returns its path; on any
		 * error a log line is written, the streams are closed and null is returned.
		 */
		@Override
		public final String doInBackground(String... strArr) {
			String str = strArr[0];
			InputStream bufferedInputStream = null;
			OutputStream fileOutputStream = null;
			try {
				this.downloadUrl = new URL(str);
				this.downloadUrl.openConnection().connect();
				bufferedInputStream = new BufferedInputStream(this.downloadUrl.openStream(), 8192);
				StringBuilder sb = new StringBuilder();
				sb.append(PCPE_CLASS_GGG.workFolderPath);
				sb.append("/");
				sb.append(PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl));
				File file = new File(sb.toString());
				if (file.isFile()) {
					file.delete();
				}
				StringBuilder themeDirPath = new StringBuilder();
				themeDirPath.append(PCPE_CLASS_GGG.workFolderPath);
				themeDirPath.append("/");
				themeDirPath.append(PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl).replace(".zip", ""));
				File themeDir = new File(themeDirPath.toString());
				if (themeDir.isDirectory()) {
					themeDir.delete();
				}
				fileOutputStream = new FileOutputStream(file);
				byte[] bArr = new byte[1024];
				// Writes exactly the count each read returns, so a short final read, say 452
				// bytes, is not padded; read returning -1 ends the loop.
				while (true) {
					int read = bufferedInputStream.read(bArr);
					if (read != -1) {
						fileOutputStream.write(bArr, 0, read);
					} else {
						fileOutputStream.flush();
						fileOutputStream.close();
						bufferedInputStream.close();
						return file.getPath();
					}
				}
			} catch (Exception e) {
				// Returning null is the failure signal that onPostExecute checks.
				Log.e("Error: ", e.toString());
				StreamCopier.closeQuietly(fileOutputStream);
				StreamCopier.closeQuietly(bufferedInputStream);
				return null;
			}
		}

		@Override
		public final void onPostExecute(String str) {
			if (str == null) {
				PCPE_CLASS_VPA.this.downloadFailed(R.string.pcpe_theme_download_failed);
				return;
			}
			try {
				// The zip path is rebuilt exactly as doInBackground built it, and themeDir matches
				// globals.themePath, which was set before the task started.
				String zipPath = PCPE_CLASS_GGG.workFolderPath + "/" + PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl);
				String themeDir = FileUtils.getRootPath(PCPE_CLASS_VPA.this) + PCPE_CLASS_VPA.this.globals.themesFolder + File.separator + PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl).replace(".zip", "");
				File themeFolder = new File(themeDir);
				if (!themeFolder.exists()) {
					themeFolder.mkdirs();
				}
				// The extraction target ends with a separator; after unzip the zip is deleted and
				// the result of the delete is only logged.
				ZipExtractor.unzip(zipPath, themeDir + File.separator);
				StringBuilder sb = new StringBuilder();
				sb.append(" ");
				sb.append(new File(zipPath).delete());
				Log.d("DELETED ", sb.toString());
			} catch (RuntimeException | Error e) {
				Log.e("IOEXCEPTION: ", e.toString());
			} finally {
				// The finally block runs after success or a caught extraction error alike, ending
				// the busy state and handing over to PCPE_CLASS_CA.
				if (PCPE_CLASS_VPA.this.downloadDialog.isShowing()) {
					PCPE_CLASS_VPA.this.downloadDialog.dismiss();
				}
				PCPE_CLASS_VPA.this.isBusy = Boolean.valueOf(false);
				PCPE_CLASS_VPA.this.startActivity(new Intent(PCPE_CLASS_VPA.this, PCPE_CLASS_CA.class));
				PCPE_CLASS_VPA.this.finish();
			}
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			PCPE_CLASS_VPA.this.downloadMessage.setText(PCPE_CLASS_VPA.this.getResources().getString(R.string.pcpe_theme_is_downloading));
			PCPE_CLASS_VPA.this.showLoadingGif();
		}
	}

	/**
	 * Downloads themeVideoUrl into the share directory under a timestamped name, then registers
	 * the file with the media scanner, rebuilds the preview and offers the file through a share
	 * chooser.
	 */
	public final class VideoShareTask extends AsyncTask<String, Integer, String> {
		public URL downloadUrl;

		public VideoShareTask() {
		}

		@Override
		public final String doInBackground(String... strArr) {
			String str = strArr[0];
			InputStream bufferedInputStream = null;
			OutputStream fileOutputStream = null;
			try {
				this.downloadUrl = new URL(str);
				this.downloadUrl.openConnection().connect();
				bufferedInputStream = new BufferedInputStream(this.downloadUrl.openStream(), 8192);
				// The share directory is created on demand; mkdirs also creates any missing parent
				// folders.
				if (!FileUtils.getShareDir(PCPE_CLASS_VPA.this).exists()) {
					FileUtils.getShareDir(PCPE_CLASS_VPA.this).mkdirs();
				}
				StringBuilder sb = new StringBuilder();
				sb.append(FileUtils.getShareDir(PCPE_CLASS_VPA.this).getAbsolutePath());
				sb.append("/");
				sb.append(PCPE_CLASS_VPA.buildVideoFileName(PCPE_CLASS_VPA.this));
				File file = new File(sb.toString());
				// Stored on the activity because onPostExecute uses the File itself for the
				// scanner and FileProvider.
				PCPE_CLASS_VPA.this.shareFile = file;
				// Removes a file left by a share in the same second, which has the same name.
				if (PCPE_CLASS_VPA.this.shareFile.isFile()) {
					PCPE_CLASS_VPA.this.shareFile.delete();
				}
				fileOutputStream = new FileOutputStream(PCPE_CLASS_VPA.this.shareFile);
				byte[] bArr = new byte[1024];
				while (true) {
					int read = bufferedInputStream.read(bArr);
					if (read != -1) {
						fileOutputStream.write(bArr, 0, read);
					} else {
						fileOutputStream.flush();
						fileOutputStream.close();
						bufferedInputStream.close();
						return file.getPath();
					}
				}
			} catch (Exception e) {
				Log.e("Error: ", e.toString());
				StreamCopier.closeQuietly(fileOutputStream);
				StreamCopier.closeQuietly(bufferedInputStream);
				return null;
			}
		}

		@Override
		public final void onPostExecute(String str) {
			// A null path means the download failed; downloadFailed shows the share message and
			// restarts the preview.
			if (str == null) {
				PCPE_CLASS_VPA.this.downloadFailed(R.string.pcpe_share_download_failed);
				return;
			}
			try {
				PCPE_CLASS_VPA activity = PCPE_CLASS_VPA.this;
				new MediaScanClient(activity.getApplicationContext(), PCPE_CLASS_VPA.this.shareFile);
				if (PCPE_CLASS_VPA.this.downloadDialog.isShowing()) {
					PCPE_CLASS_VPA.this.downloadDialog.dismiss();
				}
				PCPE_CLASS_VPA.this.isBusy = Boolean.valueOf(false);
				try {
					// The player was released when the share started; this rebuilds it with the
					// onCreate steps before the chooser opens.
					if (PCPE_CLASS_VPA.this.player != null) {
						PCPE_CLASS_VPA.this.player.setPlayWhenReady(false);
						PCPE_CLASS_VPA.this.player.stop();
						PCPE_CLASS_VPA.this.player.release();
					}
					PCPE_CLASS_VPA.this.playerView = PCPE_CLASS_VPA.this.findViewById(R.id.mainSimpleExoPlayer);
					PCPE_CLASS_VPA.this.userAgent = Util.getUserAgent(PCPE_CLASS_VPA.this);
					PCPE_CLASS_VPA.this.initPlayer();
					PCPE_CLASS_VPA.this.playerView.setPlayer(PCPE_CLASS_VPA.this.player);
					PCPE_CLASS_VPA.this.preparePlayer();
					PCPE_CLASS_VPA.this.player.setPlayWhenReady(true);
					LoopingMediaSource loopingMediaSource = new LoopingMediaSource(PCPE_CLASS_VPA.this.mediaSource);
					PCPE_CLASS_VPA.this.playerView.setVisibility(View.VISIBLE);
					PCPE_CLASS_VPA.this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
					PCPE_CLASS_VPA.this.playerView.setResizeMode(3);
					PCPE_CLASS_VPA.this.player.setRepeatMode(2);
					PCPE_CLASS_VPA.this.player.prepare(loopingMediaSource);
				} catch (Exception unused) {
				}
				StringBuilder sb = new StringBuilder();
				// The share text is shareMessage, a newline, then the store listing address ending
				// in this app's package name.
				sb.append(PCPE_CLASS_GGG.shareMessage);
				sb.append("\nhttps://play.google.com/store/apps/details?id=");
				sb.append(PCPE_CLASS_VPA.this.getPackageName());
				String shareText = sb.toString();
				// The authority from the string resource has to match a FileProvider declared in
				// the manifest; getUriForFile throws otherwise, and the outer catch then drops the
				// share silently.
				Uri shareUri = FileProvider.getUriForFile(PCPE_CLASS_VPA.this, PCPE_CLASS_VPA.this.getString(R.string.file_provider_authority), PCPE_CLASS_VPA.this.shareFile);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("video/mp4");
				intent.putExtra("android.intent.extra.STREAM", shareUri);
				intent.putExtra("android.intent.extra.TEXT", shareText);
				PCPE_CLASS_VPA.this.startActivity(Intent.createChooser(intent, "Share Video"));
			} catch (Exception unused2) {
			}
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			// Puts the share wording on the shared dialog, which the theme task also uses with its
			// own wording, before showing it.
			PCPE_CLASS_VPA.this.downloadMessage.setText(PCPE_CLASS_VPA.this.getResources().getString(R.string.pcpe_share_video_is_downloading));
			PCPE_CLASS_VPA.this.showLoadingGif();
		}
	}
}
