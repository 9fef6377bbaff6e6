package unnamed;

/**
 * A DesignerCardLayout under the name its callers use.
 */
public class WizardCardLayout extends DesignerCardLayout {
}
