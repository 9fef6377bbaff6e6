package com.zerog.ia.installer.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Access paths: named folders written as $NAME$ in the paths a project stores, so that a project
 * moves with its folders. The built-in ones are IA_PROJECT_DIR (the open project's folder),
 * USER_HOME, IA_HOME (the designer's folder) and IA_RESOURCE_DIR (its resource folder); the
 * user's own come from the Access Paths preferences, kept in Preferences. resolve turns the
 * names into folders, normalizePath puts the longest matching folder back as its name.
 * The one-letter names are aliases of the plain ones.
 */
public class ZGPathManager
{
    private static ZGPathManager instance;

    /** Name (without dollar signs) to folder, no trailing separator. */
    private final Hashtable paths = new Hashtable();
    private String projectDir;

    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = new ZGPathManager();
            // The first call builds the paths with no project, so IA_PROJECT_DIR is absent until
            // initialize(File) sets it.
            instance.initializePaths(true);
        }
        return instance;
    }

    public static ZGPathManager b() {
        return getInstance();
    }

    /**
     * Sets the paths with no project open.
     */
    public static void initialize() {
        ZGPathManager manager = getInstance();
        manager.projectDir = null;
        manager.initializePaths(true);
    }

    /**
     * Sets the paths for the project saved in this file: IA_PROJECT_DIR is its folder.
     */
    public static void initialize(File projectFile) {
        ZGPathManager manager = getInstance();
        // getAbsoluteFile comes first so that a bare file name still has a parent. "p.iap" opened
        // in /work gives /work.
        manager.projectDir = projectFile.getAbsoluteFile().getParent();
        manager.initializePaths(true);
    }

    /**
     * Sets the built-in paths and the user's access paths. The command-line build passes false,
     * the designer true; both get the same paths.
     */
    public void initializePaths(boolean designer) {
        // Cleared first, so a closed project's IA_PROJECT_DIR and removed access paths do not
        // linger.
        this.paths.clear();
        // IA_HOME and IA_RESOURCE_DIR come from the working directory.
        String home = System.getProperty("user.dir");
        this.paths.put("USER_HOME", System.getProperty("user.home"));
        this.paths.put("IA_HOME", home);
        this.paths.put("IA_RESOURCE_DIR", home + File.separator + "resource");
        if (this.projectDir != null) {
            this.paths.put("IA_PROJECT_DIR", this.projectDir);
        }
        // The "path.management" preference off turns the user's access paths off.
        String[][] accessPaths = Preferences.getInstance().getBoolean("path.management", true) ? getAccessPaths() : new String[0][];
        // User paths go in after the built-ins. A user path that reuses a built-in name replaces
        // it.
        for (int i = 0; i < accessPaths.length; i++) {
            this.paths.put(accessPaths[i][0], accessPaths[i][1]);
        }
    }

    /**
     * The user's access paths as {name, folder} pairs, in the order they were saved.
     */
    public String[][] getAccessPaths() {
        Preferences prefs = Preferences.getInstance();
        // Only rows 0 to count - 1 are read. A missing name or folder reads as "".
        int count = prefs.getInt("path.access.count", 0);
        String[][] accessPaths = new String[count][2];
        for (int i = 0; i < count; i++) {
            accessPaths[i][0] = prefs.getString("path.access." + i + ".name", "");
            accessPaths[i][1] = prefs.getString("path.access." + i + ".path", "");
        }
        return accessPaths;
    }

    /**
     * Replaces the user's access paths; rows with a null name or folder are dropped. The
     * preferences are saved by the caller.
     */
    public void setAccessPaths(String[][] accessPaths) {
        Preferences prefs = Preferences.getInstance();
        int count = 0;
        for (int i = 0; i < accessPaths.length; i++) {
            if (accessPaths[i][0] != null && accessPaths[i][1] != null) {
                prefs.setString("path.access." + count + ".name", accessPaths[i][0]);
                prefs.setString("path.access." + count + ".path", accessPaths[i][1]);
                count++;
            }
        }
        // Rows left above the new count stay in the preferences but are never read.
        prefs.setInt("path.access.count", count);
        // Rebuilt at once so that resolve and normalizePath see the new paths.
        initializePaths(true);
    }

    /**
     * The path with each $NAME$ of a known access path replaced by its folder; null stays null.
     */
    public String resolve(String path) {
        if (path == null) {
            return null;
        }
        for (Enumeration e = this.paths.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Each name is replaced wherever it appears. Hashtable order is unspecified, so a
            // folder that itself contains a $NAME$ may or may not be expanded.
            path = path.replace("$" + name + "$", (String) this.paths.get(name));
        }
        return path;
    }

    public String b(String path) {
        return resolve(path);
    }

    public String resolvePath(String path) {
        return resolve(path);
    }

    public String expandPath(String path) {
        return resolve(path);
    }

    /**
     * The path with the longest access-path folder it lies in replaced by $NAME$; a path in no
     * access path comes back unchanged.
     */
    public String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String bestName = null;
        String bestFolder = "";
        for (Enumeration e = this.paths.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String folder = (String) this.paths.get(name);
            // The folder must be followed by a separator in the path, so /home/ab is not inside
            // /home/a. "/" is accepted as well as File.separator.
            boolean inside = path.equals(folder) || path.startsWith(folder) && (folder.endsWith(File.separator) || path.startsWith(File.separator, folder.length()) || path.startsWith("/", folder.length()));
            // The longest folder wins. With /work and /work/p both defined, /work/p/a.txt gives
            // the name of /work/p. An empty folder is never chosen, because it cannot be longer
            // than "".
            if (folder.length() > bestFolder.length() && inside) {
                bestName = name;
                bestFolder = folder;
            }
        }
        // The remainder keeps its leading separator: $NAME$/a.txt.
        return bestName == null ? path : "$" + bestName + "$" + path.substring(bestFolder.length());
    }
}
