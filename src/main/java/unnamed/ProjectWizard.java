/*
 * Runs a card-layout project wizard whose seven pages share one Installer, handed to every page by
 * setInstaller. Every navigation click arrives in actionPerformed and ends in showPage, which
 * moves the exit and advanced button listeners to the newly shown page. A project comes from
 * newProject, from openProjectFile, or from a background ProjectLoader that reports back through
 * onProjectLoaded. Leaving to the Advanced Designer hides the frame, shows a launch splash, builds
 * the designer on its own thread and then disposes the wizard. Exiting goes through
 * exitApplication, where the flags closing and exitAfterSave decide whether the process ends at
 * once or after an asynchronous save reports in update.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.JFrame;

/**
 * Frame of the project wizard, which steps through a start page, the
 * setup pages and a finish page, and can hand over to the Advanced Designer.
 */

public class ProjectWizard extends JFrame implements ActionListener,
ComponentListener, WindowListener, ProjectFrame,
Observer {

    /**
     * Whether to stay in the wizard after loading a project instead of
     * launching the Advanced Designer.
     */
    private boolean returnToStart = true;
    /**
     * The title of the window.
     */
    private static String title;

    /**
     * The parent container for all the wizard's pages.
     */
    private Container contentPane;
    /**
     * The container's layout manager.
     */
    private WizardCardLayout cardLayout;
    /**
     * The start page.
     */
    private StartPage startPage;
    /**
     * The first page of the wizard.
     */
    private WizardPageOne pageOne;
    /**
     * The second page of the wizard.
     */
    private WizardPageTwo pageTwo;
    /**
     * The third page of the wizard.
     */
    private WizardPageThree pageThree;
    /**
     * The fourth page of the wizard.
     */
    public MainClassPage mainClassPage;
    /**
     * The fifth page of the wizard.
     */
    private WizardPageFive pageFive;
    /**
     * The finish page.
     */
    private FinishPage finishPage;
    /**
     * The wizard's glass pane.
     */
    private BusyGlassPane glassPane;

    /**
     * Created only when the constructor is asked to show a splash; windowOpened deactivates it and
     * disposeResources releases it.
     */
    private WizardSplash splash;
    /**
     * Which launch container is used depends on the platform: showSplashDialog fills launchDialog,
     * and showSplashWindow fills launchWindow, plus launchFrame when an owner frame is needed;
     * hideLaunchSplash applies the same test to hide the matching one.
     */
    private javax.swing.JWindow launchWindow;
    private Frame launchFrame = null;
    private javax.swing.JDialog launchDialog;
    /**
     * Also handed to the designer thread through getParentComponent, which casts it to
     * DesignerProgressBar.
     */
    private java.awt.Component launchProgress;
    /**
     * A new loading dialog is built on each showLoadingDialog call; hideLoadingDialog needs one to
     * exist already.
     */
    private javax.swing.JDialog loadDialog;
    private java.awt.Component loadProgress;

    /**
     * The wizard's minimum window width.
     */
    private static final int frameMinWidth = (Platform.isMac) ? 525 : 511;
    /**
     * The wizard's minimum window height.
     */
    private static final int frameMinHeight = (Platform.isMac) ? 444 : 430;
    /**
     * The toolbar exit button (used to track a changing identity).
     */
    private ToolbarButton exitButton;
    /**
     * The toolbar advanced button (used to track a changing identity).
     */
    private ToolbarButton advancedButton;
    /**
     * The toolbar button (used to track a changing identity).
     */
    private ToolbarButton toolbarButton;

    private static final java.awt.GridBagConstraints defaultConstraints =
            null;
    /**
     * Prevents the Advanced Designer from being launched twice.
     */
    private boolean launching;
    /**
     * The currently visible wizard page.
     */
    private WizardPage currentPage;
    /**
     * The installer that is created or loaded by the wizard.
     */
    public Installer installer;
    /**
     * The project file that is opened by the wizard.
     */
    public File openedFile;
    /**
     * File of the project being loaded or last loaded. loadProject compares it by reference to
     * skip a reload, and onProjectLoaded clears it after a failed load so the same file can be
     * tried again.
     */
    private File currentProjectFile;
    /**
     * Build information, reset whenever the installer changes.
     */
    public BuildReport buildInfo;
    /**
     * The wizard's temporary directory.
     */
    private File tempDir;
    /**
     * Objects asked to approve a quit request.
     */
    private Vector quitApprovers = null;

    /**
     * Whether the window is currently active.
     */
    private boolean windowActive = true;
    /**
     * True only while exitApplication runs. promptSave copies it into exitAfterSave, and
     * requestQuit does not start a second exit while it is set.
     */
    private boolean closing = false;

    public static final String javaVersion =
            System.getProperty("java.version");
    public static final boolean javaVersionAtLeast116 =
            ((javaVersion.compareTo("1.1.6")) >= 0);
    /**
     * Set by promptSave when Save is chosen during an exit. While it is set, exitApplication does
     * not end the process itself; update does that once the save reports back, unless the save
     * failed with an IOException.
     */
    private boolean exitAfterSave = false;

    static {
        // Edition ranks 10, 15, 20 and 25 get a title that includes the edition string; every
        // other rank gets the generic wizard title.
        switch (Installer.rankEdition()) {
            case 10:
            case 15:
            case 20:
            case 25:
                title =
                        "InstallAnywhere " + Installer.getEditionString();
                break;
            default:
                title = "InstallAnywhere Project Wizard";
                break;
        }
    }

    /**
     * Creates the wizard.
     */
    public ProjectWizard() {
        // The no-argument form always shows the splash.
        this(true);
    }

    /**
     * Creates the wizard.
     *
     * @param showSplash whether to show the splash screen while creating the wizard.
     */
    public ProjectWizard(boolean showSplash) {
        super(title);
        // The temporary directory sits under the first class path entry ending in "resource", or
        // under the last entry if none ends that way.
        this.tempDir = new File(findClassPathEntry("resource"),
                "wizardTemp");
        // Make sure the temporary directory can be created.
        File dummyFile = new PortableFile(this.tempDir.getPath(),
                "dummy.txt");
        // mkdirs on the dummy path creates wizardTemp and a directory named dummy.txt inside it;
        // the delete removes only dummy.txt, so wizardTemp is left in place.
        dummyFile.mkdirs();
        dummyFile.delete();
        FocusManager.disableSwingFocusManager();
        // Put beans into design-time mode
        Beans.setDesignTime(true);

        // The splash stays active while the pages are built, and done() is called once
        // construction finishes.
        if (showSplash) {
            this.splash = new WizardSplash(null, true);
            this.splash.setActive(true);
        }
        this.contentPane = getContentPane();
        // pack makes the frame displayable first; its size is then forced to the platform minimum
        // (511x430, or 525x444 on Mac).
        this.pack();
        this.setSize(frameMinWidth, frameMinHeight);
        this.setIconImage(UiUtil.loadImage(
                "com/zerog/ia/designer/images/IAIconSmall.gif",
                this));
        UiUtil.centerOnScreen(this);
        // createPages finishes by showing the start page through layoutCards, so the start page is
        // current before any caller runs.
        this.createPages();
        if (showSplash) {
            this.splash.done();
        }
    }

    /**
     * Used when an installer already exists: no splash is shown, the installer is given to every
     * page, and the wizard opens on page one instead of the start page.
     */
    public ProjectWizard(Installer newInstaller) {
        this(false);
        setInstaller(newInstaller);
        showPage(this.pageOne);
        this.setVisible(true);
    }

    /**
     * Does nothing.
     */
    public void onInit() {
    }

    /**
     * Does nothing.
     *
     * @param file the project file.
     */
    public void onFileOpened(File file) {
    }

    /**
     * Does nothing.
     *
     * @param file the project file.
     */
    public void onFileSaved(File file) {
    }

    /**
     * Asks each registered approver in the order it was added. The first refusal or thrown
     * exception beeps and cancels the quit, and later approvers are not asked. With no approvers,
     * or when all approve, it exits with a save prompt unless an exit is already running.
     */
    public void requestQuit() {
        if (this.quitApprovers != null) {
            int l = this.quitApprovers.size();
            for (int i = 0; i < l; i++) {
                try {
                    if (
                            !((QuitApprover) this.quitApprovers.elementAt(i)).quitApprovalRequested()) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
        }
        if (!this.closing) {
            this.requestExit();
        }
    }

    /**
     * The Vector is created lazily on first use, and an approver already in the list, by equals,
     * is not added a second time.
     */
    public synchronized void addQuitApprover(QuitApprover approver) {
        if (this.quitApprovers == null) {
            this.quitApprovers = new Vector();
        }
        if (!this.quitApprovers.contains(approver)) {
            this.quitApprovers.addElement(approver);
        }
    }

    /**
     * Does nothing if no approver was ever added.
     */
    public void removeQuitApprover(QuitApprover approver) {
        if (this.quitApprovers != null) {
            this.quitApprovers.removeElement(approver);
        }
    }

    /**
     * Registers with or unregisters from the ProjectNotifier singleton. setVisible calls it so the
     * wizard observes project changes only while it is shown.
     */
    private void setObservingProject(boolean observing) {
        if (observing) {
            ProjectNotifier.getInstance().register(this);
        } else {
            ProjectNotifier.getInstance().unregister(this);
        }
    }

    /**
     * Dispatches on the identity of the event source. The exit and advanced buttons are compared
     * against the current page's buttons, which showPage stores; every other branch matches a
     * fixed navigation button wired in wireListeners.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component) actionEvent.getSource();
        if (component == this.exitButton) {
            this.requestExit();
        } else if (component == this.advancedButton) {
            // The "ask.advancedMode" preference decides whether to confirm the switch. The
            // checkbox value is stored inverted, so ticking "Don't show again" stores false, and
            // this happens whichever button was pressed.
            Preferences preferences = Preferences.b();
            if (preferences.a("ask.advancedMode")) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(
                        "The Advanced Designer allows greater flexibility and more ");
                stringBuffer.append(
                        "options, such as defining product features and components, ");
                stringBuffer.append(
                        "assigning rules, setting defaults, determining and ");
                stringBuffer.append(
                        "customizing installer steps, assigning billboards to ");
                stringBuffer.append("components, creating custom icons, and other advanced ");
                stringBuffer.append("features. \n\n");
                stringBuffer.append(
                        "At any point, you can easily return to the Wizard. \n\n");
                stringBuffer.append(
                        "Are you sure you want to switch to the Advanced Designer?");
                AlertDialog alert = new AlertDialog(this,
                        "Leaving Wizard",
                        "Advanced Designer",
                        stringBuffer.toString(),
                        2);
                alert.setCheckboxVisible(true);
                alert.setCheckboxLabel("Don't show again");
                // On platforms that need it, the dialog is toggled resizable and back, so it
                // always ends up non-resizable.
                if (Platform.needsResizableToggle) {
                    alert.setResizable(true);
                    alert.setResizable(false);
                }
                alert.show();
                preferences.b("ask.advancedMode", !alert.isCheckboxSelected());
                // Any button other than 1 abandons the switch to the Advanced Designer.
                if (alert.getLastButtonPressed() != 1) {
                    return;
                }
            }
            // On the start page with "open existing" selected, the chosen project must load first.
            // Setting returnToStart to false makes onProjectLoaded or openProjectFile launch the
            // designer instead of showing page one.
            if (this.currentPage == this.startPage &&
                    this.startPage.openExistingOption.isSelected()) {
                this.returnToStart = false;
                Preferences.b().a(this.openedFile);
                this.loadProject(this.openedFile);
            } else {
                this.launchDesigner();
            }
        } else if (component == ((NavigablePanel) this.startPage).navigationBar.nextButton) {
            // Loads the chosen project, or starts a new project at page one; in the load case
            // loadProject decides where the wizard goes next.
            if (this.startPage.openExistingOption.isSelected()) {
                this.loadProject(this.openedFile);
            } else {
                this.showPage(this.pageOne);
            }
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.pageOne).navigationBar).backButton) {
            this.showPage(this.startPage);
        } else if (component == ((NavigablePanel) this.pageOne).navigationBar.nextButton) {
            this.showPage(this.pageTwo);
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.pageTwo).navigationBar).backButton) {
            this.showPage(this.pageOne);
        } else if (component == ((NavigablePanel) this.pageTwo).navigationBar.nextButton) {
            this.showPage(this.pageThree);
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.pageThree).navigationBar).backButton) {
            this.showPage(this.pageTwo);
        } else if (component == ((NavigablePanel) this.pageThree).navigationBar.nextButton) {
            // The wizard goes to the main class page only if "lax.main.class" is non-blank; for
            // example "  " trims to "" and brings up the prompt.
            String mainClass = this.installer.getWizardME().getPropertyValue("lax.main.class");
            if (mainClass != null && !mainClass.trim().equals("")) {
                this.showPage(this.mainClassPage);
            } else {
                AlertDialog alert = new AlertDialog(this,
                        "InstallAnywhere",
                        "Specify Main Class",
                        "You have not specified a main class for the application to be installed.  Would you like to choose a main class now?");
                alert.setDefaultButtonLabel("Yes");
                alert.setCancelButtonLabel("No");
                alert.setCancelButtonVisible(true);
                alert.setVisible(true);
                // Button 1 (labelled Yes) keeps the wizard on page three; button 2 (labelled No)
                // skips the main class page and goes to page five; any other button stays put.
                switch (alert.getLastButtonPressed()) {
                    case 1:
                        break;
                    case 2:
                        this.showPage(this.pageFive);
                        break;
                }
            }
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.mainClassPage).navigationBar).backButton) {
            this.showPage(this.pageThree);
        } else if (component == ((NavigablePanel) this.mainClassPage).navigationBar.nextButton) {
            this.showPage(this.pageFive);
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.pageFive).navigationBar).backButton) {
            // Going back from page five applies the same main class test as going forward from
            // page three, so the main class page is skipped in both directions.
            String mainClass = this.installer.getWizardME().getPropertyValue("lax.main.class");
            if (mainClass != null && !mainClass.trim().equals("")) {
                this.showPage(this.mainClassPage);
            } else {
                this.showPage(this.pageThree);
            }
        } else if (component == ((BackNavigationBar) ((NavigablePanel) this.finishPage).navigationBar).backButton) {
            this.showPage(this.pageFive);
        }
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    public void componentMoved(ComponentEvent componentEvent) {
    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    /**
     * Clamps the frame to its minimum size on each axis. For example, a 400x500 window on a
     * non-Mac platform becomes 511x500. This listener is only installed outside restricted mode.
     */
    public void componentResized(ComponentEvent componentEvent) {
        if (this.getSize().width < frameMinWidth) {
            if (this.getSize().height < frameMinHeight) {
                this.setSize(frameMinWidth, frameMinHeight);
            } else {
                this.setSize(frameMinWidth,
                        this.getSize().height);
            }
        } else if (this.getSize().height < frameMinHeight) {
            this.setSize(this.getSize().width, frameMinHeight);
        }
    }

    /**
     * Disabling the frame shows the busy glass pane, and enabling it hides the pane again; the
     * glass pane must be installed first (layoutCards does this).
     */
    public void setEnabled(boolean enabled) {
        this.getGlassPane().setVisible(!enabled);
        super.setEnabled(enabled);
    }

    /**
     * Works because wireListeners sets DO_NOTHING_ON_CLOSE, so closing the window goes through the
     * save prompt instead of closing it directly.
     */
    public void windowClosing(WindowEvent windowEvent) {
        this.requestExit();
    }

    public void windowOpened(WindowEvent windowEvent) {
        if (this.splash != null) {
            this.splash.setActive(false);
        }
    }

    /**
     * windowActive is read by exitApplication, which beeps when the wizard is not the active
     * window.
     */
    public void windowActivated(WindowEvent windowEvent) {
        this.windowActive = true;
    }

    public void windowDeactivated(WindowEvent windowEvent) {
        this.windowActive = false;
    }

    public void windowDeiconified(WindowEvent windowEvent) {
        this.windowActive = true;
    }

    public void windowIconified(WindowEvent windowEvent) {
        this.windowActive = false;
    }

    public void windowClosed(WindowEvent windowEvent) {
    }

    /**
     * All pages are constructed before any initComponents call, and all are initialised before
     * layoutCards lays them out. The glass pane must exist before layoutCards installs it.
     */
    private void createPages() {
        this.startPage = new StartPage(this);
        this.pageOne = new WizardPageOne(this);
        this.pageTwo = new WizardPageTwo(this);
        this.pageThree = new WizardPageThree(this);
        this.mainClassPage = new MainClassPage(this);
        this.pageFive = new WizardPageFive(this);
        this.finishPage = new FinishPage();

        this.startPage.initComponents();
        this.pageOne.initComponents();
        this.pageTwo.initComponents();
        this.pageThree.initComponents();
        this.mainClassPage.initComponents();
        this.pageFive.initComponents();
        this.finishPage.initComponents();

        this.glassPane = new BusyGlassPane();

        this.layoutCards();
    }

    /**
     * Each page is added under its getName value, which showPage later passes to cardLayout.show
     * to bring that page forward.
     */
    private void layoutCards() {
        this.startPage.layoutComponents();
        this.pageOne.layoutComponents();
        this.pageTwo.layoutComponents();
        this.pageThree.layoutComponents();
        this.mainClassPage.layoutComponents();
        this.pageFive.layoutComponents();
        this.finishPage.layoutComponents();

        this.contentPane.setLayout(this.cardLayout = new WizardCardLayout());
        this.contentPane.add(this.startPage.getName(), this.startPage);
        this.contentPane.add(this.pageOne.getName(), this.pageOne);
        this.contentPane.add(this.pageTwo.getName(), this.pageTwo);
        this.contentPane.add(this.pageThree.getName(), this.pageThree);
        this.contentPane.add(this.mainClassPage.getName(), this.mainClassPage);
        this.contentPane.add(this.pageFive.getName(), this.pageFive);
        this.contentPane.add(this.finishPage.getName(), this.finishPage);

        this.setGlassPane(this.glassPane);

        // Listeners are wired before the first showPage so the start page's buttons respond as
        // soon as it appears.
        this.wireListeners();
        this.showPage(this.startPage);
    }

    /**
     * Registers only the navigation buttons that never change. Exit and advanced buttons differ
     * per page and are moved by showPage. Page five's and the finish page's next buttons are not
     * registered here, and actionPerformed has no branch for them.
     */
    private void wireListeners() {
        ((NavigablePanel) this.startPage).navigationBar.nextButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.pageOne).navigationBar).backButton.addActionListener(this);
        ((NavigablePanel) this.pageOne).navigationBar.nextButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.pageTwo).navigationBar).backButton.addActionListener(this);
        ((NavigablePanel) this.pageTwo).navigationBar.nextButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.pageThree).navigationBar).backButton.addActionListener(this);
        ((NavigablePanel) this.pageThree).navigationBar.nextButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.mainClassPage).navigationBar).backButton.addActionListener(this);
        ((NavigablePanel) this.mainClassPage).navigationBar.nextButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.pageFive).navigationBar).backButton.addActionListener(this);
        ((BackNavigationBar) ((NavigablePanel) this.finishPage).navigationBar).backButton.addActionListener(this);
        // In restricted mode no component listener is added, so the minimum-size clamp in
        // componentResized does not apply.
        if (!Platform.restrictedMode) {
            this.addComponentListener(this);
        }
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(this);
    }

    /**
     * Every page's navigationBar must be both a BackNavigationBar and an AdvancedNavigationBar,
     * because of the casts here. The listener leaves the previous page's buttons so a hidden page
     * cannot trigger actions. pageExited on the old page runs before pageEntered on the new one,
     * and currentPage is updated before the card is shown.
     */
    private void showPage(WizardPage page) {
        if (this.exitButton != null) {
            this.exitButton.removeActionListener(this);
        }
        this.exitButton = ((BackNavigationBar) page.navigationBar).exitButton;
        this.exitButton.addActionListener(this);
        page.setButtonDescription(this.exitButton,
                "Exit InstallAnywhere.");
        if (this.advancedButton != null) {
            this.advancedButton.removeActionListener(this);
        }
        this.advancedButton = ((AdvancedNavigationBar) page.navigationBar).advancedButton;
        this.advancedButton.addActionListener(this);
        String advancedTip = "Switch to InstallAnywhere's Advanced Designer.";
        // The tooltip is stored as the button's "default" client property and read back from there
        // for the page's button description.
        this.advancedButton.putClientProperty("default", advancedTip);
        page.setButtonDescription(this.advancedButton,
                (String) this.advancedButton.getClientProperty(
                        "default"));

        if (this.currentPage != null) {
            this.currentPage.pageExited();
        }

        page.pageEntered();

        this.currentPage = page;

        this.cardLayout.show(this.contentPane, page.getName());

        // Focus goes to the next button only when it is enabled.
        if (page.navigationBar.nextButton.isEnabled()) {
            page.navigationBar.nextButton.requestFocus();
        }
    }

    /**
     * The report is stored before showPage so the finish page already has it when pageEntered
     * runs.
     */
    public void showFinishPage(BuildReport report) {
        this.finishPage.buildReport = report;
        this.showPage(this.finishPage);
    }

    public void updateTitle(Installer installer) {
        this.setTitle(title + " - " + installer.getVisualName());
    }

    /**
     * An installer whose project file equals the current one's is ignored, so reloading the same
     * project leaves the pages untouched. Otherwise buildInfo is reset and every page receives the
     * new installer.
     */
    public void setInstaller(Object newInstaller) {
        if (this.installer != null &&
                (
                ((Installer) newInstaller).getProjectFile().equals(
                this.installer.getProjectFile()))) {
            return;
        }
        this.installer = (Installer) newInstaller;
        this.buildInfo = null;
        this.startPage.setObject(this.installer);
        this.pageOne.setObject(this.installer);
        this.pageTwo.setObject(this.installer);
        this.pageThree.setObject(this.installer);
        this.mainClassPage.setObject(this.installer);
        this.pageFive.setObject(this.installer);
        this.finishPage.setObject(this.installer);
    }

    /**
     * Returns true when the caller may go on. Save (1) saves, and the caller goes on only when the
     * save succeeded; when the prompt comes from an exit (closing), it sets exitAfterSave, so the
     * exit then happens in update once saving finishes.
     * Cancel (2) or any other button returns false. Don't Save (3) returns true.
     */
    private boolean promptSave() {
        AlertDialog alert = new AlertDialog(this,
                "InstallAnywhere",
                "Do you want to save the '" + this.installer.
                getVisualName() + "' project?",
                "Would you like to save the current InstallAnywhere project before proceeding?");
        alert.setDefaultButtonLabel("Save");
        alert.setCancelButtonLabel("Cancel");
        alert.setAlternateButtonLabel("Don't Save");
        alert.setCancelButtonVisible(true);
        alert.setDetailsButtonVisible(true);
        alert.setAlertLevel(2);
        alert.setVisible(true);
        switch (alert.getLastButtonPressed()) {
            case 1:
                this.exitAfterSave = this.closing;
                this.saveProject();
                return !this.installer.getSaveDirty();
            case 2:
                return false;
            case 3:
                return true;
        }
        return false;
    }

    /**
     * Returns true without prompting when there is no installer or nothing unsaved; only a dirty
     * project reaches the save dialog.
     */
    public boolean confirmDiscardChanges() {
        if (this.installer == null) {
            return true;
        }
        if (!this.installer.getSaveDirty()) {
            return true;
        }
        return this.promptSave();
    }

    /**
     * A clean project is not saved, and update is then not called. The wizard registers as a save
     * listener before saving so update receives the completion or the IOException.
     */
    public void saveProject() {
        if (!this.installer.getSaveDirty()) {
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((ProjectStore) ProjectStore.forInstaller(this.installer)).addSaveListener(this);
        ((ProjectStore) ProjectStore.forInstaller(this.installer)).save(this, true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Called when a save completes. It stops listening, and if the save was requested on exit, it
     * cleans up and ends the process; a failed save (reported already) cancels that exit.
     */
    public void update(Observable observable, Object object) {
        ((ProjectStore) ProjectStore.forInstaller(this.installer)).removeSaveListener(this);
        // An IOException as the notification object means the save failed, so a pending exit is
        // cancelled.
        if (object instanceof IOException) {
            this.exitAfterSave = false;
        }
        if (this.exitAfterSave) {
            if (this.installer != null) {
                ProjectCleanup.cleanup(this, this.installer);
            }
            if (this.tempDir.exists()) {
                this.tempDir.delete();
            }
            this.setVisible(false);
            this.dispose();
            System.exit(0);
        }
    }

    /**
     * Returns false if the user cancels the discard prompt or the save dialog. Otherwise it
     * creates an installer at the chosen directory plus the formatted name plus ".iap", gives it
     * to the pages, and records it as the current project without loading anything from disk.
     */
    public boolean newProject() {
        if (!this.confirmDiscardChanges()) {
            return false;
        }
        ProjectFileDialog projectChooser =
                new ProjectFileDialog(this, "Save new project as", FileDialog.SAVE);
        projectChooser.setFile("My_Product" + ".iap");
        projectChooser.setVisible(true);
        if (projectChooser.getFile() != null) {
            String projectName = DesignerUtil.formatProjectFilename(
                    projectChooser.getFile());
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Installer installer = Installer.newInstaller(
                    new PortableFile(
                    "" + projectChooser.getDirectory() +
                    "" + projectName + ".iap"),
                    projectName);
            installer.setInstallerWindowName(projectName);
            this.updateTitle(installer);
            this.setInstaller(installer);
            ((ProjectStore) ProjectStore.forInstaller(this.installer)).initialize();
            this.currentProjectFile = installer.getProjectFile();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return true;
        }
        return false;
    }

    /**
     * Only records the chosen file in openedFile and returns true; loading happens later through
     * loadProject when the start page's next or advanced button is pressed.
     */
    public boolean openProject() {
        if (!this.confirmDiscardChanges()) {
            return false;
        }
        ProjectFileDialog projectChooser =
                new ProjectFileDialog(this, "Open", FileDialog.LOAD);
        // Ask again until a project file is chosen or the dialog is cancelled
        boolean retry;
        do {
            retry = false;
            projectChooser.setVisible(true);
            // A null file means the dialog was cancelled, so openedFile keeps its previous value.
            if (projectChooser.getFile() == null) {
                return false;
            }
            this.openedFile = new File(projectChooser.getDirectory() +
                    projectChooser.getFile());
            String extension = PortableFile.nameOf(this.openedFile);
            // The test is case-sensitive: "notes.txt" or "App.IAP" shows the error and the chooser
            // opens again.
            if (!(extension.endsWith(".iap"))) {
                showInvalidProjectError(this);
                retry = true;
            }
        } while (retry);
        return true;
    }

    /**
     * Handles a project path that does not exist on disk: it creates a fresh installer for that
     * path synchronously, then launches the designer or shows page one depending on returnToStart.
     */
    private void openProjectFile(File projectFile) {
        String projectName = PortableFile.nameOf(projectFile);
        Installer installer = Installer.newInstaller(projectFile,
                PortableFile.nameOf(
                projectFile));
        installer.setInstallerWindowName(DesignerUtil.formatProjectFilename(
                projectName));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.updateTitle(installer);
        this.setInstaller(installer);
        ((ProjectStore) ProjectStore.forInstaller(this.installer)).initialize();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.currentProjectFile = installer.getProjectFile();
        if (!this.returnToStart) {
            this.launchDesigner();
        } else {
            this.showPage(this.pageOne);
        }
    }

    /**
     * Has three outcomes. The same File object as the current project is not reloaded, and the
     * wizard moves straight on. A path that does not exist becomes a new project through
     * openProjectFile. Otherwise the file is loaded on a ProjectLoader thread, and
     * currentProjectFile is set before the thread starts.
     */
    public void loadProject(File fileToLoad) {
        if (this.currentProjectFile == fileToLoad) {
            if (!this.returnToStart) {
                this.launchDesigner();
            } else {
                this.showPage(this.pageOne);
            }
            return;
        }
        if (!fileToLoad.exists()) {
            this.openProjectFile(new File(fileToLoad.getAbsolutePath()));
            return;
        }
        this.currentProjectFile = fileToLoad;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((NavigablePanel) this.currentPage).navigationBar.nextButton.setCursor(Cursor.
                getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The loading dialog appears only when the wizard stays open afterwards; onProjectLoaded
        // hides it only on that same path.
        if (this.returnToStart) {
            this.startLoadingIndicator();
        }
        // ProjectLoader calls onProjectLoaded from its own thread, with null if the load threw.
        new ProjectLoader(this, this.currentProjectFile).start();
    }

    /**
     * On success it stores the file in the installer, hands the installer to every page,
     * initialises its store and marks it clean. On failure it forgets the current file. Cursors
     * are restored in both cases. In designer mode a failure resets returnToStart so the next
     * attempt stays in the wizard.
     */
    public void onProjectLoaded(File projectFile, Installer installer) {
        if (installer != null) {
            this.updateTitle(installer);
            installer.setProjectFile(projectFile);
            this.setInstaller(installer);
            ((ProjectStore) ProjectStore.forInstaller(this.installer)).initialize();
            installer.setSaveDirty(false);
        } else {
            this.currentProjectFile = null;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((NavigablePanel) this.currentPage).navigationBar.nextButton.setCursor(Cursor.
                getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (!this.returnToStart) {
            if (installer != null) {
                this.launchDesigner();
            } else {
                this.returnToStart = true;
            }
        } else {
            if (installer != null) {
                this.showPage(this.pageOne);
                installer.setSaveDirty(false);
                CompatibilityDialog.showIfNeeded(this);
                getTempDir(this);
                // In restricted mode the back button on page one is disabled and its description
                // blanked, so the start page cannot be reached again.
                if (Platform.restrictedMode) {
                    ((BackNavigationBar) ((NavigablePanel) this.pageOne).navigationBar).backButton.setEnabled(
                            false);
                    this.pageOne.setButtonDescription(((BackNavigationBar) ((NavigablePanel) this.pageOne).navigationBar).backButton,
                            " ");
                }
            }
            this.hideLoadingDialog();
        }
    }

    /**
     * Applies the platform frame decoration when it is supported.
     */
    public static void applyPlatformFrame(java.awt.Frame frame) {
        // Does nothing on platforms where FrameDecorator reports no support.
        if (FrameDecorator.isSupported()) {
            FrameDecorator.decorate(frame);
        }
    }

    /**
     * Display an error if the user selects a file that is not a project file.
     */
    public static void showInvalidProjectError(Component parent) {
        final AlertDialog alert = new AlertDialog(UiUtil.findFrame(parent),
                "InstallAnywhere",
                "Invalid Project File",
                "You must select a \".iap\" (InstallAnywhere Project) file.");
        alert.setVisible(true);
    }

    /**
     * Uses a dialog when the platform is Mac but not Mac OS X, and a borderless window otherwise;
     * hideLaunchSplash applies the same test.
     */
    private void showLaunchSplash() {
        if (Platform.isMac && !Platform.isMacOSX) {
            this.showSplashDialog();
        } else {
            this.showSplashWindow();
        }
    }

    public void hideLaunchSplash() {
        if (Platform.isMac && !Platform.isMacOSX) {
            this.launchDialog.setVisible(false);
        } else {
            this.launchWindow.setVisible(false);
            if (this.launchFrame != null) {
                this.launchFrame.setVisible(false);
            }
        }
    }

    private void showSplashWindow() {
        this.launchFrame = null;

        // When needed, a 1x1 frame placed at -2000,-2000 owns the window so it stays off screen.
        // It is shown but disabled after the splash appears.
        if (Platform.needsOwnerFrame) {
            // Hidden off-screen frame that owns the launch window
            this.launchFrame = new Frame("InstallAnywhere");
            this.launchFrame.setIconImage(UiUtil.loadImage(
                    "com/zerog/ia/designer/images/IAIconSmall.gif",
                    this.launchFrame));
            this.launchFrame.setSize(1, 1);
            this.launchFrame.setLocation(-2000, -2000);
            this.launchWindow = new javax.swing.JWindow(
                    this.launchFrame);
        } else {
            this.launchWindow = new javax.swing.JWindow(this);
        }

        this.launchProgress = (Component) ProgressFactory.create(1);
        // The 200x16 progress size is set again after pack, in case pack changed it.
        this.launchProgress.setSize(new Dimension(200, 16));

        GridBagPanel panel = new GridBagPanel();
        javax.swing.JLabel label1 = new javax.swing.JLabel(
                "Launching Advanced Designer");
        panel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED),
                javax.swing.BorderFactory.createLineBorder(
                java.awt.Color.black,
                1)));

        // Both rows use a 5-pixel inset; only the progress row also gets a bottom inset.
        int i = 5;
        panel.place(label1, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, 0, i),
                GridBagConstraints.NORTH, 0.0, 0.0);
        panel.place(this.launchProgress, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, i, i),
                GridBagConstraints.SOUTH, 0.0, 0.0);
        this.launchWindow.getContentPane().add(panel);
        this.launchWindow.pack();
        this.launchProgress.setSize(new Dimension(200, 16));

        this.launchProgress.invalidate();
        panel.validate();

        UiUtil.centerOver(this.launchWindow, this);
        this.launchWindow.pack();
        this.launchWindow.setVisible(true);
        if (this.launchFrame != null) {
            this.launchFrame.setVisible(true);
            this.launchFrame.setEnabled(false);
        }
        // The calling thread sleeps 150 ms between validating and repainting the window.
        try {
            this.launchWindow.invalidate();
            this.launchWindow.validate();
            Thread.sleep(150);
            this.launchWindow.repaint();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Holds the same label and progress rows as the window version, in a non-resizable dialog
     * owned by the wizard that ignores the close button.
     */
    private void showSplashDialog() {
        this.launchDialog = new javax.swing.JDialog(this, " ");
        this.launchDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        this.launchProgress = (Component) ProgressFactory.create(1);

        GridBagPanel panel = new GridBagPanel();
        javax.swing.JLabel label1 = new javax.swing.JLabel(
                "Launching Advanced Designer");

        int i = 5;
        panel.place(label1, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, 0, i),
                GridBagConstraints.NORTH, 0.0, 0.0);
        panel.place(this.launchProgress, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, i, i),
                GridBagConstraints.SOUTH, 0.0, 0.0);
        this.launchDialog.getContentPane().add(panel);
        this.launchDialog.pack();
        this.launchDialog.setResizable(false);

        UiUtil.centerOver(this.launchDialog, this);
        this.launchDialog.setVisible(true);
        // Packs the wizard frame itself, which launchDesigner has already hidden.
        this.pack();
        try {
            this.launchDialog.pack();
            this.launchDialog.invalidate();
            this.launchDialog.validate();
            this.launchDialog.repaint();
            Thread.sleep(150);
        } catch (InterruptedException e) {
        }
    }

    private void startLoadingIndicator() {
        this.showLoadingDialog();
    }

    public void hideLoadingDialog() {
        this.loadDialog.setVisible(false);
    }

    /**
     * Shows three rows (two labels and a progress component) in a dialog centred over the wizard
     * that ignores the close button, then pauses the calling thread 150 ms.
     */
    private void showLoadingDialog() {
        this.loadDialog = new javax.swing.JDialog(this, " ");
        this.loadProgress = (Component) ProgressFactory.create(0);

        GridBagPanel panel = new GridBagPanel();
        javax.swing.JLabel label1 = new javax.swing.JLabel(
                "Loading Project");
        javax.swing.JLabel label2 = new javax.swing.JLabel(
                "Please Wait...");
        int i = 5;
        panel.place(label1, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, 0, i),
                GridBagConstraints.NORTH, 0.0, 0.0);
        panel.place(label2, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, 0, i),
                GridBagConstraints.NORTH, 0.0, 0.0);
        panel.place(this.loadProgress, 0, 2, 1, 1,
                GridBagConstraints.NONE,
                new Insets(i, i, i, i),
                GridBagConstraints.SOUTH, 0.0, 0.0);
        this.loadDialog.getContentPane().add(panel);
        this.loadDialog.pack();

        UiUtil.centerOver(this.loadDialog, this);
        this.loadDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.loadDialog.setVisible(true);
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
        }
    }

    /**
     * launching is never reset, because the wizard is disposed once the designer is up. The wizard
     * stops observing project changes, hides, and shows the splash. A separate thread builds the
     * designer with the shared temp directory and the current installer, shows it, hides the
     * splash and disposes the wizard. The cursor is restored as soon as that thread starts.
     */
    private void launchDesigner() {
        if (this.launching) {
            return;
        }
        this.setObservingProject(false);
        this.launching = true;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.setVisible(false);

        this.showLaunchSplash();

        new Thread() {
            public void run() {
                Thread.currentThread().setName("launchDesigner");
                AdvancedDesigner designer = new AdvancedDesigner(false,
                        ProjectWizard.getTempDir(ProjectWizard.this));
                // Gets the launch progress component, so ProgressFactory.create(1) must return a
                // DesignerProgressBar for this cast to succeed.
                designer.progressBar = (DesignerProgressBar) ProjectWizard.getParentComponent(ProjectWizard.this);
                designer.init();
                designer.setInstaller(
                        ProjectWizard.this.installer);
                designer.setVisible(true);
                ProjectWizard.this.hideLaunchSplash();
                ProjectWizard.cleanupWizard(ProjectWizard.this);
                System.gc();
            }
        }.start();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Disposes the frame, then removes the native peer of each page, the content pane, the tracked
     * buttons and the current page, and clears the references. tempDir becomes null, so getTempDir
     * returns null afterwards.
     */
    private void disposeResources() {
        this.dispose();
        System.gc();

        if (this.startPage != null) {
            this.startPage.removeNotify();
            this.startPage = null;
        }
        if (this.pageOne != null) {
            this.pageOne.removeNotify();
            this.pageOne = null;
        }
        if (this.pageTwo != null) {
            this.pageTwo.removeNotify();
            this.pageTwo = null;
        }
        if (this.pageThree != null) {
            this.pageThree.removeNotify();
            this.pageThree = null;
        }
        if (this.mainClassPage != null) {
            this.mainClassPage.removeNotify();
            this.mainClassPage = null;
        }
        if (this.pageFive != null) {
            this.pageFive.removeNotify();
            this.pageFive = null;
        }
        if (this.finishPage != null) {
            this.finishPage.removeNotify();
            this.finishPage = null;
        }
        if (this.contentPane != null) {
            this.contentPane.removeNotify();
            this.contentPane = null;
        }
        if (this.cardLayout != null) {
            this.cardLayout = null;
        }
        if (this.splash != null) {
            this.splash.release();
            this.splash = null;
        }
        if (this.exitButton != null) {
            this.exitButton.removeNotify();
            this.exitButton = null;
        }
        if (this.advancedButton != null) {
            this.advancedButton.removeNotify();
            this.advancedButton = null;
        }
        if (this.toolbarButton != null) {
            this.toolbarButton.removeNotify();
            this.toolbarButton = null;
        }
        if (this.currentPage != null) {
            this.currentPage.removeNotify();
            this.currentPage = null;
        }
        this.openedFile = null;
        this.currentProjectFile = null;
        this.buildInfo = null;
        this.tempDir = null;

        this.removeNotify();

        System.gc();
    }

    public void requestExit() {
        this.exitApplication(true);
    }

    /**
     * closing stays true during the prompt so promptSave can arrange a deferred exit. With
     * promptToSave false it exits without asking. If the user cancels, or the exit is left to
     * update after a save, closing is reset and the wizard stays open.
     */
    public void exitApplication(boolean promptToSave) {
        this.closing = true;
        boolean shouldExit = true;
        if (promptToSave) {
            // Beep when the wizard is not the active, visible window
            if (!this.windowActive || !this.isVisible() || !this.isShowing()) {
                Toolkit.getDefaultToolkit().beep();
            }
            shouldExit = this.confirmDiscardChanges();
        }
        if (shouldExit && !this.exitAfterSave) {
            this.setObservingProject(false);
            if (this.installer != null) {
                ProjectCleanup.cleanup(this,
                        this.installer);
            }
            if (this.tempDir.exists()) {
                this.tempDir.delete();
            }
            this.setVisible(false);
            System.exit(0);
        }
        this.closing = false;
    }

    /**
     * Returns the first class path entry whose normalised path ends with suffix, or the last entry
     * when none matches, or null when the class path is empty.
     */
    private static String findClassPathEntry(String suffix) {
        StringTokenizer stringTokenizer = new StringTokenizer(
                System.getProperty(
                "java.class.path"),
                System.getProperty(
                "path.separator"));
        String fragment = null;
        while (stringTokenizer.hasMoreElements()) {
            fragment = (String) stringTokenizer.nextElement();
            // Both sides are normalised before comparing. For example, with path.separator ":" and
            // class path "a.jar:/opt/x/resource:b.jar", suffix "resource" gives "/opt/x/resource".
            if (Platform.normalizePath(fragment).endsWith(Platform.normalizePath(suffix))) {
                break;
            }
        }
        return fragment;
    }

    /**
     * Starts observing project changes before showing the frame and stops on hide, which keeps
     * observation tied to visibility.
     */
    public void setVisible(boolean vis) {
        this.setObservingProject(vis);
        super.setVisible(vis);
    }

    /**
     * Launch the wizard.
     */
    public static void launch() {
        // Passes null; startWizard never reads its argument.
        startWizard(null);
    }

    /**
     * Launch the wizard.
     */
    public static void startWizard(String s) {
        ProjectWizard wizard = new ProjectWizard(true);
        wizard.setVisible(true);
    }

    /**
     * Static accessors like this one let ProjectLoader and the designer thread reach wizard state.
     */
    public static File getTempDir(ProjectWizard wizard) {
        return wizard.tempDir;
    }

    public static Component getParentComponent(ProjectWizard wizard) {
        return wizard.launchProgress;
    }

    public static void cleanupWizard(ProjectWizard wizard) {
        wizard.disposeResources();
    }
}
