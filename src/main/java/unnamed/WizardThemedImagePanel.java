package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

public class WizardThemedImagePanel extends ThemedImagePanel {
	/**
	 * Ends with a slash, so image names can be appended directly.
	 */
	private String imagePath = "com/zerog/ia/designer/wizard/images/";

	/**
	 * super.applyLookAndFeel runs first, so the title font and color set here win over whatever it
	 * applied.
	 */
	public void applyLookAndFeel() {
		super.applyLookAndFeel();

		// Under a Metal look and feel the title uses the standard label color.
		Color color = UIManager.getColor("Label.foreground");

		// Outside the Metal look and feel a darkened theme color is used instead
		if (UIManager.getLookAndFeel().getName().toLowerCase().indexOf("metal") == -1) {
			color = ThemeColors.getBaseColor().darker().darker().darker();
		}

		titleLabel.setFont(Fonts.titleFont);
		titleLabel.setTextColor(color);
	}
	
	public String getImagePath() {
		return this.imagePath;
	}
}
