/*
 * Holds the settings for registering a Windows service and keeps a link to the file piece that
 * supplies its executable. setTargetAction moves this object's listener registration from the old
 * target to the new one, so only the current target notifies it. Every TargetEvent then drops the
 * link through setTargetAction(null). declone runs the superclass step and then links this copy to
 * the source's target through the same setter.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * Registers a Windows service: its executable is either a piece being installed (the target
 * action) or a file already on the system.
 */
public class InstallNTService extends FileAction implements TargetListener
{
    private FileAction targetAction;
    private boolean useInstalledExecutable = true;
    private String systemTargetFile = "";
    private String serviceName = "";
    private String serviceShortName = "";
    private boolean startAutomatically;
    private boolean allowGUI;

    static {
        ActionRegistry.register(InstallNTService.class, "Install Windows Service", "com/zerog/ia/installer/images/actions/InstallNTService.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "targetAction", "useInstalledExecutable", "systemTargetFile", "serviceName", "serviceShortName", "startAutomatically", "allowGUI" };
    }

    public FileAction getTargetAction() {
        return this.targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        // Unregistering first stops the old target from still notifying this service after the
        // link moves; a null old or new target is skipped.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
        }
        this.targetAction = targetAction;
        if (this.targetAction != null) {
            this.targetAction.addTargetListener(this);
        }
    }

    public boolean getUseInstalledExecutable() {
        return this.useInstalledExecutable;
    }

    public void setUseInstalledExecutable(boolean useInstalledExecutable) {
        this.useInstalledExecutable = useInstalledExecutable;
    }

    public String getSystemTargetFile() {
        return this.systemTargetFile;
    }

    public void setSystemTargetFile(String systemTargetFile) {
        this.systemTargetFile = systemTargetFile;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceShortName() {
        return this.serviceShortName;
    }

    public void setServiceShortName(String serviceShortName) {
        this.serviceShortName = serviceShortName;
    }

    public boolean getStartAutomatically() {
        return this.startAutomatically;
    }

    public void setStartAutomatically(boolean startAutomatically) {
        this.startAutomatically = startAutomatically;
    }

    public boolean getAllowGUI() {
        return this.allowGUI;
    }

    public void setAllowGUI(boolean allowGUI) {
        this.allowGUI = allowGUI;
    }

    public String getVisualNameSelf() {
        // A name that is null, empty or only spaces shows the placeholder, so "  " gives "Install
        // Windows Service: <No service name specified>".
        String name = this.serviceName;
        return "Install Windows Service: " + ((name == null || name.trim().length() == 0) ? "<No service name specified>" : name);
    }

    public void targetChanged(TargetEvent event) {
        // The event's contents are ignored: the listener is removed from the current target and
        // the service is left with no target action.
        this.setTargetAction(null);
    }

    public void declone(InstallPiece source) {
        super.declone(source);
        // Going through the setter rather than the field registers this copy as a listener on the
        // source's target; a source that is not an InstallNTService fails the cast.
        this.setTargetAction(((InstallNTService)source).getTargetAction());
    }
}
