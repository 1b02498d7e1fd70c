/*
 * Previews a theme video in a looping ExoPlayer, lets the user fill a row of picture slots and
 * optionally replace the soundtrack, then builds an ffmpeg argument list from the theme's JSON
 * template to export an mp4. onCreate sets up the progress dialog and the player, copies a bundled
 * track as the default audio, and starts LoadConfigTask, which loads the template and sizes the
 * path lists that later steps index by slot. onActivityResult handles three request codes: 101
 * builds a repeated audio track with an ffmpeg concat run, 102 sends a picture on to cropping, and
 * 100 stores the cropped file in the current slot. The export button requires every slot to be
 * filled, then interleaves template tokens with the chosen files and hands the array to
 * FFmpegCmd.exec. showInternetDialog checks for a network first, then runs the deferred step named
 * by pendingAction.
 */
package com.raltaria.effect.movie.app.activity;

import Jni.FFmpegCmd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storage.TextFileReader;


import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.bumptech.glide.Glide;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import com.bramerel.crop.PCPE_CLASS_CRP3_ACT;

import adapters.PicSelectionAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.json.JSONObject;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

public class PCPE_CLASS_CA extends Activity {

    /**
     * Static, so one meter is shared by every instance and is passed to both the track selector
     * and the data source factories.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Slot index that a crop result replaces; it is static and is read only when a request-100
     * result arrives, so it must be set before the crop flow starts.
     */
    public static int selectedPosition;
    /**
     * Parsed theme template, filled by LoadConfigTask; it stays null if reading or parsing fails,
     * and the export then fails inside its try and shows the failure toast.
     */
    public JSONObject commandTemplate;
    public String videoUrl = "";
    /**
     * Target length used by the audio concat loop, compared as segmentDuration * 1000; the 17
     * default holds until the template's "d" array supplies its element at index 1.
     */
    public int segmentDuration = 17;
    /**
     * One entry per picture slot, starting as "" and replaced by cropped file paths; export reads
     * image i from here, so the template's "images" count must not exceed pictureCount.
     */
    public final ArrayList<String> croppedPaths = new ArrayList<>();
    public PCPE_CLASS_GGG appConfig;
    /**
     * Names the step showInternetDialog runs once a network is available: "onMusic" opens the
     * request-101 activity and "onRestart" rebuilds the player; any other value runs nothing.
     */
    public String pendingAction = "onCreate";
    public Dialog internetDialog;
    public ExtractorMediaSource mediaSource;
    public Handler handler;
    public Uri sourceUri;
    public File concatListFile;
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    /**
     * Set to true only when an export starts, after which the onRestart path no longer rebuilds
     * the player.
     */
    public Boolean playerInitialized = false;
    public File audioFile;
    /**
     * Records only the first empty slot found, because the export check assigns it only while it
     * is still null.
     */
    public Integer firstEmptyIndex;
    public String userAgent;
    public ImageView image_gif;
    public Dialog dialog;
    public String outputPath;
    public PicSelectionAdapter adapter;
    /**
     * Initial list given to the adapter, with one "" per slot; the adapter is switched to
     * selectedPaths after the first crop.
     */
    public final ArrayList<String> placeholderPaths = new ArrayList<>();
    /**
     * Mirror of croppedPaths used for the "all slots filled" check and the adapter; a crop result
     * replaces the same index in both lists, so their sizes stay equal.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public RecyclerView picRecyclerView;

    // Replaces the placeholder tokens of the command template with ffmpeg keywords.
    public static String expandCommandTokens(String commandString) {
        // Replacements run in order on the whole string, and a token without braces passes through
        // unchanged; for example "{system}" becomes "-filter_complex" and "{pythonz}pan" becomes
        // "zoompan". "{system}" does not match inside "{systembeta}", because the character after
        // "system" there is "b", not "}".
        return commandString
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    /**
     * A new dialog is built on each call, so the dialog kept from an earlier call is replaced; the
     * size comes from two dimension resources, and setCancelable(false) leaves retry and settings
     * as the only ways out.
     */
    public final void showInternetDialog() {
        internetDialog = new Dialog(this);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        internetDialog.setContentView(R.layout.dialog_internet);

        RelativeLayout rel_internet = internetDialog.findViewById(R.id.rel_internet);
        int height = (int) getResources().getDimension(R.dimen.height_internet);
        int width = (int) getResources().getDimension(R.dimen.widh_internet);
        rel_internet.getLayoutParams().height = height;
        rel_internet.getLayoutParams().width = width;
        internetDialog.setCancelable(false);
        // With a network present, the deferred step runs at once and the method returns before
        // show(), so the dialog never appears.
        if (PCPE_CLASS_GGG.isNetworkAvailable(this)) {
            if (internetDialog.isShowing()) {
                internetDialog.dismiss();
            }
            if (pendingAction.equalsIgnoreCase("onMusic")) {
                startActivityForResult(new Intent(PCPE_CLASS_CA.this, PCPE_CLASS_MSA.class), 101);
            } else if (pendingAction.equalsIgnoreCase("onRestart")) {
                try {
                    if (!playerInitialized) {
                        playerView = findViewById(R.id.mainSimpleExoPlayer);
                        userAgent = Util.getUserAgent(PCPE_CLASS_CA.this);

                        initPlayer();
                        playerView.setPlayer(player);
                        preparePlayer();
                        player.setPlayWhenReady(true);
                        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
                        playerView.setVisibility(View.VISIBLE);
                        playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
                        playerView.setResizeMode(3);
                        player.setRepeatMode(2);
                        player.prepare(loopingMediaSource);
                    }
                } catch (Exception e) {
                }
            }
            // The early return skips the listener wiring and show(), which are only needed when
            // there is no connection.
            return;
        }
        // Retry repeats the network check and the same pendingAction branch; while the network is
        // still missing, a tap does nothing and the dialog stays open.
        TextView text_retry = internetDialog.findViewById(R.id.pcpe_txt_retry);
        text_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PCPE_CLASS_GGG.isNetworkAvailable(PCPE_CLASS_CA.this)) {
                    if (internetDialog.isShowing()) {
                        internetDialog.dismiss();
                    }
                    if (pendingAction.equalsIgnoreCase("onMusic")) {
                        startActivityForResult(new Intent(PCPE_CLASS_CA.this, PCPE_CLASS_MSA.class), 101);
                    } else if (pendingAction.equalsIgnoreCase("onRestart")) {
                        try {
                            if (!playerInitialized) {
                                playerView = findViewById(R.id.mainSimpleExoPlayer);
                                userAgent = Util.getUserAgent(PCPE_CLASS_CA.this);

                                initPlayer();
                                playerView.setPlayer(player);
                                preparePlayer();
                                player.setPlayWhenReady(true);
                                LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
                                playerView.setVisibility(View.VISIBLE);
                                playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
                                playerView.setResizeMode(3);
                                player.setRepeatMode(2);
                                player.prepare(loopingMediaSource);
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (internetDialog.isShowing()) {
                        internetDialog.dismiss();
                    }
                }
            }
        });
        // Opens the system settings screen; returning from it triggers onRestart, which checks the
        // network again.
        TextView text_setting = internetDialog.findViewById(R.id.pcpe_txt_setting);
        text_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent("android.settings.SETTINGS");
                startActivityForResult(in, 100);
            }
        });
        internetDialog.show();
    }

    /**
     * Must run before preparePlayer, which reads the handler created here and calls into the
     * player.
     */
    public final void initPlayer() {
        handler = new Handler();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    /**
     * Needs userAgent and the handler to be set first, because the HTTP data source factory and
     * the ExtractorMediaSource are built from them; the parsed videoUrl can be a local or an
     * http(s) source, since DefaultDataSourceFactory falls back to the HTTP factory.
     */
    public final void preparePlayer() {
        sourceUri = Uri.parse(videoUrl);
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, defaultHttpDataSourceFactory);
        // Keeps the source in the mediaSource field so callers can wrap it in a LoopingMediaSource
        // and prepare the player again.
        mediaSource = new ExtractorMediaSource(sourceUri, defaultDataSourceFactory, new DefaultExtractorsFactory(), handler);
        playerView.setVisibility(View.VISIBLE);
        playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
        playerView.setResizeMode(3);
        player.setRepeatMode(2);
        player.prepare(mediaSource);
    }

    /**
     * Handles the three request codes started from this screen; a result that is neither
     * RESULT_CANCELED nor RESULT_OK is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // Request 101: marks the user's track as chosen and repeats it into audio.mp3 so that
            // it is at least as long as the video segment.
            if (requestCode == 101) {
                appConfig.ownMusicChosen = true;
                audioFile = new File(appConfig.mediaHelper.path);

                // The list is kept in the ".temp" subfolder and the output audio.mp3 in the base
                // folder returned by f9.e_2.i.
                concatListFile = new File(new File(f9.e_2.i(PCPE_CLASS_CA.this), ".temp"), "audio.txt");
                String path = f9.e_2.i(PCPE_CLASS_CA.this);
                audioFile = new File(path, "audio.mp3");
                // Both files are deleted first, because the loop opens audio.txt in append mode
                // and would otherwise extend an older list, and the concat run should not find an
                // older output.
                audioFile.delete();
                concatListFile.delete();

                // Repeat the selected track in the concat list until it covers the video length.
                for (int i = 0; ; i++) {
                    // Each pass appends one `file '<path>'` line, the concat demuxer's list
                    // syntax, and creates the ".temp" folder and audio.txt if they are missing.
                    final String extractedLocalPath = String.format("file '%s'", appConfig.mediaHelper.path);
                    final String TEMP_FOLDER_NAME = ".temp";
                    final File root = new File(f9.e_2.i(PCPE_CLASS_CA.this), TEMP_FOLDER_NAME);

                    if (!root.exists()) {
                        new File(f9.e_2.i(PCPE_CLASS_CA.this), TEMP_FOLDER_NAME).mkdirs();
                    }

                    File concatListFile = new File(root, "audio.txt");

                    if (!concatListFile.exists()) {
                        try {
                            concatListFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        FileWriter fileWriter = new FileWriter(concatListFile, true);
                        BufferedWriter writer = new BufferedWriter(fileWriter);
                        writer.append(extractedLocalPath);
                        writer.newLine();
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("audio 1", i + " is D  " + (segmentDuration * 1000.0F) + "___" + (appConfig.mediaHelper.duration * i));

                    // Stops once i copies of the track reach the segment. For example, with
                    // segmentDuration 17 (17000) and a track duration of 5000: i = 0..3 give 0,
                    // 5000, 10000 and 15000, and i = 4 gives 20000, so five list lines are written
                    // before the run.
                    if ((segmentDuration * 1000.0F) <= (appConfig.mediaHelper.duration * i)) {
                        Process process = null;

                        try {
                            // Each argument is passed separately. "-f concat" reads the list,
                            // "-safe 0" accepts its absolute paths, and "-c copy" joins the
                            // repeats without re-encoding.
                            process = Runtime.getRuntime().exec(new String[]{
                                    f9.e_2.g(PCPE_CLASS_CA.this),
                                    "-f", "concat",
                                    "-safe", "0",
                                    "-i", concatListFile.getAbsolutePath(),
                                    "-c", "copy",
                                    "-preset", "ultrafast",
                                    "-ac", "2",
                                    audioFile.getAbsolutePath()
                            });
                            // Reading stderr to its end keeps the child from blocking on a full
                            // pipe and holds this method until the process closes the stream; only
                            // then is it destroyed.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                            while (reader.readLine() != null) {
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("audio 2", "io", e);

                        } finally {
                            if (process != null) {
                                process.destroy();
                            }

                        }

                        // The loop ends after a single concat attempt, whether that attempt
                        // succeeded or threw.
                        break;
                    }

                }

            } else {
                // Request 102: forwards the picked image URI to the crop activity under "mUrl",
                // and the crop result comes back as request 100.
                if (requestCode == 102) {
                    Uri mImageCaptureUri = Uri.parse(data.getStringExtra("imgUrl"));
                    if (mImageCaptureUri != null) {
                        String sdCard = new StringBuilder(getCacheDir().getAbsolutePath()).append(File.separator).append("MagicBoom").toString();
                        File folder = new File(sdCard);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String path = folder.getAbsolutePath();
                        Intent intent = new Intent(PCPE_CLASS_CA.this, PCPE_CLASS_CRP3_ACT.class);
                        // The folder built above is created but not passed on; only the URI goes
                        // to the crop activity.
                        intent.putExtra("mUrl", mImageCaptureUri);
                        startActivityForResult(intent, 100);

                        return;
                    }
                    Toast.makeText(PCPE_CLASS_CA.this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
                    return;
                }
                // Request 100: the crop activity returns "cropUrl". The file is announced to the
                // media scanner and then replaces slot selectedPosition in both path lists.
                if (requestCode == 100) {
                    Uri cropUri = Uri.parse(data.getStringExtra("cropUrl"));
                    if (cropUri != null) {
                        String path = cropUri.getPath();

                        File file = new File(path);

                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        scanIntent.setData(Uri.fromFile(file));
                        sendBroadcast(scanIntent);
                        // Remove followed by add at the same index keeps both lists at their
                        // original size, which export and the slot check depend on.
                        croppedPaths.remove(selectedPosition);
                        croppedPaths.add(selectedPosition, path);
                        selectedPaths.remove(selectedPosition);
                        selectedPaths.add(selectedPosition, path);
                        // From here on the adapter shows selectedPaths rather than the initial
                        // placeholder list.
                        adapter.paths = selectedPaths;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onBackPressed() {
        // Opens one of two screens depending on appConfig.isTrialEnabled and finishes this one
        // before the default back handling runs.
        if (appConfig.isTrialEnabled) {
            startActivity(new Intent(PCPE_CLASS_CA.this, PCPE_CLASS_VCAA.class));
            finish();
        } else {
            startActivity(new Intent(PCPE_CLASS_CA.this, PCPE_CLASS_MYACT.class));
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The order matters: the progress dialog and the config come first, then the player
     * (userAgent, initPlayer, setPlayer, preparePlayer), then the button listeners, the default
     * audio copy, and finally LoadConfigTask.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        // Full-screen progress dialog that starts at "0%" and is shown when the export begins; the
        // GIF view is filled at that point.
        dialog = new Dialog(this, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_video);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.pcpe_pb_txt)).setText("0%");
        image_gif = dialog.findViewById(R.id.pcpe_img_gif);
        // Creates the shared f9.b_2 instance once and calls its a method with a BinaryLoadHandler;
        // a g9.a_2 thrown by that call is ignored.
        if (f9.b_2.c == null) {
            f9.b_2.c = new f9.b_2(this);
        }
        f9.b_2 fFmpegAndroid = f9.b_2.c;
        try {
            fFmpegAndroid.a(new handler.BinaryLoadHandler());
        } catch (g9.a_2 e) {
        }

        appConfig = PCPE_CLASS_GGG.instance;
        appConfig.ownMusicChosen = false;
        videoUrl = appConfig.themeVideoUrl;
        // Loads the theme's preview video URL into the player before any pictures are chosen.
        playerView = findViewById(R.id.mainSimpleExoPlayer);
        userAgent = Util.getUserAgent(PCPE_CLASS_CA.this);
        initPlayer();
        playerView.setPlayer(player);
        preparePlayer();
        player.setPlayWhenReady(true);
        // The second prepare call hands the looping wrapper of the same source to the player,
        // replacing the plain source that preparePlayer prepared.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
        playerView.setResizeMode(3);
        player.setRepeatMode(2);
        player.prepare(loopingMediaSource);
        findViewById(R.id.pcpe_btn_export_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Playback is stopped and the player released before export, so the preview is
                    // not running while the export runs.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.stop();
                        player.release();
                    }
                } catch (Exception e) {
                }
                // The flag stays true only if no slot still holds the "" placeholder that
                // onPostExecute stored.
                Boolean flag = true;
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        if (firstEmptyIndex == null) {
                            firstEmptyIndex = i;
                        }
                        flag = false;
                    }
                }
                if (flag) {
                    File downloadDir = storage.FileUtils.videoDirectory;
                    storage.FileUtils.ensureDirectory(downloadDir.getAbsolutePath());
                    // The output name is the theme name followed by ten digits for month, day,
                    // hour, minute and second, plus ".mp4", saved in
                    // storage.FileUtils.videoDirectory.
                    File outputFile = new File(downloadDir, appConfig.themeName + new SimpleDateFormat("MMddHHmmss", Locale.ENGLISH).format(new Date()) + ".mp4");
                    outputPath = outputFile.getAbsolutePath();

                    ArrayList<String> commandList = new ArrayList<>();
                    try {
                        // Each "images" entry adds its prefix tokens, then the cropped file for
                        // slot i, then its postfix tokens. ffmpeg numbers inputs in the order they
                        // appear, so the pictures come first.
                        JSONArray images = commandTemplate.getJSONArray("images");
                        int len = images.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject image = images.getJSONObject(i);
                            JSONArray prefixArray = image.getJSONArray("prefix");
                            if (prefixArray.length() > 0) {
                                for (int j = 0; j < prefixArray.length(); j++) {
                                    commandList.add(prefixArray.getString(j));
                                }
                            }
                            String imageFile = croppedPaths.get(i);
                            commandList.add(imageFile);
                            JSONArray postfixArray = image.getJSONArray("postfix");
                            if (postfixArray.length() > 0) {
                                for (int j = 0; j < postfixArray.length(); j++) {
                                    commandList.add(postfixArray.getString(j));
                                }
                            }
                        }
                        // Theme files from "initial_inputs" follow the pictures. Each is resolved
                        // against themePath and wrapped in its own prefix and postfix tokens.
                        JSONArray initialInputs = commandTemplate.getJSONArray("initial_inputs");
                        int len2 = initialInputs.length();
                        for (int i = 0; i < len2; i++) {
                            JSONObject initialInput = initialInputs.getJSONObject(i);
                            JSONArray prefixArray = initialInput.getJSONArray("prefix");
                            if (prefixArray.length() > 0) {
                                for (int j = 0; j < prefixArray.length(); j++) {
                                    commandList.add(prefixArray.getString(j));
                                }
                            }

                            String filename = appConfig.themePath + File.separator + initialInput.getString("name");
                            System.out.println("jSONObject2= " + filename);
                            commandList.add(filename);

                            JSONArray postfixArray = initialInput.getJSONArray("postfix");
                            if (postfixArray.length() > 0) {
                                for (int j = 0; j < postfixArray.length(); j++) {
                                    commandList.add(postfixArray.getString(j));

                                }
                            }

                        }
                        // The chosen audio is added as the last input, so its input index comes
                        // after every picture and theme input.
                        if (appConfig.ownMusicChosen) {
                            commandList.add("-i");
                            commandList.add(audioFile.getAbsolutePath());
                        }
                        // Arrays "a" and "b" are copied token by token after placeholder
                        // expansion.
                        JSONArray JsonA = commandTemplate.getJSONArray("a");
                        int tokenCount = JsonA.length();
                        if (tokenCount > 0) {
                            for (int k = 0; k < tokenCount; k++) {
                                String token = JsonA.getString(k);
                                commandList.add(expandCommandTokens(token));
                            }
                        }
                        JSONArray JsonB = commandTemplate.getJSONArray("b");
                        int len3 = JsonB.length();
                        if (len3 > 0) {
                            for (int k = 0; k < len3; k++) {
                                String token = JsonB.getString(k);
                                commandList.add(expandCommandTokens(token));
                            }
                        }
                        // Index 4 of "c" is never emitted on its own, because processing index 3
                        // also steps i past 4. Without own music, a six-token array gives 0, 1, 2,
                        // 3 and 5. With own music, each token has the text of c[3] replaced by
                        // c[4], so slot 3 comes out as c[4].
                        JSONArray JsonC = commandTemplate.getJSONArray("c");
                        int len4 = JsonC.length();
                        if (len4 > 0) {
                            for (int i = 0; i < len4; i++) {
                                if (appConfig.ownMusicChosen) {
                                    String token = JsonC.getString(i);
                                    token = token.replace(JsonC.getString(3), JsonC.getString(4));
                                    commandList.add(expandCommandTokens(token));
                                    if (i == 3) {
                                        i++;
                                    }
                                } else {
                                    String token = JsonC.getString(i);
                                    commandList.add(expandCommandTokens(token));
                                    if (i == 3) {
                                        i++;
                                    }
                                }
                            }
                        }
                        // The template's "video.duration" in seconds sets the value passed to
                        // FFmpegCmd.exec.
                        JSONObject video = commandTemplate.getJSONObject("video");
                        int durationSeconds = video.getInt("duration");
                        Log.e("duration", "seconds " + durationSeconds);
                        // Reads d[1] on every pass, so the template needs at least two "d" tokens;
                        // a shorter array throws, and the catch below shows the failure toast.
                        JSONArray JsonD = commandTemplate.getJSONArray("d");
                        int len5 = JsonD.length();
                        if (len5 > 0) {
                            for (int k = 0; k < len5; k++) {
                                String token = JsonD.getString(k);
                                commandList.add(expandCommandTokens(token));
                                // Also updates segmentDuration, so a music choice made after this
                                // export sizes its loop from the same value.
                                segmentDuration = Integer.valueOf(expandCommandTokens(JsonD.getString(1)));
                            }
                        }
                        // Puts the global header flag before the output path, which must be the
                        // last argument.
                        commandList.add("-flags");
                        commandList.add("+global_header");
                        commandList.add(outputPath);
                        // Blocks the onRestart branch from building a new player after export has
                        // released this one.
                        playerInitialized = true;
                        // One argument each, so a title or path with a space stays whole.
                        commandList.add(0, "ffmpeg");
                        // The finished array starts with "ffmpeg" and ends with outputPath.
                        final String[] cmd = commandList.toArray(new String[0]);
                        PCPE_CLASS_CA activity = PCPE_CLASS_CA.this;
                        Glide.with(activity).asGif().load(R.drawable.loding_gif).into(image_gif);
                        dialog.show();
                        handler.ExportResponseHandler responseHandler = new handler.ExportResponseHandler(PCPE_CLASS_CA.this);
                        // Duration in seconds times 1,000,000; for example, 30 seconds is passed
                        // as 30000000. The ExportResponseHandler receives the export's callbacks
                        // through the listener.
                        FFmpegCmd.exec(cmd, durationSeconds * 1000000, new listener.ExportEditorListener(responseHandler));
                    } catch (Throwable t) {
                        // Any failure while the command is built or started, including JSON errors
                        // and a null template, ends here.
                        Toast.makeText(getApplicationContext(), R.string.create_export_failed, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please select all image first!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Defers opening the request-101 activity until showInternetDialog confirms a network.
        findViewById(R.id.pcpe_img_change_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = "onMusic";
                showInternetDialog();
            }
        });
        // Copy the bundled default track so it can be used as the initial audio.
        try {
            // Copies into ".temp_audio/temp.mp3", a different folder from the ".temp" list and the
            // audio.mp3 output that request 101 uses.
            String audio = ".temp_audio";
            File audioDir = new File(f9.e_2.i(PCPE_CLASS_CA.this), audio);
            audioDir.mkdirs();
            audioFile = new File(new File(f9.e_2.i(PCPE_CLASS_CA.this), audio), "temp" + ".mp3");
            String path = audioFile.getAbsolutePath();
            // An existing file is passed to f9.e_2.e before the copy writes a new one at the same
            // path.
            if (audioFile.exists()) {
                f9.e_2.e(audioFile);
            }
            InputStream ins = PCPE_CLASS_CA.this.getResources().openRawResource(R.raw.music);
            FileOutputStream os = new FileOutputStream(audioFile);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read reports the end of the stream.
            while ((len = ins.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.close();
            ins.close();
            // The default track sets only path, and ownMusicChosen stays false, so export adds no
            // "-i" for it.
            gallery.MediaHelper defaultTrack = new gallery.MediaHelper();
            defaultTrack.path = path;
            appConfig.ownMusicChosen = false;
            appConfig.mediaHelper = defaultTrack;
        } catch (Exception e) {
        }
        // The template is loaded off the main thread; the export button works only after the task
        // has filled commandTemplate and the slot lists.
        new LoadConfigTask().execute();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rechecks the network on return unless the dialog is already showing, and asks for a
        // player rebuild with "onRestart".
        try {
            Dialog dialog = internetDialog;
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    pendingAction = "onRestart";
                    showInternetDialog();
                }
            } else {
                pendingAction = "onRestart";
                showInternetDialog();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // The null check covers a stop before the player exists; any exception from the J call
            // is ignored.
            if (player != null) {
                player.J();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after onCreate and sizes croppedPaths in the background, then the placeholder and
     * selected lists on the main thread, all to pictureCount.
     */
    public final class LoadConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The template file is "system_log.json" inside the theme folder; a read or parse
                // error is swallowed, and commandTemplate keeps its earlier value.
                String text = TextFileReader.read(appConfig.themePath + "/system_log.json");

                commandTemplate = new JSONObject(text);
                String templateText = commandTemplate.toString();
                System.out.println("jsonObject" + templateText);
            } catch (Throwable ignored) {
            }
            // Seeds segmentDuration from d[1] before any export. For example, a "d" array of
            // ["-t", "17"] gives 17 once "17" has passed through expandCommandTokens.
            try {
                JSONArray input2 = commandTemplate.getJSONArray("d");
                int len2 = input2.length();
                if (len2 > 0) {
                    String token = input2.getString(1);
                    segmentDuration = Integer.valueOf(expandCommandTokens(token));
                }
            } catch (Exception e) {
            }
            // Adds one "" per picture slot; if the task runs a second time, the slots are appended
            // rather than reset.
            for (int i = 0; i < appConfig.pictureCount; i++) {
                croppedPaths.add("");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            // Uses croppedPaths.size() so that all three lists end up with the same length.
            for (int i = 0; i < croppedPaths.size(); i++) {
                placeholderPaths.add("");
            }
            picRecyclerView = findViewById(R.id.pcpe_rv_pic_selection);
            LinearLayoutManager layoutManager = new LinearLayoutManager(PCPE_CLASS_CA.this, LinearLayoutManager.HORIZONTAL, false);
            picRecyclerView.setLayoutManager(layoutManager);
            // The adapter starts with placeholderPaths and switches to selectedPaths after the
            // first crop result.
            adapter = new PicSelectionAdapter(PCPE_CLASS_CA.this, placeholderPaths);
            picRecyclerView.setAdapter(adapter);
            // selectedPaths is filled after the adapter is attached; the export check reads these
            // "" entries as empty slots.
            for (int i = 0; i < croppedPaths.size(); i++) {
                selectedPaths.add("");
            }
        }
    }
}
