package com.zerog.ia.installer.util.magicfolders;

import java.io.File;
import java.util.Hashtable;

/**
 * A folder of the target system known by a number, so that a project can name it without knowing
 * where it lies: MagicFolder.get(id) gives the one instance, whose path is that folder on the
 * system this runs on. 155 is the user's install folder (InstallDirMF), 158 the shortcuts folder
 * (ShortcutsMF), 1111 an absolute path (the path is given whole by the piece under it).
 */
public class MagicFolder
{
    /**
     * This must stay declared before the static block. Static initializers run in text order, and
     * every constructor in the block puts itself into this table; declared later, the table would
     * still be null then.
     */
    private static final Hashtable folders = new Hashtable();

    /**
     * These OS flags and the paths below are read once, when the class loads. Like the table, they
     * must come before the static block that uses them.
     */
    static final String os = System.getProperty("os.name");
    static final boolean isWindows = os.startsWith("Windows");
    static final boolean isMacOSX = os.startsWith("Mac OS X");
    /**
     * Any "Mac" system that is not Mac OS X counts as classic. Both kinds take the Mac path; every
     * non-Windows, non-Mac system takes the Unix path.
     */
    static final boolean isMacClassic = os.startsWith("Mac") && !isMacOSX;

    private static final String home = System.getProperty("user.home");
    private static final String systemRoot = env("SystemRoot", "C:\\Windows");
    private static final String programFiles = env("ProgramFiles", "C:\\Program Files");
    /**
     * When APPDATA is unset, the Start Menu path is built under the user's home folder instead.
     */
    private static final String startMenu = env("APPDATA", home) + "\\Microsoft\\Windows\\Start Menu\\Programs";

    static {
        // Each entry gives its Windows, Mac and Unix path. Only the one for the running system is
        // kept.
        new MagicFolder(2, "System Root", env("SystemDrive", "C:") + "\\", "/", "/");
        new MagicFolder(7, "Java Folder", programFiles + "\\Java", "/Library/Java", "/usr/java");
        new MagicFolder(11, "Library Folder", env("CommonProgramFiles", programFiles + "\\Common Files"), "/Library", "/usr/local/lib");
        new MagicFolder(16, "User Library Folder", env("APPDATA", home), home + "/Library", home);
        new MagicFolder(20, "Binaries Folder", programFiles, "/usr/local/bin", "/usr/local/bin");
        new MagicFolder(22, "Optional Software Folder", programFiles, "/opt", "/opt");
        new MagicFolder(23, "Local Software Folder", programFiles, "/usr/local", "/usr/local");
        new MagicFolder(24, "Shared Data Folder", env("ProgramData", programFiles), "/Library/Application Support", "/usr/share");
        // This is the folder that holds the home folder, e.g. C:\Users for C:\Users\ann. It is
        // null when the home folder is a root.
        new MagicFolder(25, "Users Folder", new File(home).getParent(), "/Users", "/home");
        new MagicFolder(255, "Volumes Folder", env("SystemDrive", "C:") + "\\", "/Volumes", "/mnt");
        // Entries with one path use it on every system.
        new MagicFolder(156, "Installer's Folder", System.getProperty("user.dir"));
        new MagicFolder(981, "Public Folder", env("PUBLIC", home), "/Users/Shared", "/usr/share");
        new MagicFolder(983, "Startup Folder", startMenu + "\\Startup", home + "/Library/StartupItems", home + "/.config/autostart");
        new MagicFolder(986, "Operating System Folder", systemRoot, "/System", "/");
        new MagicFolder(987, "Fonts Folder", systemRoot + "\\Fonts", "/Library/Fonts", "/usr/share/fonts");
        // File.separator makes this resolve to home\Documents on Windows and home/Documents
        // elsewhere.
        new MagicFolder(993, "Documents Folder", home + File.separator + "Documents");
        new MagicFolder(994, "Temporary Folder", System.getProperty("java.io.tmpdir"));
        new MagicFolder(995, "System Folder", systemRoot + "\\System32", "/System/Library", "/usr/lib");
        new MagicFolder(996, "Programs Folder", programFiles, "/Applications", "/opt");
        new MagicFolder(997, "Programs Menu", startMenu, "/Applications", home + "/.local/share/applications");
        new MagicFolder(998, "Desktop", home + File.separator + "Desktop");
        new MagicFolder(999, "User Home", home);
        new MagicFolder(1111, "Absolute Path", "");
        new MagicFolder(1112, "Java Home", System.getProperty("java.home"));
        // These are made after all the fixed folders. Their constructors are given ids from among
        // 996 to 999, which are registered above.
        new InstallDirMF();
        new ShortcutsMF();
    }

    private final int id;
    private final String name;
    private final String path;

    /**
     * Registering replaces any folder already stored under the same id, so the last one made for
     * an id is the one get returns.
     */
    protected MagicFolder(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
        folders.put(Integer.valueOf(id), this);
    }

    private MagicFolder(int id, String name, String windowsPath, String macPath, String unixPath) {
        // Windows is checked first; Mac OS X and classic Mac share the Mac path.
        this(id, name, isWindows ? windowsPath : isMacOSX || isMacClassic ? macPath : unixPath);
    }

    /**
     * System.getenv gives null only for an unset variable. A variable that is set but empty is
     * returned as it is, not replaced by the default.
     */
    private static String env(String name, String def) {
        String value = System.getenv(name);
        return value == null ? def : value;
    }

    /**
     * The folder of this id, or null for an id no folder has.
     */
    public static MagicFolder get(int id) {
        // Integer keys match by value, so any Integer of the same id finds the entry.
        return (MagicFolder) folders.get(Integer.valueOf(id));
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Where the folder lies on this system, without a trailing separator.
     */
    public String getPath() {
        return this.path;
    }

    /** The name, as lists show it. */
    public String toString() {
        return this.name;
    }
}
