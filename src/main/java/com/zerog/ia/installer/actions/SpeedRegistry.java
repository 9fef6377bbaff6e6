package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * Sets many Windows registry values at once: the entries are edited in the designer or read
 * from a file (a .reg file exported by the registry editor, or a .zgr file with one entry a
 * line: key, value name, data type and data separated by tabs). Each entry is a
 * SpeedRegistryData: the key, then the columns value name, data type (STRING, DWORD, BINARY)
 * and data. The uninstall options are those of MakeRegEntry.
 */
public class SpeedRegistry extends Action implements ResourceUser
{
    private boolean useFile;
    private String resourcePath = "";
    private String resourceName = "";
    /**
     * Elements are SpeedRegistryData; null until set or filled from a parse.
     */
    private Vector propertyList;
    private int uninstallOptions;
    private String comment = "";

    static {
        ActionRegistry.register(SpeedRegistry.class, "Set Multiple Registry Values", "com/zerog/ia/installer/images/actions/SpeedRegistry.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "useFile", "resourcePath", "resourceName", "propertyList", "uninstallOptions", "comment" };
    }

    public boolean getUseFile() {
        return this.useFile;
    }

    public void setUseFile(boolean useFile) {
        this.useFile = useFile;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * The entries, null until some are edited or read.
     */
    public Vector getPropertyList() {
        return this.propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    public int getUninstallOptions() {
        return this.uninstallOptions;
    }

    public void setUninstallOptions(int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVisualNameSelf() {
        String label = this.comment;
        // A blank comment leaves just the action name.
        return "Set Multiple Registry Values" + ((label == null || label.trim().length() == 0) ? "" : ": " + label);
    }

    /**
     * The entries of a .reg file, or null when it cannot be read.
     */
    public Vector parseRegEditFile(String path, String name) {
        try {
            BufferedReader in = open(path, name);
            Vector entries = new Vector();
            String key = null;
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    // A trailing backslash continues the line, as in long hex lists. The backslash
                    // is dropped and the next line is appended trimmed. At end of file nothing is
                    // appended.
                    while (line.endsWith("\\")) {
                        String next = in.readLine();
                        line = line.substring(0, line.length() - 1) + ((next == null) ? "" : next.trim());
                    }
                    // A [key] header sets the key for every value line up to the next header.
                    if (line.startsWith("[") && line.endsWith("]")) {
                        key = line.substring(1, line.length() - 1);
                    }
                    else if (key != null && (line.startsWith("\"") || line.startsWith("@="))) {
                        // @= is the key's default value, stored with an empty value name. Its data
                        // starts after the '=', at index 2.
                        boolean isDefault = line.startsWith("@=");
                        // For "Path"="C:\\x" the name ends at 6, the '=' sits at 6, the data
                        // starts at 7, and the name unquotes to Path.
                        int equals = isDefault ? 1 : valueNameEnd(line);
                        String valueName = isDefault ? "" : unquote(line.substring(0, equals));
                        String data = line.substring(equals + 1);
                        String type = "STRING";
                        // dword:00000001 keeps the hex digits 00000001 as the data.
                        if (data.startsWith("dword:")) {
                            type = "DWORD";
                            data = data.substring(6);
                        }
                        else if (data.startsWith("hex")) {
                            type = "BINARY";
                            data = data.substring(data.indexOf(':') + 1);
                        }
                        else {
                            // Anything else is a quoted string, unquoted and unescaped.
                            data = unquote(data);
                        }
                        entries.addElement(createEntry(key, valueName, type, data));
                    }
                }
            }
            finally {
                in.close();
            }
            return entries;
        }
        catch (IOException e) {
            // Any read error, including a missing file, gives null rather than a partial list.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entries of a .zgr file, or null when it cannot be read.
     */
    public Vector parseZgrFile(String path, String name) {
        try {
            BufferedReader in = open(path, name);
            Vector entries = new Vector();
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    // The -1 limit keeps trailing empty fields, so a line ending in a tab still
                    // has an empty data column.
                    String[] fields = line.split("\t", -1);
                    // Shorter lines are skipped, and fields past the fourth are ignored.
                    if (fields.length >= 4) {
                        entries.addElement(createEntry(fields[0], fields[1], fields[2], fields[3]));
                    }
                }
            }
            finally {
                in.close();
            }
            return entries;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SpeedRegistryData createEntry(String key, String valueName, String type, String data) {
        SpeedRegistryData entry = new SpeedRegistryData();
        entry.setKey(key);
        entry.setColumnValue(0, valueName);
        entry.setColumnValue(1, type);
        entry.setColumnValue(2, data);
        return entry;
    }

    /**
     * Opens the file with its access path resolved; a file starting with the UTF-16 byte order
     * mark (as the registry editor writes) is read as UTF-16.
     */
    private static BufferedReader open(String path, String name) throws IOException {
        // Pushback room of 2 lets the two peeked bytes go back, so the reader sees the whole file.
        PushbackInputStream in = new PushbackInputStream(new FileInputStream(new File(InstallPiece.pathHandler.resolve(path), name)), 2);
        byte[] mark = new byte[2];
        int n = in.read(mark);
        // read returns -1 on an empty file, so nothing is unread then.
        if (n > 0) {
            in.unread(mark, 0, n);
        }
        // FF FE is the little-endian UTF-16 mark; the UTF-16 decoder uses it to pick the byte
        // order and drops it. Other files are read in the platform default charset.
        boolean utf16 = n == 2 && mark[0] == (byte)0xFF && mark[1] == (byte)0xFE;
        return new BufferedReader(utf16 ? new InputStreamReader(in, "UTF-16") : new InputStreamReader((InputStream)in));
    }

    /**
     * The index just after the quote that closes the value name at the start of the line.
     */
    private static int valueNameEnd(String line) {
        int i = 1;
        while (i < line.length() && line.charAt(i) != '"') {
            // A backslash skips the next character, so an escaped quote does not end the name.
            i += (line.charAt(i) == '\\') ? 2 : 1;
        }
        // One past the closing quote, which is where the '=' stands.
        return i + 1;
    }

    private static String unquote(String s) {
        // Quotes are stripped only when both ends have one; escaped quotes and backslashes are
        // then undone.
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s.replace("\\\"", "\"").replace("\\\\", "\\");
    }
}
