package unnamed;

/**
 * The wizard's page on the build: the BuildPage.
 */
public class WizardPageFive extends BuildPage {
    public WizardPageFive(ProjectWizard wizard) {
        // wizard goes unchanged to BuildPage, and nothing is added.
        super(wizard);
    }
}
