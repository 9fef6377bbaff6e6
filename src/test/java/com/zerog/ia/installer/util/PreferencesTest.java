/*
 * Saves preferences through the shared instance and reads them back in a separate instance built
 * on the file named by the designer.preferences system property. A second test starts
 * ZGPathManager on a project file, gives it one access path, and checks that path variables expand
 * to real paths and back again. Both tests share one temporary directory.
 */
package com.zerog.ia.installer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Preferences survive a save and a reload (the build points designer.preferences at a file
 * under target/); ZGPathManager resolves access paths in a path.
 */
class PreferencesTest
{
    /**
     * Static, so JUnit creates one directory for the class and both tests see the same one.
     */
    @TempDir
    static File dir;

    @Test
    void savedValuesReadBackInAFreshInstance() {
        Preferences prefs = Preferences.getInstance();
        prefs.setString("registration.city", "Springfield");
        prefs.setInt("designer.dialog.rule.size.width", 420);
        prefs.setBoolean("ask.advancedMode", false);
        prefs.addProjectFile(new File(dir, "demo.iap"));
        prefs.save();

        // A new instance on the file the singleton saved to, so the checks read what save wrote
        // rather than the singleton's in-memory values.
        Preferences reloaded = new Preferences(new File(System.getProperty("designer.preferences")));
        assertEquals("Springfield", reloaded.getString("registration.city", ""));
        assertEquals(420, reloaded.getInt("designer.dialog.rule.size.width", 0));
        assertFalse(reloaded.a("ask.advancedMode"));
        assertEquals(new File(dir, "demo.iap"), reloaded.getProjectFiles().elementAt(0));
    }

    @Test
    void accessPathsAreResolvedAndPutBack() {
        ZGPathManager paths = ZGPathManager.getInstance();
        // The project file sits directly in dir, so $IA_PROJECT_DIR$ becomes dir's absolute path;
        // for example "$IA_PROJECT_DIR$/images/" becomes that path followed by "/images/".
        ZGPathManager.initialize(new File(dir, "demo.iap"));
        paths.setAccessPaths(new String[][] { { "MY_LIBS", dir.getPath() + File.separator + "libs" } });

        assertEquals(dir.getAbsolutePath() + "/images/", paths.resolve("$IA_PROJECT_DIR$/images/"));
        // The expected text uses dir.getPath rather than the absolute path, because MY_LIBS was
        // set from getPath.
        assertEquals(dir.getPath() + File.separator + "libs/a.jar", paths.b("$MY_LIBS$/a.jar"));
        // normalizePath is the reverse step: the libs directory prefix of the full path is
        // replaced by $MY_LIBS$.
        assertEquals("$MY_LIBS$/a.jar", paths.normalizePath(dir.getPath() + File.separator + "libs/a.jar"));
    }
}
