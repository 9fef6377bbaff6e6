package unnamed;

/**
 * The wizard's page on the files of the project: the AddFilesStep.
 */
public class WizardPageTwo extends AddFilesStep {
    public WizardPageTwo(ProjectWizard wizard) {
        // wizard goes unchanged to AddFilesStep, and nothing is added.
        super(wizard);
    }
}
