/*
 * Builds and installs the product uninstaller in two calls to installSelf, which the installPass
 * field keeps apart. At build time zipTo adds the Windows helper DLL and remove.exe to the
 * installer archive. The first installSelf call packs uninstaller.jar from the archives that hold
 * the uninstaller classes, the manifests and the locale and UI images. On Mac OS X with a GUI
 * launcher it may also copy an authenticating app bundle. It then schedules Windows files and
 * registry entries and records uninstall entries. The second call copies native helpers and the
 * install log next to the jar.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.ZipLayer;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.JarBuilder;
import unnamed.NameUtil;
import unnamed.FileCommandBatch;
import unnamed.PlatformFile;
import unnamed.SystemUtil;
import unnamed.Marker;
import unnamed.ZipEvent;

public class InstallUninstaller extends MakeExecutable implements Marker {
    /**
     * Set only by the first pass, and only on Mac OS X with a GUI launcher; copyInstallLog reads
     * it in the second pass to put install.log beside uninstaller.jar inside the bundle.
     */
    private File uninstallerJavaDir = null;
    // 0: the uninstaller jar is built next; 1: native resources and the install log are copied next
    private int installPass = 0;
    /**
     * Static, so it is shared by all instances. installSelf sets it to true and clears it before
     * each later return, but the early return on failed rules leaves it unchanged.
     */
    private static boolean installing;

    public static String[] getSerializableProperties() {
        return new String[]{"installer", "unixPermissions", "overrideUnixPermissions", "guiLauncher", "propertyList", "shouldUninstall", "destinationName", "executableIcon"};
    }

    public static boolean isInstalling() {
        return installing;
    }

    /**
     * The argument is ignored; the body is empty.
     */
    public void setUninstallOtherFiles(boolean uninstallOtherFiles) {
    }

    public InstallUninstaller() {
        setDestinationName("Uninstall $PRODUCT_NAME$");
    }

    /**
     * The flag is ignored; this builds the same object as the no-argument constructor.
     */
    public InstallUninstaller(boolean ignored) {
        this();
    }

    /**
     * Registers this action as the installer's uninstaller. At design time it passes on the
     * build's Mac OS X authentication setting.
     */
    public void setInstaller(Installer installer) {
        super.setInstaller(installer);
        installer.setUninstaller(this);
        if (Beans.isDesignTime()) {
            setShouldAuthenticate(installer.getBuildSettings().getWantAuthenticationMacOSX());
        }
    }

    public void setShouldAuthenticate(boolean shouldAuthenticate) {
    }

    /**
     * At design time a null, blank or unreadable destination name shows as the default label
     * instead; at run time the superclass name is used.
     */
    public String getVisualNameSelf() {
        if (Beans.isDesignTime()) {
            String defaultName = "Create Uninstaller: <No name specified>";
            String visualName;
            try {
                visualName = getDestinationName();
                if (visualName == null || visualName.trim().equals("")) {
                    visualName = defaultName;
                }
            } catch (Exception e) {
                visualName = defaultName;
            }
            return visualName;
        }
        return super.getVisualNameSelf();
    }

    /**
     * A null platform table counts as every platform, so the Windows files are added then too.
     * They are stored under "uninstaller/", the same names createInstallFile later opens with
     * openResource.
     */
    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        this.installer = getInstaller();
        processEvent(new ZipEvent(this));
        if (platforms == null || (platforms != null && platforms.get("Windows") != null)) {
            zipLayer.addFile(new StringBuffer().append(SystemUtil.getResourceDirectory().getAbsolutePath()).append(FileAction.sep).append("iawin32.dll").toString(), 0, "uninstaller/iawin32.dll");
            zipLayer.addFile(new StringBuffer().append(SystemUtil.getResourceDirectory().getAbsolutePath()).append(FileAction.sep).append("remove.exe").toString(), 0, "uninstaller/remove.exe");
        }
        super.zipTo(zipLayer, platforms);
    }

    /**
     * Each pass bumps installPass before doing its work. Pass 0 logs the status, moves to 1 and
     * builds the jar. Pass 1 moves to 2, lowers the report level and copies native resources and
     * the log. Any later call returns null. If checkRules fails, null is returned and the pass
     * does not advance.
     */
    public IAStatus installSelf() throws Exception {
        if (!checkRules()) {
            return null;
        }
        IAStatus iAStatus = new IAStatus(this, 94);
        installing = true;
        iAStatus.setActionDescription(new StringBuffer().append("Install Uninstaller:      ").append(InstallPiece.variableManager.substitute("$PRODUCT_NAME$")).append(" (Install All Uninstaller Components)").toString());
        this.installer = getInstaller();
        if (this.installPass == 1) {
            this.installPass++;
            iAStatus.setReportLevel(-2);
            installNativeResources(iAStatus);
            installing = false;
            return iAStatus;
        } else if (this.installPass != 0) {
            installing = false;
            return null;
        } else {
            IAStatusLog.getInstance().addStatus(iAStatus);
            this.installPass++;
            createUninstallerJar(iAStatus);
            installing = false;
            return iAStatus;
        }
    }

    /**
     * Builds the same text that installSelf sets as the status description, so the two should be
     * changed together.
     */
    public String getLogDescription() {
        return new StringBuffer().append("Install Uninstaller:      ").append(InstallPiece.variableManager.substitute("$PRODUCT_NAME$")).append(" (Install All Uninstaller Components)").toString();
    }

    /**
     * The two copy steps are guarded separately, so a failed native copy still lets the log be
     * copied. The log file name is registered for uninstall between them either way.
     */
    private void installNativeResources(IAStatus iAStatus) {
        try {
            copyNativeResources();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("InstallUninstaller: couldn't copy native uninstaller resources!");
            System.err.println("InstallUninstaller: some native action will fail to uninstall.");
            iAStatus.addMessage("Error copying native uninstaller resources. Some native actions may fail to uninstall.", IAStatus.ERROR);
        }
        getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, new StringBuffer().append("123 ").append(IAStatusLog.getInstance().getLogFilename()).toString(), true);
        try {
            copyInstallLog();
        } catch (Exception e) {
            System.err.println("InstallUninstaller: couldn't copy install log!");
            System.err.println("InstallUninstaller: can't install uninstaller.");
            iAStatus.addMessage("Error generating uninstaller log file. Uninstall will fail.", IAStatus.ERROR);
        }
    }

    /**
     * Each helper is copied into the "resource" folder under the destination only if its source
     * exists, and each copy is registered for uninstall. The destination path is joined to
     * "resource" with no separator, so it is expected to end with one.
     */
    private void copyNativeResources() throws IOException {
        String tempDir = new StringBuffer().append(Installer.getCommonTempDir().getAbsolutePath()).append(File.separator).toString();
        String resourceDir = new StringBuffer().append(getDestinationPath()).append("resource").append(File.separator).toString();
        String launchHelper = new StringBuffer().append(SystemUtil.getResourceDirectory().getAbsolutePath()).append(File.separator).append("ZGWin32LaunchHelper.exe").toString();
        if (new File(launchHelper).exists()) {
            CopyFile.copyPath(launchHelper, new StringBuffer().append(resourceDir).append("ZGWin32LaunchHelper.exe").toString(), this.installer);
            getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, new StringBuffer().append("1971 ").append(resourceDir).append("ZGWin32LaunchHelper.exe").toString(), true);
        }
        // A list, so more helpers from the common temp directory can be added by name.
        String[] helperNames = {"invoker.exe"};
        for (int i = 0; i < helperNames.length; i++) {
            if (new File(new StringBuffer().append(tempDir).append(helperNames[i]).toString()).exists()) {
                CopyFile.copyPath(new StringBuffer().append(tempDir).append(helperNames[i]).toString(), new StringBuffer().append(resourceDir).append(helperNames[i]).toString(), this.installer);
                getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, new StringBuffer().append("1971 ").append(resourceDir).append(helperNames[i]).toString(), true);
            }
        }
    }

    /**
     * Builds uninstaller.jar and schedules the Windows parts, adding any errors to the status
     * instead of throwing them. The archive search, the manifests and the resource list feed
     * JarBuilder. Its output lands in the bundle or in the destination folder. Install-info
     * entries and, when no jar launcher is used, the native executable and scheduled actions
     * follow.
     */
    private void createUninstallerJar(IAStatus iAStatus) {
        Vector scheduledActions = new Vector();
        Vector archivePaths = new Vector();
        File[] archiveFiles = null;
        // Several of these entries usually live in the same archive; a lookup that returns null is
        // skipped.
        String[] archiveCandidates = {SystemUtil.findArchiveContaining("com/zerog/ia/uninstaller/UnInstaller.class"), SystemUtil.findArchiveContaining("com/zerog/ia/installer/Main.class"), SystemUtil.findArchiveContaining("i18nresources/custom_en"), SystemUtil.findArchiveContaining("com/zerog/ia/installer/images/introImage.gif"), SystemUtil.findArchiveContaining("com/zerog/lax/LAX.class"), SystemUtil.findArchiveContaining("com/zerog/ia/platform/SysJD.class")};
        for (int i = 0; i < archiveCandidates.length; i++) {
            if (archiveCandidates[i] != null) {
                // Duplicate paths are kept once. If all six lookups name the same jar,
                // archivePaths holds one entry.
                if (!archivePaths.contains(archiveCandidates[i])) {
                    archivePaths.addElement(archiveCandidates[i]);
                }
                archiveCandidates[i] = null;
            }
        }
        int size = archivePaths.size();
        // When nothing is found, archiveFiles stays null and an error is recorded, but the jar is
        // still written below.
        if (size > 0) {
            archiveFiles = new File[size];
            for (int i = 0; i < size; i++) {
                System.err.println(new StringBuffer().append("InstallUninstaller: Retrieving classes from ").append(archivePaths.elementAt(i)).toString());
                archiveFiles[i] = new File((String) archivePaths.elementAt(i));
            }
        } else {
            System.err.println("InstallUninstaller: Unable to find zip to retrieve classes from!");
            iAStatus.addMessage("Unable to retrieve uninstaller classes from Installer ZIP", IAStatus.ERROR);
        }
        System.gc();
        InputStream manifestStream = SystemUtil.openResource("uninstallmanifest.txt");
        // This second manifest may be absent; then only the first manifest is handed to
        // JarBuilder.
        InputStream ccManifestStream = SystemUtil.getResourceStream("cc/manifest", false);
        Vector resourceList = new Vector();
        ExternalPropertyLoader externalPropertyLoader = this.installer.getExternalPropertyLoader();
        String localePath = externalPropertyLoader.getLocalePropertiesPath(false);
        String englishPath = externalPropertyLoader.getPropertiesPathFor(false, "en", "", "");
        // English properties are always packed as a fallback; a non-English locale puts its own
        // file first. For French the list starts with the French path and then the English path;
        // for English only the English path is added.
        if (!externalPropertyLoader.getCurrentLocale().toString().equals(new Locale("en", "").toString())) {
            resourceList.addElement(localePath);
        }
        resourceList.addElement(englishPath);
        InstallFrameConfigurator installFrameConfigurator = this.installer.getInstallFrameConfigurator();
        resourceList.addElement(SystemUtil.joinPath(installFrameConfigurator.getBackgroundImagePath(), installFrameConfigurator.getBackgroundImageName()));
        // Decoration type 1 uses the installer panel image; any other type uses the label
        // background image.
        resourceList.addElement(installFrameConfigurator.getDecorationType() == 1 ? SystemUtil.joinPath(this.installer.getPanelImagePath(), this.installer.getPanelImageName()) : SystemUtil.joinPath(installFrameConfigurator.getLabelBackgroundImagePath(), installFrameConfigurator.getLabelBackgroundImageName()));
        resourceList.addElement(SystemUtil.joinPath(installFrameConfigurator.getCurrentLabelIconPath(), installFrameConfigurator.getCurrentLabelIconName()));
        resourceList.addElement(SystemUtil.joinPath(installFrameConfigurator.getPreviousLabelIconPath(), installFrameConfigurator.getPreviousLabelIconName()));
        resourceList.addElement(SystemUtil.joinPath(installFrameConfigurator.getFutureLabelIconPath(), installFrameConfigurator.getFutureLabelIconName()));
        String[] resourcePaths = new String[resourceList.size()];
        resourceList.copyInto(resourcePaths);
        File uninstallerJar;
        // With a GUI launcher on Mac OS X the jar goes inside an app bundle under
        // Contents/Resources/Java; otherwise it goes straight into the destination folder.
        if (SystemUtil.isMacOSX && getGuiLauncher()) {
            // Copies the running installer's authenticating app bundle as the uninstaller's
            // bundle.
            if (SystemUtil.isAuthenticationWanted()) {
                System.err.println("Authentication Wanted in Uninstaller");
                String appPath = null;
                StringTokenizer stringTokenizer = new StringTokenizer(SystemUtil.classPath, File.pathSeparator);
                while (stringTokenizer.hasMoreTokens()) {
                    String entry = stringTokenizer.nextToken();
                    int appIndex = entry.indexOf(".app");
                    // Only classpath entries that contain ".app" are used, meaning a path inside
                    // a bundle. The path is cut just after the first ".app" so it names the outer
                    // bundle.
                    if (appIndex != -1) {
                        // For example, the entry "/Vol/Setup.app/Contents/Resources/Java/ia.jar"
                        // gives "/Vol/Setup.app".
                        appPath = entry.substring(0, appIndex + 4);
                        break;
                    }
                }
                // With no bundle on the classpath the copy is skipped, but the jar path below is
                // still built inside a bundle.
                if (appPath != null) {
                    try {
                        File sourceApp = new File(appPath);
                        File sourceContents = new File(sourceApp, "Contents/");
                        File sourceMacOS = new File(sourceContents, "MacOS/");
                        File sourceResources = new File(sourceContents, "Resources/");
                        // The target bundle is named from the executable base name and sits in the
                        // destination folder.
                        File targetApp = new File(getDestinationPath(), new StringBuffer().append(getExecutableBaseName()).append(".app").toString());
                        File targetContents = new File(targetApp, "Contents/");
                        File targetMacOS = new File(targetContents, "MacOS/");
                        File targetResources = new File(targetContents, "Resources/");
                        targetMacOS.mkdirs();
                        targetResources.mkdirs();
                        // Only subfolders ending in ".lproj" are taken; list returns null when
                        // Resources cannot be read, and that case is guarded.
                        String[] lprojDirs = sourceResources.list(new FilenameFilter() {
                            public boolean accept(File dir, String name) {
                                return new File(dir, name).isDirectory() && name.endsWith(".lproj");
                            }
                        });
                        if (lprojDirs != null) {
                            for (int i = 0; i < lprojDirs.length; i++) {
                                File sourceLproj = new File(sourceResources, lprojDirs[i]);
                                File targetLproj = new File(targetResources, lprojDirs[i]);
                                targetLproj.mkdirs();
                                String[] lprojFiles = sourceLproj.list();
                                for (int j = 0; j < lprojFiles.length; j++) {
                                    CopyFile.copy(new File(sourceLproj, lprojFiles[j]), new File(targetLproj, lprojFiles[j]));
                                }
                            }
                        }
                        CopyFile.copy(new File(sourceContents, "PkgInfo"), new File(targetContents, "PkgInfo"));
                        // Takes the first name listed in MacOS, so the source folder is expected
                        // to hold just the one executable. It is renamed to the file-name form of
                        // the base name.
                        String executableName = sourceMacOS.list()[0];
                        CopyFile.copy(new File(sourceMacOS, executableName), new File(targetMacOS, NameUtil.toFileName(getExecutableBaseName())));
                        // Info.plist is written fresh for the target rather than copied.
                        writeInfoPlist(new FileOutputStream(new File(targetContents, "Info.plist")), true);
                        CopyFile.copy(new File(sourceResources, "Authenticator.icns"), new File(targetResources, "Authenticator.icns"));
                        File sourceNib = new File(sourceResources, "MainMenu.nib");
                        File targetNib = new File(targetResources, "MainMenu.nib");
                        // MainMenu.nib is a folder; its top-level files are copied one by one.
                        targetNib.mkdirs();
                        String[] nibFiles = sourceNib.list();
                        for (int i = 0; i < nibFiles.length; i++) {
                            CopyFile.copy(new File(sourceNib, nibFiles[i]), new File(targetNib, nibFiles[i]));
                        }
                        // Image files are matched by extension, ignoring case, so "Logo.PNG" is
                        // copied.
                        String[] imageFiles = sourceResources.list(new FilenameFilter() {
                            public boolean accept(File dir, String name) {
                                if (new File(dir, name).isFile()) {
                                    String lowerCase = name.toLowerCase();
                                    return lowerCase.endsWith(".tif") || lowerCase.endsWith(".tiff") || lowerCase.endsWith(".png") || lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg") || lowerCase.endsWith(".gif");
                                }
                                return false;
                            }
                        });
                        for (int i = 0; i < imageFiles.length; i++) {
                            CopyFile.copy(new File(sourceResources, imageFiles[i]), new File(targetResources, imageFiles[i]));
                        }
                        installIcon(new StringBuffer().append(getDestinationPath()).append(FileAction.sep).append(getDestinationName()).append("/Contents/Resources/").toString());
                        // The permissions are queued in four ways. With the override set,
                        // authentication gives chmod to the configured mode plus chown to the
                        // user; otherwise chmod only. Without the override, authentication gives
                        // the installer's Mac OS X permissions plus chown; otherwise mode 755.
                        if (getOverrideUnixPermissions()) {
                            if (SystemUtil.isMacOSX && SystemUtil.isAuthenticationWanted()) {
                                FileCommandBatch.getInstance().addCommand(PlatformFile.pathOf(targetApp), new int[]{FileCommandBatch.CHMOD, FileCommandBatch.CHOWN}, new String[]{getUnixPermissions(), SystemUtil.getUserName()}, true);
                            } else {
                                FileCommandBatch.getInstance().addCommand(PlatformFile.pathOf(targetApp), getUnixPermissions(), true, false);
                            }
                        } else if (SystemUtil.isMacOSX && SystemUtil.isAuthenticationWanted()) {
                            FileCommandBatch.getInstance().addCommand(PlatformFile.pathOf(targetApp), new int[]{FileCommandBatch.CHMOD, FileCommandBatch.CHOWN}, new String[]{getInstaller().getMacOSXPermissions(), SystemUtil.getUserName()}, true);
                        } else {
                            FileCommandBatch.getInstance().addCommand(PlatformFile.pathOf(targetApp), "755", true, false);
                        }
                        // The whole bundle folder is registered for removal on uninstall.
                        this.installer.getInstallInfoManager().addUninstallEntry(InstallDirectory.class, new StringBuffer().append("true ").append(PlatformFile.pathOf(targetApp)).toString(), true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.err.println("Unable to copy the Authenticator to the uninstaller");
                    }
                }
            }
            // With authentication, the destination name is cut before ".app", turned into a file
            // name, and ".app" is added back. "Uninstall Foo.app" becomes toFileName("Uninstall
            // Foo") plus ".app". The name must contain ".app", or substring gets an end index of
            // -1 and throws.
            String javaDirPath = SystemUtil.isAuthenticationWanted() ? new StringBuffer().append(getResolvedDestinationPath()).append(NameUtil.toFileName(getDestinationName().substring(0, getDestinationName().indexOf(".app")))).append(".app").append("/Contents/Resources/Java/").toString() : new StringBuffer().append(getResolvedDestinationPath()).append(getDestinationName()).append("/Contents/Resources/Java/").toString();
            File javaDir = new File(javaDirPath);
            javaDir.mkdirs();
            // Kept for copyInstallLog in the second pass.
            this.uninstallerJavaDir = javaDir;
            uninstallerJar = new File(javaDir, "uninstaller.jar");
        } else {
            uninstallerJar = new File(getDestinationPath(), "uninstaller.jar");
        }
        FileOutputStream out = null;
        try {
            // Any Throwable while writing the jar is turned into a status error; the finally block
            // closes all three streams and ignores errors from closing.
            out = new FileOutputStream(uninstallerJar);
            JarBuilder jarBuilder;
            if (ccManifestStream != null) {
                jarBuilder = new JarBuilder(out, archiveFiles, new InputStream[]{manifestStream, ccManifestStream}, resourcePaths);
            } else {
                jarBuilder = new JarBuilder(out, archiveFiles, new InputStream[]{manifestStream}, resourcePaths);
            }
            if (SystemUtil.usesJarLauncher()) {
                jarBuilder.mainClass = "com.zerog.ia.uninstaller.UnInstaller";
            }
            jarBuilder.write();
            System.gc();
        } catch (Throwable e) {
            System.gc();
            e.printStackTrace();
            iAStatus.addMessage(new StringBuffer().append("Error installing uninstaller: ").append(e.toString()).toString(), IAStatus.ERROR);
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (manifestStream != null) {
                    manifestStream.close();
                }
                if (ccManifestStream != null) {
                    ccManifestStream.close();
                }
            } catch (Exception e) {
            }
            System.gc();
        }
        // The launcher properties must be set before super.installSelf below builds the native
        // executable.
        if (!SystemUtil.usesJarLauncher()) {
            setLaunchProperties();
        }
        try {
            // Schedules, in order, a "resource" folder beside this action, then the DLL,
            // remove.exe and two registry values as its children. Each shares this action's
            // install parents.
            if (SystemUtil.isWindows) {
                InstallDirectory resourceDirectory = createResourceDirectory();
                scheduledActions.addElement(resourceDirectory);
                addToVisualParent(resourceDirectory);
                InstallFile dllFile = createInstallFile("uninstaller/iawin32.dll", "iawin32.dll");
                scheduledActions.addElement(dllFile);
                resourceDirectory.addVisualChild(dllFile);
                dllFile.addInstallParents(getInstallParents());
                InstallFile removeFile = createInstallFile("uninstaller/remove.exe", "remove.exe");
                scheduledActions.addElement(removeFile);
                resourceDirectory.addVisualChild(removeFile);
                removeFile.addInstallParents(getInstallParents());
                MakeRegEntry displayNameEntry = createDisplayNameEntry();
                scheduledActions.addElement(displayNameEntry);
                resourceDirectory.addVisualChild(displayNameEntry);
                displayNameEntry.addInstallParents(getInstallParents());
                MakeRegEntry uninstallStringEntry = createUninstallStringEntry();
                scheduledActions.addElement(uninstallStringEntry);
                resourceDirectory.addVisualChild(uninstallStringEntry);
                uninstallStringEntry.addInstallParents(getInstallParents());
            }
        } catch (ClassCastException e) {
            System.err.println("InstallUninstaller: couldn't schedule actions!");
            System.err.println("InstallUninstaller: can't install uninstaller.");
            iAStatus.addMessage("Unable to schedule Uninstaller components for installation", IAStatus.ERROR);
        }
        // Counts depend on platform and launcher. Windows without a jar launcher: 1+1+1+1+4 = 8;
        // with one, 8-2-4 = 2. Mac with a GUI launcher: 1, or 0 with a jar launcher. Other Unix:
        // 3, or 1 with a jar launcher.
        int entryCount = (SystemUtil.isWindows ? 1 : 0) + (SystemUtil.isMacOSX && getGuiLauncher() ? 0 : 1) + 1 + (SystemUtil.isMacOSX && getGuiLauncher() ? 0 : 1) + (SystemUtil.isWindows ? 4 : 0);
        if (SystemUtil.usesJarLauncher()) {
            entryCount -= SystemUtil.isMacOSX && getGuiLauncher() ? 1 : 2;
        }
        if (SystemUtil.usesJarLauncher() && SystemUtil.isWindows) {
            entryCount -= 4;
        }
        // This action must sit under a GhostDirectory; otherwise the helper returns null and the
        // next line throws.
        GhostDirectory ghostDirectory = findGhostDirectory();
        // Depth is the difference in '/' counts. "/opt/app/Uninstall" (3) under "/opt/app" (2)
        // gives 1, and a ghost folder with id 155 adds one more.
        int depth = countPathSegments(getDestinationPath()) - countPathSegments(ghostDirectory.getDestinationPath());
        if (ghostDirectory.getDestinationFolder().getId() == 155) {
            depth++;
        }
        // The entry text is "1 <count> <depth> <path>", and it is removed on uninstall only if
        // shouldUninstall is set.
        getInstaller().getInstallInfoManager().addActionEntry(this, new StringBuffer().append("1 ").append(entryCount).append(" ").append(depth).append(" ").append(SystemUtil.normalizePath(getDestinationPath())).toString(), getShouldUninstall());
        // The jar is registered for removal only when it is not inside a Mac bundle.
        if (!SystemUtil.isMacOSX || !getGuiLauncher()) {
            getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, new StringBuffer().append("0 ").append(uninstallerJar.getAbsolutePath()).toString(), true);
        }
        // With a jar launcher neither the native executable nor the scheduled Windows actions are
        // installed here.
        if (!SystemUtil.usesJarLauncher()) {
            try {
                // A failure here is reported, but the scheduled actions are still installed.
                iAStatus.addChildStatus(super.installSelf());
            } catch (Exception e) {
                System.err.println("Failure to install Uninstaller executable");
                e.printStackTrace();
                iAStatus.addMessage(new StringBuffer().append("Failure to install Uninstaller executable: ").append(e.toString()).toString(), IAStatus.ERROR);
            }
            installActions(scheduledActions);
        }
    }

    /**
     * Path and name are joined directly, so the destination path must end with a separator.
     */
    public void registerExecutable() {
        getInstaller().getInstallInfoManager().addUninstallEntry(MakeExecutable.class, new StringBuffer().append(getDestinationPath()).append(getDestinationName()).toString(), true);
    }

    /**
     * The estimate is a fixed base plus a platform amount plus the custom code zip size. On
     * Windows, with a super size of 0 and the variable "2000", the result is 757000. A missing or
     * non-numeric variable only prints a trace, and the size is returned without it.
     */
    public long getSizeSelf() {
        long sizeSelf = super.getSizeSelf() + 615000;
        if (SystemUtil.isWindows) {
            sizeSelf += 140000;
        } else {
            sizeSelf += 10000;
        }
        try {
            sizeSelf += Integer.parseInt((String) InstallPiece.variableManager.getVariable("IA_CUSTOM_CODE_ZIP_SIZE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeSelf;
    }

    /**
     * Walks up the visual parents and returns the nearest GhostDirectory, or null at the top.
     */
    private GhostDirectory findGhostDirectory() {
        InstallPiece installPiece;
        for (installPiece = getVisualParent(); installPiece != null && !(installPiece instanceof GhostDirectory); installPiece = installPiece.getVisualParent()) {
        }
        return (GhostDirectory) installPiece;
    }

    /**
     * Counts '/' after backslashes become slashes and the path is normalized. For example,
     * "C:\Program Files\App" gives "C:/Program Files/App", which is 2, and a bare "C:" counts 1.
     */
    private int countPathSegments(String path) {
        String normalized = SystemUtil.normalizePath(path.replace('\\', '/'));
        // a bare drive such as "C:" counts as a root directory
        if (SystemUtil.isWindows && normalized.length() == 2 && normalized.charAt(1) == ':') {
            normalized = new StringBuffer().append(normalized).append("/").toString();
        }
        int count = 0;
        for (int i = 0; i < normalized.length(); i++) {
            if (normalized.charAt(i) == '/') {
                count++;
            }
        }
        return count;
    }

    /**
     * The sequence number is always 1.
     */
    public static int getUninstallSequenceNum() {
        return 1;
    }

    /**
     * Ignores its argument and returns null.
     */
    public static String[] receiveUninstallData(String str) {
        return null;
    }

    /**
     * Inserts the action into the visual parent at this action's position; the cast throws when
     * the parent is not an Action, and createUninstallerJar catches that.
     */
    private void addToVisualParent(Action action) throws ClassCastException {
        ((Action) getVisualParent()).insertVisualInstallable(action, this);
        action.addInstallParents(getInstallParents());
    }

    private InstallDirectory createResourceDirectory() {
        InstallDirectory installDirectory = new InstallDirectory();
        installDirectory.setDestinationName("resource");
        return installDirectory;
    }

    /**
     * The source stream is opened from the resource names that zipTo stored; the file is not
     * treated as MacBinary.
     */
    private InstallFile createInstallFile(String resourcePath, String destination) {
        InstallFile installFile = new InstallFile();
        installFile.setMacBinary(false);
        installFile.sourceStream = SystemUtil.openResource(resourcePath);
        installFile.setDestinationName(destination);
        return installFile;
    }

    /**
     * Writes the product name as DisplayName under the product's key in the machine-wide Windows
     * Uninstall registry area.
     */
    private MakeRegEntry createDisplayNameEntry() {
        MakeRegEntry makeRegEntry = new MakeRegEntry();
        String productName = getInstaller().getProductName();
        makeRegEntry.setKey(new StringBuffer().append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(productName).toString());
        makeRegEntry.setValueName("DisplayName");
        makeRegEntry.setValue(productName);
        return makeRegEntry;
    }

    /**
     * The executable path is quoted so a path with spaces stays one command.
     */
    private MakeRegEntry createUninstallStringEntry() {
        MakeRegEntry makeRegEntry = new MakeRegEntry();
        makeRegEntry.setKey(new StringBuffer().append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(getInstaller().getProductName()).toString());
        makeRegEntry.setValueName("UninstallString");
        makeRegEntry.setValue(new StringBuffer().append("\"").append(getDestinationPath()).append(getDestinationName()).append("\"").toString());
        return makeRegEntry;
    }

    /**
     * Sets the LAX launcher properties for the native uninstaller executable, with a class path
     * relative to the executable. The jar path points inside the bundle for a Mac GUI launcher.
     * Windows adds the "resource" folder and a Microsoft VM minimum version, and Unix other than
     * Mac runs from the temp directory.
     */
    private void setLaunchProperties() {
        setMainClass("com.zerog.ia.uninstaller.UnInstaller");
        setDestinationName(getDestinationName());
        String prefix = "";
        String classPath = (SystemUtil.isMacOSX && getGuiLauncher()) ? new StringBuffer().append(prefix).append("Contents/Resources/Java/uninstaller.jar").toString() : new StringBuffer().append(prefix).append("uninstaller.jar").toString();
        if (SystemUtil.isWindows) {
            classPath = new StringBuffer().append(classPath).append(SystemUtil.classPathSeparator).append("resource").toString();
            setPropertyList(new LAXPropertyData("lax.nl.win32.microsoftvm.min.version", "3167", "", getInstaller()));
        }
        setPropertyList(new LAXPropertyData("lax.class.path", classPath, "", getInstaller()));
        // Copies the current value of this system property into the uninstaller's launcher
        // settings.
        setPropertyList(new LAXPropertyData("lax.installer.unix.ui.default", System.getProperty("lax.installer.unix.ui.default"), "", getInstaller()));
        if (SystemUtil.isUnix && !SystemUtil.isMacOSX) {
            setPropertyList(new LAXPropertyData("lax.user.dir", Installer.getTempDirString(), "", getInstaller()));
        }
    }

    /**
     * The install log is written out first so the copy is current. It is copied beside the jar,
     * and the source log is deleted afterward. A missing log or failed copy throws, which
     * installNativeResources reports.
     */
    private void copyInstallLog() throws Exception {
        getInstaller().getInstallInfoManager().writeInstallLog();
        String lineSeparator = System.getProperty("line.separator");
        File installLog = this.installer.getInstallLog();
        if (!installLog.exists()) {
            throw new Exception("InstallUninstaller: install log did not exist");
        }
        PlatformFile logFile;
        if (SystemUtil.isMacOSX && getGuiLauncher()) {
            logFile = new PlatformFile(this.uninstallerJavaDir, "install.log");
        } else {
            logFile = new PlatformFile(new StringBuffer().append(getDestinationPath()).append(File.separator).append("install.log").toString());
        }
        // When no VM can be installed, a matching line is read from the existing install.log
        // before the copy overwrites it. It is then appended again after the copy, so the order of
        // these steps matters.
        String previousLine = !this.installer.canInstallVM() ? findInstallLogLine(logFile) : null;
        try {
            CopyFile.copy(installLog, logFile);
        } catch (IOException e) {
            throw new Exception("couldn't copy log file to destination");
        }
        if (previousLine != null) {
            SystemUtil.appendToFile(logFile, new StringBuffer().append(previousLine).append(lineSeparator).toString());
        }
        installLog.delete();
    }

    /**
     * Returns the first line containing this class's name followed by " 2", or null when there is
     * none. Null is also returned when the file is missing, is a directory, or cannot be read.
     */
    public String findInstallLogLine(PlatformFile logFile) {
        String line;
        try {
            if (!logFile.exists() || logFile.isDirectory()) {
                return null;
            }
            BufferedReader bufferedReader = new BufferedReader(new FileReader(logFile));
            do {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
            } while (line.indexOf(new StringBuffer().append(getClass().getName()).append(" 2").toString()) == -1);
            bufferedReader.close();
            return line;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Passes when this action's own rules pass and at least one install parent is the Installer or
     * passes its own rules. For example, parents [failing component, Installer] give true, while a
     * null or empty parent list gives false.
     */
    public boolean evalInstallRules(Hashtable hashtable) {
        if (!checkRulesSelf(hashtable)) {
            return false;
        }
        Enumeration installParents = getInstallParents();
        if (installParents == null) {
            return false;
        }
        InstallPiece installPiece;
        do {
            if (!installParents.hasMoreElements()) {
                return false;
            }
            installPiece = (InstallPiece) installParents.nextElement();
        } while (!(installPiece instanceof Installer) && !installPiece.evalInstallRules(hashtable));
        return true;
    }

    /**
     * The argument is ignored; the body is empty.
     */
    public void setIsDefault(boolean isDefault) {
    }

    /**
     * Always reports the action as not copyable.
     */
    public boolean isCopyable() {
        return false;
    }

    static {
        // Runs once at class load: it registers the action's display name and icon and starts with
        // installing false.
        ActionRegistry.register(InstallUninstaller.class, "Create Uninstaller", "com/zerog/ia/installer/images/actions/uninstallerIcon.gif");
        installing = false;
    }
}
