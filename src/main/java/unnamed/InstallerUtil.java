package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the installer builders.
 */
public class InstallerUtil
{
    /** Windows keep clear of a tall bar at the bottom of the screen (the Mac OS X dock). */
    public static boolean largeBottomInset = Platform.isMacOSX;

    /**
     * Copies the stream to its end; returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out, byte[] buffer) throws IOException
    {
        // The total is a long so counts beyond 2 GB do not overflow.
        long total = 0;
        int count;
        // Only -1 ends the loop; a read of 0 bytes just tries again.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    /**
     * Writes the two files, one after the other, to the destination.
     */
    public static void concatenate(File destination, File first, File second) throws IOException
    {
        // The destination is truncated first. An empty first file leaves just the second.
        OutputStream out = new FileOutputStream(destination);
        try {
            File[] parts = { first, second };
            for (int i = 0; i < parts.length; i++) {
                InputStream in = new FileInputStream(parts[i]);
                copy(in, out, new byte[8192]);
                in.close();
            }
        }
        finally {
            out.close();
        }
    }

    /**
     * Appends the lines to the file, each followed by the separator.
     */
    public static void appendLines(File file, byte[] separator, String[] lines) throws IOException
    {
        // The true flag appends, so existing content is kept.
        OutputStream out = new FileOutputStream(file, true);
        try {
            for (int i = 0; i < lines.length; i++) {
                // getBytes() uses the platform's default charset, so non-ASCII text depends on the
                // machine.
                out.write(lines[i].getBytes());
                out.write(separator);
            }
        }
        finally {
            out.close();
        }
    }
}
