package unnamed;

import java.io.File;

/**
 * The designer (advanced mode) as the start class and the wizard see it: the DesignerFrame that
 * the wizard opens on its project (with its progress bar, init), and the statics that start the
 * designer through ZeroGDesignerLauncher.
 */
public class AdvancedDesigner extends DesignerFrame {
    /**
     * This field is public and is not set in this class.
     */
    public DesignerProgressBar progressBar;

    public AdvancedDesigner(boolean showWelcome, File sessionFile) {
        super(showWelcome, sessionFile);
    }

    public void init() {
        // This does the same as initialize, under the name the wizard calls.
        initialize();
    }

    /** Opens the designer with its welcome window. */
    public static void launch() {
        ZeroGDesignerLauncher.launchDesigner();
    }

    /** Opens the designer on the project file. */
    public static void openProject(String projectFile) {
        ZeroGDesignerLauncher.startDesigner(projectFile);
    }

    /** "Build n", or "Development build" where the build number is not at hand. */
    public static String getBuildInfo() {
        // The text comes from ZeroGDesignerLauncher.getBuildVersion.
        return ZeroGDesignerLauncher.getBuildVersion();
    }
}
