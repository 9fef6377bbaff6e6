package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Frame;

/**
 * LabelIconChooserDialog under the name its callers use.
 */
public class ZeroGIconDialog extends LabelIconChooserDialog {

  public ZeroGIconDialog(Frame parentFrame, InstallFrameConfigurator configurator) {
    super(parentFrame, configurator);
  }

  /** Whether the user accepted a change, read once the modal dialog has closed. */
  public boolean changed = false;

  public void setVisible(boolean b) {
    super.setVisible(b);
    // Read only after showing: for the modal dialog setVisible(true) returns once it closes, so
    // accepted is final by then.
    if (b) {
      changed = accepted;
    }
  }
}
