/*
 * Edits the main class of the project's launcher, the MakeExecutable that the installer returns
 * from getWizardME. onShow copies the launcher's lax.main.class into the text field with loading
 * raised, so the document events that setText fires are not written back. After that, each insert
 * or removal in the field stores the trimmed text as the launcher's mainClass property through
 * setSettingsProperty. The find button runs a MainClassFinder over the project and puts the chosen
 * class in the field. That change then reaches the launcher through the same document listener.
 */
package unnamed;

import com.zerog.ia.installer.actions.MakeExecutable;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The wizard's page on the application's main class: typed in, or found among the project's files
 * (MainClassFinder) and chosen from a list. It is the lax.main.class property of the project's
 * launcher (the wizard's MakeExecutable).
 */
public class WizardPageThree extends WizardPage implements ActionListener, DocumentListener {
	private ProjectWizard wizard;
	private JTextField mainClassField;
	private JButton findButton;
	private GridBagPanel mainClassPanel;
	/**
	 * Raised only while onShow fills the field, so that the field's own document events are not
	 * taken as typing.
	 */
	private boolean loading = false;

	public WizardPageThree(ProjectWizard wizard) {
		this.wizard = wizard;
	}

	public void init() {
		super.init();
		setIcon(GuiUtil.loadImage(titleBar.getImagePath() + "wMainClass.png", this));
		setTitle("Choose the class whose main method starts your application.");
		mainClassField = new JTextField();
		mainClassField.setMargin(new Insets(2, 3, 2, 3));
		mainClassField.getDocument().addDocumentListener(this);
		findButton = new JButton("Find Main Classes...");
		findButton.addActionListener(this);
		mainClassPanel = new GridBagPanel();
		mainClassPanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Main Class ", TitledBorder.LEFT, TitledBorder.TOP, WizardFonts.titleFont));
		setHint(mainClassField, "Type the fully qualified name of the main class.");
		setHint(findButton, "Search the project's files for classes with a main method.");
		setHint(navigation.backButton, "Click to go back to the \"Add Files\" step.");
		setHint(navigation.nextButton, "Click to go on to the application's settings.");
	}

	public void layoutComponents() {
		super.layoutComponents();
		mainClassPanel.addComponent(new JLabel("Main Class:"), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		mainClassPanel.addComponent(mainClassField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		mainClassPanel.addComponent(findButton, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), GridBagConstraints.EAST, 0.0D, 0.0D);
		mainClassPanel.addComponent(new JLabel(), 0, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		addToContent(mainClassPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	/**
	 * Null until setObject has given the page an installer; every caller checks for that before
	 * using it.
	 */
	private MakeExecutable getLauncher() {
		return getInstaller() != null ? getInstaller().getWizardME() : null;
	}

	/** Shows the launcher's main class. */
	public void onShow() {
		loading = true;
		String mainClass = getLauncher() != null ? getLauncher().getPropertyValue("lax.main.class") : null;
		mainClassField.setText(mainClass != null ? mainClass : "");
		loading = false;
	}

	/** Finds the main classes and sets the one the user chooses. */
	public void actionPerformed(ActionEvent event) {
		MainClassFinder finder = new MainClassFinder(getInstaller(), wizard);
		finder.initialize();
		finder.search();
		Object result = finder.getResult();
		// A null result leaves the field, and so the launcher, unchanged; a chosen class is stored
		// through the field's document events.
		if (result != null) {
			mainClassField.setText(result.toString());
		}
		finder.close();
	}

	private void typed() {
		// Nothing is stored while loading or without a launcher. setText on a non-empty field
		// fires a removal and then an insertion, so the property briefly holds an empty string
		// before it holds the new name.
		if (!loading && getLauncher() != null) {
			setSettingsProperty(getLauncher(), "mainClass", null, mainClassField.getText().trim());
		}
	}

	public void insertUpdate(DocumentEvent event) {
		typed();
	}

	public void removeUpdate(DocumentEvent event) {
		typed();
	}

	/**
	 * Attribute changes leave the text as it was, so nothing is stored.
	 */
	public void changedUpdate(DocumentEvent event) {
	}
}
