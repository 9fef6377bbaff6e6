package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;

/**
 * The window helpers (GuiUtil) with the path and folder-dialog helpers of the folder choosers and
 * the error manager. The native folder dialog is only the classic Mac OS one.
 */
public class ZeroGUtil extends GuiUtil
{
    public static final boolean useNativeFolderDialog = Platform.isMacOS;
    public static final boolean folderDialogSelectsFile = Platform.isMacOS;

    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** The path with doubled and trailing separators removed. */
    public static String normalizePath(String path) {
        return new File(path).getPath();
    }

    public static void setLastDirectory(String directory) {
        DesignerUtil.setLastDirectory(directory);
    }
}
