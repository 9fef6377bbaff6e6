package unnamed;

import javax.swing.border.EtchedBorder;

/**
 * The etched line around a titled panel of the designer, shaded from the panel's background.
 * StepBorder, ThemedBorder, DesignerBorder and ZeroGBorder are other names for it.
 */
public class PanelBorder extends EtchedBorder
{
}
