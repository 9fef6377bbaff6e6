/*
 * Provides the designer's build step as a Swing panel: a tabbed area for choosing target platforms
 * and distribution settings, a read-only panel showing where the last build put its output, and
 * buttons to build, run the built installer, and open its web page. Clicking build checks the
 * selection, then registers this panel as an observer and hands a fresh BuildResult to the
 * builder; update() later receives the result, records whether it succeeded and unregisters. The
 * two inner customizers read the project's BuildSettings in refresh() and write each user edit
 * back through DesignerUtil.setProperty. They also call back into the outer panel to update
 * hasPlatforms, the try button and the location fields. createUI must run before setObject, show
 * or any refresh, because those methods use the components it creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import unnamed.ActionPerformer;
import unnamed.BuildPrecheck;
import unnamed.BuildResult;
import unnamed.ComponentStyler;
import unnamed.DesignerCheckBox;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLook;
import unnamed.DesignerTextField;
import unnamed.DesignerUtil;
import unnamed.FileLauncher;
import unnamed.FileUtil;
import unnamed.GridBagPanel;
import unnamed.InstallerBuilder;
import unnamed.LabeledButton;
import unnamed.MessageDialog;
import unnamed.PanelBorder;
import unnamed.PerformerListener;
import unnamed.SystemInfo;
import unnamed.TextLabel;
import unnamed.VMPack;
import unnamed.VMPackRegistry;
import unnamed.GuiUtil;

/**
 * Acts as the ActionListener for its own three buttons, and as the Observer the builder notifies
 * when a build finishes. The built flag and lastBuild together decide what the location fields and
 * try buttons show.
 */
public class TBuild extends TaskCustomizer implements ActionListener, Observer {

    /**
     * Derived in createUI from the default button font, reduced by DesignerFonts.sizeDecrement();
     * it is used for the three action buttons' labels.
     */
    private Font smallFont = null;
    /**
     * Written by TargetPlatformsCustomizer.updateSelectAll as selectedCount > 0. The build button
     * refuses to start while it is false, so it must be kept current after every checkbox change.
     */
    public boolean hasPlatforms = false;
    private JTabbedPane tabs;
    public TargetPlatformsCustomizer targetPlatforms;
    public BuildSettingsCustomizer buildSettings;
    private TextLabel webLocationLabel;
    private TextLabel cdLocationLabel;
    private DesignerTextField webLocationField;
    private DesignerTextField cdLocationField;
    private LabeledButton buildButton;
    private LabeledButton tryButton;
    private LabeledButton tryWebButton;
    /**
     * Becomes true only through update() when a finished build reports success. It is reset in
     * setObject, in show when the project has unsaved changes, and whenever a VM pack choice is
     * saved, so the locations shown never describe an outdated build.
     */
    public boolean built = false;
    /**
     * Null until the first build starts. Each build replaces it with a new result that the builder
     * fills in. Its directory and installer fields are read afterwards for the location fields,
     * the web page URL and the file the try button runs.
     */
    private BuildResult lastBuild = null;

    public TBuild(DesignerLook theLook) {
        super(theLook);
    }

    /**
     * Builds every component first, then lays them out, then attaches listeners, so no listener
     * can fire against a half-built panel.
     */
    public void createUI() {
        setForeground(Color.black);
        setBackground(DesignerUtil.backgroundColor);
        setFont(DesignerFonts.defaultFont);
        // This button exists only to read the platform's default button font. For example, a
        // 12-point button font with a decrement of 2 gives a 10-point smallFont.
        LabeledButton small = new LabeledButton("Temp");
        smallFont = new Font(small.getFont().getName(), small.getFont().getStyle(), small.getFont().getSize() - DesignerFonts.sizeDecrement());

        tabs = new JTabbedPane();
        tabs.setFont(DesignerFonts.defaultFont);
        // On Mac OS X the tab pane is made transparent so the panel background shows through;
        // elsewhere it is given the panel's background colour.
        if (SystemInfo.isMacOSX) {
            tabs.setOpaque(false);
        } else {
            tabs.setBackground(getBackground());
        }
        targetPlatforms = new TargetPlatformsCustomizer();
        targetPlatforms.setBackground(getBackground());
        // init on each child builds its controls only; the children do not read project settings
        // until refresh() is called from refreshLocations.
        targetPlatforms.init();
        buildSettings = new BuildSettingsCustomizer();
        buildSettings.setBackground(getBackground());
        buildSettings.init();
        webLocationLabel = new TextLabel("Your Web Installer is Located at:");
        webLocationField = new DesignerTextField();
        webLocationField.setEditable(false);
        cdLocationLabel = new TextLabel("Your CD-ROM Installer is Located at:");
        cdLocationField = new DesignerTextField();
        cdLocationField.setEditable(false);
        String labels[] = {"Build Installer", "Try Installer", "Try Web Install"};
        buildButton = new LabeledButton(labels[0], labels);
        buildButton.setLabelFont(smallFont);
        tryButton = new LabeledButton(labels[1], labels);
        tryButton.setLabelFont(smallFont);
        tryWebButton = new LabeledButton(labels[2], labels);
        tryWebButton.setLabelFont(smallFont);
        // Layout must come after every component is created, because layoutTabs places the fields
        // and buttons made just above.
        layoutTabs();
        addListeners();
        ComponentStyler.apply(this);
    }

    /**
     * Places three rows on this panel: the tabs in row 0, the location panel in row 1 and the
     * buttons in row 2. The Build Settings tab and the CD-ROM location rows are added only when
     * the advanced build settings feature is enabled. The CD-ROM field is still created and filled
     * either way.
     */
    private void layoutTabs() {
        tabs.add(targetPlatforms, "Build Targets");
        if (Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_BUILD_SETTINGS)) {
            tabs.add(buildSettings, "Build Settings");
        }
        GridBagPanel panel = new GridBagPanel();
        panel.setBackground(getBackground());
        panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Installer Location ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        // The negative top inset pulls the first label up toward the titled border's caption.
        panel.addConstrained(webLocationLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(-4, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        panel.addConstrained(webLocationField, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 10, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
        if (Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_BUILD_SETTINGS)) {
            panel.addConstrained(cdLocationLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
            // This field takes all the extra vertical space (weighty 1.0) and anchors NORTH, so
            // any slack gathers below it inside the titled panel.
            panel.addConstrained(cdLocationField, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 10, 10), GridBagConstraints.NORTH, 1.0D, 1.0D);
        }
        int gridy = 0;
        // The tabs and the location panel span every column (REMAINDER), so they are as wide as
        // the whole button row beneath them.
        addConstrained(tabs, 0, gridy, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
        gridy++;
        addConstrained(panel, 0, gridy, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
        gridy++;
        // The build button takes all the spare width (weightx 1.0) and anchors SOUTHWEST, which
        // pushes Try Web Install (column 1) and Try Installer (column 2) to the right edge, in
        // that order.
        addConstrained(buildButton, 0, gridy, 1, 1, GridBagConstraints.NONE, new Insets(10, 12, 10, 0), GridBagConstraints.SOUTHWEST, 1.0D, 1.0D);
        addConstrained(tryWebButton, 1, gridy, 1, 1, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), GridBagConstraints.SOUTHEAST, 0.0D, 1.0D);
        addConstrained(tryButton, 2, gridy, 1, 1, GridBagConstraints.NONE, new Insets(10, 0, 10, 12), GridBagConstraints.SOUTHEAST, 0.0D, 1.0D);
    }

    /**
     * The same listener, this panel's actionPerformed, serves all three buttons; it tells them
     * apart by comparing the event source.
     */
    public void addListeners() {
        buildButton.addActionListener(this);
        tryButton.addActionListener(this);
        tryWebButton.addActionListener(this);
    }

    /**
     * Switching to another project discards the previous build state. super.setObject runs first
     * so that getInstaller() and the children's refresh read the new project's settings.
     */
    public void setObject(Object obj) {
        built = false;
        super.setObject(obj);
        // the targets and settings show the project's build settings
        refreshLocations();
    }

    /**
     * Re-syncs both tabs with the project's settings, then shows one of two states. If there is no
     * successful build, both try buttons are disabled and both location fields are cleared.
     * Otherwise the buttons are enabled and the fields are filled from lastBuild.
     */
    public void refreshLocations() {
        getInstaller();
        targetPlatforms.refresh();
        buildSettings.refresh();
        // A cleared field also gets a null tooltip, so no stale path pops up on hover.
        if (!built) {
            tryButton.setEnabled(false);
            tryWebButton.setEnabled(false);
            webLocationField.setText("");
            webLocationField.setToolTipText(null);
            cdLocationField.setText("");
            cdLocationField.setToolTipText(null);
        } else {
            // Try Installer is enabled only when the last build holds an installer runnable on
            // this operating system (see getInstallerFile). Try Web Install is enabled whenever a
            // build succeeded.
            if (getInstallerFile() != null) {
                tryButton.setEnabled(true);
            }
            tryWebButton.setEnabled(true);
            // Each location is shown as its absolute path, and the same path is set as the tooltip
            // so it stays readable when the field is narrower than the text. A null directory,
            // meaning that kind of distribution was not built, leaves the field empty.
            if (lastBuild != null) {
                File web = lastBuild.webDir;
                if (web != null) {
                    webLocationField.setText(web.getAbsolutePath());
                    webLocationField.setToolTipText(web.getAbsolutePath());
                } else {
                    webLocationField.setText("");
                    webLocationField.setToolTipText(null);
                }
                File cdRom = lastBuild.cdRomDir;
                if (cdRom != null) {
                    cdLocationField.setText(cdRom.getAbsolutePath());
                    cdLocationField.setToolTipText(cdRom.getAbsolutePath());
                } else {
                    cdLocationField.setText("");
                    cdLocationField.setToolTipText(null);
                }
            }
        }
    }

    /**
     * Dispatches on which of the three buttons fired. A build runs asynchronously: this method
     * only starts it, and update() handles the outcome.
     */
    public void actionPerformed(ActionEvent e) {
        Component comp = (Component) e.getSource();
        Installer installer = getInstaller();
        if (comp == buildButton) {
            // hasPlatforms reflects the checkbox counts kept by
            // TargetPlatformsCustomizer.updateSelectAll.
            if (!hasPlatforms) {
                showWarning("Select a platform", "You must select at least one platform before attempting to build an installer.");
            } else {
                // The build starts only when this precheck passes for the current project. A
                // failed precheck simply returns.
                BuildPrecheck buildSerializer = new BuildPrecheck(GuiUtil.getWindow(this));
                if (buildSerializer.check(getInstaller())) {
                    BuildSettings bs = ((Installer) super.customizedObject).getBuildSettings();
                    // When a generic Unix VM build is wanted, the name typed in the platforms tab
                    // is copied into the build settings before the build, so the builder sees the
                    // current text even though that field's own event handler saves nothing.
                    if (bs.getWantUnixVM()) {
                        if (targetPlatforms.getUnixPlatformName() == null || targetPlatforms.getUnixPlatformName().equals("")) {
                            showWarning("Unix Platform Name", "You must specify a name for the generic Unix platform before attempting to build an installer.");
                            return;
                        }
                        bs.setUnixVMPlatformName(targetPlatforms.getUnixPlatformName());
                    }
                    // The wait cursor is set on the enclosing window, so it covers the whole
                    // designer until update() runs.
                    Window frame = GuiUtil.getWindow(this);
                    // update() restores the default cursor when the builder reports back.
                    Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
                    frame.setCursor(waitCursor);
                    ((InstallerBuilder) InstallerBuilder.getBuilder(installer)).addBuildObserver(this);
                    // A new result object is made for every build. Because lastBuild points to it
                    // from now on, later reads of locations and installer files see only this
                    // build's fields.
                    lastBuild = new BuildResult();
                    ((InstallerBuilder) InstallerBuilder.getBuilder(installer)).build(frame, lastBuild, true);
                } else {
                    return;
                }
            }
        } else if (comp == tryButton) {
            // The "null" text is only used in the two log messages below; launching requires an
            // existing file.
            File installerFile = getInstallerFile();
            String installerPath = installerFile == null ? "null" : FileUtil.getPath(installerFile);
            if (installerFile != null && installerFile.exists()) {
                System.err.println("Try Installer: " + installerPath);
                // Classic Mac OS is tested before Mac OS X. On Unix the installer is passed as an
                // argument to /bin/sh, so it does not need its executable bit set. Any other
                // system, Windows included, executes the path directly.
                if (SystemInfo.isMacOS) {
                    FileLauncher.launch(installerFile);
                } else if (SystemInfo.isMacOSX) {
                    FileLauncher.open(installerFile);
                } else if (SystemInfo.isUnix) {
                    SystemInfo.execute(new String[] { "/bin/sh", installerPath }, false, "", true, false);
                } else {
                    SystemInfo.execute(new String[] { installerPath }, false, "", true, false);
                }
            } else {
                System.err.println("Cannot execute desired installer: " + installerPath);
            }
        } else if (comp == tryWebButton) {
            String theURL = "file://" + lastBuild.webDir.getAbsolutePath() + File.separator + "install.htm";
            System.err.println("theURL = " + theURL);
            try {
                BrowserLauncher.openURL(theURL);
            } catch (IOException ioe) {
                System.err.println(ioe);
                showWarning("Error Opening Installation Web Page", "InstallAnywhere was unable to open the" + " web page for your installer in your system's default" + " browser.  To view the web page, please open the" + " document located at: <" + theURL + "> in the web browser of your choice.");
            }
        }
    }

    /**
     * Runs each time the panel is shown. Unsaved project changes mean the last build may no longer
     * match the project, so the build state is discarded and the fields are cleared.
     */
    public void show() {
        super.show();
        if (getInstaller().getSaveDirty()) {
            built = false;
            refreshLocations();
        }
    }

    /**
     * Called by the builder as an Observable. The cursor is restored on every notification. Only a
     * BuildResult argument ends the build: it records success, detaches this observer so the next
     * build registers afresh, and refreshes the locations.
     */
    public void update(Observable o, Object arg) {
        Window frame = GuiUtil.getWindow(this);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        frame.setCursor(defaultCursor);
        if (arg instanceof BuildResult) {
            // the build counts as done only when its status is 1
            built = ((BuildResult) arg).status == 1;
            ((InstallerBuilder) InstallerBuilder.getBuilder(getInstaller())).removeBuildObserver(this);
            refreshLocations();
        }
    }

    /**
     * Every warning uses the same fixed dialog title; the title argument becomes the dialog's
     * heading, and the message becomes its body.
     */
    private void showWarning(String title, String message) {
        MessageDialog dialog = new MessageDialog(GuiUtil.getWindow(this), "InstallAnywhere Builder Warning", title, message);
        dialog.setVisible(true);
    }

    /**
     * Registrations are accepted and discarded; this panel fires no property change events.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    /**
     * Edits the optimization flag and the two distribution flags (web and CD-ROM). It keeps the
     * rule that at least one distribution type stays selected, both on refresh and on each click.
     */
    class BuildSettingsCustomizer extends GridBagPanel implements ActionListener {

        private DesignerCheckBox optimizeBox;
        private DesignerCheckBox webBox;
        private DesignerCheckBox cdRomBox;
        /**
         * The enclosing panel, used for getInstaller() and for showing warnings.
         */
        private final TBuild owner;

        public BuildSettingsCustomizer() {
            owner = TBuild.this;
        }

        /**
         * Controls are created, laid out and then given listeners, in that order; refresh() must
         * follow before they show project values.
         */
        public void init() {
            optimizeBox = new DesignerCheckBox("Optimize Installer Size by Platform (Recommended for Final Shipping Installers)");
            webBox = new DesignerCheckBox("Build Web Installers (Self-Extracting Installers, Suitable for Web-based Distribution)");
            cdRomBox = new DesignerCheckBox("Build CD-ROM Installers (No Self-Extraction, Suitable for Distribution on Removable Media)");
            layoutPanel();
            addListeners();
            ComponentStyler.apply(this);
        }

        public void layoutPanel() {
            GridBagPanel optimizePanel = new GridBagPanel();
            optimizePanel.setBackground(getBackground());
            optimizePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Optimization Settings ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
            optimizePanel.addConstrained(optimizeBox, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            GridBagPanel buildPanel = new GridBagPanel();
            buildPanel.setBackground(getBackground());
            buildPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Distribution Build Options ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
            buildPanel.addConstrained(webBox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            buildPanel.addConstrained(cdRomBox, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            addConstrained(optimizePanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            addConstrained(buildPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            // An empty filler label with both weights set to 1.0 absorbs all the leftover space,
            // which keeps the two titled panels at the top of the tab.
            addConstrained(new TextLabel(), 0, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0d, 1.0D);
        }

        public void addListeners() {
            optimizeBox.addActionListener(this);
            webBox.addActionListener(this);
            cdRomBox.addActionListener(this);
        }

        /**
         * Copies the three flags from the project into the boxes. If a project has neither web nor
         * CD-ROM selected, web is turned on and written back. For example, wantWeb=false and
         * wantCdRom=false become wantWeb=true, so no project ever leaves this tab with no
         * distribution type.
         */
        public void refresh() {
            BuildSettings bs = owner.getInstaller().getBuildSettings();
            optimizeBox.setSelected(bs.getWantOptimizationByPlatform());
            webBox.setSelected(bs.getWantWeb());
            cdRomBox.setSelected(bs.getWantCdRom());
            if (!webBox.isSelected() && !cdRomBox.isSelected()) {
                webBox.setSelected(true);
                DesignerUtil.setProperty(bs, "wantWeb", null, new Boolean(true));
            }
        }

        /**
         * Each box writes only its own flag. For the two distribution boxes, ensureBuildOption
         * runs first, so the value written is the box state after any forced re-selection.
         */
        public void actionPerformed(ActionEvent e) {
            Component comp = (Component) e.getSource();
            BuildSettings bs = owner.getInstaller().getBuildSettings();
            if (comp == optimizeBox) {
                DesignerUtil.setProperty(bs, "wantOptimizationByPlatform", null, new Boolean(optimizeBox.isSelected()));
            } else if (comp == webBox) {
                ensureBuildOption(webBox);
                DesignerUtil.setProperty(bs, "wantWeb", null, new Boolean(webBox.isSelected()));
            } else if (comp == cdRomBox) {
                ensureBuildOption(cdRomBox);
                DesignerUtil.setProperty(bs, "wantCdRom", null, new Boolean(cdRomBox.isSelected()));
            }
        }

        /**
         * Called after a click has already toggled the box. If that click left both distribution
         * boxes clear, the clicked box is re-selected and a warning is shown. For example, with
         * web on and CD-ROM off, unchecking web re-checks it, and wantWeb is then written as true.
         */
        private void ensureBuildOption(DesignerCheckBox box) {
            if (!webBox.isSelected() && !cdRomBox.isSelected()) {
                box.setSelected(true);
                showWarning(owner, "Distribution Options Error", "You must select at least one (1) Build Option for this project.");
            }
        }
    }

    /**
     * Shows one row per platform with a without-VM box, a with-VM box and a combo of bundled VM
     * packs. refresh() loads all of these from BuildSettings, each click writes its own setting,
     * and updateSelectAll keeps the select-all button text and the outer hasPlatforms flag
     * current.
     */
    class TargetPlatformsCustomizer extends GridBagPanel implements ActionListener, PerformerListener {

        private final Font font;
        /**
         * Opened in the browser by the download button.
         */
        private final String vmPackUrl;
        /**
         * The display name given to the placeholder pack; useFallbackVmPack compares against it so
         * the placeholder's empty path is never saved.
         */
        private final String noVmMessage;
        private final String unixPlatformKey;
        private TextLabel windowsLabel;
        private TextLabel macOsLabel;
        private TextLabel macOsXLabel;
        private TextLabel unixLabel;
        private TextLabel aixLabel;
        private TextLabel hpUxLabel;
        private TextLabel linuxLabel;
        private TextLabel solarisLabel;
        private DesignerTextField unixVmField;
        private TextLabel otherPlatformsLabel;
        private DesignerCheckBox windowsNoVmBox;
        private DesignerCheckBox macNoVmBox;
        private DesignerCheckBox macOsXNoVmBox;
        private DesignerCheckBox unixNoVmBox;
        private DesignerCheckBox aixNoVmBox;
        private DesignerCheckBox hpUxNoVmBox;
        private DesignerCheckBox linuxNoVmBox;
        private DesignerCheckBox solarisNoVmBox;
        private DesignerCheckBox unixVmNoVmBox;
        private DesignerCheckBox pureJavaBox;
        private DesignerCheckBox windowsBox;
        private DesignerCheckBox macOsBox;
        private DesignerCheckBox aixBox;
        private DesignerCheckBox hpUxBox;
        private DesignerCheckBox linuxBox;
        private DesignerCheckBox solarisBox;
        private DesignerCheckBox unixVmBox;
        private DesignerComboBox win32Combo;
        private DesignerComboBox macCombo;
        private DesignerComboBox aixCombo;
        private DesignerComboBox hpUxCombo;
        private DesignerComboBox linuxCombo;
        private DesignerComboBox solarisCombo;
        private DesignerComboBox unixCombo;
        private LabeledButton deselectAllButton;
        private LabeledButton downloadButton;
        private TextLabel withoutVmLabel;
        private TextLabel withVmLabel;
        private TextLabel bundleVmLabel;
        private VMPackRegistry vmPackLoader;
        /**
         * A placeholder pack with an empty path, placed in any combo whose platform has no packs
         * installed, so the disabled combo still shows a message.
         */
        public VMPack noVmPack;
        /**
         * Pack lists are read from the registry once, in init, and are not reloaded later. Any of
         * them may be null or empty, and every use checks for that.
         */
        private Vector win32Packs;
        private Vector macPacks;
        private Vector aixPacks;
        private Vector hpUxPacks;
        private Vector solarisPacks;
        private Vector linuxPacks;
        private Vector unixPacks;
        /**
         * True while combos are built and while refresh sets their selections. saveVmPackChoice
         * ignores combo events fired during that time, so loading settings never writes them back
         * or marks the project dirty.
         */
        public boolean updating;
        /**
         * The boxes that each have their own setting; updateSelectAll counts them and selectAll
         * toggles them.
         */
        public Vector checkBoxes;
        /**
         * The six Unix without-VM boxes, which all mirror the single wantUnixNoVM setting. Only
         * the first one is counted.
         */
        public Vector unixCheckBoxes;
        /**
         * The threshold from updateSelectAll: half of the available boxes, rounded up. The
         * select-all button compares selectedCount against it.
         */
        public int checkBoxCount;
        /**
         * The number of enabled, selected boxes in checkBoxes, plus one when the Unix without-VM
         * setting is on.
         */
        public int selectedCount;
        private final TBuild owner;

        public TargetPlatformsCustomizer() {
            owner = TBuild.this;
            font = DesignerFonts.smallFont;
            vmPackUrl = "http://www.acme.example/goto/vmpacks/";
            noVmMessage = "No VM Packs are Installed For This Platform";
            unixPlatformKey = "UNIX_with_VM";
            vmPackLoader = null;
            noVmPack = null;
            win32Packs = null;
            macPacks = null;
            aixPacks = null;
            hpUxPacks = null;
            solarisPacks = null;
            linuxPacks = null;
            unixPacks = null;
            updating = false;
            checkBoxes = null;
            unixCheckBoxes = null;
            checkBoxCount = 0;
            selectedCount = 0;
        }

        /**
         * Loads the VM pack lists, builds the placeholder pack and every control, and then lays
         * them out and adds listeners. This must finish before refresh() is called, because
         * refresh reads the lists and sets these controls.
         */
        public void init() {
            try {
                vmPackLoader = VMPackRegistry.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            win32Packs = vmPackLoader.getWin32Packs();
            macPacks = vmPackLoader.getMacOSPacks();
            aixPacks = vmPackLoader.getAixPacks();
            hpUxPacks = vmPackLoader.getHpUxPacks();
            linuxPacks = vmPackLoader.getLinuxPacks();
            solarisPacks = vmPackLoader.getSolarisPacks();
            unixPacks = vmPackLoader.getUnixPacks();
            // The placeholder's VM name is set to noVmMessage so the combo shows that text, and
            // its path is empty.
            noVmPack = new VMPack("", "");
            noVmPack.put("vm.exe.path", "");
            noVmPack.put("vm.name", noVmMessage);
            setFont(DesignerFonts.defaultFont);
            windowsLabel = new TextLabel("Windows");
            macOsLabel = new TextLabel("Mac OS 8.1 - 9.x");
            macOsXLabel = new TextLabel("Mac OS X");
            unixLabel = new TextLabel("Unix (All)");
            aixLabel = new TextLabel("AIX");
            hpUxLabel = new TextLabel("HP-UX");
            linuxLabel = new TextLabel("Linux");
            solarisLabel = new TextLabel("Solaris");
            unixVmField = new DesignerTextField();
            // The characters listed are rejected in the Unix platform name: backslash, slash,
            // colon, asterisk, question mark, double quote, angle brackets, pipe and space.
            unixVmField.illegalChars = "\\/:*?\"<>| ";
            otherPlatformsLabel = new TextLabel("Other Java-Enabled Platforms");
            windowsNoVmBox = new DesignerCheckBox();
            macNoVmBox = new DesignerCheckBox();
            macOsXNoVmBox = new DesignerCheckBox();
            unixNoVmBox = new DesignerCheckBox();
            aixNoVmBox = new DesignerCheckBox();
            hpUxNoVmBox = new DesignerCheckBox();
            linuxNoVmBox = new DesignerCheckBox();
            solarisNoVmBox = new DesignerCheckBox();
            unixVmNoVmBox = new DesignerCheckBox();
            pureJavaBox = new DesignerCheckBox();
            windowsBox = new DesignerCheckBox();
            macOsBox = new DesignerCheckBox();
            aixBox = new DesignerCheckBox();
            hpUxBox = new DesignerCheckBox();
            linuxBox = new DesignerCheckBox();
            solarisBox = new DesignerCheckBox();
            unixVmBox = new DesignerCheckBox();
            // Mac OS X without VM and the other-platforms box are counted with the with-VM boxes
            // here. The Unix without-VM boxes are kept separately because one setting drives all
            // six.
            checkBoxes = new Vector();
            checkBoxes.addElement(windowsNoVmBox);
            checkBoxes.addElement(macNoVmBox);
            checkBoxes.addElement(macOsXNoVmBox);
            checkBoxes.addElement(pureJavaBox);
            checkBoxes.addElement(windowsBox);
            checkBoxes.addElement(macOsBox);
            checkBoxes.addElement(aixBox);
            checkBoxes.addElement(hpUxBox);
            checkBoxes.addElement(linuxBox);
            checkBoxes.addElement(solarisBox);
            checkBoxes.addElement(unixVmBox);
            unixCheckBoxes = new Vector();
            unixCheckBoxes.addElement(unixNoVmBox);
            unixCheckBoxes.addElement(aixNoVmBox);
            unixCheckBoxes.addElement(hpUxNoVmBox);
            unixCheckBoxes.addElement(linuxNoVmBox);
            unixCheckBoxes.addElement(solarisNoVmBox);
            unixCheckBoxes.addElement(unixVmNoVmBox);
            // Building a combo from a pack list can select its first item and fire events. The
            // updating flag keeps those events from being saved as a user choice.
            updating = true;
            win32Combo = new DesignerComboBox(win32Packs);
            macCombo = new DesignerComboBox(macPacks);
            aixCombo = new DesignerComboBox(aixPacks);
            hpUxCombo = new DesignerComboBox(hpUxPacks);
            linuxCombo = new DesignerComboBox(linuxPacks);
            solarisCombo = new DesignerComboBox(solarisPacks);
            unixCombo = new DesignerComboBox(unixPacks);
            Thread.yield();
            updating = false;
            win32Combo.setFont(font);
            macCombo.setFont(font);
            aixCombo.setFont(font);
            hpUxCombo.setFont(font);
            linuxCombo.setFont(font);
            solarisCombo.setFont(font);
            unixCombo.setFont(font);
            // The button starts as Deselect All; updateSelectAll sets the correct text once counts
            // are known.
            final String[] labels = {" Select All ", " Deselect All "};
            deselectAllButton = new LabeledButton(labels[1], labels);
            downloadButton = new LabeledButton("Download Additional VM Packs...");
            withoutVmLabel = new TextLabel("Without VM");
            withVmLabel = new TextLabel("With VM");
            bundleVmLabel = new TextLabel("VM to Bundle with Installer");
            deselectAllButton.setLabelFont(font);
            downloadButton.setLabelFont(font);
            layoutPanel();
            addListeners();
            ComponentStyler.apply(this);
        }

        /**
         * Builds a grid whose row 0 holds the three column headings over a blank cell. Each
         * platform then gets its own row, and the select-all and download buttons go on the last
         * row. The custom Unix VM row, which shows the editable platform-name field in place of a
         * label, is added only when the advanced build settings feature is enabled.
         */
        public void layoutPanel() {
            // This subclass draws a one-pixel black line along the bottom edge of each column
            // heading after normal painting. For example, a heading at (120, 0) sized 60x16 is
            // underlined from (120, 15) to (179, 15).
            GridBagPanel packPanel = new GridBagPanel() {

                private final TargetPlatformsCustomizer owner;

                {
                    owner = TargetPlatformsCustomizer.this;
                }

                // underlines the three column headings
                public void paint(Graphics g) {
                    super.paint(g);
                    int lblX1 = TargetPlatformsCustomizer.getWithVmLabel(owner).getLocation().x;
                    int lblY1 = TargetPlatformsCustomizer.getWithVmLabel(owner).getLocation().y;
                    int lblW1 = TargetPlatformsCustomizer.getWithVmLabel(owner).getSize().width;
                    int lblH1 = TargetPlatformsCustomizer.getWithVmLabel(owner).getSize().height;
                    g.setColor(Color.black);
                    g.drawLine(lblX1, (lblY1 + lblH1) - 1, (lblX1 + lblW1) - 1, (lblY1 + lblH1) - 1);
                    int lblX2 = TargetPlatformsCustomizer.getWithoutVmLabel(owner).getLocation().x;
                    int lblY2 = TargetPlatformsCustomizer.getWithoutVmLabel(owner).getLocation().y;
                    int lblW2 = TargetPlatformsCustomizer.getWithoutVmLabel(owner).getSize().width;
                    int lblH2 = TargetPlatformsCustomizer.getWithoutVmLabel(owner).getSize().height;
                    g.drawLine(lblX2, (lblY2 + lblH2) - 1, (lblX2 + lblW2) - 1, (lblY2 + lblH2) - 1);
                    int lblX3 = TargetPlatformsCustomizer.getBundleVmLabel(owner).getLocation().x;
                    int lblY3 = TargetPlatformsCustomizer.getBundleVmLabel(owner).getLocation().y;
                    int lblW3 = TargetPlatformsCustomizer.getBundleVmLabel(owner).getSize().width;
                    int lblH3 = TargetPlatformsCustomizer.getBundleVmLabel(owner).getSize().height;
                    g.drawLine(lblX3, (lblY3 + lblH3) - 1, (lblX3 + lblW3) - 1, (lblY3 + lblH3) - 1);
                }
            };
            packPanel.setBackground(getBackground());
            // The panel title depends on the same feature flag that decides whether the Unix VM
            // row appears.
            packPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_BUILD_SETTINGS) ? " Build Installer For: " : " Platforms ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
            int row = 0;
            packPanel.addConstrained(new TextLabel(), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 20), GridBagConstraints.WEST, 1.0D, 0.0D);
            packPanel.addConstrained(withoutVmLabel, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 5, 40), GridBagConstraints.CENTER, 0.0D, 0.0D);
            packPanel.addConstrained(withVmLabel, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
            packPanel.addConstrained(bundleVmLabel, 3, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 20, 5, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
            row++;
            layoutRow(row, packPanel, windowsLabel, windowsNoVmBox, windowsBox, win32Combo);
            row++;
            layoutRow(row, packPanel, macOsLabel, macNoVmBox, macOsBox, macCombo);
            row++;
            // Mac OS X, Unix (All) and the other-platforms row have no with-VM column, so they
            // pass null and layoutRow fills only the first two cells.
            layoutRow(row, packPanel, macOsXLabel, macOsXNoVmBox, null, null);
            row++;
            layoutRow(row, packPanel, unixLabel, unixNoVmBox, null, null);
            row++;
            layoutRow(row, packPanel, aixLabel, aixNoVmBox, aixBox, aixCombo);
            row++;
            layoutRow(row, packPanel, hpUxLabel, hpUxNoVmBox, hpUxBox, hpUxCombo);
            row++;
            layoutRow(row, packPanel, linuxLabel, linuxNoVmBox, linuxBox, linuxCombo);
            row++;
            layoutRow(row, packPanel, solarisLabel, solarisNoVmBox, solarisBox, solarisCombo);
            if (Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_BUILD_SETTINGS)) {
                row++;
                layoutRow(row, packPanel, unixVmField, unixVmNoVmBox, unixVmBox, unixCombo);
            }
            row++;
            layoutRow(row, packPanel, otherPlatformsLabel, pureJavaBox, null, null);
            row++;
            packPanel.addConstrained(new TextLabel(), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 20), GridBagConstraints.NORTHWEST, 1.0d, 1.0D);
            // The select-all button spans columns 1 and 2, under both checkbox columns; the
            // download button sits under the combo column.
            packPanel.addConstrained(deselectAllButton, 1, row, 2, 1, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), GridBagConstraints.NORTH, 0.0D, 1.0D);
            packPanel.addConstrained(downloadButton, 3, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 10, 10), GridBagConstraints.NORTH, 1.0D, 1.0D);
            addConstrained(packPanel, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(2, 7, 7, 7), GridBagConstraints.CENTER, 1.0d, 1.0D);
        }

        /**
         * Places the title in column 0 and the without-VM box in column 1. Column 2 (with-VM box)
         * and column 3 (combo) are filled only when both of those are given.
         */
        private void layoutRow(int row, GridBagPanel packPanel, Component title, DesignerCheckBox noVmCheckBox, DesignerCheckBox vmCheckBox, DesignerComboBox comboBox) {
            packPanel.addConstrained(title, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 20), GridBagConstraints.WEST, 1.0D, 0.0D);
            packPanel.addConstrained(noVmCheckBox, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(1, 0, 0, 40), GridBagConstraints.CENTER, 0.0D, 0.0D);
            if (vmCheckBox != null && comboBox != null) {
                packPanel.addConstrained(vmCheckBox, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
                packPanel.addConstrained(comboBox, 3, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 20, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
            }
        }

        /**
         * Every box, combo and button reports to actionPerformed. The name field is registered as
         * a PerformerListener, but handleEvent does nothing.
         */
        public void addListeners() {
            unixVmField.addPerformerListener(this);
            windowsNoVmBox.addActionListener(this);
            macNoVmBox.addActionListener(this);
            macOsXNoVmBox.addActionListener(this);
            unixNoVmBox.addActionListener(this);
            pureJavaBox.addActionListener(this);
            aixNoVmBox.addActionListener(this);
            hpUxNoVmBox.addActionListener(this);
            linuxNoVmBox.addActionListener(this);
            solarisNoVmBox.addActionListener(this);
            unixVmNoVmBox.addActionListener(this);
            windowsBox.addActionListener(this);
            macOsBox.addActionListener(this);
            aixBox.addActionListener(this);
            hpUxBox.addActionListener(this);
            linuxBox.addActionListener(this);
            solarisBox.addActionListener(this);
            unixVmBox.addActionListener(this);
            win32Combo.addActionListener(this);
            macCombo.addActionListener(this);
            aixCombo.addActionListener(this);
            hpUxCombo.addActionListener(this);
            linuxCombo.addActionListener(this);
            solarisCombo.addActionListener(this);
            unixCombo.addActionListener(this);
            deselectAllButton.addActionListener(this);
            downloadButton.addActionListener(this);
        }

        /**
         * Blank or whitespace-only text gives the default "UNIX_with_VM"; any other text is
         * returned untrimmed. For example, "  " gives the default, while " Foo" stays " Foo". The
         * result is never null or empty.
         */
        public String getUnixPlatformName() {
            String retVal = unixVmField.getText();
            if (retVal == null || retVal.trim().equals("")) {
                retVal = "UNIX_with_VM";
            }
            return retVal;
        }

        /**
         * The order matters here. Combos are matched first, because the fallback can disable a
         * with-VM box when no packs exist. The without-VM boxes are set next, then the with-VM
         * boxes, which are forced off when their platform has no packs. The Unix name and the
         * counts come last. The whole pass runs with updating set.
         */
        public void refresh() {
            BuildSettings bs = owner.getInstaller().getBuildSettings();
            updating = true;
            selectVmPack(win32Packs, bs.getPathToWin32VMPack(), win32Combo, windowsBox, "pathToWin32VMPack");
            selectVmPack(macPacks, bs.getPathToMacOSVMPack(), macCombo, macOsBox, "pathToMacOSVMPack");
            selectVmPack(aixPacks, bs.getPathToAIXVMPack(), aixCombo, aixBox, "pathToAIXVMPack");
            selectVmPack(hpUxPacks, bs.getPathToHpUxVMPack(), hpUxCombo, hpUxBox, "pathToHpUxVMPack");
            selectVmPack(linuxPacks, bs.getPathToLinuxVMPack(), linuxCombo, linuxBox, "pathToLinuxVMPack");
            selectVmPack(solarisPacks, bs.getPathToSolarisVMPack(), solarisCombo, solarisBox, "pathToSolarisVMPack");
            selectVmPack(unixPacks, bs.getPathToUnixVMPack(), unixCombo, unixVmBox, "pathToUnixVMPack");
            windowsNoVmBox.setSelected(bs.getWantWindowsNoVM());
            macNoVmBox.setSelected(bs.getWantMacOSNoVM());
            macOsXNoVmBox.setSelected(bs.getWantMacOSXNoVM());
            // All six Unix without-VM boxes read the same flag, so after any refresh they are
            // either all checked or all clear.
            unixNoVmBox.setSelected(bs.getWantUnixNoVM());
            aixNoVmBox.setSelected(bs.getWantUnixNoVM());
            hpUxNoVmBox.setSelected(bs.getWantUnixNoVM());
            linuxNoVmBox.setSelected(bs.getWantUnixNoVM());
            solarisNoVmBox.setSelected(bs.getWantUnixNoVM());
            unixVmNoVmBox.setSelected(bs.getWantUnixNoVM());
            pureJavaBox.setSelected(bs.getWantPureJava());
            // When a platform has no packs, its with-VM flag is written as false and a warning is
            // built. Because this happens on every refresh while the packs stay missing, the
            // warning is built again each time.
            if (win32Packs != null && win32Packs.size() > 0) {
                windowsBox.setSelected(bs.getWantWindows());
            } else {
                windowsBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantWindows", null, new Boolean(windowsBox.isSelected()));
                showMissingVmWarning("Win32");
            }
            if (macPacks != null && macPacks.size() > 0) {
                macOsBox.setSelected(bs.getWantMacOS());
            } else {
                macOsBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantMacOS", null, new Boolean(macOsBox.isSelected()));
                showMissingVmWarning("Mac OS Classic");
            }
            if (aixPacks != null && aixPacks.size() > 0) {
                aixBox.setSelected(bs.getWantAIX());
            } else {
                aixBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantAIX", null, new Boolean(aixBox.isSelected()));
                showMissingVmWarning("AIX");
            }
            if (hpUxPacks != null && hpUxPacks.size() > 0) {
                hpUxBox.setSelected(bs.getWantHpUx());
            } else {
                hpUxBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantHpUx", null, new Boolean(hpUxBox.isSelected()));
                showMissingVmWarning("HP-UX");
            }
            if (linuxPacks != null && linuxPacks.size() > 0) {
                linuxBox.setSelected(bs.getWantLinux());
            } else {
                linuxBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantLinux", null, new Boolean(linuxBox.isSelected()));
                showMissingVmWarning("Linux");
            }
            if (solarisPacks != null && solarisPacks.size() > 0) {
                solarisBox.setSelected(bs.getWantSolaris());
            } else {
                solarisBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantSolaris", null, new Boolean(solarisBox.isSelected()));
                showMissingVmWarning("Solaris");
            }
            // The Unix name field is enabled only when the generic Unix VM is wanted and packs
            // exist. Without packs, wantUnixVM is written false, and the warning uses the saved
            // platform name as its label.
            if (unixPacks != null && unixPacks.size() > 0) {
                unixVmField.setEnabled(bs.getWantUnixVM());
            } else {
                unixVmField.setEnabled(false);
                unixVmBox.setSelected(false);
                DesignerUtil.setProperty(bs, "wantUnixVM", null, new Boolean(unixVmBox.isSelected()));
                showMissingVmWarning(bs.getUnixVMPlatformName());
            }
            // A saved platform name always wins. Otherwise a blank field, or one already showing
            // the default, gets the default. Any other text the field already holds is kept.
            if (bs.getUnixVMPlatformName() != null && !bs.getUnixVMPlatformName().trim().equals("")) {
                unixVmField.setText(bs.getUnixVMPlatformName());
            } else if (getUnixPlatformName() == null || getUnixPlatformName().trim().equals("") || getUnixPlatformName().equals("UNIX_with_VM")) {
                unixVmField.setText("UNIX_with_VM");
            }
            // Runs after both branches. When no Unix packs exist, wantUnixVM was just written
            // false, so this reads back false.
            unixVmBox.setSelected(bs.getWantUnixVM());
            // Recounting here keeps the select-all text and the outer hasPlatforms flag in step
            // with the values just loaded.
            updateSelectAll();
            updating = false;
        }

        /**
         * Builds the title and message around the platform name. For example, "Linux" gives the
         * title "All Linux VM Packs are missing". These are passed to a new MessageDialog on the
         * enclosing window.
         */
        private void showMissingVmWarning(String platform) {
            StringBuffer title = new StringBuffer();
            title.append("All ");
            title.append(platform);
            title.append(" VM Packs are missing");
            StringBuffer message = new StringBuffer();
            message.append("All the VM Packs for ");
            message.append(platform);
            message.append("are missing. Replace the VM Pack(s), restart InstallAnywhere ");
            message.append("and reload your project. ");
            message.append(platform);
            message.append(" with VM will not be built. ");
            message.append("The project setting has been changed. ");
            new MessageDialog(GuiUtil.getWindow(this), title.toString(), message.toString());
        }

        /**
         * Selects the first pack whose path equals the saved path, searching in list order. If the
         * list is null or empty, or no path matches (such as a pack removed since the project was
         * saved), the fallback handles the combo instead.
         */
        private void selectVmPack(Vector v, String vmPack, DesignerComboBox vmBox, DesignerCheckBox checkBox, String fieldName) {
            VMPack foundElement = null;
            for (int i = 0; v != null && i < v.size(); i++) {
                if (((VMPack) v.elementAt(i)).path.equals(vmPack)) {
                    foundElement = (VMPack) v.elementAt(i);
                    break;
                }
            }
            if (foundElement != null) {
                vmBox.setSelectedItem(foundElement);
            } else {
                useFallbackVmPack(v, vmBox, checkBox, fieldName);
            }
        }

        /**
         * With at least one pack, the first pack is selected, and its path is written to the
         * setting unless it is the placeholder. With no packs, the with-VM box and the combo are
         * disabled and the placeholder is shown.
         */
        private void useFallbackVmPack(Vector vmList, DesignerComboBox list, DesignerCheckBox checkBox, String settingName) {
            Installer installer = owner.getInstaller();
            BuildSettings bs = installer.getBuildSettings();
            if (vmList != null && vmList.size() >= 1) {
                list.setSelectedIndex(0);
                if (!((VMPack) list.getSelectedItem()).getVmName().equals(noVmMessage)) {
                    DesignerUtil.setProperty(bs, settingName, null, ((VMPack) list.getSelectedItem()).path);
                }
            } else {
                checkBox.setEnabled(false);
                // The placeholder is added only to an empty combo, so repeated refreshes never add
                // it twice.
                if (list.getItemCount() == 0) {
                    list.addItem(noVmPack);
                }
                list.setSelectedItem(noVmPack);
                list.setEnabled(false);
            }
        }

        /**
         * Edits to the Unix name field are not saved here; the outer build action copies the name
         * into the settings right before building.
         */
        public void handleEvent(ActionPerformer performer) {
        }

        /**
         * Dispatches on the source control. Most boxes write their own flag and recount. The Unix
         * without-VM boxes trigger a full refresh, and any combo goes to saveVmPackChoice.
         */
        public void actionPerformed(ActionEvent e) {
            Component comp = (Component) e.getSource();
            Installer installer = owner.getInstaller();
            BuildSettings bs = installer.getBuildSettings();
            if (comp == deselectAllButton) {
                // The button selects everything when fewer than checkBoxCount boxes are selected,
                // and clears everything otherwise. For example, with 4 available the threshold is
                // 2: 1 selected leads to select all, while 2 selected leads to deselect all.
                selectAll(selectedCount < checkBoxCount);
                updateSelectAll();
                return;
            }
            if (comp == downloadButton) {
                String theURL = vmPackUrl;
                System.err.println("vmPackURL = " + theURL);
                try {
                    BrowserLauncher.openURL(theURL);
                } catch (IOException ioe) {
                    System.err.println(ioe);
                    showWarning(owner, "Error Opening VMPack Web Page", "InstallAnywhere was unable to open the" + " Acme VMPack web page in your system's default" + " browser.  To view the web page, please visit the" + " Acme VMPack web site at: <" + theURL + ">.");
                }
            } else if (comp instanceof DesignerComboBox) {
                saveVmPackChoice((DesignerComboBox) comp, bs);
            } else if (comp == windowsNoVmBox) {
                DesignerUtil.setProperty(bs, "wantWindowsNoVM", null, new Boolean(windowsNoVmBox.isSelected()));
                updateSelectAll();
            } else if (comp == windowsBox) {
                DesignerUtil.setProperty(bs, "wantWindows", null, new Boolean(windowsBox.isSelected()));
                updateSelectAll();
            } else if (comp == macNoVmBox) {
                DesignerUtil.setProperty(bs, "wantMacOSNoVM", null, new Boolean(macNoVmBox.isSelected()));
                updateSelectAll();
            } else if (comp == macOsBox) {
                DesignerUtil.setProperty(bs, "wantMacOS", null, new Boolean(macOsBox.isSelected()));
                updateSelectAll();
            } else if (comp == macOsXNoVmBox) {
                DesignerUtil.setProperty(bs, "wantMacOSXNoVM", null, new Boolean(macOsXNoVmBox.isSelected()));
                updateSelectAll();
            } else if (comp == hpUxBox) {
                DesignerUtil.setProperty(bs, "wantHpUx", null, new Boolean(hpUxBox.isSelected()));
                updateSelectAll();
            } else if (comp == solarisBox) {
                DesignerUtil.setProperty(bs, "wantSolaris", null, new Boolean(solarisBox.isSelected()));
                updateSelectAll();
            } else if (comp == unixNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(unixNoVmBox.isSelected()));
                refresh();
            } else if (comp == this.aixNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(this.aixNoVmBox.isSelected()));
                refresh();
            } else if (comp == hpUxNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(hpUxNoVmBox.isSelected()));
                refresh();
            } else if (comp == linuxNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(linuxNoVmBox.isSelected()));
                refresh();
            } else if (comp == solarisNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(solarisNoVmBox.isSelected()));
                refresh();
            } else if (comp == unixVmNoVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixNoVM", null, new Boolean(unixVmNoVmBox.isSelected()));
                refresh();
            } else if (comp == linuxBox) {
                DesignerUtil.setProperty(bs, "wantLinux", null, new Boolean(linuxBox.isSelected()));
                updateSelectAll();
            } else if (comp == pureJavaBox) {
                DesignerUtil.setProperty(bs, "wantPureJava", null, new Boolean(pureJavaBox.isSelected()));
                updateSelectAll();
            } else if (comp == unixVmBox) {
                DesignerUtil.setProperty(bs, "wantUnixVM", null, new Boolean(unixVmBox.isSelected()));
                unixVmField.setEnabled(unixVmBox.isSelected());
                if (getUnixPlatformName() == null || getUnixPlatformName().trim().equals("") || getUnixPlatformName().equals("UNIX_with_VM")) {
                    unixVmField.setText("UNIX_with_VM");
                }
                updateSelectAll();
            } else if (comp == aixBox) {
                DesignerUtil.setProperty(bs, "wantAIX", null, new Boolean(aixBox.isSelected()));
                updateSelectAll();
            }
        }

        /**
         * Ignored while updating is set. An entry named "------" saves nothing and only refreshes
         * the locations. A real pack marks the project build-dirty and save-dirty, writes the pack
         * path to the setting for that combo, and clears built, so the old output locations
         * disappear.
         */
        private void saveVmPackChoice(DesignerComboBox vmBox, BuildSettings bs) {
            if (updating) {
                return;
            }
            VMPack selectedItem = (VMPack) vmBox.getSelectedItem();
            if (selectedItem.getVmName().equals("------")) {
                owner.refreshLocations();
                return;
            }
            owner.getInstaller().setBuildDirty(true);
            owner.getInstaller().setSaveDirty(true);
            String pathVmPack = selectedItem.path;
            selectedItem.getDescription();
            if (vmBox == win32Combo) {
                DesignerUtil.setProperty(bs, "pathToWin32VMPack", null, pathVmPack);
            } else if (vmBox == macCombo) {
                DesignerUtil.setProperty(bs, "pathToMacOSVMPack", null, pathVmPack);
            } else if (vmBox == aixCombo) {
                DesignerUtil.setProperty(bs, "pathToAIXVMPack", null, pathVmPack);
            } else if (vmBox == hpUxCombo) {
                DesignerUtil.setProperty(bs, "pathToHpUxVMPack", null, pathVmPack);
            } else if (vmBox == linuxCombo) {
                DesignerUtil.setProperty(bs, "pathToLinuxVMPack", null, pathVmPack);
            } else if (vmBox == solarisCombo) {
                DesignerUtil.setProperty(bs, "pathToSolarisVMPack", null, pathVmPack);
            } else if (vmBox == unixCombo) {
                DesignerUtil.setProperty(bs, "pathToUnixVMPack", null, pathVmPack);
            }
            owner.built = false;
            owner.refreshLocations();
        }

        /**
         * Recounts the selection, updates the select-all text and the outer hasPlatforms flag, and
         * disables the try button when no runnable installer exists.
         */
        private void updateSelectAll() {
            int numAvailable = 0;
            selectedCount = 0;
            Enumeration enumer = checkBoxes.elements();
            DesignerCheckBox currentBox = null;
            while (enumer.hasMoreElements()) {
                currentBox = (DesignerCheckBox) enumer.nextElement();
                if (currentBox != null) {
                    if (currentBox.isEnabled()) {
                        numAvailable++;
                    }
                    if (currentBox.isEnabled() && currentBox.isSelected()) {
                        selectedCount++;
                    }
                }
            }
            // The first Unix box stands for all six. It adds one to both counts only when
            // selected, so a clear Unix setting does not count as available.
            if (((DesignerCheckBox) unixCheckBoxes.elementAt(0)).isSelected()) {
                selectedCount++;
                numAvailable++;
            }
            // offer "Select All" while fewer than half of the available boxes are selected
            checkBoxCount = (int) ((numAvailable + 1) / 2.0D);
            if (selectedCount < checkBoxCount) {
                deselectAllButton.setText("Select All");
            } else {
                deselectAllButton.setText("Deselect All");
            }
            owner.hasPlatforms = selectedCount > 0;
            // This only ever disables the try button; enabling it is left to refreshLocations
            // after a successful build.
            if (owner.getInstallerFile() == null) {
                LabeledButton button = TBuild.getTryButton(owner);
                button.setEnabled(false);
            }
        }

        /**
         * Each enabled box is set and then passed through actionPerformed, so it is saved exactly
         * as a click would save it, and the counts are refreshed each time. Disabled boxes, such
         * as a platform with no packs, are skipped. The Unix boxes are set whether enabled or not.
         */
        private void selectAll(boolean selected) {
            Enumeration enumer = checkBoxes.elements();
            DesignerCheckBox currentBox = null;
            while (enumer.hasMoreElements()) {
                currentBox = (DesignerCheckBox) enumer.nextElement();
                if (currentBox != null && currentBox.isEnabled()) {
                    currentBox.setSelected(selected);
                    actionPerformed(new ActionEvent(currentBox, ActionEvent.ACTION_PERFORMED, ""));
                }
            }
            enumer = unixCheckBoxes.elements();
            // the Unix boxes share one setting, so only the first one is reported
            boolean firstUnixBox = true;
            while (enumer.hasMoreElements()) {
                currentBox = (DesignerCheckBox) enumer.nextElement();
                if (currentBox != null) {
                    currentBox.setSelected(selected);
                    if (firstUnixBox) {
                        actionPerformed(new ActionEvent(currentBox, ActionEvent.ACTION_PERFORMED, ""));
                        firstUnixBox = false;
                    }
                }
            }
        }

        /**
         * These static accessors let the heading-underlining panel reach the three column labels.
         */
        public static TextLabel getWithVmLabel(TargetPlatformsCustomizer customizer) {
            return customizer.withVmLabel;
        }

        public static TextLabel getWithoutVmLabel(TargetPlatformsCustomizer customizer) {
            return customizer.withoutVmLabel;
        }

        public static TextLabel getBundleVmLabel(TargetPlatformsCustomizer customizer) {
            return customizer.bundleVmLabel;
        }
    }

    /**
     * Lets the inner customizers show a warning through the enclosing panel's dialog.
     */
    public static void showWarning(TBuild build, String title, String message) {
        build.showWarning(title, message);
    }

    /**
     * Gives updateSelectAll access to the try button so it can disable it.
     */
    public static LabeledButton getTryButton(TBuild build) {
        return build.tryButton;
    }

    /**
     * Returns null before any build. Otherwise it picks the installer for the running system,
     * checking Windows, classic Mac OS, Mac OS X and Unix in that order. Any other system also
     * yields null.
     */
    public File getInstallerFile() {
        if (lastBuild == null) {
            return null;
        }
        File fileToExecute = null;
        if (SystemInfo.isWindows) {
            fileToExecute = getPrimaryFile();
        } else if (SystemInfo.isMacOS) {
            fileToExecute = getWebFile();
        } else if (SystemInfo.isMacOSX) {
            fileToExecute = getCdRomFile();
        } else if (SystemInfo.isUnix) {
            fileToExecute = getUnixFile();
        }
        return fileToExecute;
    }

    /**
     * For Mac OS X, the web installer is preferred and the CD-ROM installer is the fallback.
     */
    private File getCdRomFile() {
        File fileToExecute = lastBuild.webMacOSXInstaller;
        if (fileToExecute == null) {
            fileToExecute = lastBuild.cdRomMacOSXInstaller;
        }
        return fileToExecute;
    }

    /**
     * For Windows, the order is the web installer, then the alternate web installer, then the
     * CD-ROM installer; the first non-null one is used.
     */
    private File getPrimaryFile() {
        File fileToExecute = lastBuild.webWindowsInstaller;
        if (fileToExecute == null) {
            fileToExecute = lastBuild.webWindowsAltInstaller;
        }
        if (fileToExecute == null) {
            fileToExecute = lastBuild.cdRomWindowsInstaller;
        }
        return fileToExecute;
    }

    /**
     * For classic Mac OS, the same order applies: web, alternate web, then CD-ROM.
     */
    private File getWebFile() {
        File fileToExecute = lastBuild.webMacOSInstaller;
        if (fileToExecute == null) {
            fileToExecute = lastBuild.webMacOSAltInstaller;
        }
        if (fileToExecute == null) {
            fileToExecute = lastBuild.cdRomMacOSInstaller;
        }
        return fileToExecute;
    }

    /**
     * A platform-specific installer is used only when running on that platform and the project
     * builds it, with web tried before CD-ROM. After that, the generic Unix web and CD-ROM
     * installers are tried. For example, on Linux with wantLinux off, the search goes straight to
     * webUnixInstaller.
     */
    private File getUnixFile() {
        BuildSettings bs = ((Installer) super.customizedObject).getBuildSettings();
        File fileToExecute = null;
        if (SystemInfo.isLinux && bs.getWantLinux()) {
            fileToExecute = lastBuild.webLinuxInstaller;
            if (fileToExecute == null) {
                fileToExecute = lastBuild.cdRomLinuxInstaller;
            }
        } else if ((SystemInfo.isSolaris || SystemInfo.isSolarisX86) && bs.getWantSolaris()) {
            fileToExecute = lastBuild.webSolarisInstaller;
            if (fileToExecute == null) {
                fileToExecute = lastBuild.cdRomSolarisInstaller;
            }
        } else if (SystemInfo.isHpUx && bs.getWantHpUx()) {
            fileToExecute = lastBuild.webHpUxInstaller;
            if (fileToExecute == null) {
                fileToExecute = lastBuild.cdRomHpUxInstaller;
            }
        } else if (SystemInfo.isAix && bs.getWantAIX()) {
            fileToExecute = lastBuild.webAixInstaller;
            if (fileToExecute == null) {
                fileToExecute = lastBuild.cdRomAixInstaller;
            }
        }
        if (fileToExecute == null) {
            fileToExecute = lastBuild.webUnixInstaller;
        }
        if (fileToExecute == null) {
            fileToExecute = lastBuild.cdRomUnixInstaller;
        }
        return fileToExecute;
    }
}
