/*
 * Abstract input stream that forwards reads to an inner input stream. For its input and for an
 * optional source stream, it records whether that stream is itself a link stream, so link streams
 * can be chained. requestReorder locks the stream to a single reorder target.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class ZeroGLinkInputStream extends InputStream
{

    public InputStream source;
    public boolean sourceIsChain;
    public InputStream input;
    public boolean inputIsChain;
    private boolean reorderRequested;
    private boolean reorderLocked;
    public ZeroGLinkInputStream reorderTarget;
    public String linkTag;
    public String name;

    public ZeroGLinkInputStream(InputStream _input)
    {
        this(_input, "LINK");
    }

    public ZeroGLinkInputStream(InputStream _input, String _linkTag)
    {
        sourceIsChain = false;
        inputIsChain = false;
        reorderRequested = false;
        reorderLocked = false;
        linkTag = "LINK";
        input = _input;
        if(input instanceof ZeroGLinkInputStream)
            inputIsChain = true;
        else
            inputIsChain = false;
        // name starts as LINK, since the field is still null when this constructor runs.
        if(name == null)
            name = "LINK";
    }

    public void setSource(InputStream value)
    {
        source = value;
        if(source instanceof ZeroGLinkInputStream)
            sourceIsChain = true;
        else
            sourceIsChain = false;
    }

    public void setInput(InputStream value)
    {
        input = value;
        if(input instanceof ZeroGLinkInputStream)
            inputIsChain = true;
        else
            inputIsChain = false;
    }

    public void requestReorder(ZeroGLinkInputStream who)
        throws ZeroGReorderException
    {
        // reorderLocked is private and set only here, so after one successful call every later
        // call throws.
        if(reorderRequested || reorderLocked)
            throw new ZeroGReorderException("Reorder already requested");
        reorderLocked = true;
        reorderTarget = who;
    }

    public void prepareReorder()
        throws ZeroGReorderException
    {
    }

    public int read()
        throws IOException
    {
        // The mask turns a signed byte into 0..255 so only end of stream gives -1; byte 0xFF reads
        // as 255 rather than -1.
        byte buffer[] = new byte[1];
        int i = read(buffer);
        if(i == -1)
            return i;
        else
            return buffer[0] & 0xFF;
    }

    public int read(byte buffer[])
        throws IOException
    {
        // Asks for at most one byte, placed in buffer[0], whatever the array length.
        return read(buffer, 0, 1);
    }

    public int read(byte buffer[], int i, int j)
        throws IOException
    {
        int k = 0;
        // Returns the inner stream's count unchanged, including -1 at end of stream.
        return input.read(buffer, i, j);
    }
}
