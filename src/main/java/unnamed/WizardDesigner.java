package unnamed;

import java.io.File;

/**
 * The designer in wizard mode as the start class sees it: the ProjectWizard.
 */
public class WizardDesigner extends ProjectWizard {
    /** Opens the wizard on its start page. */
    public static void launch() {
        ProjectWizard.launch();
    }

    /** Opens the wizard and loads the project file into it (a file not there yet starts a new project). */
    public static void openProject(String projectFile) {
        // Shown before loading, so the project loads into a visible wizard.
        ProjectWizard wizard = new ProjectWizard(true);
        wizard.setVisible(true);
        // Made absolute so a relative name resolves against the working directory.
        wizard.loadProject(new File(projectFile).getAbsoluteFile());
    }
}
