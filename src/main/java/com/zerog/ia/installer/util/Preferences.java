package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The designer's persistent key/value store: a properties file in the user's home directory
 * (the system property "designer.preferences" names another file). Values are kept as strings;
 * nothing reaches the file until save(). The one-letter names are aliases of the plain ones.
 */
public class Preferences
{
    /**
     * The cap on the recent project list that addProjectFile keeps.
     */
    private static final int MAX_PROJECT_FILES = 10;

    private static Preferences instance;

    private final File file;
    private final Properties properties = new Properties();

    /**
     * Reads the file if it exists; a missing or unreadable file gives an empty store.
     */
    Preferences(File file) {
        this.file = file;
        if (file.exists()) {
            // try-with-resources closes the stream even when load fails.
            try (InputStream in = new FileInputStream(file)) {
                this.properties.load(in);
            } catch (IOException e) {
                System.err.println("Preferences: could not read " + file + ": " + e);
            }
        }
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            // With no "designer.preferences" property, the file is .installer-designer.properties
            // in user.home.
            instance = new Preferences(new File(System.getProperty("designer.preferences", System.getProperty("user.home") + File.separator + ".installer-designer.properties")));
        }
        return instance;
    }

    public static Preferences b() {
        return getInstance();
    }

    public void save() {
        // FileOutputStream rewrites the whole file. If saving fails, the values stay only in
        // memory.
        try (OutputStream out = new FileOutputStream(this.file)) {
            this.properties.store(out, "Designer preferences");
        } catch (IOException e) {
            System.err.println("Preferences: could not save " + this.file + ": " + e);
        }
    }

    public void a() {
        save();
    }

    public String getString(String key, String def) {
        return this.properties.getProperty(key, def);
    }

    public void setString(String key, String value) {
        this.properties.setProperty(key, value);
    }

    public String b(String key, String def) {
        return getString(key, def);
    }

    public void a(String key, String value) {
        setString(key, value);
    }

    public String getValue(String key, String def) {
        return getString(key, def);
    }

    public void setValue(String key, String value) {
        setString(key, value);
    }

    public String getProperty(String key, String def) {
        return getString(key, def);
    }

    public void setProperty(String key, String value) {
        setString(key, value);
    }

    public void setProperty(String key, int value) {
        setString(key, String.valueOf(value));
    }

    /**
     * A stored value that is not a number gives the default.
     */
    public int getInt(String key, int def) {
        try {
            // An unset key parses the default's own text. Thanks to trim, " 42 " gives 42, while
            // "4x" gives def.
            return Integer.parseInt(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        setInt(key, value);
    }

    public int b(String key, int def) {
        return getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key, null);
        // A stored value is true only for "true" in any case. Any other text, such as "yes", gives
        // false, not def.
        return value == null ? def : Boolean.valueOf(value.trim()).booleanValue();
    }

    /**
     * The "ask.*" keys of the warnings that can be turned off: an unset key means ask.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    public boolean a(String key) {
        return getBoolean(key);
    }

    /**
     * Sets and saves at once: the wizard's "Don't show again" has no save of its own.
     */
    public void b(String key, boolean value) {
        // save writes every pending value, not just this key.
        setBoolean(key, value);
        save();
    }

    public boolean getStartupWizard() {
        return getBoolean("designer.startup.wizard", true);
    }

    public void setStartupWizard(boolean startupWizard) {
        setBoolean("designer.startup.wizard", startupWizard);
    }

    public boolean getMacBinaryDefaultSetting() {
        return getBoolean("designer.mac.binary.default.setting", false);
    }

    /**
     * The recent project files, most recent first.
     */
    public Vector getProjectFiles() {
        Vector files = new Vector();
        // Reads keys .0, .1 and so on up to the first missing one. A gap hides every later entry.
        for (int i = 0; getString("designer.recent.project." + i, null) != null; i++) {
            files.addElement(new File(getString("designer.recent.project." + i, null)));
        }
        return files;
    }

    /**
     * Puts the file first in the recent projects, keeping the last ten.
     */
    public void addProjectFile(File projectFile) {
        Vector files = getProjectFiles();
        // removeElement compares with File.equals, so an identical path is listed once. Two
        // different spellings of one file both stay.
        files.removeElement(projectFile);
        files.insertElementAt(projectFile, 0);
        // The loop runs past the new list while old keys remain, so stale keys are removed too.
        // With eleven files, indexes 0 to 9 are written and index 10 is removed.
        for (int i = 0; i < files.size() || getString("designer.recent.project." + i, null) != null; i++) {
            if (i < files.size() && i < MAX_PROJECT_FILES) {
                setString("designer.recent.project." + i, ((File) files.elementAt(i)).getPath());
            } else {
                // setString cannot unset a key, so the entry is removed from the properties
                // directly.
                this.properties.remove("designer.recent.project." + i);
            }
        }
    }

    public void a(File projectFile) {
        addProjectFile(projectFile);
    }
}
