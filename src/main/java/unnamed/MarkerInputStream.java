/*
 * Wraps a stream and passes its bytes through until a given sequence of byte values has been read.
 * The marker bytes themselves are still returned, and every read after that reports end of stream.
 * read, read(byte[],int,int) and skip all advance the same matchIndex, so calls to them can be
 * mixed. close drops the source, and later reads then return -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that stops returning data once the given marker sequence has been read from the wrapped stream.
 */
public class MarkerInputStream extends InputStream {

    /**
     * Null after close; every read method checks this first.
     */
    public InputStream source = null;

    /**
     * Byte values from 0 to 255. An empty marker ends the stream before any byte is read.
     */
    public int[] marker = null;

    /**
     * Number of marker values matched in a row so far; it equals marker.length once the marker is
     * complete.
     */
    public int matchIndex = 0;

    public MarkerInputStream(InputStream inStream, int[] marker) {
        source = inStream;
        this.marker = marker;
    }

    public int read() throws IOException {
        if (source == null) return -1;
        if (matchIndex == marker.length) return -1;
        int b = source.read();
        if (b == marker[matchIndex])
        {
            matchIndex++;
        }
        else
        {
            // On a mismatch the match restarts, and the current byte counts as a new start if it
            // equals marker[0].
            matchIndex = 0;
            if (b == marker[matchIndex])
            {
                matchIndex++;
            }
        }
        return b;
    }

    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        if (source == null) return -1;
        if (matchIndex == marker.length) return -1;
        int bytesRead = source.read(b, off, len);
        boolean endOfFileReached = false;
        // Bytes are masked with 0xff so they compare as 0 to 255 against the int marker values.
        for (int i = 0; i < bytesRead && !endOfFileReached; i++)
        {
            // Checked before byte i is examined. With marker {0x0A,0x0B} and chunk 41 0A 0B 42,
            // the match completes at i=2, so at i=3 the trailing byte is zeroed and 3 is returned.
            if (matchIndex == marker.length)
            {
                for(int j = i; j < bytesRead; j++)
                    b[off + j] = 0;
                endOfFileReached = true;
                bytesRead = i;
            }
            else
            {
                if ((b[off + i] & 0xff) == marker[matchIndex])
                {
                    matchIndex++;
                }
                else
                {
                    matchIndex = 0;
                    if ((b[off + i] & 0xff) == marker[matchIndex])
                    {
                        matchIndex++;
                    }
                }
            }
        }
        // A source end of stream gives -1 here, because the loop does not run.
        return bytesRead;
    }

    public long skip(long n) throws IOException{
        long bytesSkipped = -1;
        if (source == null) return bytesSkipped;
        bytesSkipped = 0;
        boolean endOfFileReached = false;
        // Reads one byte at a time so the marker is tracked; marker bytes count as skipped, and
        // skipping stops at the marker or at the source's end.
        for (int i = 0; i < n && !endOfFileReached; i++)
        {
            if (matchIndex == marker.length)
            {
                bytesSkipped = i;
                endOfFileReached = true;
            }
            else
            {
                int b = source.read();
                if (b == -1)
                {
                    endOfFileReached = true;
                }
                else if (b == marker[matchIndex])
                {
                    bytesSkipped++;
                    matchIndex++;
                }
                else
                {
                    bytesSkipped++;
                    matchIndex = 0;
                    if (b == marker[matchIndex])
                    {
                        matchIndex++;
                    }
                }
            }
        }
        return bytesSkipped;
    }

    public int available() throws IOException
    {
        return source.available();
    }

    public void close() throws IOException
    {
        source.close();
        source = null;
    }

    /**
     * Closes the source if close was never called.
     */
    public void finalize() throws IOException {
        if (source != null)
           close();
    }

}
