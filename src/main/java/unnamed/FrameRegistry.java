package unnamed;

import java.awt.Frame;
import java.util.Vector;

/**
 * The designer frames that are shown: a frame registers when it is shown and unregisters when
 * it is hidden.
 */
public class FrameRegistry
{
    private static FrameRegistry instance = new FrameRegistry();
    public Vector frames = new Vector();

    public static FrameRegistry getInstance() {
        return instance;
    }

    /**
     * A frame registered twice is kept once, so one unregister removes it.
     */
    public void register(Frame frame) {
        if (!frames.contains(frame)) {
            frames.addElement(frame);
        }
    }

    /**
     * A frame that is not registered is ignored.
     */
    public void unregister(Frame frame) {
        frames.removeElement(frame);
    }
}
