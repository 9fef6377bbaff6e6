package unnamed;

import com.zerog.ia.installer.Installer;

import javax.swing.JComponent;

/**
 * The rules panel of the installer rules tab: the RulesPanel showing the project's own rules.
 */
public class RulesListEditor extends RulesPanel {
    public RulesListEditor(JComponent owner) {
        super(owner);
    }

    /**
     * The project itself is the install piece whose rules the panel shows.
     */
    public void loadProject(Installer project) {
        setInstallPiece(project);
    }
}
