package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;

/**
 * The window helpers (GuiUtil) with the path and folder-dialog helpers of the folder choosers and
 * the error manager. The native folder dialog is only the classic Mac OS one.
 */
public class ZeroGUtil extends GuiUtil
{
    public static final boolean useNativeFolderDialog = Platform.isMacOS;
    public static final boolean folderDialogSelectsFile = Platform.isMacOS;

    /** The screen is under 800 by 600: the customizers shrink. */
    public static final boolean isSmallDisplay = screenSize().width < 800 || screenSize().height < 600;
    /**
     * Unlike isSmallDisplay, a height of exactly 600 counts here.
     */
    public static final boolean isCompactUi = screenSize().height <= 600;
    /** The classic Mac OS look: plain lists instead of tables. */
    public static final boolean isLegacyUi = Platform.isMacOS;

    private static Dimension screenSize() {
        // getScreenSize throws HeadlessException when headless, so 1024 by 768 is used instead;
        // none of the small-screen flags is then set.
        return isHeadless() ? new Dimension(1024, 768) : Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** A file path as shown to the user: separators normalized. */
    public static String displayPath(String path) {
        return normalizePath(path);
    }

    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** The path with doubled and trailing separators removed. */
    public static String normalizePath(String path) {
        // Relative paths stay relative; nothing is resolved against the working directory.
        return new File(path).getPath();
    }

    public static void setLastDirectory(String directory) {
        DesignerUtil.setLastDirectory(directory);
    }
}
