package unnamed;

/**
 * The designer in wizard mode as the start class sees it: the ProjectWizard.
 */
public class WizardDesigner extends ProjectWizard {
    /** Opens the wizard on its start page. */
    public static void launch() {
        ProjectWizard.launch();
    }

    /** Opens the wizard for the project file. */
    public static void openProject(String projectFile) {
        startWizard(projectFile);
    }
}
