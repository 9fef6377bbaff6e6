package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

/**
 * The title bar of a wizard step: the step's icon beside a title and a description
 * (StepHeaderPanel). createComponents builds them, arrangeComponents lays them out;
 * applyLookAndFeel sets their fonts and colours.
 */
public class ThemedImagePanel extends GridBagPanel
{
    public ImagePanel iconView;
    public StepHeaderPanel header;
    public TitleLabel titleLabel;

    /**
     * The header is built around iconView, and applyLookAndFeel needs titleLabel, so this order is
     * required.
     */
    public void createComponents() {
        iconView = new ImagePanel();
        header = new StepHeaderPanel(iconView, "", "");
        titleLabel = header.titleLabel;
        applyLookAndFeel();
    }

    public void arrangeComponents() {
        addComponent(header, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void applyLookAndFeel() {
        titleLabel.setFont(Fonts.titleFont);
    }

    public void setDescription(String text) {
        header.descriptionArea.setText(text);
    }

    /**
     * The header is revalidated so its layout follows the new image's size.
     */
    public void setImage(Image image) {
        iconView.setImage(image);
        header.revalidate();
    }
}
