package unnamed;

import java.awt.CardLayout;

/**
 * The card layout of the designer's panels: shows one named card at a time.
 */
public class DesignerCardLayout extends CardLayout {
}
