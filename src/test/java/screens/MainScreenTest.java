/*
 * Robolectric tests of the main screen: the catalog-driven cover flow and player, the offline
 * dialog, the create and share downloads, and the buttons to the library and creations screens.
 * mainWithCatalog builds the activity and waits until its player exists, which the tests take to
 * mean the catalog loaded and a theme is playing. Results are read from the shared config
 * singleton, the theme folder on the test's external storage, the latest toast and the next
 * started intent. The download tests poll taskRunning or isFinishing through waitFor, because the
 * screen's jobs end off the main thread and post back to the main looper.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VCRS;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.FileUtils;

public class MainScreenTest extends ScreensTest {

	PCPE_CLASS_MYACT mainWithCatalog() throws Exception {
		PCPE_CLASS_MYACT main = Robolectric.buildActivity(PCPE_CLASS_MYACT.class).setup().get();
		// A non-null player marks the catalog as loaded and a theme as started.
		// libraryOpensWhileNoThemeHasPlayed shows the player stays null when the server cannot be
		// reached.
		waitFor(() -> main.player != null);
		return main;
	}

	@Test
	public void catalogFillsCoverFlowAndPlaysSelectedTheme() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		shot(main, "main");
		assertEquals(3, main.themeList.size());
		TextView name = main.coverFlow.getSelectedView().findViewById(R.id.pcpe_txt_name);
		assertEquals("Blue Dream", name.getText().toString());
		// The first theme is selected on start, and its values fill the config: the name with
		// underscores, a picture count of 2, and zip and video urls under the server base.
		PCPE_CLASS_GGG config = PCPE_CLASS_GGG.instance;
		assertEquals("Blue_Dream", config.themeName);
		assertEquals(2, config.pictureCount);
		assertEquals(base + "theme/Blue_Dream.zip", config.themeZipUrl);
		assertEquals(Uri.parse(base + "video/Blue_Dream.mp4"), main.player.uri);
		assertTrue(main.player.looping && main.player.playWhenReady && !main.player.released);
	}

	@Test
	public void offlineShowsInternetDialogAndRetryGoesOnOnceOnline() throws Exception {
		online(false);
		PCPE_CLASS_MYACT main = Robolectric.buildActivity(PCPE_CLASS_MYACT.class).setup().get();
		// Offline at setup, the screen shows a dialog instead of loading the catalog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shot(dialog.getWindow().getDecorView(), "main_offline");
		// Retry while still offline keeps the dialog open. After online(true), the same click
		// closes it and the catalog loads.
		dialog.findViewById(R.id.pcpe_txt_retry).performClick();
		assertTrue(dialog.isShowing());
		online(true);
		dialog.findViewById(R.id.pcpe_txt_retry).performClick();
		assertFalse(dialog.isShowing());
		waitFor(() -> main.player != null);
		assertEquals(Uri.parse(base + "video/Blue_Dream.mp4"), main.player.uri);
	}

	@Test
	public void createDownloadsAndUnpacksThemeThenOpensCreateScreen() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		// The screen finishes once the download and unpacking are done and it has started the
		// create screen, so isFinishing is the signal that the job has ended.
		main.findViewById(R.id.pcpe_btn_export_video).performClick();
		waitFor(main::isFinishing);
		assertEquals(PCPE_CLASS_CA.class.getName(), nextStarted().getComponent().getClassName());
		File theme = new File(FileUtils.getRootPath(main) + FileUtils.themeFolder, "Blue_Dream");
		assertEquals(theme.getPath(), PCPE_CLASS_GGG.instance.themePath);
		// The theme folder is named after the theme, and these two files are expected from the
		// unpacked zip. The zip itself must be gone from the work folder.
		assertTrue(new File(theme, "system_log.json").isFile() && new File(theme, "bg.mp4").isFile());
		assertFalse(new File(PCPE_CLASS_GGG.workFolderPath, "Blue_Dream.zip").exists());
	}

	@Test
	public void createWithThemeAlreadyUnpackedOpensCreateScreenAtOnce() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		// An existing folder with the theme's name counts as already unpacked. The click then
		// starts the create screen before it returns, with no download dialog.
		new File(FileUtils.getRootPath(main) + FileUtils.themeFolder, "Blue_Dream").mkdirs();
		main.findViewById(R.id.pcpe_btn_export_video).performClick();
		assertTrue(main.isFinishing());
		assertEquals(PCPE_CLASS_CA.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(main.downloadDialog.isShowing());
	}

	@Test
	public void failedThemeOrVideoDownloadSaysSoAndPlaysOn() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		// Overriding the url after the catalog has loaded makes the server answer for a missing
		// file. The failed job must leave no theme folder.
		PCPE_CLASS_GGG.instance.themeZipUrl = base + "theme/Missing.zip";
		main.findViewById(R.id.pcpe_btn_export_video).performClick();
		waitFor(() -> !main.taskRunning);
		assertFalse(main.isFinishing());
		assertFalse(new File(FileUtils.getRootPath(main) + FileUtils.themeFolder, "Missing").exists());
		assertEquals(main.getString(R.string.pcpe_theme_download_failed), ShadowToast.getTextOfLatestToast());
		// A missing video makes the share job fail with its own message and start nothing.
		PCPE_CLASS_GGG.instance.themeVideoUrl = base + "video/Missing.mp4";
		main.findViewById(R.id.pcpe_img_share).performClick();
		waitFor(() -> !main.taskRunning);
		assertEquals(main.getString(R.string.pcpe_share_download_failed), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		// After both failures, the player still plays and no download dialog is left open.
		assertTrue(main.player.playWhenReady && !main.player.released && !main.downloadDialog.isShowing());
	}

	@Test
	public void shareDownloadsThemeVideoAndOffersIt() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		// Share downloads the current theme's video into the share directory. It then offers the
		// video through a chooser with a FileProvider uri, and the text begins with the share
		// message.
		main.findViewById(R.id.pcpe_img_share).performClick();
		waitFor(() -> !main.taskRunning);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(main.getString(R.string.file_provider_authority), uri.getAuthority());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(PCPE_CLASS_GGG.shareMessage));
		assertEquals(FileUtils.getShareDir(main), main.outputFile.getParentFile());
		// A positive length shows that the download wrote data, not just created the file.
		assertTrue(main.outputFile.length() > 0);
		assertTrue(main.player.playWhenReady && !main.player.released);
	}

	@Test
	public void libraryAndCreationButtonsOpenTheirScreens() throws Exception {
		PCPE_CLASS_MYACT main = mainWithCatalog();
		main.findViewById(R.id.pcpe_img_creation).performClick();
		// The creations button finishes the main screen, so a second main activity is built to
		// test the library button.
		waitFor(main::isFinishing);
		assertEquals(PCPE_CLASS_VCRS.class.getName(), nextStarted().getComponent().getClassName());
		PCPE_CLASS_MYACT again = mainWithCatalog();
		again.findViewById(R.id.pcpe_btn_go_to_library).performClick();
		assertEquals(PCPE_CLASS_VCAA.class.getName(), nextStarted().getComponent().getClassName());
		// The library button finishes the screen too, already by the time the click returns.
		assertTrue(again.isFinishing());
	}

	@Test
	public void libraryOpensWhileNoThemeHasPlayed() throws Exception {
		// Overrides the server_url that device() stored with a closed port, so the catalog can
		// never load. The test waits on coverFlow because the player never appears.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", deadUrl()).commit();
		PCPE_CLASS_MYACT main = Robolectric.buildActivity(PCPE_CLASS_MYACT.class).setup().get();
		waitFor(() -> main.coverFlow != null);
		assertNull(main.player);
		main.findViewById(R.id.pcpe_btn_go_to_library).performClick();
		assertEquals(PCPE_CLASS_VCAA.class.getName(), nextStarted().getComponent().getClassName());
	}
}
