/*
 * Tests LineReader over temporary files. Lines split on '\n' and a '\r' before it is dropped.
 * Trailing text without a terminator makes readLine throw EOFException instead of being returned,
 * and any read after close throws IOException. The constructor accepts only US-ASCII.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class LineReaderTest {

    @Test
    public void readsLinesDroppingCarriageReturnsAlsoAcrossTheBufferEnd() throws Exception {
        // the long line's '\r' is the buffer's last byte and its '\n' the next buffer's first
        String longLine = "x".repeat(8192 - 7);
        // The prefix "a\r\n\nb\n" is 6 bytes; adding 8185 x's puts the '\r' at index 8191.
        LineReader reader = new LineReader(new FileInputStream(file("a\r\n\nb\n" + longLine + "\r\ntail")), Charsets.SUPPORTED_CHARSET);
        assertEquals("a", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("b", reader.readLine());
        assertEquals(longLine, reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
        assertThrows(IOException.class, reader::readLine);
    }

    @Test
    public void acceptsOnlyUsAscii() throws Exception {
        // UTF-8 is refused at construction, even for an empty file.
        assertThrows(IllegalArgumentException.class, () -> new LineReader(new FileInputStream(file("")), StandardCharsets.UTF_8));
    }

    private static File file(String text) throws IOException {
        File file = File.createTempFile("lines", ".txt");
        // The temporary file is deleted when the JVM exits.
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        return file;
    }

}
