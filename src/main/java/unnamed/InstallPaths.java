package unnamed;

import java.io.File;

/**
 * Where the designer is installed.
 */
public class InstallPaths {
    /** The designer's jar (or class folder); the folder holding it is the designer's folder. */
    public static File getDesignerFile() {
        // Gives the same answer as SystemUtil.getApplicationFile.
        return SystemUtil.getApplicationFile();
    }
}
