package unnamed;

import javax.swing.JProgressBar;

/**
 * A Swing progress bar as a ProgressIndicator.
 */
public class SwingProgressBar extends JProgressBar implements DesignerProgressBar
{
}
