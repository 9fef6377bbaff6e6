package com.zerog.ia.uninstaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

/**
 * The start of an installed uninstaller. It reads the install log beside its own jar (one line an
 * item: the class that installed it, then the item's text, whose last field is its path) and
 * removes the items in the reverse order of their install: files, then the folders the install
 * made once they are empty.
 */
public class UnInstaller
{
    public static void main(String[] args) throws Exception
    {
        // This is the folder holding the uninstaller's jar. toURI decodes escapes such as %20 in
        // the location.
        File folder = new File(UnInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        // The process exits with 0 when every file was removed, and with 1 otherwise.
        System.exit(uninstall(new File(folder, "install.log")));
    }

    public static int uninstall(File installLog) throws IOException
    {
        Vector lines = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(installLog));
        for (String line; (line = in.readLine()) != null;) {
            lines.addElement(line);
        }
        in.close();
        installLog.delete();
        int failures = 0;
        // Lines are walked from last to first. A folder is logged before the files put into it, so
        // those files are already gone when the folder comes up.
        for (int i = lines.size() - 1; i >= 0; i--) {
            // The line splits into the class name, the item's code, and the rest, which is the
            // item's text. Lines with fewer than three fields are skipped.
            String[] fields = ((String)lines.elementAt(i)).split(" ", 3);
            if (fields.length < 3) {
                continue;
            }
            File item = new File(path(fields[0], fields[2]));
            // A symbolic link is deleted itself, even when it is broken or points to a folder, so
            // the target's contents are not touched.
            if (item.isFile() || Files.isSymbolicLink(item.toPath())) {
                failures += item.delete() ? 0 : 1;
            }
            else if (item.isDirectory()) {
                // A folder is removed only when it is empty, and one that stays is not counted as
                // a failure. list() gives null when the folder cannot be read.
                String[] left = item.list();
                if (left != null && left.length == 0) {
                    item.delete();
                }
            }
        }
        return failures == 0 ? 0 : 1;
    }

    /**
     * The path in an item's text: after its code ("0", "true"...), or for the uninstaller's own
     * entry after its count and depth.
     */
    private static String path(String className, String text)
    {
        if (className.endsWith(".InstallUninstaller")) {
            String[] fields = text.split(" ", 3);
            // For the uninstaller's entry, the text is split as count, depth and path, e.g. "3 1
            // /opt/app/Uninstall" gives /opt/app/Uninstall.
            return fields.length == 3 ? fields[2] : text;
        }
        return text;
    }
}
