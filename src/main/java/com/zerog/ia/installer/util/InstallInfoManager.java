package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Records what the install puts on the system, for the uninstaller: one line per item, the
 * class of the piece that installed it and the item's text. writeInstallLog writes the lines
 * to the install log, a file in the temporary folder.
 */
public class InstallInfoManager
{
    private final Vector entries = new Vector();
    /**
     * The file is fixed when the object is built. Every instance writes the same install.log in
     * java.io.tmpdir.
     */
    private final File installLog = new File(System.getProperty("java.io.tmpdir"), "install.log");

    /**
     * Records an item; one that the uninstaller is not to remove (uninstall false) is left out.
     * forceRollback is not kept: nothing reads it.
     */
    public void addEntry(Class installer, String text, boolean uninstall, boolean forceRollback) {
        if (uninstall) {
            // Each line is the installing class's fully qualified name, a space, then the text.
            this.entries.addElement(installer.getName() + " " + text);
        }
    }

    public void addUninstallEntry(Class installer, String text, boolean uninstall) {
        addEntry(installer, text, uninstall, false);
    }

    public void addActionEntry(Object action, String text, boolean uninstall) {
        // Recorded under the action's runtime class, not under a declared type.
        addEntry(action.getClass(), text, uninstall, false);
    }

    public File getInstallLog() {
        return this.installLog;
    }

    public void writeInstallLog() throws IOException {
        // FileWriter replaces any earlier log. Lines come out in the order they were added.
        PrintWriter out = new PrintWriter(new FileWriter(this.installLog));
        for (Enumeration e = this.entries.elements(); e.hasMoreElements();) {
            out.println(e.nextElement());
        }
        out.close();
    }
}
