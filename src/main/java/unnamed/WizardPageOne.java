package unnamed;

/**
 * The wizard's page on the project's name and folder: the ProjectInfoStep.
 */
public class WizardPageOne extends ProjectInfoStep {
    public WizardPageOne(ProjectWizard wizard) {
        // wizard goes unchanged to ProjectInfoStep, and nothing is added.
        super(wizard);
    }
}
