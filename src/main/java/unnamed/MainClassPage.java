package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * The wizard's "Set Classpath" step, shown once a main class is chosen: the project's archives
 * (.jar, .zip) and folders, each ticked while it is on the project's classpath, which the
 * launcher starts the main class with.
 */
public class MainClassPage extends WizardPage implements ActionListener {
	private ProjectWizard wizard;
	private GridBagPanel entriesPanel;
	private GridBagPanel classpathPanel;

	public MainClassPage(ProjectWizard wizard) {
		this.wizard = wizard;
	}

	public void init() {
		super.init();
		setIcon(GuiUtil.loadImage(titleBar.getImagePath() + "wLauncher.png", this));
		setTitle("Tick the archives and folders your application's main class needs on its classpath.");
		entriesPanel = new GridBagPanel();
		classpathPanel = new GridBagPanel();
		classpathPanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Classpath ", TitledBorder.LEFT, TitledBorder.TOP, WizardFonts.titleFont));
		setHint(navigation.backButton, "Click to go back to the \"Main Class\" step.");
		setHint(navigation.nextButton, "Click to go to the \"Build\" step.");
	}

	public void layoutComponents() {
		super.layoutComponents();
		classpathPanel.addComponent(new JScrollPane(entriesPanel), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0D, 1.0D);
		addToContent(classpathPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	/** Lists the project's archives and folders (the uninstaller's own folder aside, as the Add Files step hides it), ticked when on the classpath. */
	public void onShow() {
		// With no project loaded, the list is left as it was.
		if (getInstaller() == null) {
			return;
		}
		// Rebuilt from scratch each time, so the ticks always mirror the current classpath.
		entriesPanel.removeAll();
		int row = 0;
		for (Enumeration e = getInstaller().getChildrenOfType(FileAction.class); e.hasMoreElements();) {
			FileAction piece = (FileAction) e.nextElement();
			// A piece without a source name counts as neither .jar nor .zip.
			String name = piece.getSourceName() == null ? "" : piece.getSourceName().toLowerCase();
			// && binds before ||, so the uninstaller exclusion applies only to folders and every
			// .jar and .zip is listed. A folder is hidden only when its single child is the
			// uninstaller.
			if (name.endsWith(".jar") || name.endsWith(".zip") || piece instanceof InstallDirectory && !(piece.getNumberVisualChildren() == 1 && piece.getVisualChildAt(0) instanceof InstallUninstaller)) {
				JCheckBox box = new JCheckBox(piece.getClasspath(), getInstaller().getClasspath().contains(piece));
				// The box carries its piece, so actionPerformed knows what to add or remove.
				box.putClientProperty("piece", piece);
				box.addActionListener(this);
				entriesPanel.addComponent(box, 0, row++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), GridBagConstraints.WEST, 1.0D, 0.0D);
			}
		}
		// The empty label takes all the spare weight, so the boxes stay packed at the top.
		entriesPanel.addComponent(new JLabel(), 0, row, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		// Needed after removeAll on a showing panel, or the old boxes stay on screen.
		entriesPanel.revalidate();
		entriesPanel.repaint();
	}

	/** Reads the page again after the project's files changed. */
	public void refresh() {
		onShow();
	}

	/** Puts the ticked entry on the project's classpath, or takes it off. */
	public void actionPerformed(ActionEvent event) {
		JCheckBox box = (JCheckBox) event.getSource();
		FileAction piece = (FileAction) box.getClientProperty("piece");
		if (!box.isSelected()) {
			piece.removeFromClasspath();
		} else if (!getInstaller().getClasspath().contains(piece)) {
			getInstaller().getClasspath().addElement(piece);
			getInstaller().setDirtyFlags();
		}
	}
}
