package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import unnamed.SystemUtil;
import unnamed.VariableManager;
import unnamed.ZeroGProjectHandler;
import unnamed.ZeroGSystem;

/**
 * The start of a built installer. It reads the project packed in its archive, sets the install
 * variables (PRODUCT_NAME, USER_INSTALL_DIR, INSTALLER_UI, SHORTCUT_NAME; -DNAME=VALUE arguments
 * set any of them), and installs in the user interface mode asked for with -i (silent, console or
 * gui) if the project allows it: the pre-install actions, then each piece of the chosen install set
 * (CHOSEN_INSTALL_SET, else the first) whose rules pass, in the order of the project's tree, then
 * the post-install actions and the actions deferred to the end, the uninstaller and the install
 * log. It exits with the install log's exit value. In gui mode (the default where the project
 * allows it) the panels and message dialogs are shown in the wizard of AAMgr and the install in
 * its progress panel.
 */
public class Main
{
    public static void main(String[] args)
    {
        System.exit(run(args));
    }

    public static int run(String[] args)
    {
        SystemUtil.installerRuntime = true;
        VariableManager variables = VariableManager.getInstance();
        String mode = null;
        for (int i = 0; i < args.length; i++) {
            // A trailing -i with no value is ignored, and a later -i replaces an earlier one.
            if (args[i].equals("-i") && i + 1 < args.length) {
                mode = args[++i].toLowerCase();
            }
            else if (args[i].startsWith("-D") && args[i].indexOf('=') > 2) {
                variables.setVariable(args[i].substring(2, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            }
        }
        Installer installer;
        try {
            InputStream in = Main.class.getClassLoader().getResourceAsStream("InstallerData/installer.iap");
            installer = ZeroGProjectHandler.read(in);
            in.close();
        }
        catch (Exception e) {
            System.err.println("This installer holds no readable project: " + e.getMessage());
            return -1;
        }
        boolean gui = installer.getSupportsSwingUI() || installer.getSupportsAWTUI();
        if (mode == null) {
            // With no -i, the order is gui, then console, then silent.
            mode = gui ? "gui" : installer.getSupportsConsoleUI() ? "console" : "silent";
        }
        // An unknown mode, or one the project does not support, ends the run with -1.
        if (!(mode.equals("silent") && installer.getSupportsSilentUI() || mode.equals("console") && installer.getSupportsConsoleUI()
            || mode.equals("gui") && gui)) {
            System.err.println("This installer does not run in " + mode + " mode.");
            return -1;
        }
        variables.setVariable("PRODUCT_NAME", installer.getProductName());
        variables.setVariable("INSTALLER_UI", mode.toUpperCase());
        variables.setVariable("SHORTCUT_NAME", ZeroGSystem.isWindows ? "Shortcut" : ZeroGSystem.isMac ? "Alias" : "Link");
        variables.setVariable("IA_CUSTOM_CODE_ZIP_SIZE", "0");
        String installDir = (String)variables.getVariable("USER_INSTALL_DIR");
        if (installDir == null) {
            installDir = MagicFolder.get(155).getPath();
            variables.setVariable("USER_INSTALL_DIR", installDir);
        }
        ((CustomizableMF)MagicFolder.get(155)).setPath(installDir);
        return new Main(installer, mode.equals("console"), mode.equals("gui")).install();
    }

    private final Installer installer;
    private final boolean console;
    private final IAStatusLog log = IAStatusLog.getInstance();
    private InstallUninstaller uninstaller;
    /** The wizard of the graphical installer, null in the other modes. */
    private AAMgr gui;
    private int installed;

    private Main(Installer installer, boolean console, boolean gui)
    {
        this.installer = installer;
        this.console = console;
        IAStatusLog.setInstaller(installer);
        if (gui) {
            this.gui = AAMgr.getInstance();
            this.gui.setInstaller(installer);
            this.gui.showSplash();
        }
    }

    private int install()
    {
        this.log.setPreInstallWasStarted(true);
        if (!this.runActions(this.installer.getPreInstallActions(), "Install")) {
            return this.cancelled();
        }
        this.log.setInstallWasStarted(true);
        Vector pieces = this.chosenPieces();
        if (this.gui != null) {
            // Copies the path of MagicFolder 155 back into USER_INSTALL_DIR, so the variable
            // matches the folder as it stands after the pre-install actions.
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", MagicFolder.get(155).getPath());
            this.gui.showProgress();
        }
        this.installTree(this.installer, pieces);
        if (this.gui != null) {
            // Fills the bar, since skipped pieces leave the count below pieces.size().
            this.gui.setProgress(pieces.size(), pieces.size(), "");
        }
        this.log.setPostInstallWasStarted(true);
        if (!this.runActions(this.installer.getPostInstallActions(), "Done")) {
            return this.cancelled();
        }
        // The list is copied and then emptied. Deferred actions queued while these run stay in the
        // list and are not run by this loop.
        Vector deferred = (Vector)this.installer.getDeferredActions().clone();
        this.installer.getDeferredActions().removeAllElements();
        for (int i = 0; i < deferred.size(); i++) {
            this.install((InstallPiece)deferred.elementAt(i));
        }
        if (this.uninstaller != null) {
            this.install(this.uninstaller);
        }
        this.log.writeInstallLog();
        if (this.gui != null) {
            this.gui.dispose();
        }
        return this.log.getExitValue();
    }

    /**
     * The user cancelled in the wizard: nothing more is done; the exit value is 1.
     */
    private int cancelled()
    {
        // Only reached when a wizard panel returned CANCEL, so gui is non-null here.
        this.log.installWasCancelled = true;
        this.gui.dispose();
        return 1;
    }

    /**
     * The pieces of the chosen install set: the install children of its bundles whose rules pass.
     */
    private Vector chosenPieces()
    {
        String chosen = (String)VariableManager.getInstance().getVariable("CHOSEN_INSTALL_SET");
        InstallSet set = null;
        for (Enumeration e = this.installer.getInstallChildren(); e.hasMoreElements();) {
            Object child = e.nextElement();
            // The first install set found is kept unless a later one's name equals
            // CHOSEN_INSTALL_SET. When several match, the last one wins. When the variable is
            // unset, nothing matches and the first set stays.
            if (child instanceof InstallSet && (set == null || ((InstallSet)child).getInstallSetName().equals(chosen))) {
                set = (InstallSet)child;
            }
        }
        Vector pieces = new Vector();
        for (Enumeration bundles = (set == null) ? new Vector().elements() : set.getInstallBundles(); bundles.hasMoreElements();) {
            for (Enumeration e = ((InstallPiece)bundles.nextElement()).getInstallChildren(); e.hasMoreElements();) {
                pieces.addElement(e.nextElement());
            }
        }
        return pieces;
    }

    private void installTree(InstallPiece parent, Vector pieces)
    {
        for (Enumeration e = parent.getVisualChildren(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece)e.nextElement();
            if (pieces.contains(piece) && piece.checkRules()) {
                if (piece instanceof InstallUninstaller) {
                    this.uninstaller = (InstallUninstaller)piece;
                }
                if (this.gui != null) {
                    // The count is taken before this piece, so the bar shows pieces already done.
                    // Pieces that fail their rules are never counted.
                    this.gui.setProgress(this.installed++, pieces.size(), piece.getVisualName());
                }
                this.install(piece);
            }
            // Children are walked even when their parent is not chosen or fails its rules, so a
            // chosen child installs under any parent.
            this.installTree(piece, pieces);
        }
    }

    /**
     * Panels and message dialogs are shown only by the graphical installer, where Back returns
     * to the panel shown before (running again the actions between) and Cancel ends the install
     * (false); the Next button of the last panel is named lastLabel. Console steps run only in
     * console mode.
     */
    private boolean runActions(Vector actions, String lastLabel)
    {
        Stack shown = new Stack();
        for (int i = 0; i < actions.size(); i++) {
            InstallPiece action = (InstallPiece)actions.elementAt(i);
            if (!action.checkRules()) {
                continue;
            }
            if (action instanceof InstallPanelAction || action instanceof ShowDialogAction) {
                if (this.gui == null) {
                    continue;
                }
                // Back is offered only once a panel has been left with Next.
                int step = this.gui.show(action, !shown.isEmpty(), this.lastPanel(actions, i) ? lastLabel : "Next");
                if (step == AAMgr.CANCEL) {
                    return false;
                }
                if (step == AAMgr.BACK && !shown.isEmpty()) {
                    // Steps back to the index of the last panel left with Next; the -1 offsets the
                    // loop's i++. The actions between that panel and this one run again.
                    i = ((Integer)shown.pop()).intValue() - 1;
                }
                else if (step == AAMgr.NEXT && action instanceof InstallPanelAction) {
                    // Only panels left with Next are pushed, so Back never lands on a message
                    // dialog or on a panel that was skipped by its rules.
                    shown.push(Integer.valueOf(i));
                }
                continue;
            }
            if (action instanceof InstallConsoleAction) {
                if (this.console) {
                    this.prompt((InstallConsoleAction)action);
                }
                continue;
            }
            this.install(action);
        }
        return true;
    }

    /**
     * True when no panel whose rules pass follows the one at index.
     */
    private boolean lastPanel(Vector actions, int index)
    {
        for (int i = index + 1; i < actions.size(); i++) {
            // Only panels count here; a message dialog after the last panel does not change its
            // label.
            if (actions.elementAt(i) instanceof InstallPanelAction && ((InstallPiece)actions.elementAt(i)).checkRules()) {
                return false;
            }
        }
        return true;
    }

    private void prompt(InstallConsoleAction step)
    {
        VariableManager variables = VariableManager.getInstance();
        System.out.println();
        System.out.println(variables.substitute(step.getTitle()));
        System.out.println(variables.substitute(step.getStepPrompt()));
        System.out.print("PRESS <ENTER> TO CONTINUE: ");
        System.out.flush();
        try {
            // A failed read is ignored and the install continues.
            new BufferedReader(new InputStreamReader(System.in)).readLine();
        }
        catch (Exception e) {
        }
    }

    private void install(InstallPiece piece)
    {
        try {
            // A failing piece is logged as an ERROR status and the install goes on.
            this.log.addStatus(piece.installSelf());
        }
        catch (Exception e) {
            e.printStackTrace();
            this.log.addStatus(new IAStatus(piece, piece.getVisualName() + ": " + e, IAStatus.ERROR));
        }
    }
}
