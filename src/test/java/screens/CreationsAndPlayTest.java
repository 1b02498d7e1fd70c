/*
 * Robolectric tests of the saved-videos list and the play screen, built on the device setup from
 * ScreensTest. The nested MediaLibrary provider answers every media query with one static cursor.
 * creations fills that cursor before it builds the list activity, so the list sees only the rows a
 * test passes. savedVideo writes a real file into the app's video folder so that a row can point
 * at an existing path, while another row points at a path that was never written. play starts the
 * play activity with a file path in EXTRA_TEXT. Each test then clicks views and reads the next
 * started intent or the latest toast.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VCRS;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storage.FileUtils;

public class CreationsAndPlayTest extends ScreensTest {

	/** The media library: the videos' rows as the media store gives them. */
	public static class MediaLibrary extends ContentProvider {
		/**
		 * Static so that the provider instance Robolectric creates in setupContentProvider sees
		 * the cursor creations filled. Each creations call replaces it, and query returns it as
		 * is, whatever projection, selection or sort order is asked for.
		 */
		static MatrixCursor videos;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return videos; }
		/**
		 * The type and write calls do nothing and return null or 0, because the screens under test
		 * only read.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Creates the video folder if needed and writes a four-byte file named like a saved creation.
	 * The bytes only make the file exist with a nonzero length, so a row or an intent can point at
	 * a real path. Each call overwrites the same file.
	 */
	File savedVideo() throws Exception {
		FileUtils.ensureDirectory(FileUtils.videoDirectory.getPath());
		File video = new File(FileUtils.videoDirectory, "Blue_Dream0101120000.mp4");
		Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
		return video;
	}

	PCPE_CLASS_VCRS creations(Object[]... rows) {
		// Each row's values must follow this column order: data path, id, bucket, duration in ms,
		// title, date taken, display name.
		MediaLibrary.videos = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME});
		for (Object[] row : rows) {
			MediaLibrary.videos.addRow(row);
		}
		// Registers the provider under the media store's authority "media" after the cursor is
		// filled, so the activity's first query during setup already sees these rows.
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
		// setup runs create, start and resume. Tests still wait for the list's children, because
		// they can appear only after further looper work.
		return Robolectric.buildActivity(PCPE_CLASS_VCRS.class).setup().get();
	}

	PCPE_CLASS_PVA play(File video) {
		// The play activity takes the video path from EXTRA_TEXT. The list test below checks that
		// a tap sends this same extra.
		Intent intent = new Intent(app, PCPE_CLASS_PVA.class).putExtra(Intent.EXTRA_TEXT, video.getPath());
		return Robolectric.buildActivity(PCPE_CLASS_PVA.class, intent).setup().get();
	}

	@Test
	public void creationsListSavedVideosStillThereAndTapPlaysOne() throws Exception {
		File video = savedVideo();
		// There are two rows. The first points at the file savedVideo wrote and lasts 8000 ms. The
		// second points at gone.mp4, which is never written, so the list is expected to drop it
		// and show one card.
		PCPE_CLASS_VCRS list = creations(
				new Object[]{video.getPath(), 2, "Videos", 8000, "Blue_Dream0101120000", 2000, video.getName()},
				new Object[]{video.getParent() + "/gone.mp4", 1, "Videos", 5000, "gone", 1000, "gone.mp4"});
		waitFor(() -> list.recyclerView.getChildCount() == 1);
		shot(list, "creations");
		assertEquals(1, list.videoItems.size());
		View card = list.recyclerView.getChildAt(0);
		// The 8000 ms duration is expected to show as minutes and seconds, 00:08.
		assertEquals("00:08", ((TextView) card.findViewById(R.id.pcpe_txt_duration)).getText().toString());
		card.performClick();
		// nextStarted takes the intent that the click queued. The play activity is not built here;
		// only its intent is checked.
		Intent intent = nextStarted();
		assertEquals(PCPE_CLASS_PVA.class.getName(), intent.getComponent().getClassName());
		assertEquals(video.getPath(), intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emptyCreationsShowEmptyViewThatGoesToMainScreen() throws Exception {
		// With no rows, the cursor has its columns but is empty, so the list should show its empty
		// view in place of the recycler.
		PCPE_CLASS_VCRS list = creations();
		View empty = list.findViewById(R.id.pcpe_lin_list_empty);
		shot(list, "creations_empty");
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.recyclerView.getVisibility());
		empty.performClick();
		assertEquals(PCPE_CLASS_MYACT.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void playScreenSharesToInstalledAppsAndAsksForOthers() throws Exception {
		PCPE_CLASS_PVA play = play(savedVideo());
		shot(play, "play");
		// The player gets a FileProvider content uri under the app's authority, not a plain file
		// path.
		assertEquals(play.getString(R.string.file_provider_authority), play.player.uri.getAuthority());
		// No package for this button is installed, so the click only toasts and starts nothing.
		// nextStarted returns null when nothing was queued.
		play.findViewById(R.id.pcpe_img_facebook).performClick();
		assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Adding a package with this name to the shadow package manager lets the next button's
		// click go ahead.
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		play.findViewById(R.id.pcpe_img_whatsapp).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT, and the inner intent is aimed
		// at the installed package.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		// The all-apps button starts a plain chooser whose inner intent streams the same uri the
		// player uses.
		play.findViewById(R.id.pcpe_img_all).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(play.player.uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void playScreenMoreAppsOpensTheStoreOrSaysItIsMissing() throws Exception {
		PCPE_CLASS_PVA play = play(savedVideo());
		play.findViewById(R.id.pcpe_btn_moreapp).performClick();
		// Confirms the dialog the button opens. Idling the main looper then runs any work the
		// confirm posts before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Activity checks are off by default, so starting the store intent succeeds and its data
		// is the configured search url.
		assertEquals(Uri.parse(PCPE_CLASS_GGG.marketSearchUrl), nextStarted().getData());
		// With checks on, starting an intent that no installed activity resolves throws. The
		// screen is expected to report this with a toast instead.
		shadowOf(app).checkActivities(true);
		play.findViewById(R.id.pcpe_btn_moreapp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		// Puts the default back so later starts in this class are not checked.
		shadowOf(app).checkActivities(false);
	}

	@Test
	public void backGoesToCreationsAfterTheList() throws Exception {
		// The flag lives on a static config instance, so it is set back to false at the end for
		// the tests that follow.
		PCPE_CLASS_GGG.instance.isPremium = true;
		PCPE_CLASS_PVA play = play(savedVideo());
		play.onBackPressed();
		// The back press starts the next screen through work on the main looper, so the test waits
		// until a started activity is queued.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(PCPE_CLASS_VCRS.class.getName(), nextStarted().getComponent().getClassName());
		PCPE_CLASS_GGG.instance.isPremium = false;
	}
}
