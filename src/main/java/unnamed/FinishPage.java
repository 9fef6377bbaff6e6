/*
 * Shows the build's outcome as the wizard's final page. init builds the read-only report area and
 * its titled panel, layoutComponents places them, and onShow fills the text from buildReport, so
 * init must run before both and buildReport must be set before onShow.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The wizard's last page: the outcome of the build (buildReport, set by the wizard before it shows
 * the page) and the folders the installers were written to. Only Back and Exit lead on from here.
 */
public class FinishPage extends WizardPage {
	public BuildReport buildReport;
	private JTextArea reportArea;
	private GridBagPanel reportPanel;

	public void init() {
		super.init();
		setIcon(GuiUtil.loadImage(titleBar.getImagePath() + "wFinish.png", this));
		setTitle("Your installers are built.");
		reportArea = new JTextArea();
		reportArea.setEditable(false);
		reportArea.setLineWrap(true);
		reportArea.setWrapStyleWord(true);
		// Not opaque, so the area paints no background and the panel's shows through.
		reportArea.setOpaque(false);
		reportPanel = new GridBagPanel();
		reportPanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Build Results ", TitledBorder.LEFT, TitledBorder.TOP, WizardFonts.titleFont));
		// The last page, so there is nothing to go on to.
		navigation.nextButton.setEnabled(false);
		setHint(navigation.backButton, "Click to go back to the \"Build\" step.");
	}

	public void layoutComponents() {
		super.layoutComponents();
		reportPanel.addComponent(reportArea, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		// This empty label takes all the vertical weight, keeping the report at the top of the
		// panel.
		reportPanel.addComponent(new JLabel(), 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		addToContent(reportPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	/** Writes the build's outcome: success (status 1) with the output folders, or failure. */
	public void onShow() {
		// A null report gives a plain notice rather than a failure message.
		if (buildReport == null) {
			reportArea.setText("No build has been run.");
		} else if (buildReport.status == 1) {
			setTitle("Your installers are built.");
			StringBuffer text = new StringBuffer("The build succeeded.");
			appendFolder(text, "Web installers", buildReport.webDir);
			appendFolder(text, "CD-ROM installers", buildReport.cdRomDir);
			reportArea.setText(text.toString());
		} else {
			setTitle("The build did not succeed.");
			reportArea.setText("The build failed. Go back to the \"Build\" step to see the build log and try again.");
		}
		// Disabled again on each call, not only in init.
		navigation.nextButton.setEnabled(false);
	}

	private static void appendFolder(StringBuffer text, String label, File folder) {
		// A null folder is skipped, so with only webDir set the text is the success line, a blank
		// line, then "Web installers:" and its path.
		if (folder != null) {
			text.append("\n\n").append(label).append(":\n").append(folder.getPath());
		}
	}
}
