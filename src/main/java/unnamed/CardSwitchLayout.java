package unnamed;

/**
 * A DesignerCardLayout under the name its callers use.
 */
public class CardSwitchLayout extends DesignerCardLayout {
}
