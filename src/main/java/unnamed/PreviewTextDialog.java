/*
 * Resizable dialog that shows text in a read-only monospaced scrolling area with an OK button
 * below it. reshape and getSize both keep the dialog 50 pixels under the screen size in each
 * direction, so neither the 425 x 400 starting size nor later resizes run past the screen.
 * Pressing OK hides and disposes the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PreviewTextDialog extends BaseDialog implements ActionListener {

  private DialogButton okButton;

  public PreviewTextDialog(Frame frame, String text, boolean modal) {
    super(frame, modal);
    setTitle("Preview Text");
    setResizable(true);
    getContentPane().setLayout(new GridBagLayout());
    setSize(425, 400);
    okButton = new DialogButton("OK", new String[] { "Cancel" });
    okButton.addActionListener(this);
    ScrollingTextArea textArea = new ScrollingTextArea(text, 15, 60);
    textArea.setEditable(false);
    textArea.setFont(new Font("Courier", Font.PLAIN, 12));
    // The text area in row 0 takes all the weight. The button in row 1 has a vertical weight of 0,
    // so extra height goes to the text area, and it is anchored east so it sits at the right.
    addToLayout(textArea, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 1);
    addToLayout(okButton, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1, 0);
  }

  // keeps the dialog at least 50 pixels smaller than the screen
  public void reshape(int x, int y, int width, int height) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1024 x 768 screen the limits are 974 x 718, so a request for 1200 x 900 becomes 974 x
    // 718.
    int maxWidth = screen.width - 50;
    int maxHeight = screen.height - 50;
    if (width > maxWidth) {
      width = maxWidth;
    }
    if (height > maxHeight) {
      height = maxHeight;
    }
    super.reshape(x, y, width, height);
  }

  /**
   * The reported size is clamped as well, so on a 1024 x 768 screen a window that is 1000 pixels
   * wide reports 974.
   */
  public Dimension getSize() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int maxWidth = screen.width - 50;
    int maxHeight = screen.height - 50;
    Dimension size = super.getSize();
    if (size.width > maxWidth) {
      size.width = maxWidth;
    }
    if (size.height > maxHeight) {
      size.height = maxHeight;
    }
    return size;
  }

  public void actionPerformed(ActionEvent event) {
    // The command is trimmed before the comparison, so a label padded with spaces still matches;
    // any other command is ignored.
    if (event.getActionCommand().trim().equals("OK")) {
      setVisible(false);
      dispose();
    }
  }

  /**
   * Places components in the content pane rather than in the dialog itself.
   */
  public void addToLayout(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int weightx, int weighty) {
    GridHelper.addToGrid(getContentPane(), component, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
  }
}
