package unnamed;

import java.awt.Frame;

/**
 * PreviewTextDialog under the name its callers use.
 */
public class TextPreviewDialog extends PreviewTextDialog {

  /**
   * All three arguments pass unchanged to PreviewTextDialog.
   */
  public TextPreviewDialog(Frame frame, String text, boolean modal) {
    super(frame, text, modal);
  }
}
