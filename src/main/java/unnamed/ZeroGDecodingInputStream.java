package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Would decode a resource that the program hides from a reader; the decoding is not part of this
 * program, so the stream yields nothing.
 */
public class ZeroGDecodingInputStream extends FilterInputStream
{
    public ZeroGDecodingInputStream(InputStream in, byte key)
    {
        super(in);
    }

    /**
     * Both reads report end of stream at once, so a reader sees an empty resource.
     */
    public int read()
    {
        return -1;
    }

    public int read(byte[] b, int off, int len)
    {
        return -1;
    }
}
