/*
 * read copies the file's bytes into memory through StreamCopier with no cancel signal and decodes
 * them as UTF-8; try-with-resources closes the file stream even when the copy fails.
 */
package storage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.imaging.StreamCopier;

/**
 * Reads a whole file as UTF-8 text.
 */
public final class TextFileReader {
    public static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamCopier.copy(in, new BufferedOutputStream(out), null);
            return out.toString("UTF-8");
        }
    }
}
