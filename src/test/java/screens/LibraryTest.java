/*
 * Robolectric tests of the theme library grid, the preview screen it opens, and the library's
 * offline case, run against the local theme server that ScreensTest starts. The grid test waits
 * for three catalog cards and a decoded thumbnail, then taps the second card. It checks that the
 * shared config singleton now holds that theme's name and picture count, which the preview
 * activity built afterwards reads to pick its video. The failure test points the config's download
 * urls at a closed port or at missing files. assertPlaysOn then checks that each failure toasts,
 * clears the busy state and leaves the player running.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VPA;
import com.velsavel.magicboom.fullscreen.video.status.maker.PCPE_CLASS_VCAA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import storage.FileUtils;

public class LibraryTest extends ScreensTest {

	@Test
	public void gridListsCatalogAndTapOpensPreviewPlayingTheTheme() throws Exception {
		PCPE_CLASS_VCAA library = Robolectric.buildActivity(PCPE_CLASS_VCAA.class).setup().get();
		// The recycler is null until the catalog arrives, hence the null check before counting the
		// three expected cards.
		waitFor(() -> library.recyclerView != null && library.recyclerView.getChildCount() == 3);
		View card = library.recyclerView.getChildAt(1);
		ImageView image = card.findViewById(R.id.pcpe_img_grid_item);
		// Waits until the thumbnail is decoded into a bitmap with the expected pixel. The mask
		// keeps the high four bits of each colour channel and drops alpha, so small decoding
		// differences still match.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4) & 0xf0f0f0) == 0xc03060);
		shot(library, "library");
		assertEquals("Rose Garden", ((TextView) card.findViewById(R.id.pcpe_txt_name)).getText().toString());
		card.performClick();
		assertEquals(PCPE_CLASS_VPA.class.getName(), nextStarted().getComponent().getClassName());
		// Card 1 is the second theme. The tap records its name with underscores and its picture
		// count in the shared config.
		assertEquals("Rose_Garden", PCPE_CLASS_GGG.instance.themeName);
		assertEquals(3, PCPE_CLASS_GGG.instance.pictureCount);

		// Built without an intent, because the preview takes its theme from the config that the
		// tap above filled.
		PCPE_CLASS_VPA preview = Robolectric.buildActivity(PCPE_CLASS_VPA.class).setup().get();
		shot(preview, "preview");
		assertEquals(Uri.parse(base + "video/Rose_Garden.mp4"), preview.player.uri);
		assertTrue(preview.player.looping && preview.player.playWhenReady && !preview.player.released);
	}

	@Test
	public void previewDownloadsThatFailSaySoAndPlayOn() throws Exception {
		PCPE_CLASS_GGG config = PCPE_CLASS_GGG.instance;
		// The config fields are set directly, so the preview can be built without a tap. The zip
		// url points at a port where nothing listens, so the connection is refused.
		config.themeVideoUrl = base + "video/Rose_Garden.mp4";
		config.themeZipUrl = deadUrl() + "theme/Rose_Garden.zip";
		config.themesFolder = FileUtils.themeFolder;
		PCPE_CLASS_VPA preview = Robolectric.buildActivity(PCPE_CLASS_VPA.class).setup().get();
		preview.findViewById(R.id.pcpe_btn_export_video).performClick();
		// Checked straight after the click, unlike the later cases, which first wait for isBusy to
		// clear.
		assertPlaysOn(preview, R.string.pcpe_theme_download_failed);
		// Here the server answers but has no such file. No theme folder may be left behind after
		// the failed download.
		config.themeZipUrl = base + "theme/Missing.zip";
		preview.findViewById(R.id.pcpe_btn_export_video).performClick();
		waitFor(() -> !preview.isBusy);
		assertPlaysOn(preview, R.string.pcpe_theme_download_failed);
		assertFalse(new File(FileUtils.getRootPath(preview) + FileUtils.themeFolder, "Missing").exists());
		// The share button downloads the video instead, so a missing video gives the
		// share-specific message, and the screen neither finishes nor starts anything.
		config.themeVideoUrl = base + "video/Missing.mp4";
		preview.findViewById(R.id.pcpe_img_share).performClick();
		waitFor(() -> !preview.isBusy);
		assertPlaysOn(preview, R.string.pcpe_share_download_failed);
		assertFalse(preview.isFinishing());
		assertNull(nextStarted());
	}

	/**
	 * Checks for the expected toast, that no job or dialog is left, and that the player still
	 * plays and has not been released.
	 */
	static void assertPlaysOn(PCPE_CLASS_VPA preview, int message) {
		assertEquals(preview.getString(message), ShadowToast.getTextOfLatestToast());
		assertFalse(preview.isBusy || preview.downloadDialog.isShowing());
		assertTrue(preview.player.playWhenReady && !preview.player.released);
	}

	@Test
	public void offlineLibrarySaysSo() {
		// The device is offline before setup, so the library never builds its recycler and only
		// toasts.
		online(false);
		PCPE_CLASS_VCAA library = Robolectric.buildActivity(PCPE_CLASS_VCAA.class).setup().get();
		assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
		assertTrue(library.recyclerView == null);
	}
}
