package unnamed;

import javax.swing.UIManager;

/**
 * Sets up Swing before any window of the designer opens: on Mac OS X the menu bar goes to the
 * top of the screen and the system look is used, elsewhere the cross-platform look. Done before
 * the toolkit is used, so it holds for command-line runs too.
 */
public class UISetup {

	/** designer: set up for the designer's own windows (the screen menu bar on Mac OS X). */
	public static void configure(boolean designer) {
		if (SystemUtil.isMacOSX && designer) {
			// The property only takes effect if it is set before the first window opens.
			System.setProperty("apple.laf.useScreenMenuBar", "true");
		}
		try {
			// If this fails, Swing keeps its default look and the program carries on.
			UIManager.setLookAndFeel(SystemUtil.isMacOSX ? UIManager.getSystemLookAndFeelClassName()
					: UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println("UISetup: look and feel not set: " + e);
		}
	}
}
