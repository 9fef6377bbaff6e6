/*
 * Copies an input stream to an output stream until end of stream. The static copy runs on the
 * caller's thread, using either a given buffer or a shared 16 KB one, and flushes but does not
 * close. As a Runnable it wraps both streams in buffers, copies with its own 1 KB buffer, and
 * closes both afterwards.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier implements Runnable {

	private BufferedInputStream input;

	private BufferedOutputStream output;

	/**
	 * Created on first use and shared by every copy call that omits a buffer.
	 */
	private static byte[] sharedBuffer = null;

	public StreamCopier(InputStream input, OutputStream output) {

		this.input = new BufferedInputStream(input);

		this.output = new BufferedOutputStream(output);

	}

	private static byte[] getSharedBuffer() {

		if (sharedBuffer == null) {

			sharedBuffer = new byte[16384];

		}

		return sharedBuffer;

	}

	public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {

		int count = 0;

		while (count != -1) {

			byte[] lock = buffer;

			// The buffer is locked for each read-and-write chunk, so copies sharing a buffer take
			// turns chunk by chunk.
			synchronized (lock) {

				count = in.read(buffer);

				if (count != -1) {

					out.write(buffer, 0, count);

				}

			}

		}

		out.flush();

	}

	public static void copy(InputStream in, OutputStream out) throws IOException {

		getSharedBuffer();

		copy(in, out, getSharedBuffer());

	}

	/**
	 * Copy errors are swallowed. The finally block still flushes and closes the output, then the
	 * input, and ignores errors from that too.
	 */
	public void run() {

		byte[] buffer = new byte[1024];

		try {

			copy(this.input, this.output, buffer);

		} catch (IOException e) {

		} finally {

			try {

				if (this.output != null) {

					this.output.flush();

					this.output.close();

				}

				if (this.input != null) {

					this.input.close();

				}

			} catch (IOException e) {
			}

		}

	}

}
