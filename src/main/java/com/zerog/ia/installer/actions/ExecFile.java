/*
 * Runs a file that another FileAction installs, as a post-install step. An Exec helper holds the
 * wait, console-window and argument settings and performs the launch, and the accessors here
 * delegate to it. The chosen target FileAction gets this action as a TargetListener, and any
 * change to that target drops the link. At install time the target's full destination path is
 * stored in the EXECUTE_FILE_TARGET variable. The argument string is then split into tokens and
 * passed to Exec, with Unix-only permission and shell handling for the target token. A run that
 * reports failure defers the action, and a thrown exception becomes an error message in the
 * returned status.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

import unnamed.TargetEvent;
import unnamed.ActionRegistry;
import unnamed.FileCommandBatch;
import unnamed.PlatformUtil;
import unnamed.TargetListener;

/**
 * ExecFile is a mix in FileAction InstallPiece; it runs an executable file that is being installed.
 */

public class ExecFile extends FileAction implements TargetListener {

  /**
   * Feature flag read by canBeDisplayed and hasInstallPermissions; installSelf checks the
   * Installer constant directly instead.
   */
  public static long executeActionsFeature = Installer.FEATURE_EXECUTE_ACTIONS;

  private Exec exec;
  private FileAction targetAction;
  private String userLabel = "";

  static {
    ActionRegistry.register(ExecFile.class,
             "Execute Target File",
             "com/zerog/ia/installer/images/actions/ExecFile.gif");
  }

  /**
   * Of these names, commandLineArgs, waitForProcess and suppressConsoleWindow are kept in exec
   * through the delegating accessors below.
   */
  public static String[] getSerializableProperties() {
    return new String[]{"targetAction",
                        "commandLineArgs",
                        "waitForProcess",
                        "suppressConsoleWindow",
                        "userLabel"};
  }

  public ExecFile() {
    exec = new Exec();
    targetAction = null;
  }

  public void declone(InstallPiece sourceObj) {
    super.declone(sourceObj);
    // Going through setTargetAction makes this copy register itself as a listener on the target.
    setTargetAction( ((ExecFile) sourceObj).getTargetAction() );
  }

  public void setUserLabel(String label) {
    userLabel = label;
  }

  public String getUserLabel() {
    // The fallback name is written back into userLabel, so it stays even if the target is later
    // renamed; with no target the stored label is cleared to null.
    if (targetAction != null) {
      if ((userLabel == null) || userLabel.trim().equals("")) {
        userLabel = targetAction.getDestinationName();
      }
    } else {
      userLabel = null;
    }
    return InstallPiece.variableManager.substitute(userLabel);
  }

  /**
   * Ignored: the file to run is named by the target action, not by this action.
   */
  public void setDestinationName(String destinationName) {
  }

  public void setWaitForProcess(boolean waitForProcess) {
    exec.setWaitForProcess(waitForProcess);
  }

  public boolean getWaitForProcess() {
    return exec.getWaitForProcess();
  }

  public void setSuppressConsoleWindow(boolean value) {
    exec.setSuppressConsoleWindow(value);
  }

  public boolean getSuppressConsoleWindow() {
    return exec.getSuppressConsoleWindow();
  }

  public void setCommandLineArgs(String commandLine) {
    exec.setCommandLineArgs(commandLine);
  }

  public String getCommandLineArgs() {
    // An empty argument string becomes the lone token $EXECUTE_FILE_TARGET$, meaning run the
    // target with no arguments; the default is stored, so it persists.
    if(exec.getCommandLineArgs().equals("")) {
      exec.setCommandLineArgs("$" + "EXECUTE_FILE_TARGET" + "$");
    }
    return exec.getCommandLineArgs();
  }

  public void setTargetAction(FileAction targetAction) {
    // Unregister from the old target first so it stops notifying this action.
    if (this.targetAction!=null) {
      this.targetAction.removeTargetListener(this);
    }
    this.targetAction = targetAction;
    if (this.targetAction!=null) {
      this.targetAction.addTargetListener(this);
    }
  }

  public FileAction getTargetAction() {
    return targetAction;
  }

  public void targetChanged(TargetEvent evt) {
    InstallPiece ip = (InstallPiece)evt.getSource();
    // Any change event detaches the target, so getTargetAction returns null until one is set
    // again.
    setTargetAction(null);
  }

  /**
   * Run the executable file
   */
  public IAStatus installSelf() throws Exception {
    // This one status object is returned whether the feature is off, the command fails or an
    // exception is caught.
    IAStatus iasReturn = new IAStatus(this, 95);
    if (!Installer.featureIsEnabled(Installer.FEATURE_EXECUTE_ACTIONS)) {
      return iasReturn;
    }

    String line = "";
    line = getCommandLineArgs();

    if (getTargetAction() != null) {
      // No separator is inserted, so "/opt/app/" plus "run.sh" gives "/opt/app/run.sh"; this must
      // be set before runCommand, because runArgs reads the variable for the chmod.
      String path = targetAction.getDestinationPath() + targetAction.getDestinationName();
      InstallPiece.variableManager.setVariable("EXECUTE_FILE_TARGET", path);
    }
    try {
      if (!runCommand(line, getWaitForProcess())) {
        // Defer this action if the command did not succeed
        getInstaller().defer(this);
      }
    } catch (Exception e) {
      iasReturn.addStatusMessage(e.toString(), IAStatus.ERROR);
      e.printStackTrace();
    }
    return iasReturn;
  }

  private boolean runCommand(String theCommand, boolean waitForProcess) throws Exception {
    return runCommandWithLabel(theCommand, waitForProcess, "Exec ");
  }

  private boolean runCommandWithLabel(String theCommand, boolean waitForProcess, String label) throws Exception {
    String args[] = PlatformUtil.parseCommandLine(theCommand);
    return runArgs(args, waitForProcess, label);
  }

  private boolean runArgs(String args[], boolean waitForProcess, String label) throws Exception {
    Vector vArgs = new Vector();

    for (int i = 0; i < args.length; i++) {
      vArgs.addElement(args[i]);
      // Only an argument equal to the whole token matches, so "x$EXECUTE_FILE_TARGET$" is passed
      // through untouched.
      if (args[i].equals("$" + "EXECUTE_FILE_TARGET" + "$")) {
        FileAction targetAction = getTargetAction();
        if (targetAction!=null) {
          if (PlatformUtil.isUnix) {
            // With args ["$EXECUTE_FILE_TARGET$", "-q"] and a MakeExecutable target, vArgs becomes
            // ["sh", "$EXECUTE_FILE_TARGET$", "-q"]; only position 0 gets the prefix.
            if ((i == 0) && targetIsExecutable() && !PlatformUtil.noShellPrefix) {
              vArgs.insertElementAt("sh", i);
            }
            // The 0755 mode is queued and applied at once, so the file is executable before
            // launch, wherever the token appears.
            FileCommandBatch.getInstance().addCommand((String)InstallPiece.variableManager.getVariable("EXECUTE_FILE_TARGET"), "0755");
            FileCommandBatch.getInstance().execute();
          }
        } else {
          // installSelf catches this and records it as an error in the status.
          throw new Exception("No target to substitute");
        }
      }
    }

    String newArgs[] = new String[vArgs.size()];
    vArgs.copyInto(newArgs);
    // Exec needs the installer reference before it can run the command.
    exec.setInstaller(getInstaller());
    return exec.executeCommand(newArgs, getWaitForProcess(), label);
  }

  public static boolean canBeDisplayed() {
    return Installer.featureIsEnabled(executeActionsFeature);
  }

  public boolean hasInstallPermissions() {
    return Installer.featureIsEnabled(executeActionsFeature);
  }

  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return true;
  }

  private boolean targetIsExecutable() {
    if (getTargetAction() instanceof MakeExecutable) {
      return true;
    } else {
      return false;
    }
  }

  public String getLogDescription() {
    String txt = "Execute Target File:      ";
    if ((getUserLabel() == null) || getUserLabel().equals("")) {
      return (txt + "<No name specified>");
    } else {
      return (txt + getUserLabel());
    }
  }

  public String getVisualNameSelf() {
    String name = getUserLabel();
    if ((name == null) || name.trim().equals("")) {
      name = "<No name specified>";
    }
    return "Execute Target File: " + name;
  }

}
