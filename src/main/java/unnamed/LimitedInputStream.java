package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This FilterInputStream delegates operation to the underlying stream but it stops returning bytes after reading a specified
 * number of bytes. It is useful for constraining an InputStream to reading just the contents of single ZIP file entry in a
 * JAR or ZIP file.
 */
public class LimitedInputStream extends FilterInputStream {
	public int remaining; // Number of bytes that may still be read.

	public int markedRemaining; // Number of bytes left at last mark.

	/**
	 * This constructor stores the underlying stream and the maximum number of bytes to allow.
	 */
	public LimitedInputStream(InputStream in, int limit) {
		super(in);
		remaining = limit;
	} // LimitedInputStream(InputStream, int)

	/**
	 * This method reads a single byte unless doing so would exceed the specified limit.
	 * 
	 * @return -1 if there are no more bytes to read (either naturally or because the limit has been reached). Otherwise, it
	 *         delegates to the underlying stream's read() method and returns the value it gets.
	 */
	public final int read() throws IOException {
		if (remaining > 0) {
			int ch = in.read();
			if (ch != -1)
				remaining--;
			return ch;
		}
		else
			return -1;
	} // read()

	/**
	 * This method reads bytes, without exceeding the specified limit.
	 * 
	 * @return -1 if there are no more bytes to read (either naturally or because the limit has been reached). Otherwise, it
	 *         delegates to the underlying stream's read() method and returns the value it gets.
	 */
	public final int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	} // read(byte[])

	/**
	 * This method reads bytes, without exceeding the specified limit.
	 * 
	 * @return -1 if there are no more bytes to read (either naturally or because the limit has been reached). Otherwise, it
	 *         delegates to the underlying stream's read() method and returns the value it gets.
	 */
	public final int read(byte[] b, int off, int len) throws IOException {
		if (remaining > 0) {
			// Never asks the underlying stream for more than remaining, so no byte past the limit
			// is taken from it.
			int max = (len > remaining) ? remaining : len;
			int bytesRead = in.read(b, off, max);
			if (bytesRead > 0)
				remaining -= bytesRead;
			return bytesRead;
		}
		else
			return -1;
	} // read(byte[], int, int)

	/**
	 * This method skips bytes, without exceeding the specified limit.
	 * 
	 * @param n
	 *            The number of bytes to skip.
	 * 
	 * @return The number of bytes actually skipped
	 */
	public final long skip(long n) throws IOException {
		// Negative n passes through unchanged.
		long max = (n > remaining) ? remaining : n;
		long skipped = in.skip(max);
		if (skipped > 0)
			remaining -= skipped; // cast to int is safe
		return skipped;
	} // skip(long)

	/**
	 * This method returns the minimum of the limit and the value the underlying stream's available() method returns.
	 * 
	 * @return the number of bytes believed to be available
	 */
	public final int available() throws IOException {
		int result = in.available();
		return (result > remaining) ? remaining : result;
	} // available()

	/**
	 * DO NOT close the underlying stream. LimitedInputStream will be closed but the underlying stream must be closed by client
	 * code.
	 */
	public final void close() throws IOException {
		// Do nothing, do NOT close the underlying stream in this case.
	} // close()

	/**
	 * Keep track of the marked remaining count along with the underlying mark.
	 */
	public final void mark(int readLimit) {
		// Save remaining bytes count.
		markedRemaining = remaining;
		in.mark(readLimit);

	} // mark(int)

	/**
	 * reset() to the marked position and the marked remaining position.
	 */
	public final void reset() throws IOException {
		// Reset the underlying stream.
		in.reset();
		// Change remaining to the marked remaining.
		remaining = markedRemaining;
	} // reset()

	/**
	 * Get whether or not mark (and reset) is supported by the underlying stream.
	 */
	public final boolean markSupported() {
		return in.markSupported();
	} // markSupported()

} // LimitedInputStream
