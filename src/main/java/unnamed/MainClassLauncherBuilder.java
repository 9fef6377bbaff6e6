/*
 * Builds an installer launcher for a Java main class in steps the caller runs in order.
 * findMainClasses scans the project on a ClassSearchThread behind a progress dialog, and
 * chooseMainClass lets the user pick one of the classes it found. createLauncher makes a
 * MakeExecutable and a CreateShortcut aimed at it, applyMainClass names the launcher after the
 * chosen class, and addLauncherToInstallTree places the launcher in the install tree.
 * chooseMainClass reads classFinder, so findMainClasses must run first; applyMainClass needs both
 * a chosen class name and a launcher.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;

public class MainClassLauncherBuilder {
  // Constants
  private static final GridBagConstraints CONSTRAINTS = null;

  // Instance fields
  public MakeExecutable launcher = null;
  private MainClassFinder classFinder;
  private String mainClassName;
  /**
   * Set by the progress dialog's Cancel button; findMainClasses resets it to false before it
   * returns.
   */
  public boolean cancelled = false;
  private Frame frame;
  private Installer installer;

  public MainClassLauncherBuilder(Installer installer, Frame frame) {
    this.installer = installer;
    this.frame = frame;
  }

  /**
   * Discover main classes in the project.
   * Shows a progress dialog while scanning.
   */
  public void findMainClasses() {
    // A new finder on each call, so the next chooseMainClass sees only the results of this scan.
    this.classFinder = new MainClassFinder(this.installer);
    final BaseDialog progressDialog = new BaseDialog(this.frame, true);
    GridBagPanel panel = new GridBagPanel();
    StyledLabel titleLabel = new StyledLabel("Finding main classes");
    StyledLabel waitLabel = new StyledLabel("Please wait...");
    Component progressBar = (Component)ProgressBarFactory.createProgressBar(0);
    AbstractButton cancelButton = new StyledButton("Cancel");
    panel.addWithConstraints(titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
    panel.addWithConstraints(waitLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
    panel.addWithConstraints(progressBar, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
    panel.addWithConstraints(cancelButton, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0.0, 0.0);
    progressDialog.getContentPane().add("Center", panel);
    progressDialog.pack();
    progressDialog.setForeground(Color.black);
    progressDialog.setBackground(ThemeColors.dialogBackground());
    progressDialog.setFont(Fonts.dialogFont);
    GuiUtil.centerWindow(progressDialog);
    final ClassSearchThread searchThread = new ClassSearchThread(this.classFinder, progressDialog, true);
    // If the worker ended while the dialog was opening, its hide was missed, so hide it here.
    progressDialog.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent event) {
        if (searchThread.done || !searchThread.isAlive()) {
          progressDialog.setVisible(false);
        }
      }
    });
    // Priority 8 lies between Thread.NORM_PRIORITY (5) and Thread.MAX_PRIORITY (10).
    if (SystemUtil.boostWorkerPriority) {
      searchThread.setPriority(8);
    }

    // The thread starts before the dialog is shown. If it finishes first, done is true and the
    // dialog is never shown; if it finishes while the dialog is opening, the windowOpened check
    // hides it.
    searchThread.start();
    cancelButton.addActionListener(new ActionListener() {
      private final MainClassLauncherBuilder owner;

      {
        this.owner = MainClassLauncherBuilder.this;
      }

      public void actionPerformed(ActionEvent event) {
        // Asks the finder to stop and marks the builder cancelled; the search thread hides the
        // dialog once findClasses returns.
        MainClassLauncherBuilder.getClassFinder(this.owner).cancel();
        this.owner.cancelled = true;
      }
    });
    if (!searchThread.done) {
      // The dialog is shown only if the search has not already finished.
      progressDialog.setVisible(true);
    }

    // Clearing the flag keeps a cancel from carrying over into a later call.
    if (this.cancelled) {
      this.cancelled = false;
    }
  }

  /**
   * Let user choose a main class from discovered candidates.
   */
  public String chooseMainClass() {
    // Uses the candidates collected by the latest findMainClasses; classFinder is null before the
    // first scan.
    Enumeration candidates = this.classFinder.mainClasses.elements();
    if (candidates.hasMoreElements()) {
      // false makes populateList skip any name that matches the list's current selection.
      ListChooserDialog chooser = new ListChooserDialog(this.frame, "Choose a main class", false);
      chooser.populateList(candidates);
      this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      chooser.setVisible(true);
      // Null after Cancel, or an empty string if OK was pressed with no selection.
      this.mainClassName = chooser.selectedValue;
    } else {
      (new MessageDialog(this.frame, "Unable to Find Main Classes", "None of the files in the project contain main methods.")).setVisible(true);
    }

    // When no candidates were found, this returns whatever an earlier call chose, or null if
    // nothing was chosen before.
    return this.mainClassName;
  }

  /**
   * Create the MakeExecutable and CreateShortcut actions on the installer.
   */
  public void createLauncher() {
    // With multiple launchers enabled, a new MakeExecutable is always made and setInstaller is not
    // called; otherwise one is made only while the installer has no wizard launcher.
    if (Installer.featureIsEnabled(Installer.FEATURE_MULTIPLE_LAX)) {
      this.launcher = new MakeExecutable();
    } else if (this.installer.getWizardME() != null) {
      // The launcher field is left unchanged and no shortcut is created.
      System.err.println("For some reason, trying to create new launcher. No way!");
      return;
    } else {
      this.launcher = new MakeExecutable();
      if (this.installer != null) {
        this.launcher.setInstaller(this.installer);
      }
    }

    CreateShortcut shortcut = new CreateShortcut();
    shortcut.setTargetAction(this.launcher);
    shortcut.setDestinationName(null);
    this.installer.getGhostDirectory(MagicFolder.get(158)).addVisualChild(shortcut);
    shortcut.addToInstallTree();
    // The first launcher and shortcut created become the installer's wizard pair; later ones,
    // possible only with the multiple-launcher feature, leave that pair untouched.
    if (this.installer.getWizardME() == null) {
      this.installer.setWizardME(this.launcher);
      this.installer.setWizardSC(shortcut);
    }
  }

  /**
   * Set the launcher's destination name and main class from the chosen main class.
   */
  public void applyMainClass() {
    // Example: "pkg.sub.Main" gives the destination name "Main"; a name with no dot, such as
    // "Main", is used as it is.
    int lastDot = this.mainClassName.lastIndexOf(".");
    String simpleName = lastDot == -1 ? this.mainClassName : this.mainClassName.substring(lastDot + 1);
    this.launcher.setDestinationName(simpleName);
    this.launcher.setMainClass(this.mainClassName);
  }

  /**
   * Add the MakeExecutable to the install tree.
   */
  public MakeExecutable addLauncherToInstallTree() {
    // Needs createLauncher to have set launcher; addVisualChild would get null otherwise.
    this.installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(this.launcher);
    this.launcher.addToInstallTree();
    return this.launcher;
  }

  /**
   * Static accessor that the Cancel listener in findMainClasses uses to reach the private finder.
   */
  public static MainClassFinder getClassFinder(MainClassLauncherBuilder builder) {
    return builder.classFinder;
  }
}
