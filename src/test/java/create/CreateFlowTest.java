/*
 * Robolectric tests that drive the create flow end to end: filling image slots through the picker
 * and crop screens, choosing music from the device or from the server, and exporting a video with
 * ffmpeg into the play screen. Before each test, setup writes two JPEGs under DCIM and lists them,
 * plus an audio list, through the MediaLibrary provider registered under the media authority. It
 * also unpacks the Blue_Dream archive fetched from the base url into the app's theme folder and
 * points the shared PCPE_CLASS_GGG.instance at it. Helpers build the create screen, fake a crop
 * result per slot, and run an export until its progress dialog closes. The music and export tests
 * call the ffmpeg and ffprobe programs, so both must be on the path.
 */
package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.crop.PCPE_CLASS_CRP3_ACT;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_ISA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_MSA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import screens.ScreensTest;
import storage.FileUtils;

/** The create screen's slots, picker, crop, music and export, against the theme server stand-in. */
@Config(qualifiers = "w360dp-h640dp")
public class CreateFlowTest extends ScreensTest {
	/**
	 * The shared application-wide instance; tests read and set its theme, gallery and music state
	 * directly.
	 */
	PCPE_CLASS_GGG config;
	/**
	 * The 1000x600 red/green/blue picture; the picker and crop tests expect it back as the chosen
	 * image.
	 */
	File stripes;

	/** Two gallery folders on the device, and the Blue_Dream theme unpacked as the main screen leaves it. */
	@Before
	public void galleryAndTheme() throws Exception {
		config = PCPE_CLASS_GGG.instance;
		f9.b_2.c = null;
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();
		stripes = picture(new File(dcim, "stripes.jpg"), 1000, 600, Color.RED, Color.GREEN, Color.BLUE);
		File plain = picture(new File(dcim, "plain.jpg"), 400, 400, Color.YELLOW);
		// plain.jpg is the first row, in bucket b2, and stripes.jpg the second, in b1, so each
		// bucket holds exactly one picture.
		MediaLibrary.images = new MatrixCursor(new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"});
		MediaLibrary.images.addRow(new Object[]{plain.getPath(), 2, "Shots", "b2", 200});
		MediaLibrary.images.addRow(new Object[]{stripes.getPath(), 1, "Camera", "b1", 100});
		MediaLibrary.audio = new MatrixCursor(new String[]{"_data", "duration"});
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
		config.loadGalleryImages();
		// The theme archive is downloaded from the test's base url into the cache directory, then
		// unpacked where FileUtils keeps themes.
		File zip = new File(app.getCacheDir(), "Blue_Dream.zip");
		try (InputStream in = new URL(base + "theme/Blue_Dream.zip").openStream()) {
			Files.copy(in, zip.toPath());
		}
		File theme = new File(FileUtils.getRootPath(app) + FileUtils.themeFolder, "Blue_Dream");
		storage.ZipExtractor.unzip(zip.getPath(), theme.getPath());
		config.themeVideoUrl = base + "video/Blue_Dream.mp4";
		config.themePath = theme.getPath();
		config.themeName = "Blue_Dream";
		// Two pictures per theme, matching the two slots the tests expect on the create screen.
		config.pictureCount = 2;
	}

	/** The media library's pictures and tracks. */
	public static class MediaLibrary extends ContentProvider {
		static MatrixCursor images, audio;

		@Override public boolean onCreate() { return true; }
		/**
		 * Any uri whose path contains audio gets the audio cursor and everything else gets the
		 * image cursor; the same static cursor object is handed out on each query.
		 */
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return uri.getPath().contains("audio") ? audio : images; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Equal vertical stripes of the given colours. */
	static File picture(File file, int w, int h, int... colours) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < colours.length; i++) {
			android.graphics.Paint paint = new android.graphics.Paint();
			paint.setColor(colours[i]);
			// Stripe i spans w*i/n to w*(i+1)/n with integer division; for w 1000 and three
			// colours that is 0-333, 333-666 and 666-1000, so no column is left unpainted.
			canvas.drawRect(w * i / colours.length, 0, w * (i + 1) / colours.length, h, paint);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The file is saved as JPEG at quality 95, so colours come back only approximately,
			// which is why the pixel checks use a tolerance.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	PCPE_CLASS_CA createScreen() throws Exception {
		PCPE_CLASS_CA ca = Robolectric.buildActivity(PCPE_CLASS_CA.class).setup().get();
		// Tests touch the slot list only once ca.adapter is non-null, so the helper blocks until
		// then.
		waitFor(() -> ca.adapter != null);
		return ca;
	}

	/** A crop result for the slot, as the crop screen hands it back. */
	void fill(PCPE_CLASS_CA ca, int slot) throws Exception {
		File crop = picture(new File(app.getCacheDir(), "crop" + slot + ".jpg"), 540, 960, Color.CYAN, Color.MAGENTA);
		// The result intent carries only cropUrl, so the target slot is given through the static
		// selectedPosition, which has to be set before the result is delivered.
		PCPE_CLASS_CA.selectedPosition = slot;
		ca.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", crop.getPath()));
	}

	/** Clicks export and waits for the run to end; returns the play screen's intent, or null. */
	Intent export(PCPE_CLASS_CA ca) throws Exception {
		ca.findViewById(R.id.pcpe_btn_export_video).performClick();
		// The progress dialog has to be up right after the click; a run that ended before this
		// check would fail the test.
		assertTrue(ca.dialog.isShowing());
		shot(ca.dialog.getWindow().getDecorView(), "create_export_dialog");
		waitFor(() -> !ca.dialog.isShowing());
		// This is null when the export started no activity, which the failure test relies on.
		return shadowOf(app).getNextStartedActivity();
	}

	static String audioChannels(String file) throws Exception {
		// Asks ffprobe for the channel count of the audio streams as bare CSV, for example 1 for
		// mono or 2 for stereo; reading stdout to its end waits for that output.
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
				"stream=channels", "-of", "csv=p=0", file).start();
		return new String(p.getInputStream().readAllBytes()).trim();
	}

	@Test
	public void slotTapPicksFromGalleryFolderAndCropFillsThatSlot() throws Exception {
		// Setup's loadGalleryImages has already read the image cursor and closed it.
		assertTrue(MediaLibrary.images.isClosed());
		PCPE_CLASS_CA ca = createScreen();
		RecyclerView slots = ca.findViewById(R.id.pcpe_rv_pic_selection);
		assertEquals(2, slots.getAdapter().getItemCount());
		// Tapping the second slot opens the picker for a result.
		slots.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent pick = shadowOf(ca).getNextStartedActivityForResult().intent;
		assertEquals(PCPE_CLASS_ISA.class.getName(), pick.getComponent().getClassName());

		PCPE_CLASS_ISA picker = Robolectric.buildActivity(PCPE_CLASS_ISA.class, pick).setup().get();
		RecyclerView folders = picker.findViewById(R.id.create_rv_folders);
		RecyclerView grid = picker.findViewById(R.id.create_rv_images);
		assertEquals(2, folders.getAdapter().getItemCount());
		// Each bucket holds one picture, so the first grid shows one cell.
		assertEquals(1, grid.getAdapter().getItemCount());
		// Folder position 1 is bucket b1, the Camera folder holding stripes.jpg, as the bucket id
		// check confirms.
		folders.findViewHolderForAdapterPosition(1).itemView.performClick();
		idle();
		assertEquals("b1", config.currentBucketId);
		waitFor(() -> ((android.widget.ImageView) grid.findViewHolderForAdapterPosition(0).itemView).getDrawable() != null);
		shot(picker, "image_picker");
		// Picking the image ends the picker with RESULT_OK and the image path in imgUrl.
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent picked = shadowOf(picker).getResultIntent();
		assertEquals(stripes.getPath(), picked.getStringExtra("imgUrl"));

		// Handing the pick back makes the create screen open the crop screen for that image.
		shadowOf(ca).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent cropIntent = shadowOf(ca).getNextStartedActivityForResult().intent;
		PCPE_CLASS_CRP3_ACT crop = Robolectric.buildActivity(PCPE_CLASS_CRP3_ACT.class, cropIntent).setup().get();
		shot(crop, "crop_crop_mode");
		crop.findViewById(R.id.pcpe_img_done).performClick();
		Intent cropped = shadowOf(crop).getResultIntent();
		String path = cropped.getStringExtra("cropUrl");
		// For slot 1, the crop is written to Crop/image1.jpg under the app directory.
		assertEquals(new File(FileUtils.getAppDirPath(crop), "Crop/image1.jpg").getPath(), path);
		shadowOf(ca).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
		idle();
		assertEquals(path, ca.croppedPaths.get(1));
		// The untouched slot keeps an empty string, not null.
		assertEquals("", ca.croppedPaths.get(0));
		// A filled slot hides its empty marker, while the other slot keeps it.
		assertEquals(View.GONE, slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.create_slot_empty).getVisibility());
		assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.create_slot_empty).getVisibility());
		shot(ca, "create_slots");
	}

	@Test
	public void cropSavesCentredRegionFullscreenSavesBlurAndBackCancels() throws Exception {
		PCPE_CLASS_CA.selectedPosition = 0;
		// The image path goes in as a Uri under mUrl, with slot 0 selected beforehand.
		Intent intent = new Intent(app, PCPE_CLASS_CRP3_ACT.class).putExtra("mUrl", android.net.Uri.parse(stripes.getPath()));
		PCPE_CLASS_CRP3_ACT crop = Robolectric.buildActivity(PCPE_CLASS_CRP3_ACT.class, intent).setup().get();
		crop.findViewById(R.id.pcpe_img_done).performClick();
		Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
		// Plain done saves a 540x960 picture. Green at its left, middle and right fits a centred
		// 9:16 cut of the 1000x600 stripes: at full height such a cut is about 338 px wide, around
		// x 331 to 669, almost all inside the green stripe at 333 to 666. The delta of 40 allows
		// for JPEG.
		assertEquals(540, saved.getWidth());
		assertEquals(960, saved.getHeight());
		for (int x : new int[]{20, 270, 520}) {
			assertEquals(255, Color.green(saved.getPixel(x, 480)), 40);
			assertEquals(0, Color.red(saved.getPixel(x, 480)), 40);
		}

		crop = Robolectric.buildActivity(PCPE_CLASS_CRP3_ACT.class, intent).setup().get();
		crop.findViewById(R.id.pcpe_txt_fullscreen).performClick();
		// Fullscreen mode shows the blur bar.
		assertEquals(View.VISIBLE, crop.blurSeekBar.getVisibility());
		crop.blurSeekBar.setProgress(25);
		// setProgress does not fire the touch callbacks, so the stop-tracking handler is called
		// directly to apply the new blur.
		stopDrag(crop);
		int wide = blendWidth(crop);
		shot(crop, "crop_fullscreen_mode");
		crop.blurSeekBar.setProgress(0);
		stopDrag(crop);
		int narrow = blendWidth(crop);
		// Blur 25 spreads the red-to-green edge over more than 30 px, while blur 0 leaves it under
		// 8.
		assertTrue(wide + " / " + narrow, wide > 30 && narrow < 8);
		// A frame passes and lays out the views that fullscreen showed, as on a device; done draws them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		crop.findViewById(R.id.pcpe_img_done).performClick();
		Bitmap full = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
		assertEquals(540, full.getWidth());
		assertEquals(960, full.getHeight());
		// The top-left corner of the fullscreen result is opaque and not black, so the area around
		// the picture is filled rather than left black or transparent.
		assertTrue(Color.alpha(full.getPixel(5, 5)) == 255 && full.getPixel(5, 5) != Color.BLACK);

		crop = Robolectric.buildActivity(PCPE_CLASS_CRP3_ACT.class, intent).setup().get();
		crop.onBackPressed();
		// Back without done returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}

	static void stopDrag(PCPE_CLASS_CRP3_ACT crop) {
		crop.new BlurSeekBarListener().onStopTrackingTouch(crop.blurSeekBar);
	}

	/** How many pixels of the blurred background's middle row lie between the red and the green stripe. */
	static int blendWidth(PCPE_CLASS_CRP3_ACT crop) {
		// Only the left half of the middle row is scanned, which holds the red-to-green edge at
		// one third of the width. Pixels whose red lies strictly between 25 and 230 belong to
		// neither stripe, so a sharp edge counts about 0 and a wide blur counts many.
		Bitmap bg = ((BitmapDrawable) crop.backgroundView.getDrawable()).getBitmap();
		int y = bg.getHeight() / 2, blended = 0;
		for (int x = 0; x < bg.getWidth() / 2; x++) {
			int c = bg.getPixel(x, y);
			if (Color.red(c) > 25 && Color.red(c) < 230) {
				blended++;
			}
		}
		return blended;
	}

	@Test
	public void musicFromDeviceAndServerDownloadsOnceJoinsAndReplacesThemeSound() throws Exception {
		File track = new File(Environment.getExternalStorageDirectory(), "Music/mono.mp3");
		track.getParentFile().mkdirs();
		// ffmpeg writes a 3 s, 300 Hz sine as a one-channel mp3; exit code 0 shows the file was
		// made.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=f=300:d=3",
				"-ac", "1", track.getPath()).start().waitFor());
		// The track is listed with a 3000 ms duration, so the music screen offers it among the
		// local tracks.
		MediaLibrary.audio.addRow(new Object[]{track.getPath(), 3000});
		PCPE_CLASS_CA ca = createScreen();
		ca.findViewById(R.id.pcpe_img_change_music).performClick();
		Intent open = shadowOf(ca).getNextStartedActivityForResult().intent;
		assertEquals(PCPE_CLASS_MSA.class.getName(), open.getComponent().getClassName());

		PCPE_CLASS_MSA music = Robolectric.buildActivity(PCPE_CLASS_MSA.class, open).setup().get();
		RecyclerView local = music.findViewById(R.id.create_rv_local);
		RecyclerView remote = music.findViewById(R.id.create_rv_remote);
		// The remote list fills asynchronously, and the first of its two tracks is Soft_Tone.mp3
		// under the base url.
		waitFor(() -> remote.getAdapter().getItemCount() == 2);
		assertEquals(base + "music/Soft_Tone.mp3", model.MusicCatalog.trackUrls.get(0));
		remote.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The first tap on a remote track starts a download and leaves selectedPath unset until
		// the download finishes.
		assertNull(music.selectedPath);
		File downloaded = new File(FileUtils.getDownloadPath(music), "Soft_Tone.mp3");
		waitFor(() -> downloaded.getPath().equals(music.selectedPath));
		long size = downloaded.length();
		assertTrue(size > 1000);
		music.selectedPath = null;
		// A second tap after clearing the selection finds the file already downloaded and selects
		// it at once, with no download running (downloadingPosition -1).
		remote.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals(downloaded.getPath(), music.selectedPath);
		assertEquals(-1, music.downloadingPosition);
		idle();
		shot(music, "music_chooser");

		// Choosing the local track and pressing done stores its path and 3000 ms duration in
		// config.mediaHelper, so the remote pick is not what is returned.
		local.findViewHolderForAdapterPosition(0).itemView.performClick();
		music.findViewById(R.id.create_txt_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
		assertEquals(track.getPath(), config.mediaHelper.path);
		assertEquals(3000, config.mediaHelper.duration);

		// Passing the result to the create screen marks own music as chosen and writes audio.mp3
		// in the files directory.
		shadowOf(ca).receiveResult(open, Activity.RESULT_OK, shadowOf(music).getResultIntent());
		assertTrue(config.ownMusicChosen);
		// d[1] is 8 s: a 3 s track is listed until it covers it (0, 3, 6, 9 s), 4 times.
		File list = new File(app.getFilesDir(), ".temp/audio.txt");
		assertEquals(4, Files.readAllLines(list.toPath()).size());
		assertEquals(8, ca.segmentDuration);
		assertTrue(new File(app.getFilesDir(), "audio.mp3").length() > 0);

		fill(ca, 0);
		fill(ca, 1);
		Intent play = export(ca);
		// The exported video carries one audio channel, the mono track, where the theme alone
		// gives two.
		assertEquals("1", audioChannels(play.getStringExtra(Intent.EXTRA_TEXT)));
	}

	@Test
	public void exportRunsFfmpegAndOpensPlayScreenOnNewVideo() throws Exception {
		// A theme name with a space: the output path stays one argument.
		config.themeName = "Blue Dream";
		PCPE_CLASS_CA ca = createScreen();
		fill(ca, 0);
		fill(ca, 1);
		Intent play = export(ca);
		// The export opens PCPE_CLASS_PVA with the new video's path in EXTRA_TEXT.
		assertEquals(PCPE_CLASS_PVA.class.getName(), play.getComponent().getClassName());
		File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(FileUtils.videoDirectory, video.getParentFile());
		// The file sits in FileUtils.videoDirectory and is named after the theme, space included.
		assertTrue(video.getName().startsWith("Blue Dream") && video.length() > 1000);
		// The dialog text reaches 100% before it closes.
		assertEquals("100%", ((TextView) ca.dialog.findViewById(R.id.pcpe_pb_txt)).getText().toString());
		// The theme's own sound (c[3], stereo) is kept when no music was chosen.
		assertEquals("2", audioChannels(video.getPath()));
	}

	@Test
	public void failedExportSaysSoAndOpensNothing() throws Exception {
		PCPE_CLASS_CA ca = createScreen();
		fill(ca, 0);
		fill(ca, 1);
		// Removing slot 1's crop after filling makes the export run fail: no activity starts and
		// the failure toast shows.
		new File(ca.croppedPaths.get(1)).delete();
		assertNull(export(ca));
		assertEquals(app.getString(R.string.create_export_failed), ShadowToast.getTextOfLatestToast());
		// A theme without its command template.
		ShadowToast.reset();
		// Deleting system_log.json takes away the theme's command template; because toasts were
		// reset just before, the check sees only this run's toast. export() is not used here
		// because it asserts that the progress dialog is up.
		new File(config.themePath, "system_log.json").delete();
		PCPE_CLASS_CA noTemplate = createScreen();
		fill(noTemplate, 0);
		fill(noTemplate, 1);
		noTemplate.findViewById(R.id.pcpe_btn_export_video).performClick();
		assertEquals(app.getString(R.string.create_export_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emptySlotShowsToastAndRunsNothing() throws Exception {
		PCPE_CLASS_CA ca = createScreen();
		fill(ca, 1);
		ca.findViewById(R.id.pcpe_btn_export_video).performClick();
		// One empty slot stops the export before anything runs: a toast, no dialog and no
		// activity.
		assertEquals("Please select all image first!", ShadowToast.getTextOfLatestToast());
		assertFalse(ca.dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	static void idle() {
		// Runs everything that is due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
