/*
 * Reads a fixed list of streams one after another as a single stream. Each read draws from the
 * current stream, and on -1 moves to the next, so end of stream comes only after the last one is
 * used up. Closing closes them all.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ConcatInputStream extends InputStream {

	private int currentIndex = 0;

	private InputStream currentStream = null;

	private Vector streams = null;

	private Enumeration streamEnum = null;

	public ConcatInputStream(InputStream[] inputStreams) {

		this.streams = new Vector(inputStreams.length);

		for (int i = 0; i < inputStreams.length; i++) {

			this.streams.addElement(inputStreams[i]);

		}

		this.streamEnum = this.streams.elements();

		this.currentIndex = 0;

		this.currentStream = null;

	}

	public ConcatInputStream() {

		this.streams = new Vector();

		this.streamEnum = this.streams.elements();

		this.currentIndex = 0;

		this.currentStream = null;

	}

	/**
	 * Takes the first stream lazily. With an empty list it substitutes an empty stream, so every
	 * read returns -1.
	 */
	private InputStream getCurrentStream() {

		if (this.currentStream == null && !this.advance()) {

			this.currentStream = new ByteArrayInputStream(new byte[0]);

		}

		return this.currentStream;

	}

	private boolean advance() {

		boolean advanced = false;

		if (this.streamEnum.hasMoreElements()) {

			this.currentStream = (InputStream) this.streamEnum.nextElement();

			advanced = true;

		}

		return advanced;

	}

	public int read() throws IOException {

		int result = -1;

		// The empty loop retries while the current stream is at its end and another remains. For A
		// (2 bytes), empty B and C, the third call moves past B and reads C's first byte.
		for (result = this.getCurrentStream().read(); result == -1 && this.advance(); result = this.getCurrentStream().read()) {

		}

		return result;

	}

	public int read(byte[] buffer) throws IOException {

		int result = -1;

		// One call reads from only the current stream, so it may return fewer bytes than the
		// buffer holds and never mixes two streams.
		for (result = this.getCurrentStream().read(buffer); result == -1 && this.advance(); result = this.getCurrentStream().read(buffer)) {

		}

		return result;

	}

	public int read(byte[] buffer, int offset, int length) throws IOException {

		int result = -1;

		for (result = this.getCurrentStream().read(buffer, offset, length); result == -1 && this.advance(); result = this.getCurrentStream().read(buffer, offset, length)) {

		}

		return result;

	}

	/**
	 * Closes every listed stream, including those already read; an exception from one stops the
	 * rest from closing.
	 */
	public void close() throws IOException {

		Vector lock = this.streams;

		synchronized (lock) {

			for (Enumeration elements = this.streams.elements(); elements.hasMoreElements();) {

				((InputStream) elements.nextElement()).close();

			}

		}

	}

}
