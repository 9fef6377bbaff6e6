package com.zerog.ia.installer;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.InstallInfoManager;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.designer.PropertyChangeManager;

/**
 * The project: the root of the visual tree, the install sets, bundles and actions, and every
 * setting of the installers built from it. The edition of this build of the designer is a
 * constant; the features follow from it.
 */
public class Installer extends InstallPiece
{
    /** Editions, lowest first. */
    public static final int EDITION_STANDARD = 10;
    public static final int EDITION_PROFESSIONAL = 15;
    public static final int EDITION_ENTERPRISE = 20;
    public static final int EDITION_TEAM = 25;
    /**
     * This build is Team (25), so every feature below is enabled.
     */
    private static final int EDITION = EDITION_TEAM;

    /** Each feature is the lowest edition that has it. */
    public static final long FEATURE_COPY = 10;
    public static final long FEATURE_INSTALL_LOG = 10;
    public static final long FEATURE_EXECUTE_ACTIONS = 10;
    public static final long FEATURE_ADVANCED_INSTALL_STEPS = 15;
    public static final long FEATURE_BUNDLES = 15;
    public static final long FEATURE_INSTALL_SETS = 15;
    public static final long FEATURE_IA_VARIABLES = 15;
    public static final long FEATURE_NEW_RULES = 15;
    public static final long FEATURE_CUSTOM_GRAPHICS = 15;
    public static final long FEATURE_CONSOLE_INSTALL = 15;
    public static final long FEATURE_LOCALES = 15;
    public static final long FEATURE_PLUGIN_LOCALIZATION = 15;
    public static final long FEATURE_MACOSX_AUTHENTICATION = 15;
    public static final long FEATURE_ADVANCED_BUILD_SETTINGS = 20;
    public static final long FEATURE_MULTIPLE_LAX = 20;
    public static final long FEATURE_BUNDLE_VM_CUSTOMIZER = 20;
    public static final long FEATURE_DEV_TEAM = 25;

    public static final String defaultPanelImagePath = "com/zerog/ia/installer/images/";
    public static final String defaultPanelImageName = "panelImage.png";
    public static final String defaultUserSplashPath = "com/zerog/ia/installer/images/";
    public static final String defaultUserSplashName = "splash.png";
    /** Development status of this build, shown after the version; null for a release. */
    public static String devStatus = null;
    private static final String VERSION = "5.0.1";
    private static final String BUILD = "1";
    private static final String UNLICENSED = "Unlicensed trial version";
    /**
     * Holds the trial text until setKeyInfo is called.
     */
    private static String keyInfo = UNLICENSED;

    public Vector actions = new Vector();
    public Vector billboards = new Vector();
    public Vector installBundles = new Vector();
    public Vector installSets = new Vector();
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector installLabels = new Vector();
    private Vector localesToBuild = new Vector();
    private String productName = "";
    private String installerName = "install";
    private String installerWindowName = "";
    private transient File projectFile;
    private transient boolean saveDirty;
    private transient boolean buildDirty;
    private BuildSettings buildSettings = new BuildSettings();
    private InstallFrameConfigurator installFrameConfigurator = new InstallFrameConfigurator();
    private transient PropertyChangeManager propertyChangeManager;
    private transient InstallInfoManager installInfoManager;
    private transient ExternalPropertyLoader externalPropertyLoader;
    private transient InstallUninstaller uninstaller;
    private MakeExecutable wizardME;
    private CreateShortcut wizardSC;
    private InstallSet defaultInstallSet;
    private String rulesFailedMessage = "";
    private int bundledJREInstall = 1;
    private boolean uninstallJRE = true;
    private String JREDirectoryName = "jre";
    /**
     * 155 is the install folder, as getCustomizableFolders notes.
     */
    private int JREInstallDirectory = 155;
    private RPMSpec rpmSpec;
    private Vector classpath = new Vector();
    /**
     * Not among the saved properties, so deferred actions are never saved with the project.
     */
    private transient Vector deferred = new Vector();
    private String panelImagePath = defaultPanelImagePath;
    private String panelImageName = defaultPanelImageName;
    private String userSplashPath = defaultUserSplashPath;
    private String userSplashName = defaultUserSplashName;
    private int splashWidth;
    private int splashHeight;
    private String installProgressImagePath = defaultPanelImagePath;
    private String installProgressImageName = defaultPanelImageName;
    private int installProgressImageOption = 1;
    private int installProgressLabelIndex;
    private int installProgressLabelOption = 2;
    private String unixPermissions = "775";
    private String macOSXPermissions = "775";
    private boolean supportsAWTUI = false;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = false;
    private boolean supportsSilentUI = false;
    private boolean installLogEnabled = true;
    private int installLogFormat = 0;
    private int preferredGUIMode = 2;
    /** The version of the designer that last saved the project; null before versions were saved. */
    private String savedVersion;

    /**
     * Every name must map to a bean getter and setter, e.g. "RPMSpec" to getRPMSpec and
     * setRPMSpec. "customizableFolders" has no field; its accessors read and write the magic
     * folders.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "productName", "installerName", "installerWindowName", "preInstallActions",
            "postInstallActions", "installLabels", "localesToBuild", "buildSettings", "installFrameConfigurator",
            "panelImagePath", "panelImageName", "userSplashPath", "userSplashName", "splashWidth", "splashHeight",
            "installProgressImagePath", "installProgressImageName", "installProgressImageOption", "installProgressLabelIndex",
            "installProgressLabelOption", "unixPermissions", "macOSXPermissions", "supportsAWTUI", "supportsSwingUI",
            "supportsConsoleUI", "supportsSilentUI", "installLogEnabled", "installLogFormat", "preferredGUIMode",
            "customizableFolders", "wizardME", "wizardSC", "defaultInstallSet", "rulesFailedMessage",
            "bundledJREInstall", "uninstallJRE", "JREDirectoryName", "JREInstallDirectory", "RPMSpec", "classpath",
            "actions", "billboards", "savedVersion" };
    }

    /**
     * A new project for the project file, with the default tree; nothing is written to disk.
     */
    public static Installer newInstaller(File projectFile, String productName) {
        return DesignerUtil.installerNewInstaller(projectFile, productName);
    }

    public Installer() {
        // The project is its own installer, so getInstaller calls from pieces below it end here.
        this.installer = this;
    }

    /**
     * The default tree: install sets, bundles, panels and the uninstaller; and the folder settings
     * of a fresh start.
     */
    public void setDefaults() {
        // The folder settings are held by the MagicFolder objects, not by this project, so a new
        // project has to put back the fresh ones.
        this.setCustomizableFolders(freshFolders);
        DesignerUtil.installerSetDefaults(this);
    }

    /**
     * Puts back the folder settings of a fresh start, before a project file is read: a file that
     * keeps none of its own (one saved before they were kept) has these. Returns the settings they
     * replace.
     */
    public static Hashtable useFreshFolders() {
        // The new Installer only gives access to the instance methods. The settings are read
        // before they are replaced, so the caller gets the previous ones to restore.
        Installer any = new Installer();
        Hashtable replaced = any.getCustomizableFolders();
        any.setCustomizableFolders(freshFolders);
        return replaced;
    }

    // ---- edition, version, licence ----

    public static int rankEdition() {
        return EDITION;
    }

    public static boolean featureIsEnabled(long feature) {
        // A feature passes when the edition rank is at least its value, e.g. FEATURE_BUNDLES 15
        // from Professional up, FEATURE_DEV_TEAM 25 only in Team.
        return rankEdition() >= feature;
    }

    public static String getEditionString() {
        return getEditionShortString() + " Edition";
    }

    public static String getEditionShortString() {
        // Any rank not listed reads as Standard.
        switch (rankEdition()) {
            case EDITION_TEAM:
                return "Team";
            case EDITION_ENTERPRISE:
                return "Enterprise";
            case EDITION_PROFESSIONAL:
                return "Professional";
            default:
                return "Standard";
        }
    }

    public static String getVersionString() {
        // E.g. "5.0.1 (build 1) Team Edition".
        return getVersionNumberString(true) + " " + getEditionString();
    }

    /**
     * The version number, with the build number when asked for.
     */
    public static String getVersionNumberString(boolean withBuild) {
        // "5.0.1 (build 1)" with the build, "5.0.1" without.
        return withBuild ? VERSION + " (build " + BUILD + ")" : VERSION;
    }

    public static String getScriptBuildInfo() {
        return getVersionNumberString(true);
    }

    public static String getIACopyright() {
        return "Copyright (c) the authors. All rights reserved.";
    }

    /**
     * Starts with "Licensed" only for a validated key; otherwise this is the unlicensed trial.
     */
    public static String getKeyInfo(boolean keyInfoEnabled) {
        // With keyInfoEnabled false the result is always the trial text, whatever was set.
        return keyInfoEnabled ? keyInfo : UNLICENSED;
    }

    public static void setKeyInfo(String info) {
        keyInfo = info;
    }

    public static File getCommonTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public static String getTempDirString() {
        return getCommonTempDir().getAbsolutePath();
    }

    // ---- the project ----

    public Installer getInstaller() {
        return this;
    }

    public String getVisualNameSelf() {
        return this.productName;
    }

    public String getProductName() {
        // Unlike getVisualNameSelf, which returns the raw name, this substitutes the variables.
        return variables.substitute(this.productName);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getInstallerName() {
        return this.installerName;
    }

    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    public String getInstallerWindowName() {
        return this.installerWindowName;
    }

    public void setInstallerWindowName(String installerWindowName) {
        this.installerWindowName = installerWindowName;
    }

    public File getProjectFile() {
        return this.projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public String getSavedVersion() {
        return this.savedVersion;
    }

    public void setSavedVersion(String savedVersion) {
        this.savedVersion = savedVersion;
    }

    /**
     * The project was saved by a lower version than this one, or before the version was saved.
     */
    public boolean savedByOlderVersion() {
        if (this.savedVersion == null) {
            return true;
        }
        // Compares number by number, counting missing parts as 0: "5.0" is older than "5.0.1", and
        // "5.0.9" is older than "5.0.10", which a string comparison gets wrong. A part that is not
        // a number throws NumberFormatException.
        String[] saved = this.savedVersion.split("\\.");
        String[] current = VERSION.split("\\.");
        for (int i = 0; i < Math.max(saved.length, current.length); i++) {
            int s = i < saved.length ? Integer.parseInt(saved[i]) : 0;
            int c = i < current.length ? Integer.parseInt(current[i]) : 0;
            if (s != c) {
                return s < c;
            }
        }
        return false;
    }

    public boolean getSaveDirty() {
        return this.saveDirty;
    }

    /**
     * A change to save is also a change to build.
     */
    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
        if (saveDirty) {
            // Clearing the save mark leaves the build mark alone, so a saved project still needs a
            // build.
            this.buildDirty = true;
        }
    }

    public boolean getBuildDirty() {
        return this.buildDirty;
    }

    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    public BuildSettings getBuildSettings() {
        return this.buildSettings;
    }

    public void setBuildSettings(BuildSettings buildSettings) {
        this.buildSettings = buildSettings;
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        return this.installFrameConfigurator;
    }

    public void setInstallFrameConfigurator(InstallFrameConfigurator installFrameConfigurator) {
        this.installFrameConfigurator = installFrameConfigurator;
    }

    public PropertyChangeManager getPropertyChangeManager() {
        // Made on first use; not saved with the project.
        if (this.propertyChangeManager == null) {
            this.propertyChangeManager = new PropertyChangeManager();
        }
        return this.propertyChangeManager;
    }

    public InstallInfoManager getInstallInfoManager() {
        if (this.installInfoManager == null) {
            this.installInfoManager = new InstallInfoManager();
        }
        return this.installInfoManager;
    }

    public ExternalPropertyLoader getExternalPropertyLoader() {
        if (this.externalPropertyLoader == null) {
            this.externalPropertyLoader = new ExternalPropertyLoader();
        }
        return this.externalPropertyLoader;
    }

    public InstallUninstaller getUninstaller() {
        return this.uninstaller;
    }

    public void setUninstaller(InstallUninstaller uninstaller) {
        this.uninstaller = uninstaller;
    }

    /**
     * The launcher of the application that the project wizard made (or the user named in it),
     * and its shortcut.
     */
    public MakeExecutable getWizardME() {
        return this.wizardME;
    }

    public void setWizardME(MakeExecutable wizardME) {
        this.wizardME = wizardME;
    }

    public CreateShortcut getWizardSC() {
        return this.wizardSC;
    }

    public void setWizardSC(CreateShortcut wizardSC) {
        this.wizardSC = wizardSC;
    }

    // ---- install sets and bundles ----

    /**
     * Install sets, bundles and billboards among the visual children are also kept in their own
     * lists, and the magic-folder roots in actions, the top level of the Install tab's tree.
     */
    public void insertVisualChildAt(InstallPiece child, int index) {
        // The parent is set by the super call before the child goes into a list.
        super.insertVisualChildAt(child, index);
        Vector list = child instanceof InstallSet ? this.installSets : child instanceof InstallBundle ? this.installBundles
            : child instanceof Billboard ? this.billboards : child instanceof GhostDirectory ? this.actions : null;
        // A child goes into at most one list and never twice, so moving it within the project adds
        // no duplicate.
        if (list != null && !list.contains(child)) {
            list.addElement(child);
        }
    }

    /**
     * The magic-folder roots in the order the Install tab shows them (Up and Down reorder them).
     */
    public Vector getActions() {
        return this.actions;
    }

    public void setActions(Vector actions) {
        this.actions = actions;
    }

    /** The billboards in the order the Billboards tab shows them (Up and Down reorder them). */
    public Vector getBillboards() {
        return this.billboards;
    }

    public void setBillboards(Vector billboards) {
        this.billboards = billboards;
    }

    public void removeVisualChild(InstallPiece child) {
        super.removeVisualChild(child);
        this.installSets.removeElement(child);
        // Cleared, so getDefaultInstallSet falls back to the first set left.
        if (child == this.defaultInstallSet) {
            this.defaultInstallSet = null;
        }
        // Removed from every list; removing from a list the child is not in does nothing.
        this.installBundles.removeElement(child);
        this.billboards.removeElement(child);
        this.actions.removeElement(child);
    }

    public Enumeration getInstallSets() {
        return this.installSets.elements();
    }

    public int countAllInstallSets() {
        return this.installSets.size();
    }

    /** The set installed when the user chooses none: the one set as default, else the first. */
    public InstallSet getDefaultInstallSet() {
        // Null when there are no install sets.
        if (this.defaultInstallSet == null && this.installSets.size() > 0) {
            return (InstallSet)this.installSets.elementAt(0);
        }
        return this.defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet defaultInstallSet) {
        this.defaultInstallSet = defaultInstallSet;
        this.setDirtyFlags();
    }

    /**
     * Swaps two install sets in installSets and among the visual children, whose order the project
     * file keeps.
     */
    public void swapInstallSetsVectorElements(Object one, Object other) {
        swap(this.installSets, one, other);
        // Both orders change together, so the Install Sets list matches the order kept in the
        // file.
        swap(this.visualChildren, one, other);
        this.setDirtyFlags();
    }

    public Vector getInstallBundles() {
        return this.installBundles;
    }

    /** The bundles with the bundles nested in them, each after its parent. */
    public Vector getBundleListFlattened() {
        Vector list = new Vector();
        for (int i = 0; i < this.installBundles.size(); i++) {
            addBundleAndNested((InstallPiece)this.installBundles.elementAt(i), list);
        }
        return list;
    }

    private static void addBundleAndNested(InstallPiece bundle, Vector list) {
        list.addElement(bundle);
        for (int i = 0; i < bundle.getNumberVisualChildren(); i++) {
            // Only bundles among the visual children are followed, e.g. bundle A holding A1, then
            // bundle B, gives A, A1, B.
            if (bundle.getVisualChildAt(i) instanceof InstallBundle) {
                addBundleAndNested(bundle.getVisualChildAt(i), list);
            }
        }
    }

    public int countAllBundles() {
        return this.getBundleListFlattened().size();
    }

    /**
     * Swaps two bundles under the visual parent: top-level bundles are ordered by installBundles,
     * nested ones by their parent's visual children; the visual children are swapped too, as the
     * project file keeps their order.
     */
    public void swapInstallBundlesVectorElements(InstallPiece visualParent, Object one, Object other) {
        // Top-level bundles are in both installBundles and the project's visual children, so both
        // are swapped.
        if (visualParent instanceof Installer) {
            swap(this.installBundles, one, other);
        }
        swap(visualParent.visualChildren, one, other);
        this.setDirtyFlags();
    }

    private static void swap(Vector v, Object one, Object other) {
        int i = v.indexOf(one);
        int j = v.indexOf(other);
        // Nothing changes when either element is missing from the vector.
        if (i != -1 && j != -1) {
            v.setElementAt(other, i);
            v.setElementAt(one, j);
        }
    }

    // ---- rules, locales, bundled VM, RPM, classpath ----

    public String getRulesFailedMessage() {
        return this.rulesFailedMessage;
    }

    public void setRulesFailedMessage(String rulesFailedMessage) {
        this.rulesFailedMessage = rulesFailedMessage;
    }

    public boolean wantToBuildLocale(String locale) {
        return this.localesToBuild.contains(locale);
    }

    /** When the bundled VM is installed: 1 always, 2 for launchers only, 4 never. */
    public int getBundledJREInstall() {
        return this.bundledJREInstall;
    }

    public void setBundledJREInstall(int bundledJREInstall) {
        this.bundledJREInstall = bundledJREInstall;
    }

    public boolean getUninstallJRE() {
        return this.uninstallJRE;
    }

    public void setUninstallJRE(boolean uninstallJRE) {
        this.uninstallJRE = uninstallJRE;
    }

    public String getJREDirectoryName() {
        return this.JREDirectoryName;
    }

    public void setJREDirectoryName(String JREDirectoryName) {
        this.JREDirectoryName = JREDirectoryName;
    }

    /** The magic folder id the bundled VM goes into. */
    public int getJREInstallDirectory() {
        return this.JREInstallDirectory;
    }

    public void setJREInstallDirectory(int JREInstallDirectory) {
        this.JREInstallDirectory = JREInstallDirectory;
    }

    public RPMSpec getRPMSpec() {
        return this.rpmSpec;
    }

    public void setRPMSpec(RPMSpec rpmSpec) {
        this.rpmSpec = rpmSpec;
    }

    /** The project's files (archives, class folders) on the installed application's classpath. */
    public Vector getClasspath() {
        return this.classpath;
    }

    public void setClasspath(Vector classpath) {
        this.classpath = classpath;
    }

    /**
     * The root of the magic folder in the visual tree, made on first use.
     */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        for (Enumeration e = this.getVisualChildren(); e.hasMoreElements();) {
            Object child = e.nextElement();
            // Compared by identity: the root must hold the very MagicFolder object asked for.
            if (child instanceof GhostDirectory && ((GhostDirectory)child).getDestinationFolder() == folder) {
                return (GhostDirectory)child;
            }
        }
        GhostDirectory ghost = new GhostDirectory(folder);
        // Through the project's insertVisualChildAt, the new root also joins actions.
        this.addVisualChild(ghost);
        return ghost;
    }

    /**
     * An action that could not finish is run again at the end of the install.
     */
    public void defer(Action action) {
        // Kept only for this run.
        this.deferred.addElement(action);
    }

    public Vector getDeferredActions() {
        return this.deferred;
    }

    /**
     * The settings of the magic folders that a project places (the install folder 155 and the
     * shortcuts folder 158): for each platform the parent folder's id and the path below it, by
     * "id.platform" and "id.platformPath".
     */
    public Hashtable getCustomizableFolders() {
        Hashtable settings = new Hashtable();
        for (int i = 0; i < CUSTOMIZABLE_FOLDERS.length; i++) {
            CustomizableMF folder = (CustomizableMF)MagicFolder.get(CUSTOMIZABLE_FOLDERS[i]);
            MagicFolder[] parents = { folder.getWin32MagicFolder(), folder.getSolarisMagicFolder(), folder.getMacMagicFolder(), folder.getMacXMagicFolder() };
            String[] paths = { folder.getWin32MagicFolderPath(), folder.getSolarisMagicFolderPath(), folder.getMacMagicFolderPath(), folder.getMacXMagicFolderPath() };
            for (int p = 0; p < PLATFORMS.length; p++) {
                // E.g. "155.win32" maps to the parent folder's Integer id and "155.win32Path" to
                // the path String. PLATFORMS must be in the same order as the parents and paths
                // arrays.
                settings.put(folder.getId() + "." + PLATFORMS[p], Integer.valueOf(parents[p].getId()));
                settings.put(folder.getId() + "." + PLATFORMS[p] + "Path", paths[p]);
            }
        }
        return settings;
    }

    public void setCustomizableFolders(Hashtable settings) {
        for (int i = 0; i < CUSTOMIZABLE_FOLDERS.length; i++) {
            CustomizableMF folder = (CustomizableMF)MagicFolder.get(CUSTOMIZABLE_FOLDERS[i]);
            String id = folder.getId() + ".";
            // Every id key must be present: a missing one fails on intValue with a
            // NullPointerException. A missing path key sets a null path.
            folder.setWin32MagicFolder(MagicFolder.get(((Integer)settings.get(id + "win32")).intValue()));
            folder.setSolarisMagicFolder(MagicFolder.get(((Integer)settings.get(id + "solaris")).intValue()));
            folder.setMacMagicFolder(MagicFolder.get(((Integer)settings.get(id + "mac")).intValue()));
            folder.setMacXMagicFolder(MagicFolder.get(((Integer)settings.get(id + "macX")).intValue()));
            folder.setWin32MagicFolderPath((String)settings.get(id + "win32Path"));
            folder.setSolarisMagicFolderPath((String)settings.get(id + "solarisPath"));
            folder.setMacMagicFolderPath((String)settings.get(id + "macPath"));
            folder.setMacXMagicFolderPath((String)settings.get(id + "macXPath"));
        }
    }

    /**
     * Each id must be a CustomizableMF, or the casts above fail. Both arrays must be set before
     * freshFolders below, which reads them while the class initializes.
     */
    private static final int[] CUSTOMIZABLE_FOLDERS = { 155, 158 };
    private static final String[] PLATFORMS = { "win32", "solaris", "mac", "macX" };
    /** The folder settings of a fresh start, which a new project starts with (the last static: all others are set). */
    private static final Hashtable freshFolders = new Installer().getCustomizableFolders();

    // ---- actions, labels, locales ----

    public Vector getPreInstallActions() {
        return this.preInstallActions;
    }

    public void setPreInstallActions(Vector preInstallActions) {
        this.preInstallActions = preInstallActions;
    }

    public Vector getPostInstallActions() {
        return this.postInstallActions;
    }

    public void setPostInstallActions(Vector postInstallActions) {
        this.postInstallActions = postInstallActions;
    }

    /**
     * The pieces of the install tree (the visual tree below the project) of the given class or
     * below it.
     */
    public Enumeration getChildrenOfType(Class type) {
        Vector found = new Vector();
        addChildrenOfType(this, type, found);
        return found.elements();
    }

    private static void addChildrenOfType(InstallPiece parent, Class type, Vector found) {
        for (int i = 0; i < parent.getNumberVisualChildren(); i++) {
            InstallPiece child = parent.getVisualChildAt(i);
            // isInstance matches subclasses too. The search is depth-first with each parent before
            // its children, and the project itself is not included.
            if (type.isInstance(child)) {
                found.addElement(child);
            }
            addChildrenOfType(child, type, found);
        }
    }

    public Vector getInstallLabels() {
        return this.installLabels;
    }

    public void setInstallLabels(Vector installLabels) {
        this.installLabels = installLabels;
    }

    public Vector getLocalesToBuild() {
        return this.localesToBuild;
    }

    public void setLocalesToBuild(Vector localesToBuild) {
        this.localesToBuild = localesToBuild;
    }

    public int getInstallProgressLabelIndex() {
        return this.installProgressLabelIndex;
    }

    public void setInstallProgressLabelIndex(int installProgressLabelIndex) {
        this.installProgressLabelIndex = installProgressLabelIndex;
    }

    public int getInstallProgressLabelOption() {
        return this.installProgressLabelOption;
    }

    public void setInstallProgressLabelOption(int installProgressLabelOption) {
        this.installProgressLabelOption = installProgressLabelOption;
    }

    // ---- images ----

    public String getPanelImagePath() {
        return this.panelImagePath;
    }

    public void setPanelImagePath(String panelImagePath) {
        this.panelImagePath = panelImagePath;
    }

    public String getPanelImageName() {
        return this.panelImageName;
    }

    public void setPanelImageName(String panelImageName) {
        this.panelImageName = panelImageName;
    }

    public String getUserSplashPath() {
        return this.userSplashPath;
    }

    public void setUserSplashPath(String userSplashPath) {
        this.userSplashPath = userSplashPath;
    }

    public String getUserSplashName() {
        return this.userSplashName;
    }

    public void setUserSplashName(String userSplashName) {
        this.userSplashName = userSplashName;
    }

    /** The size of the splash image in pixels, as the Installer UI card measured it when chosen. */
    public int getSplashWidth() {
        return this.splashWidth;
    }

    public void setSplashWidth(int splashWidth) {
        this.splashWidth = splashWidth;
    }

    public int getSplashHeight() {
        return this.splashHeight;
    }

    public void setSplashHeight(int splashHeight) {
        this.splashHeight = splashHeight;
    }

    public String getInstallProgressImagePath() {
        return this.installProgressImagePath;
    }

    public void setInstallProgressImagePath(String installProgressImagePath) {
        this.installProgressImagePath = installProgressImagePath;
    }

    public String getInstallProgressImageName() {
        return this.installProgressImageName;
    }

    public void setInstallProgressImageName(String installProgressImageName) {
        this.installProgressImageName = installProgressImageName;
    }

    public int getInstallProgressImageOption() {
        return this.installProgressImageOption;
    }

    public void setInstallProgressImageOption(int installProgressImageOption) {
        this.installProgressImageOption = installProgressImageOption;
    }

    // ---- target system ----

    public String getUnixPermissions() {
        return this.unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    /**
     * The user interface the installer shows: 1 AWT, 2 Swing.
     */
    public int getPreferredGUIMode() {
        return this.preferredGUIMode;
    }

    public void setPreferredGUIMode(int preferredGUIMode) {
        this.preferredGUIMode = preferredGUIMode;
    }

    public String getMacOSXPermissions() {
        return this.macOSXPermissions;
    }

    public void setMacOSXPermissions(String macOSXPermissions) {
        this.macOSXPermissions = macOSXPermissions;
    }

    /**
     * Whether the installer installs a VM of its own; the installers built here run on the VM
     * already on the system.
     */
    public boolean canInstallVM() {
        return false;
    }

    public File getInstallLog() {
        return this.getInstallInfoManager().getInstallLog();
    }

    public boolean getSupportsAWTUI() {
        return this.supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean supportsAWTUI) {
        this.supportsAWTUI = supportsAWTUI;
    }

    public boolean getSupportsSwingUI() {
        return this.supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean supportsSwingUI) {
        this.supportsSwingUI = supportsSwingUI;
    }

    public boolean getSupportsConsoleUI() {
        return this.supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean supportsConsoleUI) {
        this.supportsConsoleUI = supportsConsoleUI;
    }

    public boolean getSupportsSilentUI() {
        return this.supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean supportsSilentUI) {
        this.supportsSilentUI = supportsSilentUI;
    }

    public boolean getInstallLogEnabled() {
        return this.installLogEnabled;
    }

    public void setInstallLogEnabled(boolean installLogEnabled) {
        this.installLogEnabled = installLogEnabled;
    }

    public int getInstallLogFormat() {
        return this.installLogFormat;
    }

    public void setInstallLogFormat(int installLogFormat) {
        this.installLogFormat = installLogFormat;
    }
}
