/*
 * Dialog showing a message above a progress bar. The constructor builds and lays out both
 * components, packs the dialog to their size and fixes that size. It ignores the window close
 * button, so the dialog has to be hidden by code. Showing it paints the bar at once.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.WindowConstants;

public class ProgressDialog extends BaseDialog {
  private TextLabel messageLabel;
  private Component contentComponent;  
  private GridBagPanel contentPanel;

  private final int margin = 5;
  private Frame ownerFrame;
  private String message;

  public ProgressDialog(Frame frame,
                         String title,
                         String msg,
                         boolean hasMax)
  {
    super(frame, title, hasMax);
    this.ownerFrame = frame;
    this.message = msg;
    // The icon is set on the owner frame, not on the dialog.
    frame.setIconImage(
      GuiUtil.loadImage(
        "com/zerog/ia/designer/images/IAIconSmall.gif",
        frame));
    setFont(Fonts.windowFont);
    setForeground(Color.black);
    setBackground(DesignerColors.getBackgroundColor());
    notifyHidden();
    pack();
    setResizable(false);

    // The window's close button does nothing.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }
  
  /**
   * Creates the message label and the progress component and lays them out.
   */
  private void notifyHidden() {
    this.messageLabel = new TextLabel(this.message);
    this.contentComponent = (Component)ProgressBars.createProgressBar(0);
    contentPanel = new GridBagPanel();

    // Multiplied by margin for the bar's side insets: 30 pixels on macOS, 20 elsewhere.
    int extraHorizontalInsets = DesignerUtil.isMacOS ? 6 : 4;

    int rowIndex = 0;
    // rowIndex puts the label in row 0 and the bar in row 1.
    contentPanel.addComponent(messageLabel, 0, rowIndex++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(margin, margin, 0, margin), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    contentPanel.addComponent(contentComponent, 0, rowIndex++, 1, 1, GridBagConstraints.NONE, new Insets(margin, extraHorizontalInsets*margin, margin*2, extraHorizontalInsets*margin), GridBagConstraints.CENTER, 0.0, 1.0);
    this.getContentPane().add("Center", contentPanel);
  }

  /**
   * Paints the content component right away when the dialog is shown.
   */
  public void setVisible(boolean b) {
    super.setVisible(b);
    if(b) {
      // getGraphics is null while the component is not displayable, and painting is skipped then.
      Graphics contentGraphics = this.contentComponent.getGraphics();
      if(contentGraphics != null) {
        this.contentComponent.paint(contentGraphics);
      }
    }
  }
}
