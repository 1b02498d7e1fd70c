/*
 * Hosts a theme picker that loads a theme list from a remote JSON file into a cover flow and
 * previews video through an ExoPlayer. It lets the user open a library, create a video from a
 * theme, or download and share a theme video. Each button stores a name in pendingAction and calls
 * handlePendingAction, which checks the network, asks for storage permission, releases the player
 * and then starts the chosen screen or background task. The two download tasks report failure
 * through downloadFailed, which switches to "onRestart" to rebuild the preview. Theme name, URLs,
 * paths and flags travel between screens in the shared PCPE_CLASS_GGG instance.
 */
package com.beltetra.slidingball;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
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
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VPA;
import com.bumptech.glide.Glide;
import com.beltetra.francyconverflow.FancyCoverFlow;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import downloading.JsonFetcher;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;

import storage.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionHelper;

import app.coverflow.ThemeAdapter;
import app.coverflow.ThemeItem;
import app.imaging.StreamCopier;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

/**
 * Fields are public, and CreateButtonListener and CreateButtonCallback read activity, player,
 * permissionHelper and appConfig directly, as do the inner tasks.
 */
public class PCPE_CLASS_MYACT extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * Static, so one bandwidth meter serves the track selector of every player built by initPlayer
     * and both data source factories in prepareMediaSource.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Rebuilt on every handlePendingAction call. It is shown only when the network is unavailable,
     * and onRestart does nothing while it is showing.
     */
    public Dialog internetDialog;
    /**
     * Holds PCPE_CLASS_GGG.instance once initStorage or setupButtons has run. Until then it is
     * null, and handlePendingAction treats null like "onCreate".
     */
    public PCPE_CLASS_GGG appConfig;
    public PermissionHelper permissionHelper;
    /**
     * Set on the background thread by VideoShareTask to the downloaded share file, then read on
     * the main thread for the media scan and the FileProvider URI.
     */
    public File outputFile;
    /**
     * Non-cancelable progress dialog built in setupButtons. txtMessage and imgGif are its views,
     * so all three stay null until setupButtons has run.
     */
    public Dialog downloadDialog;
    public TextView txtMessage;
    public ImageView imgGif;
    /**
     * Released and rebuilt on several paths, each release guarded by a null check. A released
     * player stays in this field until initPlayer assigns a new one.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    public Handler mainHandler;
    public DefaultTrackSelector trackSelector;
    /**
     * The non-looping source from prepareMediaSource. The rebuild paths wrap it in a
     * LoopingMediaSource for the final prepare.
     */
    public ExtractorMediaSource mediaSource;
    public Uri videoUri;
    public String userAgent;
    /**
     * Raw list of ThemeItem, replaced in AppListLoadTask.doInBackground and handed to ThemeAdapter
     * in its onPostExecute.
     */
    public ArrayList themeList;
    public FancyCoverFlow coverFlow;
    public ThemeAdapter themeAdapter;
    /**
     * Names the step handlePendingAction performs: "onCreate", "onLibrary", "onCreateVideo",
     * "onShare" or "onRestart". Values are compared ignoring case, and any other value makes the
     * dispatch do nothing.
     */
    public String pendingAction = "onCreate";
    /**
     * Set TRUE at the start of the create-video and share paths and FALSE when they finish or
     * fail. While it is TRUE, the "onRestart" branch leaves the player alone.
     */
    public Boolean taskRunning = Boolean.FALSE;
    /**
     * Starts empty; prepareMediaSource parses whatever it holds as the preview URI.
     */
    public String videoPath = "";

    /**
     * The result has the form <themeName><year>_<Mon>_<dd>_<HH>_<mm>_<ss>.mp4, with no separator
     * after the name and with English month abbreviations on any device locale. A null theme name
     * becomes the text "null". Two calls in the same second give the same name.
     */
    public static String buildVideoFileName(PCPE_CLASS_MYACT activity)
    {
        String str = activity.appConfig.themeName;

        return str + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Dispatches on pendingAction when the network is up. Otherwise it shows the no-internet
     * dialog, whose retry button repeats the same dispatch and whose settings button opens the
     * system settings. The dialog is created and sized before the network check on each call.
     */
    public final void handlePendingAction()
    {
        this.internetDialog = new Dialog(this);
        this.internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.internetDialog.setContentView(R.layout.dialog_internet);
        RelativeLayout rl_main = this.internetDialog.findViewById(R.id.rel_internet);

        // getDimension returns pixels as a float; the casts truncate them, fixing the dialog box
        // to the height_internet and widh_internet sizes.
        int internetHeight = (int)getResources().getDimension(R.dimen.height_internet);
        int internetWidth = (int)getResources().getDimension(R.dimen.widh_internet);

        rl_main.getLayoutParams().height = internetHeight;
        rl_main.getLayoutParams().width = internetWidth;

        // Not cancelable, so while offline the user leaves the dialog only through retry, settings
        // or finishing the activity.
        this.internetDialog.setCancelable(false);

        if (PCPE_CLASS_GGG.isNetworkAvailable(this))
        {
            if (this.internetDialog.isShowing())
            {
                this.internetDialog.dismiss();
            }
            // A null appConfig means initStorage has not run yet, so first-start setup runs
            // whatever pendingAction holds.
            if (this.appConfig == null)
            {
                initStorage();
                setupButtons();
                return;
            }
            if (this.pendingAction.equalsIgnoreCase("onCreate"))
            {
                initStorage();
                setupButtons();
                return;
            }
            // Library: ask for storage permission first. If a request goes out, release the player
            // and stop here; the user taps again after granting. Otherwise release the player,
            // clear isPremium and open PCPE_CLASS_VCAA in place of this screen.
            if (this.pendingAction.equalsIgnoreCase("onLibrary"))
            {
                try
                {
                    if (this.permissionHelper.isPermissionNeeded())
                    {
                        this.permissionHelper.requestPermission();
                        if (this.player != null)
                        {
                            this.player.setPlayWhenReady(false);
                            this.player.stop();
                            this.player.release();
                        }
                        return;
                    }
                }
                catch (Exception e)
                {

                }
                try
                {
                    if (this.player != null)
                    {
                        this.player.setPlayWhenReady(false);
                        this.player.stop();
                        this.player.release();
                    }
                }
                catch (Exception e)
                {

                }
                // Cleared here, while CreateButtonCallback sets the same shared flag TRUE before
                // opening its own screen.
                this.appConfig.isPremium = Boolean.FALSE;
                startActivity(new Intent(this, PCPE_CLASS_VCAA.class));
                finish();
                return;
            }
            // Create video: mark a task as running, get permission, and clear the premium and
            // trial flags. Then open PCPE_CLASS_CA at once if the theme is already unpacked, or
            // first download and unpack it through ThemeDownloadTask.
            if (this.pendingAction.equalsIgnoreCase("onCreateVideo"))
            {
                try
                {
                    this.taskRunning = Boolean.TRUE;
                    if (this.permissionHelper.isPermissionNeeded())
                    {
                        this.permissionHelper.requestPermission();
                        if (this.player != null)
                        {
                            this.player.setPlayWhenReady(false);
                            this.player.stop();
                            this.player.release();
                        }
                        return;
                    }
                }
                catch (Exception e)
                {

                }
                try
                {
                    // Chained assignment: isTrialEnabled gets FALSE, and that same value is stored
                    // in isPremium.
                    this.appConfig.isPremium = (this.appConfig.isTrialEnabled = Boolean.FALSE);

                    if (this.player != null)
                    {
                        this.player.setPlayWhenReady(false);
                        this.player.stop();
                        this.player.release();
                    }
                }
                catch (Exception e)
                {

                }
                try
                {
                    // The URL is parsed and connected on the main thread. A malformed URL or a
                    // failed connection jumps to downloadFailed, which restores the preview.
                    URL url = new URL(this.appConfig.themeZipUrl);
                    url.openConnection().connect();

                    StringBuilder sb = new StringBuilder();
                    // The unpacked theme folder is root path + themesFolder + separator + the
                    // URL's file name with every ".zip" removed. For example, root R, folder F and
                    // file rose.zip give R + F + "/rose", and a.zip.zip gives "a". The path is
                    // stored in themePath for the next screen.
                    sb.append(FileUtils.getRootPath(this));
                    sb.append(this.appConfig.themesFolder);
                    sb.append(File.separator);
                    sb.append(PCPE_CLASS_VPA.fileNameFromUrl(url).replace(".zip", ""));
                    this.appConfig.themePath = sb.toString();


                    File newFile = new File(sb.toString());

                    // Any existing file or folder at that path counts as an unpacked theme, so no
                    // download happens; its contents are not checked.
                    if (newFile.exists())
                    {
                        this.taskRunning = Boolean.FALSE;
                        startActivity(new Intent(this, PCPE_CLASS_CA.class));
                        finish();
                        return;
                    }

                    // Reached only when the folder is missing. The progress dialog shows the
                    // downloading text, and ThemeDownloadTask's onPostExecute finishes the flow.
                    this.txtMessage.setText(getResources().getString(R.string.pcpe_theme_is_downloading));
                    showLoadingGif();

                    new ThemeDownloadTask().execute(new String[]{this.appConfig.themeZipUrl});

                    return;
                }
                catch (Exception e)
                {
                    downloadFailed(R.string.pcpe_theme_download_failed);
                }
                return;
            }
            // Share: the same permission and player steps as above. VideoShareTask then downloads
            // themeVideoUrl, showing its own progress, and opens a share chooser. The premium
            // flags are left as they are.
            if (this.pendingAction.equalsIgnoreCase("onShare"))
            {
                try
                {
                    this.taskRunning = Boolean.TRUE;
                    if (this.permissionHelper.isPermissionNeeded())
                    {
                        this.permissionHelper.requestPermission();
                        if (this.player != null)
                        {
                            this.player.setPlayWhenReady(false);
                            this.player.stop();
                            this.player.release();
                        }
                        return;
                    }
                }
                catch (Exception e)
                {

                }
                try
                {
                    if (this.player != null)
                    {
                        this.player.setPlayWhenReady(false);
                        this.player.stop();
                        this.player.release();
                    }
                }
                catch (Exception e)
                {

                }
                new VideoShareTask().execute(new String[]{this.appConfig.themeVideoUrl});
                return;
            }
            // Rebuilds the preview player unless a task is running: release the old player, make
            // sure the work folder exists, then build a new player bound to playerView.
            if (this.pendingAction.equalsIgnoreCase("onRestart"))
            {
                try
                {
                    if (!this.taskRunning.booleanValue())
                    {
                        if (this.player != null)
                        {
                            this.player.setPlayWhenReady(false);
                            this.player.stop();
                            this.player.release();
                        }

                        // workFolderPath is static on PCPE_CLASS_GGG, so every screen reading it
                        // sees this value.
                        PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(this).getAbsolutePath();

                        File folder = new File(PCPE_CLASS_GGG.workFolderPath);
                        if (!folder.exists()) { folder.mkdirs(); }

                        this.appConfig.themesFolder = FileUtils.themeFolder;
                        this.playerView = findViewById(R.id.mainSimpleExoPlayer);
                        this.userAgent = Util.getUserAgent(this);

                        // initPlayer must run before setPlayer and prepareMediaSource, which both
                        // use the new player and the mainHandler it creates.
                        initPlayer();

                        this.playerView.setPlayer(this.player);
                        // prepareMediaSource already prepares the player with the plain source.
                        // The prepare call below replaces that with a LoopingMediaSource wrapping
                        // the same source.
                        prepareMediaSource();
                        this.player.setPlayWhenReady(true);
                        LoopingMediaSource loopingSource = new LoopingMediaSource(this.mediaSource);

                        this.playerView.setVisibility(View.VISIBLE);
                        this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
                        this.playerView.setResizeMode(3);
                        this.player.setRepeatMode(2);
                        this.player.prepare(loopingSource);
                        // Any exception on this path is swallowed, leaving the preview unbuilt
                        // without a message.
                        return;
                    }
                    return;
                }
                catch (Exception e)
                {

                }
                return;
            }
            return;
        }
        else
        {
            ((TextView)this.internetDialog.findViewById(R.id.pcpe_txt_retry)).setOnClickListener(new View.OnClickListener()
            {
                // Retry repeats the dispatch above with the same pendingAction once the network is
                // available. With no network the tap does nothing and the dialog stays up.
                @Override
                public final void onClick(View view)
                {
                    PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;

                    if (PCPE_CLASS_GGG.isNetworkAvailable(activity))
                    {
                        if (activity.internetDialog.isShowing())
                        {
                            activity.internetDialog.dismiss();
                        }
                        if (activity.appConfig == null)
                        {
                            activity.initStorage();
                            activity.setupButtons();
                        }
                        else
                        {
                            if (activity.pendingAction.equalsIgnoreCase("onCreate"))
                            {
                                activity.initStorage();
                                activity.setupButtons();
                            }
                            else
                            {
                                if (activity.pendingAction.equalsIgnoreCase("onLibrary"))
                                {
                                    try
                                    {
                                        if (activity.permissionHelper.isPermissionNeeded())
                                        {
                                            activity.permissionHelper.requestPermission();
                                            if (activity.player != null)
                                            {
                                                activity.player.setPlayWhenReady(false);
                                                activity.player.stop();
                                                activity.player.release();
                                            }
                                            return;
                                        }
                                    }
                                    catch (Exception e)
                                    {

                                    }
                                    try
                                    {
                                        if (activity.player != null)
                                        {
                                            activity.player.setPlayWhenReady(false);
                                            activity.player.stop();
                                            activity.player.release();
                                        }
                                    } catch (Exception e) { }

                                    activity.appConfig.isPremium = Boolean.FALSE;
                                    activity.startActivity(new Intent(activity, PCPE_CLASS_VCAA.class));
                                    activity.finish();
                                }
                                else
                                {
                                    if (activity.pendingAction.equalsIgnoreCase("onCreateVideo"))
                                    {
                                        try
                                        {
                                            activity.taskRunning = Boolean.TRUE;
                                            if (activity.permissionHelper.isPermissionNeeded())
                                            {
                                                activity.permissionHelper.requestPermission();
                                                if (activity.player != null)
                                                {
                                                    activity.player.setPlayWhenReady(false);
                                                    activity.player.stop();
                                                    activity.player.release();
                                                }
                                                return;
                                            }
                                        }
                                        catch (Exception e)
                                        {

                                        }
                                        try
                                        {
                                            activity.appConfig.isPremium = (activity.appConfig.isTrialEnabled = Boolean.FALSE);

                                            if (activity.player != null)
                                            {
                                                activity.player.setPlayWhenReady(false);
                                                activity.player.stop();
                                                activity.player.release();
                                            }
                                        }
                                        catch (Exception e)
                                        {

                                        }
                                        try
                                        {
                                            URL url = new URL(activity.appConfig.themeZipUrl);
                                            url.openConnection().connect();

                                            StringBuilder sb = new StringBuilder();
                                            sb.append(FileUtils.getRootPath(activity));
                                            sb.append(activity.appConfig.themesFolder);
                                            sb.append(File.separator);
                                            sb.append(PCPE_CLASS_VPA.fileNameFromUrl(url).replace(".zip", ""));
                                            activity.appConfig.themePath = sb.toString();


                                            File newFile = new File(sb.toString());

                                            if (newFile.exists())
                                            {
                                                activity.taskRunning = Boolean.FALSE;
                                                activity.startActivity(new Intent(activity, PCPE_CLASS_CA.class));
                                                activity.finish();
                                            }
                                            else
                                            {
                                                activity.txtMessage.setText(activity.getResources().getString(R.string.pcpe_theme_is_downloading));
                                                activity.showLoadingGif();

                                                activity.new ThemeDownloadTask().execute(new String[]{activity.appConfig.themeZipUrl});
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            activity.downloadFailed(R.string.pcpe_theme_download_failed);
                                        }

                                    }
                                    else
                                    {
                                        if (activity.pendingAction.equalsIgnoreCase("onShare"))
                                        {
                                            try
                                            {
                                                activity.taskRunning = Boolean.TRUE;
                                                if (activity.permissionHelper.isPermissionNeeded())
                                                {
                                                    activity.permissionHelper.requestPermission();
                                                    if (activity.player != null)
                                                    {
                                                        activity.player.setPlayWhenReady(false);
                                                        activity.player.stop();
                                                        activity.player.release();
                                                    }
                                                    return;
                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }
                                            try
                                            {
                                                if (activity.player != null)
                                                {
                                                    activity.player.setPlayWhenReady(false);
                                                    activity.player.stop();
                                                    activity.player.release();
                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }
                                            activity.new VideoShareTask().execute(new String[]{activity.appConfig.themeVideoUrl});
                                        }
                                        else
                                        {

                                            if (activity.pendingAction.equalsIgnoreCase("onRestart"))
                                            {
                                                try
                                                {
                                                    if (!activity.taskRunning.booleanValue())
                                                    {
                                                        if (activity.player != null)
                                                        {
                                                            activity.player.setPlayWhenReady(false);
                                                            activity.player.stop();
                                                            activity.player.release();
                                                        }
                                                        PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(activity).getAbsolutePath();

                                                        File folder = new File(PCPE_CLASS_GGG.workFolderPath);
                                                        if (!folder.exists()) { folder.mkdirs(); }

                                                        activity.appConfig.themesFolder = FileUtils.themeFolder;
                                                        activity.playerView = activity.findViewById(R.id.mainSimpleExoPlayer);
                                                        activity.userAgent = Util.getUserAgent(activity);

                                                        activity.initPlayer();

                                                        activity.playerView.setPlayer(activity.player);
                                                        activity.prepareMediaSource();
                                                        activity.player.setPlayWhenReady(true);

                                                        LoopingMediaSource loopingSource = new LoopingMediaSource(activity.mediaSource);

                                                        activity.playerView.setVisibility(View.VISIBLE);
                                                        activity.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
                                                        activity.playerView.setResizeMode(3);
                                                        activity.player.setRepeatMode(2);
                                                        activity.player.prepare(loopingSource);
                                                    }
                                                }
                                                catch (Exception e)
                                                {

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached after every branch except those that requested permission, which
                        // return before the dialog is dismissed here.
                        if (activity.internetDialog.isShowing())
                        {
                            activity.internetDialog.dismiss();
                        }
                    }
                }
            });
            ((TextView)this.internetDialog.findViewById(R.id.pcpe_txt_setting)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // Opens the system settings with the dialog still showing. When the user comes
                    // back, onRestart sees the dialog showing and skips its work, so retry is the
                    // way back in.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivityForResult(intent, 100);
                }
            });
            this.internetDialog.show();
        }
    }

    /**
     * Builds a fresh player with adaptive track selection, driven by the shared bandwidth meter,
     * and default buffering. It does not release the previous player, so callers release it first.
     */
    public final void initPlayer()
    {
        this.mainHandler = new Handler();

        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(PCPE_CLASS_MYACT.bandwidthMeter);

        this.trackSelector = new DefaultTrackSelector(factory);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        this.player = ExoPlayerFactory.newSimpleInstance(this, this.trackSelector, loadControl);
    }

    /**
     * Binds the permission helper and the shared config. If permission is still needed, it only
     * requests it and returns, leaving the gallery load and work folder to
     * onRequestPermissionsResult.
     */
    public final void initStorage()
    {
        this.permissionHelper = new PermissionHelper(this);
        // Assigned before the permission check, so later handlePendingAction calls see a non-null
        // config even when the request is pending.
        this.appConfig = PCPE_CLASS_GGG.instance;

        if (this.permissionHelper.isPermissionNeeded())
        {
            this.permissionHelper.requestPermission();
            return;
        }

        try
        {
            this.appConfig.themesFolder = FileUtils.themeFolder;

            PCPE_CLASS_GGG.instance.loadGalleryImages();

            PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(this).getAbsolutePath();

            // mkdirs also creates missing parents; its boolean result is ignored, and any
            // exception on this path is swallowed.
            File folder = new File(PCPE_CLASS_GGG.workFolderPath);
            if (!folder.exists()) { folder.mkdirs(); }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Wraps videoPath in an extractor media source and prepares the player with it. The source
     * reads HTTP URIs with userAgent and other schemes through DefaultDataSourceFactory's local
     * sources. player, playerView, userAgent and mainHandler must be set first, as the rebuild
     * paths do.
     */
    public final void prepareMediaSource()
    {
        this.videoUri = Uri.parse(this.videoPath);
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(this.userAgent, PCPE_CLASS_MYACT.bandwidthMeter);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, PCPE_CLASS_MYACT.bandwidthMeter, factory);
        Uri uri = this.videoUri;

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Handler handler = this.mainHandler;
        this.mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, handler);
        this.playerView.setVisibility(View.VISIBLE);
        this.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
        this.playerView.setResizeMode(3);
        this.player.setRepeatMode(2);
        this.player.prepare(this.mediaSource);
    }

    /**
     * Prepares the progress dialog, starts loading the theme list if online, and wires four
     * buttons. Three of them set pendingAction and rerun handlePendingAction; the creation image
     * shows an interstitial first.
     */
    public final void setupButtons()
    {
        this.appConfig = PCPE_CLASS_GGG.instance;
        getWindow().setFormat(0);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen's decor areas, such as
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.downloadDialog = new Dialog(this, R.style.AppTheme);
        this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.downloadDialog.setContentView(R.layout.dialog_theme_dowenload);
        this.downloadDialog.setCancelable(false);
        this.imgGif = this.downloadDialog.findViewById(R.id.pcpe_img_gif);
        this.txtMessage = this.downloadDialog.findViewById(R.id.pcpe_txt_msg);

        try
        {
            if (PCPE_CLASS_GGG.isNetworkAvailable(getApplicationContext()))
            {
                // network calls are also made on the main thread
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // Results arrive in AppListLoadTask.onPostExecute, which fills the cover flow;
                // coverFlow stays null until then.
                new AppListLoadTask().execute(new String[0]);
            }
            else
            {
                // Offline, only a toast appears. The buttons below are still wired, and each press
                // then goes through the no-internet dialog.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {

        }
        // Export starts the create-video flow; the share and library buttons below do the same
        // with their own action names.
        findViewById(R.id.pcpe_btn_export_video).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;

                activity.pendingAction = "onCreateVideo";

                activity.handlePendingAction();
            }
        });
        // No pendingAction here: CreateButtonListener shows an ad, and CreateButtonCallback then
        // opens the next screen directly.
        findViewById(R.id.pcpe_img_creation).setOnClickListener(new CreateButtonListener(this));
        findViewById(R.id.pcpe_img_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;

                activity.pendingAction = "onShare";

                activity.handlePendingAction();
            }
        });
        findViewById(R.id.pcpe_btn_go_to_library).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;

                activity.pendingAction = "onLibrary";

                activity.handlePendingAction();
            }
        });
    }

    /** A theme or video that could not be fetched: says so, and the selected theme plays again. */
    public final void downloadFailed(int message)
    {
        if (this.downloadDialog.isShowing())
        {
            this.downloadDialog.dismiss();
        }
        // Must be cleared before the restart, because the "onRestart" branch rebuilds the player
        // only when taskRunning is FALSE.
        this.taskRunning = Boolean.FALSE;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // If the network is down at this point, handlePendingAction shows the no-internet dialog
        // instead, and retry runs the restart later.
        this.pendingAction = "onRestart";
        handlePendingAction();
    }

    /**
     * Loads the animated GIF into the dialog image with Glide and shows the dialog. Callers set
     * txtMessage beforehand, and setupButtons must already have created both views.
     */
    public final void showLoadingGif()
    {
        Glide.with(this).asGif().load(R.drawable.loding_gif).into(this.imgGif);

        this.downloadDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.content_main);

        // "onCreate" makes the first handlePendingAction run initStorage and setupButtons once a
        // network is available.
        this.pendingAction = "onCreate";

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        handlePendingAction();
    }

    /**
     * When storage permission is now held, loads gallery images and copies the cover flow's
     * selected theme into the shared config, then makes sure the work folder exists. It does not
     * resume the pending action, so the user taps the button again.
     */
    @Override
    @TargetApi(23)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!this.permissionHelper.isPermissionNeeded())
        {
            PCPE_CLASS_GGG.instance.loadGalleryImages();
            try
            {
                // If coverFlow is still null or nothing is selected, the exception is swallowed
                // and only the first gallery load has happened.
                ThemeItem item = (ThemeItem)this.coverFlow.getSelectedItem();

                this.appConfig.themesFolder = FileUtils.themeFolder;
                this.appConfig.themeZipUrl = item.link;
                this.appConfig.themeName = item.title;
                // The JSON "pic" value parsed as an integer, e.g. "12" gives 12. A non-numeric
                // value throws, leaving themeZipUrl and themeName already updated and the rest
                // skipped.
                this.appConfig.pictureCount = Integer.valueOf(item.category);

                PCPE_CLASS_GGG.instance.loadGalleryImages();

                PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(this).getAbsolutePath();

                File folder = new File(PCPE_CLASS_GGG.workFolderPath);
                if(!folder.exists()) { folder.mkdirs(); }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Coming back to the activity rebuilds the preview through "onRestart", except while the
     * no-internet dialog is showing. A dialog that was never built counts as not showing.
     */
    @Override
    public final void onRestart()
    {
        super.onRestart();
        try
        {
            if (this.internetDialog != null)
            {
                if (!this.internetDialog.isShowing())
                {
                    this.pendingAction = "onRestart";
                    handlePendingAction();
                    return;
                }
                return;
            }
            else
            {
                this.pendingAction = "onRestart";
                handlePendingAction();
                return;
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        try
        {
            if (this.player != null)
            {
                this.player.J();
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public final void onBackPressed()
    {
        finish();
    }

    /**
     * Fetches the theme list JSON in the background, then on the main thread binds it to the cover
     * flow and selects a position near the middle of the int range.
     */
    public final class AppListLoadTask extends AsyncTask
    {
        public JSONArray jsonApps = null;

        @Override
        public final Object doInBackground(Object[] objects)
        {
            try
            {
                // The URL is the base from SplashActivity.getBaseUrl for the license key plus
                // "pcpe.json".
                JSONObject  jsonObj = JsonFetcher.fetch(SplashActivity.getBaseUrl(PCPE_CLASS_GGG.licenseKey) +"pcpe.json");

                // Replaced once the fetch returns, even with a null result, in which case the list
                // stays empty.
                themeList = new ArrayList();

                if (jsonObj != null)
                {
                    // Expects {"Applications":[{"name","preview","data","video","pic"}, ...]}.
                    // Every key is required: a missing one throws JSONException, which ends the
                    // loop and keeps the items added so far.
                    jsonApps = jsonObj.getJSONArray("Applications");
                    for (int i = 0; i < jsonApps.length(); i = i + 1)
                    {
                        JSONObject jsonObject = jsonApps.getJSONObject(i);
                        ThemeItem item = new ThemeItem();

                        // Mapping: name to title, preview to imageUrl, data to link (later
                        // themeZipUrl), video to subtitle, pic to category (later pictureCount).
                        item.title = jsonObject.getString("name").toString();
                        item.imageUrl = jsonObject.getString("preview").toString();
                        item.link = jsonObject.getString("data").toString();
                        item.subtitle = jsonObject.getString("video").toString();
                        item.category = jsonObject.getString("pic").toString();

                        // i indexes both arrays directly, so the JSON list must not hold more
                        // entries than cardBackgrounds and cardColors.
                        item.backgroundRes = PCPE_CLASS_GGG.cardBackgrounds[i];
                        item.backgroundColor = PCPE_CLASS_GGG.cardColors[i];

                        themeList.add(item);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads themeList from the activity.
            return null;
        }

        @Override
        public final void onPostExecute(Object object)
        {
            PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;
            try
            {
                activity.coverFlow = activity.findViewById(R.id.fancyCoverFlow);
                activity.themeAdapter = new ThemeAdapter(activity, activity.themeList);
                activity.coverFlow.setAdapter(activity.themeAdapter);
                activity.themeAdapter.notifyDataSetChanged();
                activity.coverFlow.setUnselectedAlpha(0.5F);
                activity.coverFlow.setUnselectedSaturation(0.5F);
                activity.coverFlow.setUnselectedScale(0.4F);
                activity.coverFlow.setSpacing(0);
                activity.coverFlow.setMaxRotation(0);
                activity.coverFlow.setScaleDownGravity(0.5F);
                activity.coverFlow.setActionDistance(Integer.MAX_VALUE);
                // start near the middle so the list can be scrolled both ways
                int middle = 1073741823 - 1073741823 % activity.themeList.size();
                // 1073741823 is Integer.MAX_VALUE / 2, and subtracting the remainder makes the
                // position a multiple of the list size; e.g. 10 items give 1073741823 - 3 =
                // 1073741820. An empty list makes the % throw ArithmeticException, and the catch
                // returns before the listener is set.
                activity.coverFlow.setSelection(middle);
                activity.coverFlow.setOnItemSelectedListener(new ThemeSelectedListener(this));
                return;
            }
            catch (Exception e)
            {
                return;
            }
        }

        @Override
        public final void onPreExecute()
        {
        }
    }

    /**
     * Downloads the theme zip into the work folder in the background. Then, on the main thread, it
     * unpacks the zip into the themes folder, deletes the zip and moves on to PCPE_CLASS_CA; a
     * null result means the download failed.
     */
    public final class ThemeDownloadTask extends AsyncTask
    {
        public URL downloadUrl;

        @Override
        public final Object doInBackground(Object[] objects)
        {
            String[] urls = (String[])objects;
            InputStream input = null;
            OutputStream output = null;
            try
            {
                // Only urls[0] is used, and it is kept in downloadUrl so onPostExecute can derive
                // the same file names.
                this.downloadUrl = new URL(urls[0]);
                this.downloadUrl.openConnection().connect();
                input = new BufferedInputStream(this.downloadUrl.openStream(), 8192);
                // The zip lands in workFolderPath, not in the themes folder; an older file with
                // the same name is deleted first.
                File file = new File(PCPE_CLASS_GGG.workFolderPath + "/" + PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl));
                if (file.isFile())
                {
                    file.delete();
                }

                File themeDir = new File(PCPE_CLASS_GGG.workFolderPath + "/" + PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl).replace(".zip", ""));

                if (themeDir.isDirectory())
                {
                    themeDir.delete();
                }

                output = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1 at end of stream; the input side is
                // buffered at 8 KB.
                byte[] buffer = new byte[1024];
                while (true)
                {
                    int read = input.read(buffer);

                    if (read == -1)
                    {
                        break;
                    }

                    output.write(buffer, 0, read);
                }

                output.flush();
                output.close();
                input.close();
                // The File becomes onPostExecute's argument; a non-null value signals success.
                return file;
            }
            catch (Exception e)
            {
                // Any failure closes both streams quietly and returns null, which onPostExecute
                // turns into downloadFailed.
                Log.e("Error: ", e.toString());
                StreamCopier.closeQuietly(output);
                StreamCopier.closeQuietly(input);
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object object)
        {
            PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;
            if (object == null)
            {
                activity.downloadFailed(R.string.pcpe_theme_download_failed);
                return;
            }
            // Only RuntimeException and Error are logged here. In every case, the finally block
            // dismisses the dialog, clears taskRunning and opens PCPE_CLASS_CA, even when
            // unpacking failed.
            try
            {
                try
                {
                    // Must match the file written in doInBackground: both use workFolderPath, "/"
                    // and the URL's file name.
                    String zipPath = PCPE_CLASS_GGG.workFolderPath + "/" + PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl);
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(FileUtils.getRootPath(activity));
                    stringBuilder.append(activity.appConfig.themesFolder);
                    stringBuilder.append(File.separator);
                    // The same folder handlePendingAction computed and stored as themePath, so the
                    // next screen finds what is unpacked here.
                    stringBuilder.append(PCPE_CLASS_VPA.fileNameFromUrl(this.downloadUrl).replace(".zip", ""));

                    File themeDir = new File(stringBuilder.toString());
                    if (!themeDir.exists()) { themeDir.mkdirs(); }

                    // append changes stringBuilder itself, giving the theme folder with a trailing
                    // separator as the unzip target.
                    ZipExtractor.unzip(zipPath, stringBuilder.append(File.separator).toString());

                    File zipFile = new File(zipPath);
                    // Logs whether deleting the zip succeeded; a failed delete leaves the zip in
                    // the work folder.
                    Log.d("DELETED ", " " + zipFile.delete());
                }
                catch (RuntimeException | Error error)
                {
                    Log.e("IOEXCEPTION: ", error.toString());
                }
            }
            finally
            {
                if (activity.downloadDialog.isShowing())
                {
                    activity.downloadDialog.dismiss();
                }
                activity.taskRunning = Boolean.FALSE;
                activity.startActivity(new Intent(activity, PCPE_CLASS_CA.class));
                activity.finish();
            }
        }

        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
        }
    }

    /**
     * Downloads the theme video into the share folder under a timestamped name. It then hands the
     * file to FileUtils.MediaScanner, rebuilds the preview player and opens a share chooser for
     * the file.
     */
    public final class VideoShareTask extends AsyncTask
    {
        public URL downloadUrl;

        @Override
        public final Object doInBackground(Object[] objects)
        {
            String[] urls = (String[])objects;
            PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;
            InputStream input = null;
            OutputStream output = null;
            try
            {
                this.downloadUrl = new URL(urls[0]);
                this.downloadUrl.openConnection().connect();
                input = new BufferedInputStream(this.downloadUrl.openStream(), 8192);

                // Creates the share folder and any missing parents before the file is opened.
                if (!FileUtils.getShareDir(activity).exists()) { FileUtils.getShareDir(activity).mkdirs(); }

                // The name comes from buildVideoFileName, so a download in the same second as an
                // earlier one replaces that file.
                activity.outputFile = new File(FileUtils.getShareDir(activity).getAbsolutePath() + "/" + buildVideoFileName(activity));
                if (activity.outputFile.isFile())
                {
                    activity.outputFile.delete();
                }
                output = new FileOutputStream(activity.outputFile);
                byte[] buffer = new byte[1024];
                while (true)
                {
                    int read = input.read(buffer);
                    if (read == -1)
                    {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                // The same File is also kept in activity.outputFile for onPostExecute.
                return activity.outputFile;
            }
            catch (Exception e)
            {
                Log.e("Error: ", e.toString());
                StreamCopier.closeQuietly(output);
                StreamCopier.closeQuietly(input);
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object object)
        {
            PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;
            if (object == null)
            {
                // Uses the share-specific failure text; downloadFailed then restores the preview.
                activity.downloadFailed(R.string.pcpe_share_download_failed);
                return;
            }
            try
            {
                new FileUtils.MediaScanner(activity.getApplicationContext(), activity.outputFile);
                if (activity.downloadDialog.isShowing())
                {
                    activity.downloadDialog.dismiss();
                }

                // Cleared before the rebuild below, which repeats the "onRestart" branch.
                activity.taskRunning = Boolean.FALSE;

                // A failure in this rebuild is swallowed, and sharing still goes ahead.
                try
                {
                    if (activity.player != null)
                    {
                        activity.player.setPlayWhenReady(false);
                        activity.player.stop();
                        activity.player.release();
                    }

                    PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(activity).getAbsolutePath();

                    File folder = new File(PCPE_CLASS_GGG.workFolderPath);
                    if (!folder.exists()) { folder.mkdirs(); }

                    activity.appConfig.themesFolder = FileUtils.themeFolder;
                    activity.playerView = activity.findViewById(R.id.mainSimpleExoPlayer);
                    activity.userAgent = Util.getUserAgent(activity);

                    activity.initPlayer();

                    activity.playerView.setPlayer(activity.player);
                    activity.prepareMediaSource();
                    activity.player.setPlayWhenReady(true);
                    LoopingMediaSource loopingSource = new LoopingMediaSource(activity.mediaSource);

                    activity.playerView.setVisibility(View.VISIBLE);
                    activity.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
                    activity.playerView.setResizeMode(3);
                    activity.player.setRepeatMode(2);
                    activity.player.prepare(loopingSource);
                }
                catch (Exception e)
                {

                }

                // Turns the file into a content URI under the authority from the
                // file_provider_authority string. That authority must match a provider whose paths
                // cover the share folder, or getUriForFile throws and the outer catch drops the
                // share silently.
                Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), activity.outputFile);

                // A SEND intent typed video/mp4, with the file as the stream and a text of the
                // share message plus a store link for this package.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/mp4");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", PCPE_CLASS_GGG.shareMessage + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());

                activity.startActivity(Intent.createChooser(intent, "Share Video"));

                return;
            }
            catch (Exception e)
            {

            }
        }

        /**
         * Runs on the main thread before doInBackground, so the message and GIF appear before the
         * download starts; it needs the dialog views made in setupButtons.
         */
        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();

            PCPE_CLASS_MYACT activity = PCPE_CLASS_MYACT.this;
            activity.txtMessage.setText(activity.getResources().getString(R.string.pcpe_share_video_is_downloading));

            activity.showLoadingGif();
        }
    }
}
