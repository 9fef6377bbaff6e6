package unnamed;

import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.LAXPropertyData;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The wizard's page on how the main class is started, shown once one is chosen: the arguments
 * passed to main (the launcher's lax.command.line.args property) and whether the launcher is
 * graphical or opens a console.
 */
public class MainClassPage extends WizardPage implements ActionListener, DocumentListener {
	private ProjectWizard wizard;
	private JLabel mainClassLabel;
	private JTextField argumentsField;
	private JRadioButton graphicalOption;
	private JRadioButton consoleOption;
	private GridBagPanel launcherPanel;
	private boolean loading = false;

	public MainClassPage(ProjectWizard wizard) {
		this.wizard = wizard;
	}

	public void init() {
		super.init();
		setIcon(GuiUtil.loadImage(titleBar.getImagePath() + "wLauncher.png", this));
		setTitle("Set how your application's main class is started.");
		mainClassLabel = new JLabel(" ");
		argumentsField = new JTextField();
		argumentsField.setMargin(new Insets(2, 3, 2, 3));
		argumentsField.getDocument().addDocumentListener(this);
		graphicalOption = new JRadioButton("Graphical");
		consoleOption = new JRadioButton("Console");
		ButtonGroup group = new ButtonGroup();
		group.add(graphicalOption);
		group.add(consoleOption);
		graphicalOption.addActionListener(this);
		consoleOption.addActionListener(this);
		launcherPanel = new GridBagPanel();
		launcherPanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Launcher ", 1, 2, WizardFonts.titleFont));
		setHint(argumentsField, "What will be passed to the main method; quote arguments with spaces in them.");
		setHint(graphicalOption, "The application runs without a console window.");
		setHint(consoleOption, "The application runs in a console window.");
		setHint(navigation.backButton, "Click to go back to the \"Main Class\" step.");
		setHint(navigation.nextButton, "Click to go to the \"Build\" step.");
	}

	public void layoutComponents() {
		super.layoutComponents();
		launcherPanel.addComponent(new JLabel("Main Class:"), 0, 0, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
		launcherPanel.addComponent(mainClassLabel, 1, 0, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
		launcherPanel.addComponent(new JLabel("Arguments:"), 0, 1, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
		launcherPanel.addComponent(argumentsField, 1, 1, 0, 1, 2, new Insets(10, 10, 0, 10), 10, 1.0D, 0.0D);
		launcherPanel.addComponent(new JLabel("Type:"), 0, 2, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
		launcherPanel.addComponent(graphicalOption, 1, 2, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
		launcherPanel.addComponent(consoleOption, 1, 3, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
		launcherPanel.addComponent(new JLabel(), 0, 4, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
		addToContent(launcherPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	private MakeExecutable getLauncher() {
		return getInstaller() != null ? getInstaller().getWizardME() : null;
	}

	/** Shows the launcher's main class, arguments and type. */
	public void onShow() {
		MakeExecutable launcher = getLauncher();
		if (launcher == null) {
			return;
		}
		loading = true;
		mainClassLabel.setText(launcher.getPropertyValue("lax.main.class"));
		String arguments = launcher.getPropertyValue("lax.command.line.args");
		argumentsField.setText(arguments != null ? arguments : "");
		graphicalOption.setSelected(launcher.getGuiLauncher());
		consoleOption.setSelected(!launcher.getGuiLauncher());
		loading = false;
	}

	/** Reads the page again after the project's files changed. */
	public void refresh() {
		onShow();
	}

	public void actionPerformed(ActionEvent event) {
		if (getLauncher() != null && graphicalOption.isSelected() != getLauncher().getGuiLauncher()) {
			setSettingsProperty(getLauncher(), "guiLauncher", null, Boolean.valueOf(graphicalOption.isSelected()));
		}
	}

	private void typed() {
		MakeExecutable launcher = getLauncher();
		if (!loading && launcher != null) {
			setSettingsProperty(launcher, "propertyList", null, new LAXPropertyData("lax.command.line.args", argumentsField.getText(),
					"what will be passed to the main method -- be sure to quote arguments with spaces in them", launcher.getInstaller()));
		}
	}

	public void insertUpdate(DocumentEvent event) {
		typed();
	}

	public void removeUpdate(DocumentEvent event) {
		typed();
	}

	public void changedUpdate(DocumentEvent event) {
	}
}
