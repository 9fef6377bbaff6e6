/*
 * A thread that copies an input stream to an output stream in blocks of up to 4096 bytes until end
 * of stream or an I/O error, optionally inserting a prefix after every newline. When done it
 * closes the output unless that is System.out or System.err; the input is left open.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class StreamPump extends Thread
{
    private final CertifiedBourneExec owner;
    
    private int chunkSize;
    private InputStream input;
    private OutputStream output;
    private String linePrefix;
    private boolean stopped;
    
    public StreamPump(final CertifiedBourneExec owner, final InputStream input, final OutputStream output, final int chunkSize, final String linePrefix) {
        this.owner = owner;
        this.chunkSize = 250;
        this.input = null;
        this.output = null;
        this.linePrefix = "";
        this.stopped = false;
        this.linePrefix = linePrefix;
        this.input = input;
        this.output = output;
        this.chunkSize = chunkSize;
    }
    
    public void run() {
        boolean hasPrefix = false;
        // With an empty prefix, bytes pass through without the decode and re-encode in
        // prefixLines.
        if (this.linePrefix.length() > 0) {
            hasPrefix = true;
        }
        int bytesRead = 0;
        // bytesRead starts at 0 so the loop runs at least once; read returns -1 at end of stream.
        while (!this.stopped && bytesRead > -1) {
            byte[] bytes = new byte[4096];
            try {
                bytesRead = this.input.read(bytes);
                if (bytesRead > 0) {
                    int count = bytesRead;
                    if (hasPrefix) {
                        // prefix only the bytes read and write the whole prefixed result
                        bytes = this.prefixLines(Arrays.copyOf(bytes, bytesRead));
                        count = bytes.length;
                    }
                    this.output.write(bytes, 0, count);
                }
            }
            catch (IOException ex) {
                this.stopped = true;
            }
        }
        // The console streams stay open; other sinks are closed, and run ends right after, which
        // is when execCapture sees the pump as no longer alive.
        if (this.output != System.out && this.output != System.err) {
            try {
                this.output.close();
            }
            catch (IOException e) {
                System.err.println("Error while closing CBE output stream:");
            }
        }
    }
    
    /**
     * Decodes the chunk with the default charset, appends the prefix after each newline and
     * re-encodes. For example a\nb\n with prefix P: becomes a\nP:b\nP:, so the first line of the
     * stream gets no prefix.
     */
    private byte[] prefixLines(final byte[] chunk) {
        final StringBuffer sb = new StringBuffer();
        final String text = new String(chunk);
        final int length = text.length();
        for (int i = 0; i < length; ++i) {
            final char c = text.charAt(i);
            sb.append(c);
            if (c == '\n') {
                sb.append(this.linePrefix);
            }
        }
        return new String(sb).getBytes();
    }
}
