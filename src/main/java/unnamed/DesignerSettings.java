package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;

/**
 * The designer's layout and behaviour settings of this system (the platform flags under the
 * names the action tabs use), and the state the designer keeps when it exits.
 */
public class DesignerSettings extends Platform {
    /** Workers run at a raised priority (cooperative threads of classic Mac OS). */
    public static final boolean boostPriority = boostWorkerPriority;
    /** The tabbed pane under a tree keeps its height; the tree takes the extra room. */
    public static final boolean fixedPaneHeight = manualSizing;
    /** The action tabs clear the rules panel when their tree is refreshed. */
    public static final boolean resetRulesOnRefresh = clearRulesOnRefresh;

    /**
     * Keeps the open project first in the recent projects and writes the preferences.
     */
    public static void saveState(Frame frame, Installer installer) {
        Preferences preferences = Preferences.getInstance();
        // Without an installer or its project file nothing is added, but the preferences are still
        // saved.
        if (installer != null && installer.getProjectFile() != null) {
            preferences.addProjectFile(installer.getProjectFile());
        }
        preferences.save();
    }
}
