package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Panel component containing a header icon,
 * a title label, and a multi-line description text area.
 */
public class StepHeaderPanel extends GridBagComponent {

  public IconView parentPanel;
  public TitleLabel titleLabel;
  public DescriptionArea descriptionArea;

  /**
   * Creates a new panel with the given icon component, title, and description.
   *
   * @param iconComponent a component displaying the header icon
   * @param title         the title text
   * @param description   the multi-line description text
   */
  public StepHeaderPanel(IconView iconComponent, String title, String description) {
    // The icon view is kept so it can be repainted whenever this panel's visibility changes.
    parentPanel = iconComponent;
    titleLabel = LabelFactory.createTitleLabel(title);
    descriptionArea = new DescriptionArea(description);
    titleLabel.setFont(Fonts.titleFont);
    descriptionArea.setFont(Fonts.descriptionFont);
    layoutFields();
  }

  /** Lays out the panel fields: icon on the left, text on the right. */
  private void layoutFields() {
    // The icon fills the first column with vertical weight 1.0, so it spans the height beside both
    // text rows.
    addWithConstraints((Component) parentPanel, 0, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0),
        GridBagConstraints.NORTHWEST, 0.0, 1.0);
    addWithConstraints((Component) titleLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
        GridBagConstraints.NORTHWEST, 1.0, 0.0);
    // The description takes the remaining width and height below the title.
    addWithConstraints(descriptionArea, 1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 10, 7, 0),
        GridBagConstraints.NORTHWEST, 1.0, 1.0);
  }

  /** Sets the visibility, repainting the icon afterwards. */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Repaint the icon view after every visibility change.
    parentPanel.repaint();
  }

  /** Shows the panel, repainting the icon afterwards. */
  public void show() {
    super.show();
    parentPanel.repaint();
  }
}
