package unnamed;

import java.io.File;

/**
 * The designer window as the launcher makes it: the DesignerFrame.
 */
public class ZeroGDesignerFrame extends DesignerFrame {
    public ZeroGDesignerFrame(File file) {
        super(file);
    }

    /**
     * showWelcome and sessionFile go to DesignerFrame unchanged.
     */
    public ZeroGDesignerFrame(boolean showWelcome, File sessionFile) {
        super(showWelcome, sessionFile);
    }
}
