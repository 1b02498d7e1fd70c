package storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.imaging.StreamCopier;

/**
 * Unpacks a zip file into a folder; a read or write failure is thrown as an Error, which the
 * callers catch.
 */
public final class ZipExtractor {

	public static void unzip(String zipPath, String folder) {
		try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made first, since an entry's folder may have no entry of its
				// own or may come later.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					// Reads from ZipInputStream end at the current entry's end, so each copy takes
					// exactly one entry.
					StreamCopier.copy(zip, new BufferedOutputStream(out), null);
				}
			}
		} catch (IOException e) {
			// Wrapped in Error, which is unchecked, so callers don't have to declare IOException.
			throw new Error(e);
		}
	}
}
