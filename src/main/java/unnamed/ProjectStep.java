package unnamed;

/**
 * A wizard page that edits the project itself (its information, its files): a WizardPage.
 */
public abstract class ProjectStep extends WizardPage {
}
