/*
 * Reads text lines from a file stream through an 8192-byte buffer, accepting only
 * Charsets.SUPPORTED_CHARSET. readLine first looks for '\n' among the bytes already buffered and
 * returns them without the terminator or a preceding '\r'. If no newline is left, it copies the
 * leftover bytes into a growing output stream and refills the buffer until a newline appears.
 * readLine and close both lock on the input stream, and close sets buf to null, after which
 * readLine fails.
 */
package app.text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final InputStream inputStream;
    public byte[] buf;
    /**
     * Bytes from pos up to end - 1 are unread; pos >= end means the buffer is empty, which is also
     * the state before the first read.
     */
    public int pos;
    public int end;
    public final Charset charset;

    public LineReader(final FileInputStream inputStream, final Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Any other charset is rejected even though the decoding below would accept it by name.
        if (!charset.equals(Charsets.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;

        this.buf = new byte[8192];
    }


    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }


            // An empty buffer is refilled before scanning; a stream that is already exhausted ends
            // with EOFException rather than a null line.
            if (this.pos >= this.end) {
                final int bufferCapacity = this.buf.length;

                final int read = this.inputStream.read(this.buf, 0, bufferCapacity);
                if (read != -1) {
                    this.pos = 0;
                    this.end = read;
                } else {
                    throw new EOFException();
                }
            }
            for (int i = this.pos; i != this.end; ++i) {
                if (this.buf[i] == '\n') {
                    int lineEnd = i;

                    // A '\r' is dropped only if it is inside the current line, e.g. buffered
                    // "ab\r\ncd" returns "ab" and leaves pos at 4, on 'c'.
                    if ((i != this.pos) && (this.buf[i - 1] == '\r')) {
                        lineEnd--;
                    }

                    final String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }


            }

            // Sized for the leftover bytes plus 80, so short continuations fit without growing.
            final ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (this.end - this.pos) + 80
            ) {
                @Override
                public String toString() {
                    // drop a trailing carriage return
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (final UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            do {
                out.write(this.buf, this.pos, this.end - this.pos);
                // Marks the buffer empty before reading, so if read throws, the next call refills
                // instead of returning bytes already copied into out.
                this.end = -1;
                final byte[] buf = this.buf;
                final int capacity = buf.length;

                final int read = this.inputStream.read(buf, 0, capacity);
                if (read != -1) {
                    this.pos = 0;
                    this.end = read;
                    for (int i = 0; i != this.end; ++i) {
                        if (this.buf[i] == '\n') {
                            // When the newline is the first byte of the fresh buffer, there is
                            // nothing more to append.
                            if ((i != this.pos)) {
                                out.write(this.buf, this.pos, i - this.pos);
                            }
                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                } else {
                    // A final line with no terminating '\n' is never returned; its collected bytes
                    // are dropped and EOFException is thrown.
                    throw new EOFException();
                }
            } while (true);
        }
    }

    @Override
    public void close() throws IOException {
        // Closing twice is harmless: the null buffer skips the second close of the stream.
        synchronized (this.inputStream) {
            if (this.buf != null) {
                this.buf = null;
                this.inputStream.close();
            }
        }
    }
}
