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
}
