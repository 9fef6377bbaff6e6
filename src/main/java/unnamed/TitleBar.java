package unnamed;

/**
 * The wizard's title bar (WizardThemedImagePanel) under the name the steps use.
 */
public class TitleBar extends WizardThemedImagePanel
{
}
