package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * The wizard's first page: create a new project or open an existing one. Choosing an option asks
 * the wizard for the project (where to save the new one, or which one to open) and shows its
 * path; Next and Advanced Designer stay off until there is a project to go on with.
 */
public class StartPage extends WizardPage implements ActionListener {
	private ProjectWizard wizard;
	public JRadioButton newProjectOption;
	public JRadioButton openExistingOption;
	private JLabel projectLabel;
	private GridBagPanel choicePanel;
	private ButtonGroup group;

	public StartPage(ProjectWizard wizard) {
		this.wizard = wizard;
	}

	public void init() {
		super.init();
		// The icon file is looked up in the title bar's image folder.
		setIcon(GuiUtil.loadImage(titleBar.getImagePath() + "wStart.png", this));
		setTitle("Create a new project, or open an existing one.");
		newProjectOption = new JRadioButton("Create New Project");
		openExistingOption = new JRadioButton("Open Existing Project");
		group = new ButtonGroup();
		group.add(newProjectOption);
		group.add(openExistingOption);
		newProjectOption.addActionListener(this);
		openExistingOption.addActionListener(this);
		// A single space keeps the label's height while no path is shown, so the layout does not
		// jump.
		projectLabel = new JLabel(" ");
		projectLabel.setFont(WizardFonts.smallFont);
		choicePanel = new GridBagPanel();
		choicePanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Project ", TitledBorder.LEFT, TitledBorder.TOP, WizardFonts.titleFont));
		// There is no page before this one for Back to reach. Next and Advanced wait until a
		// project is chosen.
		navigation.backButton.setEnabled(false);
		navigation.nextButton.setEnabled(false);
		((AdvancedNavigationBar) navigationBar).advancedButton.setEnabled(false);
		setHint(newProjectOption, "Choose where to save a new project.");
		setHint(openExistingOption, "Choose a project (.iap) to open.");
		setHint(navigation.nextButton, "Click to go on with the chosen project.");
	}

	public void layoutComponents() {
		super.layoutComponents();
		choicePanel.addComponent(newProjectOption, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		choicePanel.addComponent(openExistingOption, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		choicePanel.addComponent(projectLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(15, 15, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		// This empty label takes all the spare space and pushes the options to the top left.
		choicePanel.addComponent(new JLabel(), 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		addToContent(choicePanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	/** Asks the wizard for the project of the option chosen; a cancelled choice clears the option. */
	public void actionPerformed(ActionEvent event) {
		boolean chosen;
		// The wizard is asked on every click, even when the option was already selected.
		if (event.getSource() == newProjectOption) {
			chosen = wizard.newProject();
			// A new project's path comes from the installer; an opened one comes from
			// wizard.openedFile.
			projectLabel.setText(chosen ? getInstaller().getProjectFile().getPath() : " ");
		} else {
			chosen = wizard.openProject();
			projectLabel.setText(chosen ? wizard.openedFile.getPath() : " ");
		}
		if (!chosen) {
			// After a cancelled choice, no option shows as selected.
			group.clearSelection();
		}
		// Next and Advanced follow the latest choice, so a cancel turns them back off.
		navigation.nextButton.setEnabled(chosen);
		((AdvancedNavigationBar) navigationBar).advancedButton.setEnabled(chosen);
	}
}
