/*
 * Starts the installer designer and routes command-line arguments to a designer window, a
 * command-line build, or help and version output. The static initializer runs first: on Windows it
 * loads the native library, and it sets keyInfoEnabled to true. main then decides from the raw
 * arguments whether the run is command-line only, sets up the UI, and checks the key file,
 * possibly on a background thread that can clear keyInfoEnabled. Next come image loading, log
 * redirection and Mac OS X setup. Last, handleArguments dispatches on the quote-stripped
 * arguments. commandLineOnly is fixed before anything that reads it through isCommandLineOnly.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.platform.SysJD;

import java.awt.Toolkit;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class InstallAnywhere {

    
    /**
     * Relative names, so redirected logs land in the working directory and each run replaces the
     * previous run's files.
     */
    private static String errorLogFile = "ia_errlog.txt";
    private static String outLogFile = "ia_outlog.txt";

    /**
     * Set only in main, before the image loading and icon preloading that it suppresses.
     */
    private static boolean commandLineOnly = false;
    public static boolean nativeLoaded = false;
    /**
     * Starts true from the static initializer, can be set false by main or the key-file validation
     * thread, and is read once by Installer.getKeyInfo in main.
     */
    private static boolean keyInfoEnabled;
    
    public static boolean isCommandLineOnly(){
        return commandLineOnly;
    }

    /**
     * Only args[0] picks the action, except after "-b", where args[1] may ask for build help or
     * the version. Each branch ends the run, calls System.exit, or leaves a designer window open.
     */
    private static void handleArguments(String args[]) {

        // Strip off (double) quotes.
        String trimmedArgs[] = new String[args.length];
        for(int i = 0; i < args.length; i++) {
            // Removes every double quote anywhere in each argument, so "\"My Project.iap\""
            // becomes "My Project.iap".
            trimmedArgs[i] = SystemUtil.stripChar(args[i], '"');
        }
        args = trimmedArgs;
        Preferences prefs = Preferences.getInstance();

        if(args.length > 0) {
            if(args[0].equals("-w") || args[0].equals("/w")) {
                printBanner(System.err, args);
                ZGPathManager.getInstance().initialize();
                // A second argument is opened as a project in the chosen designer; any further
                // arguments are ignored.
                if(args.length > 1) {
                    WizardDesigner.openProject(args[1]);
                } else {
                    WizardDesigner.launch();
                }
                return;
            } else if(args[0].equals("-a") || args[0].equals("/a")) {
                printBanner(System.err, args);
                ZGPathManager.getInstance().initialize();
                if(args.length > 1) {
                    AdvancedDesigner.openProject(args[1]);
                } else {
                    AdvancedDesigner.launch();
                }
                return;
            } else if("-?".equals(args[0]) || "/?".equals(args[0]) || "-help".equals(args[0]) || "/help".equals(args[0])) {
                printUsage(System.err);
                System.exit(0);
                return;
            } else if(args[0].equals("-b") || args[0].equals("/b")) {
                if(args.length > 1) {
                    if("-?".equals(args[1]) || "/?".equals(args[1]) || "-help".equals(args[1]) || "/help".equals(args[1])) {
                        printBuildUsage(System.err);
                        System.exit(0);
                        return;
                    } else if("-v".equals(args[1]) || "/v".equals(args[1]) || "-version".equals(args[1]) || "/version".equals(args[1])) {
                        System.err.println("InstallAnywhere " + Installer.getVersionString());
                        System.exit(0);
                        return;
                    }
                }
                // Command line build.
                printBanner(System.err, args);
                // Uses initializePaths(false) rather than the full initialize used for the GUI
                // branches.
                ZGPathManager.getInstance().initializePaths(false);
                SystemUtil.setCommandLineBuild(true);
                // Passes the whole argument array, including the leading "-b", to the builder.
                CommandLineBuilder.build(args);
                System.exit(0);
                return;
            } else if("-v".equals(args[0]) || "/v".equals(args[0])  || "-version".equals(args[0]) || "/version".equals(args[0])) {
                System.err.println("InstallAnywhere " + Installer.getVersionString() + " " + ZeroGDesignerLauncher.getBuildVersion());
                System.exit(0);
                return;
            }
            else if(args[0].startsWith("-") || args[0].equals("/")) {
                System.err.println("InstallAnywhere: " + args[0] + " is not a valid option or project file.");
                printSeparator(System.err);
                printUsage(System.err);
                System.exit(0);
                return;
            } else {
                printBanner(System.err, args);
                ZGPathManager.getInstance().initialize();
                AdvancedDesigner.openProject(args[0]);
                return;
            }
        } else if(prefs.getStartupWizard()){
            printBanner(System.err, args);
            ZGPathManager.getInstance().initialize();
            WizardDesigner.launch();
            return;

        } else {
            printBanner(System.err, args);
            ZGPathManager.getInstance().initialize();
            AdvancedDesigner.launch();
            return;          
        }
    }

    /**
     * Used between the invalid-option message and the usage text.
     */
    public static void printSeparator( PrintStream out ) {
        out.println();
        out.println("============================================================");
        out.println();
    }

    public static void printUsage( PrintStream out ) {

        out.println("Usage: InstallAnywhere [ flags ] [ file | [ options ] ]");
        out.println();
        out.println("Description:");
        out.println();
        out.println("Please use the supplied 'build' executable to build from the command line.");
        // Adds a platform-specific note: Windows builds need the separate build executable, and
        // Mac OS Classic has no command-line build.
        if(SystemUtil.isWindows) {
            out.println("On Windows, only the 'build.exe' executable will allow you to do");
            out.println("command line builds.");
        } else if(SystemUtil.isMacOSClassic) {
            out.println("Command line build option is not supported on Mac OS Classic.");
        }

        out.println();
        out.println("If no options are specified InstallAnywhere launches in GUI mode.");
        out.println("If a file is specified InstallAnywhere launches in GUI mode loading the project.");
        out.println("");
        
        out.println("The flags are as follows:");
        out.println();
        out.println("   -a        Launch InstallAnywhere Advanced Designer");
        out.println("   -w        Launch InstallAnywhere Wizard Mode");
        out.println();

        out.println("The options are as follows:");
        out.println();
        out.println("   -?        Show this help text");
        out.println("   -v        Print product version");
        out.println();

        out.println("Example, launch InstallAnywhere with no project:");
        out.println();
        out.println("   %InstallAnywhere");
        out.println();

        out.println("Example, output InstallAnywhere version:");
        out.println();
        out.println("   %InstallAnywhere -v");
        out.println();

        out.println("Example, launch InstallAnywhere with MyProduct project:");
        out.println("");
        out.println("   %InstallAnywhere MyProduct.iap");
        out.println();
    }

    public static void printBuildUsage( PrintStream out ) {

        out.println("Usage: build [ file [ options ] ]");
        out.println();
        out.println("Description:");
        out.println("InstallAnywhere can perform command line builds using the options described below.");
        out.println();
        out.println("On Windows, only the 'build.exe' executable will allow you to do");
        out.println("command line builds. Option not supported on Mac OS Classic.");
        out.println();
        out.println("A project file must always be specified for command line builds.");
        out.println("");
        out.println("If no build options are provided after the project file name, the saved");
        out.println("build settings for that project will be used.");
        out.println("");
        out.println("The options are as follows:");
        out.println();
        out.println("   -?        Show this help text");
        out.println("   -v        Print product version");
        out.println("   +         Add platform to build");
        out.println("   -         Remove platform from build");
        out.println("   a,A       AIX with VM option");
        out.println("   h,H       HP-UX with VM option");
        out.println("   j,J,o,O   Pure Java option");
        out.println("   l,L       Linux with VM option");
        out.println("   m,M       Mac OS without VM option");
        out.println("   mv,MV     Mac OS with VM option");
        out.println("   s,S       Solaris with VM option");
        out.println("   u,U       Unix without VM option");
        out.println("   uv,UV     Unix with VM option");
        out.println("   w,W       Windows without VM option");
        out.println("   wv,WV     Windows with VM option");
        out.println("   x,X       Mac OS X without VM option");

        out.println("   web       Build Web installers");
        out.println("   cd        Build CD-ROM installers");
        out.println("   opt       Optimize by platform");
        out.println();

        out.println("Any order and number of the options for platforms are allowed.");
        out.println();

        out.println("Example, launch a build with MyProduct project with the saved");
        out.println("build settings for that project:");
        out.println("");
        out.println("   %build MyProduct.iap");
        out.println();

        out.println("Example, build for Mac OS X and Linux only (turning all others off):");
        out.println();
        out.println("   %build MyProduct.iap +X +L -S -J -M -MV -W -WV -U");
        out.println();
    }

    /**
     * Initialization order matters: commandLineOnly must be set before UISetup, image loading and
     * icon preloading, and keyInfoEnabled must be settled before Installer.getKeyInfo.
     */
    public static void main(String args[]) {
        Beans.setDesignTime(true);

        // Checks the unstripped arguments. Command-line-only mode is set when args[0] is "-b" or
        // "/b", or when a help or version flag appears in args[0] or args[1]. "Project.iap -v"
        // therefore sets the mode but still opens the project in handleArguments.
        if(args.length > 0
            && ("-b".equals(args[0]) || "/b".equals(args[0]) || "/?".equals(args[0]) || (args.length > 1 && "/?".equals(args[1])) || "-?".equals(args[0]) || (args.length > 1 && "-?".equals(args[1])) || "/help".equals(args[0]) || (args.length > 1 && "/help".equals(args[1])) || "-help".equals(args[0]) || (args.length > 1 && "-help".equals(args[1])) || "/v".equals(args[0]) || (args.length > 1 && "/v".equals(args[1])) || "-v".equals(args[0]) || (args.length > 1 && "-v".equals(args[1])) || "/version".equals(args[0]) || (args.length > 1 && "/version".equals(args[1])) || "-version".equals(args[0]) || (args.length > 1 && "-version".equals(args[1])))) {
            commandLineOnly = true;
        } else {
            // Only in GUI mode is the AWT toolkit created here, ahead of the UI setup.
            Toolkit.getDefaultToolkit();

        }

        UISetup.configure(true);

        // The JIT stays disabled unless the preference designer.jit.enable is true.
        if(!Preferences.getInstance().getBoolean("designer.jit.enable", false)){
	        Compiler.disable();
        }

        // A missing key file disables key info at once, and KeyFile.reset runs.
        if(!KeyFile.exists()) {
            keyInfoEnabled = false;
            KeyFile.reset();
        } else {
            /** Skip this check on Mac OS Classic. */
        	if(!SystemUtil.isMacOSClassic){
	            // Validates the key file on its own thread, so main keeps running while the check
	            // is under way.
	            new Thread(){
	                public void run(){
	                    if(!KeyFileValidator.isValid(KeyFile.getPath())){
	                        setKeyInfoEnabled(false);
	                        KeyFile.reset();
	                    }
	                }
	            }.start();
	            String path = KeyFile.getPath();
	            // When a key file path is set, main pauses 1.5 seconds so the validation thread
	            // can clear keyInfoEnabled before getKeyInfo reads it. An interrupted sleep just
	            // ends the pause early.
	            if(path != null && !path.trim().equals("")) {
	                try {
	                    Thread.sleep(1500);
	                } catch(InterruptedException e) {}
	            }
            }
        }

        if(!isCommandLineOnly()) {
            try {
                // Any Throwable from image setup is swallowed so startup goes on without it.
                ImageLoader.initialize();
            } catch(Throwable e) {
            }
        }

        Installer.getKeyInfo(keyInfoEnabled);

        // Set the default file type and creator.
        if(SystemUtil.isMacOSClassic) {
            try {
                MRJFileUtils.setDefaultFileType(new MRJOSType("BIN "));
                MRJFileUtils.setDefaultFileCreator(new MRJOSType("0Gia"));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        // Output is redirected only when the lax.main.class property is unset and no "ia_debug"
        // file exists in the working directory; otherwise it stays on the console.
        if(SystemUtil.getProperty("lax.main.class") == null && (!new File("ia_debug").exists())) {
            redirectLogs(errorLogFile, outLogFile);
        }

        if (SystemUtil.isMacOSX && !commandLineOnly) {

            // Warn about Java 1.3.0.
            if (SystemUtil.javaVersion.startsWith("1.3.0")) {

                // Shown only to GUI users on Mac OS X whose Java version string starts with
                // "1.3.0".
                AlertDialog warningDialog =
                    new AlertDialog(
                        "Unsupported Java Virtual Machine",
                        "The version of Mac OS X (version " + System.getProperty("os.version") + ") currently installed on this system is "
                            + "not supported.  There are known issues with InstallAnywhere and versions of Mac OS X prior to version 10.1.  "
                            + "We strongly recommend that you do not run InstallAnywhere on this system.  "
                            + "Please upgrade to the latest version of Mac OS X for best results (http://www.apple.com/macosx).");
                warningDialog.setDefaultButtonLabel("Quit");
                warningDialog.setCancelButtonVisible(true);
                warningDialog.setCancelButtonLabel("Continue");
                warningDialog.show();

                // If they hit quit, quit.
                if (warningDialog.getLastButtonPressed() == 1) {
                    System.exit(0);
                } else if (warningDialog.getLastButtonPressed() == 2) {
                    // Otherwise, do nothing and they can continue.
                }

            }

            // Runs on every Mac OS X GUI start, whether or not the warning was shown.
            MacOSXSupport.initialize();
        }

        preloadIcons();
        handleArguments(args);
    }

    /**
     * FileOutputStream without append truncates both files. If either cannot be opened, the
     * failure message goes to whatever System.err is at that point, which may already be the new
     * output log.
     */
    private static void redirectLogs(String errLog, String outLog) {
        try {
            System.setOut(new PrintStream(new FileOutputStream(outLog)));
            System.setErr(new PrintStream(new FileOutputStream(errLog)));
        } catch(Exception exc) {
            System.err.println("InstallAnywhere: Couldn't create debug log.");
        }
    }

    /**
     * Prints a divider and a version line with the build version, then system details that include
     * the given arguments.
     */
    public static void printBanner( PrintStream out, String args[] ) {
        out.println("__________________________________________________________________________");
        out.println();
        out.println("InstallAnywhere " + Installer.getVersionString() + " " + ZeroGDesignerLauncher.getBuildVersion());
        SystemUtil.printSystemInfo(out, args);
    }

    public static void preloadIcons() {
        /**
         * If the UI is running, pre-load a few useful icons in a background thread.
         */
        if(!isCommandLineOnly()) {
            // Runs in the background so preloading does not delay handleArguments; Mac OS X gets
            // PNG folder icons and other platforms get GIFs.
            Thread iconPreloader = new Thread(){
                public void run(){
                    ImageLoader.preload("com/zerog/ia/installer/images/file.gif");
                    if(SystemUtil.isMacOSX) {
                        ImageLoader.preload("com/zerog/ia/designer/images/folderGhostX.png");
                        ImageLoader.preload("com/zerog/ia/designer/images/folderX.png");
                    } else {
                        ImageLoader.preload("com/zerog/ia/designer/images/folderGhost.gif");
                        ImageLoader.preload("com/zerog/ia/designer/images/folder.gif");
                    }
                    ImageLoader.preload("com/zerog/ia/designer/images/emptyIcon16.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/panelIcon.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/consoleIcon.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/CreateShortcut.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/ExpandFile.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/uninstallerIcon.gif");
                    ImageLoader.preload("com/zerog/ia/installer/images/actions/Comment.gif");
                    ImageLoader.preload("com/zerog/ia/designer/images/createExeAction.gif");

                }
            };
            iconPreloader.setName("Icon Preloader");
            iconPreloader.start();
        }
    }

    static {
        // On Windows only, loads the native library from the library directory before main runs.
        // nativeLoaded becomes true only when the load succeeds.
        if(SystemUtil.isWindows) {
            String p = SystemUtil.getLibraryDir().getPath() + System.getProperty("file.separator");
            // OS flag bit 1 chooses System.load with the full "iawin32.dll" file name; otherwise
            // SysJD.loadLibrary gets the name without an extension. A failure is only reported on
            // System.err.
            if((SystemUtil.getOSFlags() & 1) != 0) {
                try {
                    System.load(p + "iawin32.dll");
                    nativeLoaded = true;
                } catch(Throwable t) {
                    System.err.println("InstallAnywhere: couldn't load " + p + "iawin32.dll");
                }
            } else {
                try {
                    SysJD.loadLibrary(p + "iawin32");
                    nativeLoaded = true;
                } catch(Throwable t) {
                    System.err.println("InstallAnywhere: couldn't load " + p + "iawin32");
                }
            }
        }

        keyInfoEnabled = true;

    }

    /**
     * Returns the value just stored, and is called from the key-file validation thread in main.
     */
    public static boolean setKeyInfoEnabled(boolean b) {
        keyInfoEnabled = b;
        return keyInfoEnabled;
    }

}
