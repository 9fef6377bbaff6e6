package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.Vector;

/**
 * What system the program runs on, from the os.name property, with the look flags that follow
 * from it and the path, resource and process helpers that depend on it. SystemUtil, SystemInfo
 * and the other platform names are subclasses of this class.
 */
public class Platform
{
    /**
     * Read once when the class loads, so a later change to os.name changes none of the flags
     * below. A missing property gives "", which leaves every system test false except isUnix and
     * what follows from it.
     */
    public static final String osName = System.getProperty("os.name", "");
    /** The os.name value, shown as "this platform" in the platform rule. */
    public static final String platformName = osName;
    public static final String javaVersion = System.getProperty("java.version", "");
    public static final String classPath = System.getProperty("java.class.path", "");
    public static final String classPathSeparator = File.pathSeparator;
    public static final String fileSeparator = File.separator;

    /**
     * Any Windows version; the three flags below match only their exact names.
     */
    public static final boolean isWindows = osName.startsWith("Windows");
    public static final boolean isWindowsNT = osName.equals("Windows NT");
    public static final boolean isWindows2000 = osName.equals("Windows 2000");
    public static final boolean isWindowsXP = osName.equals("Windows XP");
    /** Mac OS X. */
    public static final boolean isMacOSX = osName.startsWith("Mac OS X");
    /** Classic Mac OS. */
    public static final boolean isMacOS = osName.startsWith("Mac") && !isMacOSX;
    public static final boolean isMacClassic = isMacOS;
    public static final boolean isMacOSClassic = isMacOS;
    /**
     * Either Mac system; Mac OS X also counts as Unix below.
     */
    public static final boolean isMac = isMacOS || isMacOSX;
    public static final boolean isOS2 = osName.startsWith("OS/2");
    /**
     * Mac OS X is not excluded, so it counts as Unix here, as do Linux, Solaris, AIX, HP-UX and
     * any unknown name.
     */
    public static final boolean isUnix = !isWindows && !isMacOS && !isOS2;
    public static final boolean isLinux = osName.startsWith("Linux");
    /**
     * Solaris on an os.arch containing "86", such as x86 or i386, is isSolarisX86 instead.
     */
    public static final boolean isSolaris = (osName.startsWith("SunOS") || osName.startsWith("Solaris"))
            && System.getProperty("os.arch", "").indexOf("86") == -1;
    public static final boolean isSolarisX86 = (osName.startsWith("SunOS") || osName.startsWith("Solaris"))
            && !isSolaris;
    public static final boolean isAIX = osName.startsWith("AIX");
    public static final boolean isAix = isAIX;
    public static final boolean isHPUX = osName.startsWith("HP-UX");
    public static final boolean isHpUx = isHPUX;

    // Look of the system. The native look is Mac OS X's: flat controls, no drawn bevels, the
    // look and feel's own colours. The shaded look is the Windows XP one. The compact look is
    // the classic Mac OS one. Each screen lays itself out by these flags.
    public static final boolean usesNativeTheme = isMacOSX;
    /**
     * The names down to compactDisplay hold usesNativeTheme's value, the next group
     * usesAlternateTheme's, and the last three compactTabs's.
     */
    public static final boolean nativeStyle = usesNativeTheme;
    public static final boolean useSystemLook = usesNativeTheme;
    public static final boolean flatTheme = usesNativeTheme;
    public static final boolean flatSchemedLook = flatTheme;
    public static final boolean limitedEditor = flatTheme;
    public static final boolean compactDisplay = flatTheme;
    public static final boolean usesLookAndFeelColors = usesNativeTheme;
    public static final boolean usesAlternateTheme = isWindowsXP;
    public static final boolean shadedTheme = usesAlternateTheme;
    public static final boolean schemedLook = shadedTheme;
    public static final boolean limitedTasks = shadedTheme;
    public static final boolean compactPlatform = shadedTheme;
    public static final boolean darkerBorders = shadedTheme;
    public static final boolean compactTabs = isMacOS;
    public static final boolean limitedUi = compactTabs;
    public static final boolean compactLayout = compactTabs;
    /** Windows colours controls with the system control colour. */
    public static final boolean usesSystemControlColor = isWindows;
    /** Plain Unix look and feels show the list selection darker. */
    public static final boolean darkensListSelection = isUnix && !isMacOSX;
    /** Aqua needs wider margins and an owner frame for its windows and dialogs. */
    public static final boolean useWideMargins = isMacOSX;
    /**
     * Both Mac systems, not only Mac OS X as with the wide margins.
     */
    public static final boolean needsOwnerFrame = isMac;
    /** The card panel is laid out in a wrapper panel on the Mac. */
    public static final boolean useWrappedLayout = isMac;
    /** Windows lays a dialog out right only after its resizable flag is toggled. */
    public static final boolean needsResizableToggle = isWindows;
    /** Classic Mac OS sizes dialogs by hand instead of packing them. */
    public static final boolean manualSizing = isMacOS;
    /**
     * Resizable everywhere but classic Mac OS, where dialogs are sized by hand.
     */
    public static final boolean dialogsResizable = !isMacOS;
    /**
     * Classic Mac OS: the wizard does not enforce its minimum size and cannot go back to its
     * start page once a project is open; the action tabs show no rules after a refresh.
     */
    public static final boolean restrictedMode = isMacOS;
    public static final boolean clearRulesOnRefresh = isMacOS;
    public static final boolean rulesEnabled = clearRulesOnRefresh;
    /** Cooperative threads on classic Mac OS need a higher priority for a worker to run. */
    public static final boolean boostWorkerPriority = isMacOS;
    /** Mac OS X under Java 1.3 gives file names with percent escapes. */
    public static final boolean escapedFileNames = isMacOSX && javaVersion.startsWith("1.3");
    /** On Mac OS X a target is run as it is, not through sh (it may be an application bundle). */
    public static final boolean noShellPrefix = isMacOSX;

    /** Set when the program builds a project from the command line, with no window. */
    public static boolean commandLineBuild = false;
    /**
     * Shared by every window of the program; null until setLastDirectory is called.
     */
    private static String lastDirectory = null;

    /** The jar or class folder this program runs from. */
    public static File getApplicationFile() {
        try {
            // A missing code source or a location that is not a file URI lands in the catch, and
            // the current directory is used.
            return new File(Platform.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return new File(System.getProperty("user.dir"), ".");
        }
    }

    /** The "resource" folder beside the application: launcher templates, native helpers, extras. */
    public static File getResourceDirectory() {
        // Example: running from /opt/app/lib/app.jar gives /opt/app/lib/resource. The file is made
        // absolute first so that a relative path still has a parent.
        return new File(getApplicationFile().getAbsoluteFile().getParentFile(), "resource");
    }

    public static File getResourcesDirectory() {
        return getResourceDirectory();
    }

    /** The folder that holds the native library (iawin32.dll). */
    public static File getLibraryDir() {
        return getResourceDirectory();
    }

    /** Bit 1: the VM loads a native library by its full file name (any VM but Microsoft's). */
    public static int getOSFlags() {
        // Only a vendor naming Microsoft gives 0; a missing vendor gives 1.
        return System.getProperty("java.vendor", "").indexOf("Microsoft") == -1 ? 1 : 0;
    }

    /** True when no native launcher started the program (it sets lax.main.class): java -jar. */
    public static boolean usesJarLauncher() {
        return System.getProperty("lax.main.class") == null;
    }

    /** Set by the installer's start: the program runs as an installer, not as the designer. */
    public static boolean installerRuntime = false;

    /** True when the program runs outside the designer: started as an installer, or the designer classes are not there. */
    public static boolean isInstallerRuntime() {
        // Checked on each call: without the designer classes on the class path this is true even
        // when installerRuntime is false.
        return installerRuntime || Platform.class.getClassLoader().getResource("com/zerog/ia/designer/customizers/TInstaller.class") == null;
    }

    public static boolean isCustomizerDisabled() {
        return isInstallerRuntime();
    }

    /** On Mac OS X an installer run by root was authenticated and sets owners as well. */
    public static boolean isAuthenticationWanted() {
        // Only on Mac OS X, and only when user.name is exactly "root".
        return isMacOSX && "root".equals(getUserName());
    }

    public static String getUserName() {
        return System.getProperty("user.name");
    }

    public static String getProperty(String key) {
        return System.getProperty(key);
    }

    public static void setCommandLineBuild(boolean b) {
        commandLineBuild = b;
    }

    /** The name of the volume mounted at "/" (Mac OS X lists it under /Volumes); else "/". */
    public static String getBootVolumeName() {
        // Null when /Volumes does not exist, so the loop does not run and "/" is returned.
        String[] names = new File("/Volumes").list();
        for (int i = 0; names != null && i < names.length; i++) {
            try {
                // The entry whose canonical path is the root is the boot volume; an entry that
                // cannot be resolved is skipped.
                if (new File("/Volumes", names[i]).getCanonicalPath().equals("/")) {
                    return names[i];
                }
            } catch (IOException e) {
            }
        }
        return "/";
    }

    /** The folder and the file name joined with one separator; a null or empty part is left out. */
    public static String joinPath(String path, String name) {
        // Examples: ("a", "b") gives "a", the separator, "b"; ("a/", "b") gives "a/b"; (null,
        // null) gives "".
        if (path == null || path.length() == 0) {
            return name == null ? "" : name;
        }
        if (name == null || name.length() == 0) {
            return path;
        }
        // Either separator counts, so no second one is added on any system.
        if (path.endsWith("/") || path.endsWith("\\")) {
            return path + name;
        }
        return path + File.separator + name;
    }

    /**
     * Both separators become the system's, doubled separators one, "." segments go, and a
     * trailing separator goes unless the path is the root.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        char sep = File.separatorChar;
        String p = path.replace('/', sep).replace('\\', sep);
        String two = "" + sep + sep;
        // A leading pair is kept for UNC paths such as \\server\share; "///x" becomes "//x".
        int start = p.startsWith(two) ? 1 : 0;
        int i;
        while ((i = p.indexOf(two, start)) != -1) {
            // Drops one of the pair; the search restarts from start, so a run of three also
            // collapses.
            p = p.substring(0, i) + p.substring(i + 1);
        }
        String dot = "" + sep + "." + sep;
        // Searched from the start each time: "a/././b" takes two rounds to become "a/b". A leading
        // "./" or a trailing "/." has no separator on both sides and stays.
        while ((i = p.indexOf(dot)) != -1) {
            p = p.substring(0, i) + p.substring(i + 2);
        }
        // The root "/" and, on Windows, a drive root such as "C:\" keep their separator.
        if (p.length() > 1 && p.charAt(p.length() - 1) == sep
                && !(isWindows && p.length() == 3 && p.charAt(1) == ':')) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * The archive entry name of a file: folder and name joined with '/', with no drive and no
     * leading '/'. A null name takes the path as it is.
     */
    public static String toArchiveEntry(String path, String name) {
        // Example on Windows: ("C:\dir", "f.txt") gives "C:/dir/f.txt", then "dir/f.txt".
        String entry = joinPath(path, name).replace('\\', '/');
        // Any colon in second place is taken as a drive letter and removed with it.
        if (entry.length() > 1 && entry.charAt(1) == ':') {
            entry = entry.substring(2);
        }
        while (entry.startsWith("/")) {
            entry = entry.substring(1);
        }
        return entry;
    }

    public static String buildResourcePath(String path, String name) {
        return toArchiveEntry(path, name);
    }

    /** The archive (jar or zip) on the class path that holds the resource, or null. */
    public static String findArchiveContaining(String resource) {
        java.net.URL url = Platform.class.getClassLoader().getResource(resource);
        // A resource from a folder has the file protocol, is not in an archive and gives null.
        if (url == null || !"jar".equals(url.getProtocol())) {
            return null;
        }
        String s = url.getPath();
        // A jar URL path reads like "file:/x/a.jar!/res"; without "!/" the substring fails and the
        // catch gives null.
        int bang = s.indexOf("!/");
        try {
            return new File(new java.net.URI(s.substring(0, bang))).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** A class path resource, or null when there is none. */
    public static InputStream openResource(String name) {
        return Platform.class.getClassLoader().getResourceAsStream(name);
    }

    /** A class path resource; with fromResourceDirectory the file in the resource folder. Null if missing. */
    public static InputStream getResourceStream(String name, boolean fromResourceDirectory) {
        if (!fromResourceDirectory) {
            return openResource(name);
        }
        try {
            // A missing or unreadable file gives null, like a missing class path resource.
            return new FileInputStream(new File(getResourceDirectory(), name));
        } catch (IOException e) {
            return null;
        }
    }

    /** An image from the folder and file name, from the file system or the class path; null if none. */
    public static Image loadImage(String path, String name) {
        return ImageLoader.loadImage(joinPath(path, name));
    }

    /** Appends the text as a line to the file. */
    public static void appendToFile(File file, String text) throws IOException {
        // Opens in append mode and creates the file if absent, with the default charset; the
        // writer is closed even when the write fails.
        Writer w = new FileWriter(file, true);
        try {
            w.write(text + System.getProperty("line.separator"));
        } finally {
            w.close();
        }
    }

    public static void appendAll(Vector to, Vector from) {
        // from must not be null, unlike ProjectUtil.addAll, which skips a null vector.
        for (int i = 0; i < from.size(); i++) {
            to.addElement(from.elementAt(i));
        }
    }

    public static String stripChar(String s, char c) {
        StringBuffer b = new StringBuffer();
        // s must not be null; every occurrence of c is removed.
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                b.append(s.charAt(i));
            }
        }
        return b.toString();
    }

    public static String removeChar(String s, char c) {
        return stripChar(s, c);
    }

    /** Splits a command line at spaces; double quotes group a word with spaces. */
    public static String[] parseCommandLine(String commandLine) {
        QuotedTokenizer tok = new QuotedTokenizer(new StringReader(commandLine));
        Vector v = new Vector();
        String t;
        // Tokens are collected until nextToken gives null.
        while ((t = tok.nextToken()) != null) {
            v.addElement(t);
        }
        String[] args = new String[v.size()];
        v.copyInto(args);
        return args;
    }

    /**
     * Starts the command in the folder dir (the current one when empty). Its output is read and
     * dropped when discardOutput is set and keepOutput is not, else it goes to this program's
     * output; with wait the call returns when the process ends. A command that cannot start is
     * reported on the error output and gives null.
     */
    public static Process execute(String[] command, boolean wait, String dir, boolean discardOutput, boolean keepOutput) {
        ProcessBuilder pb = new ProcessBuilder(command);
        if (dir != null && dir.length() > 0) {
            pb.directory(new File(dir));
        }
        // The error output joins the normal output, so one redirection handles both.
        pb.redirectErrorStream(true);
        // keepOutput overrides discardOutput. The output is discarded or inherited, never left in
        // a pipe, so an unread pipe cannot fill and block the child.
        pb.redirectOutput(discardOutput && !keepOutput ? ProcessBuilder.Redirect.DISCARD : ProcessBuilder.Redirect.INHERIT);
        try {
            Process p = pb.start();
            if (wait) {
                p.waitFor();
            }
            return p;
        } catch (Exception e) {
            // An interrupted wait also lands here and gives null, though the process has already
            // started.
            e.printStackTrace();
            return null;
        }
    }

    /** Prints the system the program runs on and its arguments. */
    public static void printSystemInfo(PrintStream out, String[] args) {
        out.println("Java: " + javaVersion + " (" + System.getProperty("java.vendor") + ")");
        out.println("OS: " + osName + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
        StringBuffer b = new StringBuffer("Arguments:");
        // A null args prints the label with no arguments.
        for (int i = 0; args != null && i < args.length; i++) {
            b.append(' ').append(args[i]);
        }
        out.println(b.toString());
        out.println("__________________________________________________________________________");
        out.println();
    }

    public static String getLastDirectory() {
        return lastDirectory;
    }

    public static void setLastDirectory(String dir) {
        lastDirectory = dir;
    }

    /** The path as a File, or null for a null path. */
    public static File toFile(String path) {
        return path == null ? null : new File(path);
    }

    public static boolean isValidDirectory(File f) {
        // False for a missing path or a plain file; f must not be null.
        return f.isDirectory();
    }

    /** Nothing to set up: the browser is opened through the desktop for each URL. */
    public static void initBrowserLauncher() {
    }
}
