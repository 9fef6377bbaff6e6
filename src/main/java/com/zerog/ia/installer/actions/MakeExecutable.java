package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.ZipLayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.SystemUtil;

/**
 * The launcher of a Java application: a native executable per platform that starts the main
 * class with the launcher (LAX) properties, with its icons and Unix permissions. On Mac OS X a
 * GUI launcher is an application bundle.
 */
public class MakeExecutable extends FileAction
{
    /** The folder of the launcher templates under the resources folder, and each template in it. */
    public static final String launcherDirectory = "launchanywheres";
    /**
     * The template paths use File.separator because they are folders on the build machine.
     */
    public static final String windowsLauncherSource = "win32" + File.separator + "launcher.exe";
    public static final String macLauncherSource = "macos" + File.separator + "launcher";
    public static final String unixLauncherSource = "unix" + File.separator + "launcher.sh";
    /** The archive entries of the templates. */
    public static final String windowsLauncherEntry = "launchers/win32/launcher.exe";
    public static final String macLauncherEntry = "launchers/macos/launcher";
    public static final String unixLauncherEntry = "launchers/unix/launcher.sh";

    /**
     * This key is set by setMainClass and read back by writeInfoPlist.
     */
    private static final String MAIN_CLASS = "lax.main.class";

    /**
     * This is a Vector of LAXPropertyData. Its order is the order of the lines in the .lax file.
     */
    private Vector propertyList = new Vector();
    /**
     * This holds a Unix mode as an octal string.
     */
    private String unixPermissions = "755";
    private boolean overrideUnixPermissions;
    private boolean guiLauncher;
    private boolean shouldUninstall = true;
    private BindingWin32 executableIcon;
    private String referenceName = "";

    static {
        ActionRegistry.register(MakeExecutable.class, "Create Launcher", "com/zerog/ia/installer/images/actions/MakeExecutable.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "propertyList", "unixPermissions", "overrideUnixPermissions", "guiLauncher", "shouldUninstall", "executableIcon", "referenceName" };
    }

    /**
     * The launcher properties, a Vector of LAXPropertyData.
     */
    public Object getPropertyList() {
        return this.propertyList;
    }

    /**
     * A Vector replaces the list; a single LAXPropertyData replaces the entry of its key or is
     * added.
     */
    public void setPropertyList(Object value) {
        if (value instanceof LAXPropertyData) {
            LAXPropertyData property = (LAXPropertyData)value;
            // Keys are compared with equals, so the match is case-sensitive. The first entry with
            // the key is replaced in place and keeps its position.
            for (int i = 0; i < this.propertyList.size(); i++) {
                if (((LAXPropertyData)this.propertyList.elementAt(i)).getKey().equals(property.getKey())) {
                    this.propertyList.setElementAt(property, i);
                    return;
                }
            }
            this.propertyList.addElement(property);
        }
        else {
            // A Vector is used as given, not copied, so later changes through this action show in
            // the caller's Vector. A null value becomes an empty list. Any other type throws
            // ClassCastException.
            this.propertyList = (value == null) ? new Vector() : (Vector)value;
        }
    }

    /**
     * The value of the launcher property, or null when it is not set.
     */
    public String getPropertyValue(String key) {
        // The first entry with the key wins.
        for (int i = 0; i < this.propertyList.size(); i++) {
            LAXPropertyData property = (LAXPropertyData)this.propertyList.elementAt(i);
            if (property.getKey().equals(key)) {
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * Writes the launcher: the Unix launcher script from the installer archive, made executable,
     * and beside it the LAX file with the launcher properties (variables substituted) and the VM
     * the install ran on. Native launchers are not written here.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        File launcher = new File(InstallPiece.variables.substitute(this.getDestinationPath() + this.getDestinationName()));
        // On these systems nothing is written and no uninstall entry is made. The result is only a
        // WARNING. Every other system, Mac OS X included, gets the Unix script.
        if (SystemUtil.isWindows || SystemUtil.isMacClassic) {
            status.addMessage("No native launcher for this system: " + launcher, IAStatus.WARNING);
            return status;
        }
        try {
            // The template is read from the installer's class path. A missing template is turned
            // into an IOException so it is reported as an ERROR.
            InputStream template = MakeExecutable.class.getClassLoader().getResourceAsStream(unixLauncherEntry);
            if (template == null) {
                throw new IOException("missing " + unixLauncherEntry);
            }
            // the project's classpath as installed (each entry's destination), unless the user set one
            if (this.getPropertyValue("lax.class.path") == null) {
                StringBuffer classpath = new StringBuffer();
                for (Enumeration e = this.getInstaller().getClasspath().elements(); e.hasMoreElements();) {
                    Object entry = e.nextElement();
                    // Entries are joined with the platform path separator, with none before the
                    // first. For example, "a.jar" and "b.jar" on Unix give "a.jar:b.jar". A
                    // FileAction gives its own class path, and any other entry is appended through
                    // toString.
                    classpath.append(classpath.length() == 0 ? "" : File.pathSeparator).append((entry instanceof FileAction) ? ((FileAction)entry).getClasspath() : entry);
                }
                this.setPropertyList(new LAXPropertyData("lax.class.path", classpath.toString(), "", this.getInstaller()));
            }
            CopyFile.copy(template, launcher);
            // The second argument is false, so the file becomes executable for every user, not
            // just the owner.
            launcher.setExecutable(true, false);
            // The LAX file sits beside the launcher. For example, "MyApp" gets "MyApp.lax".
            File lax = new File(launcher.getPath() + ".lax");
            PrintWriter out = new PrintWriter(lax);
            for (int i = 0; i < this.propertyList.size(); i++) {
                LAXPropertyData property = (LAXPropertyData)this.propertyList.elementAt(i);
                // Only the values are substituted. Keys are written as they are.
                out.println(property.getKey() + "=" + InstallPiece.variables.substitute(property.getValue()));
            }
            // This line is written after the user properties and names the java of the VM that
            // runs the installer. For example, java.home "/opt/jre" gives "/opt/jre/bin/java" on
            // Unix.
            out.println("lax.nl.current.vm=" + System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            out.close();
            // Both files are registered under InstallFile's class, with shouldUninstall as the
            // flag. This is reached only when every write before it returned normally.
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + launcher.getAbsolutePath(), this.shouldUninstall);
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + lax.getAbsolutePath(), this.shouldUninstall);
        }
        catch (IOException e) {
            status.addMessage("Unable to write the launcher " + launcher + ": " + e, IAStatus.ERROR);
        }
        return status;
    }

    public void setMainClass(String mainClass) {
        this.setPropertyList(new LAXPropertyData(MAIN_CLASS, mainClass, "the class that contains the main method for the application", this.getInstaller()));
    }

    public String getUnixPermissions() {
        return this.unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    public boolean getOverrideUnixPermissions() {
        return this.overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean overrideUnixPermissions) {
        this.overrideUnixPermissions = overrideUnixPermissions;
    }

    public boolean getGuiLauncher() {
        return this.guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    public boolean getShouldUninstall() {
        return this.shouldUninstall;
    }

    public void setShouldUninstall(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    public BindingWin32 getExecutableIcon() {
        return this.executableIcon;
    }

    public void setExecutableIcon(BindingWin32 executableIcon) {
        this.executableIcon = executableIcon;
    }

    public String getReferenceName() {
        return this.referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getVisualNameSelf() {
        String name = this.getDestinationName();
        return "Create Launcher: " + ((name == null || name.trim().length() == 0) ? "<No name specified>" : name);
    }

    /**
     * The destination name without the ".app" or ".exe" of a bundle or Windows executable.
     */
    public String getExecutableBaseName() {
        String name = this.getDestinationName();
        String lower = name.toLowerCase();
        // The match ignores case and four characters are cut. For example, "MyApp.APP" gives
        // "MyApp", and "MyApp.jar" is unchanged. A null destination name throws.
        return (lower.endsWith(".app") || lower.endsWith(".exe")) ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * The destination path with its variables substituted.
     */
    public String getResolvedDestinationPath() {
        return InstallPiece.variables.substitute(this.getDestinationPath());
    }

    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        // The platform launchers are packed first. The inherited packing of the visual children
        // follows.
        DesignerUtil.makeExecutableZipTo(this, this.getInstaller(), zipLayer, platforms);
        super.zipTo(zipLayer, platforms);
    }

    /**
     * Copies the Mac OS X icon of the launcher, when it has one, into the folder.
     */
    public void installIcon(String folder) throws IOException {
        if (this.executableIcon != null && this.executableIcon.getMacOSXIconName() != null) {
            String name = this.executableIcon.getMacOSXIconName();
            // The path and name are joined directly, so both the resolved icon path and the folder
            // must end with a separator. For example, "/icons/" + "app.icns" gives
            // "/icons/app.icns".
            CopyFile.copyPath(InstallPiece.pathHandler.resolve(this.executableIcon.getMacOSXIconPath()) + name, folder + name, this.getInstaller());
        }
    }

    /**
     * Writes the Info.plist of the Mac OS X bundle: its executable, name and icon, and the main
     * class and class path the Java stub starts. The stream is closed.
     */
    public void writeInfoPlist(OutputStream out, boolean authenticate) throws IOException {
        PrintWriter plist = new PrintWriter(out);
        plist.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        plist.println("<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
        plist.println("<plist version=\"1.0\">");
        plist.println("<dict>");
        // The executable and the bundle name are both the base name, so "MyApp.app" is written as
        // "MyApp".
        writePlistEntry(plist, "CFBundleExecutable", this.getExecutableBaseName());
        writePlistEntry(plist, "CFBundleName", this.getExecutableBaseName());
        writePlistEntry(plist, "CFBundlePackageType", "APPL");
        if (this.executableIcon != null && this.executableIcon.getMacOSXIconName() != null) {
            writePlistEntry(plist, "CFBundleIconFile", this.executableIcon.getMacOSXIconName());
        }
        plist.println("<key>Java</key>");
        plist.println("<dict>");
        // A property that is not set is written as an empty string.
        writePlistEntry(plist, "MainClass", this.getPropertyValue(MAIN_CLASS));
        writePlistEntry(plist, "ClassPath", this.getPropertyValue("lax.class.path"));
        plist.println("</dict>");
        plist.println("</dict>");
        plist.println("</plist>");
        // This also closes the caller's stream. PrintWriter does not throw on write errors, so
        // checkError after the close is the only sign of a failure.
        plist.close();
        if (plist.checkError()) {
            throw new IOException("Unable to write Info.plist");
        }
    }

    private static void writePlistEntry(PrintWriter plist, String key, String value) {
        plist.println("<key>" + key + "</key>");
        // "&" is escaped first, so the "&lt;" added next is not escaped again. For example,
        // "a<b&c" gives "a&lt;b&amp;c". A null value gives an empty string.
        plist.println("<string>" + ((value == null) ? "" : value.replaceAll("&", "&amp;").replaceAll("<", "&lt;")) + "</string>");
    }

    /**
     * Installs the pieces one after the other, each status going to the install log.
     */
    public void installActions(Vector actions) {
        // A failing piece does not stop the pieces after it. Its exception is printed but not
        // logged, and a null status is skipped.
        for (int i = 0; i < actions.size(); i++) {
            InstallPiece piece = (InstallPiece)actions.elementAt(i);
            try {
                IAStatus status = piece.installSelf();
                if (status != null) {
                    IAStatusLog.getInstance().addStatus(status);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
