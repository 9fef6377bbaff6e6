package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.BindingWin32;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.ActionRegistry;
import unnamed.SystemUtil;
import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * A shortcut (alias, link) to a target piece, put in the folder of its visual parent. Without a
 * name of its own it takes the target's name; a target removed from the project leaves it
 * without target.
 */
public class CreateShortcut extends FileAction implements TargetListener
{
    private FileAction targetAction;
    private BindingWin32 shortcutIcon;

    static {
        ActionRegistry.register(CreateShortcut.class, "Create Shortcut", "com/zerog/ia/installer/images/actions/CreateShortcut.gif");
    }

    /** The action choosers do not offer it: no card chooses its target (shortcuts come from Add Launcher). */
    public static boolean canBeDisplayed() {
        return false;
    }

    public static String[] getSerializableProperties() {
        return new String[] { "targetAction", "shortcutIcon" };
    }

    public FileAction getTargetAction() {
        return this.targetAction;
    }

    /**
     * Moves this listener from the old target to the new one, so only the current target's events
     * clear it. Null just detaches.
     */
    public void setTargetAction(FileAction targetAction) {
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
        }
        this.targetAction = targetAction;
        if (this.targetAction != null) {
            this.targetAction.addTargetListener(this);
        }
    }

    public BindingWin32 getShortcutIcon() {
        return this.shortcutIcon;
    }

    public void setShortcutIcon(BindingWin32 shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    /**
     * A blank own name (null, empty or spaces) falls back to the target's name. Without a target,
     * the blank name is returned as is.
     */
    public String getDestinationName() {
        String name = super.getDestinationName();
        if ((name == null || name.trim().length() == 0) && this.targetAction != null) {
            return this.targetAction.getDestinationName();
        }
        return name;
    }

    /**
     * The name is blank only when the shortcut has no name and no target supplies one.
     */
    public String getVisualNameSelf() {
        String name = this.getDestinationName();
        return "Create Shortcut: " + ((name == null || name.trim().length() == 0) ? "<No target selected>" : name);
    }

    /**
     * On Unix and Mac OS X the shortcut is a symbolic link to the target's destination; other
     * systems' shortcuts are native and not made here.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        // These cases return success without making a link, the same as a shortcut with no target.
        if (this.targetAction == null || SystemUtil.isWindows || SystemUtil.isMacClassic) {
            return status;
        }
        // The paths are joined as strings before variables are substituted, so the destination
        // path must end with its separator.
        File link = new File(InstallPiece.variables.substitute(this.getDestinationPath() + this.getDestinationName()));
        File target = new File(InstallPiece.variables.substitute(this.targetAction.getDestinationPath() + this.targetAction.getDestinationName()));
        try {
            link.getAbsoluteFile().getParentFile().mkdirs();
            // createSymbolicLink fails if anything exists at the link path, so an old file or link
            // is removed first.
            Files.deleteIfExists(link.toPath());
            Files.createSymbolicLink(link.toPath(), target.toPath());
            // Logged only after the link exists, and filed under InstallFile with the same "0 "
            // form as a plain file.
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + link.getAbsolutePath(), true);
        }
        catch (IOException e) {
            // A failure is reported in the status instead of thrown.
            status.addMessage("Unable to create the shortcut " + link + ": " + e, IAStatus.ERROR);
        }
        return status;
    }

    /**
     * Any event from the target detaches it, leaving the shortcut without target.
     */
    public void targetChanged(TargetEvent event) {
        this.setTargetAction(null);
    }

    public void declone(InstallPiece source) {
        super.declone(source);
        // Goes through setTargetAction so the copy also listens to the target.
        this.setTargetAction(((CreateShortcut)source).getTargetAction());
    }
}
