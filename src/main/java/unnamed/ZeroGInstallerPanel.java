package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel shown in the installer's frame: its content fills it, inside a margin.
 */
public class ZeroGInstallerPanel extends JPanel
{
    public ZeroGInstallerPanel() {
        super(new BorderLayout());
        // A 10-pixel margin on every side; content added at the centre fills the rest.
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }
}
