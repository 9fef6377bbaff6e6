/*
 * Edits general designer settings: the MacBinary default, checking resources on project load, the
 * startup mode, and the paths for an installer's stderr and stdout. The field initializers read
 * each value from Preferences before the constructor body runs; applySettings copies them into the
 * widgets, and the item, action and text-change handlers copy user edits back into the same public
 * fields. This class writes nothing back to Preferences, so the edited values end up in those
 * fields.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class GeneralPreferencesPanel extends GridBagPanel implements TextChangeListener, ActionListener, ItemListener {

	private StyledCheckBox macBinaryCheckBox;
	private StyledCheckBox resourceCheckBox;
	private StyledRadioButton wizardRadio;
	private StyledRadioButton advancedRadio;
	private MultiLineText macBinaryText;
	private MultiLineText resourceText;
	private MultiLineText modeText;
	private MultiLineText debugText;
	private StyledTextField stderrField;
	private StyledTextField stdoutField;
	private SimpleLabel stderrLabel;
	private SimpleLabel stdoutLabel;
	private ButtonGroup modeGroup;

	/**
	 * Defaults when unset: resource checking on and both redirect paths empty; the MacBinary and
	 * startup mode defaults come from Preferences' own getters.
	 */
	public boolean macBinaryDefault = Preferences.getInstance().getMacBinaryDefaultSetting();
	public boolean checkOnLoad = Preferences.getInstance().getBoolean("designer.resource.manager.checkonload", true);
	public boolean startupWizard = Preferences.getInstance().getStartupWizard();
	public String stderrPath = Preferences.getInstance().getString("installer.stderr.redirect", "");
	public String stdoutPath = Preferences.getInstance().getString("installer.stdout.redirect", "");
	
	/**
	 * Widgets must exist before layout and applySettings use them, and listeners go on last so the
	 * handlers see only user edits, not the initial setSelected and setText calls.
	 */
	public GeneralPreferencesPanel() {
		initComponents();
		layoutComponents();
		applySettings();
		addListeners();
	}

	private void initComponents() {
		macBinaryText = new MultiLineText("InstallAnywhere provides the ability to automatically MacBinary files that are added to an installer project.  This feature ensures that resource forks and meta-data associated with files is restored on the destination system (Mac OS systems only).  Click the check box below to indicate if this feature should be applied to all files by default.");
		macBinaryText.setFont(Fonts.textFont);
		macBinaryCheckBox = new StyledCheckBox("MacBinary Files By Default");

		resourceText = new MultiLineText("By default InstallAnywhere confirms the existence of installation resources during the load of a project.  To disable this functionality, uncheck the checkbox below.  Resources will still be confirmed when building installers.");
		resourceText.setFont(Fonts.textFont);
		resourceCheckBox = new StyledCheckBox("Check resources when loading a project (recommended)");

		modeText = new MultiLineText("InstallAnywhere should start in the following mode when launched:");
		modeText.setFont(Fonts.textFont);
		wizardRadio = new StyledRadioButton("Wizard");
		advancedRadio = new StyledRadioButton("Advanced Designer");
		// The ButtonGroup keeps the two modes exclusive, so startupWizard follows whichever radio
		// was last clicked.
		modeGroup = new ButtonGroup();
		modeGroup.add(wizardRadio);
		modeGroup.add(advancedRadio);

		debugText = new MultiLineText("To facilitate development of installers, the debug output from an installer can be redirected to either the console or a file.  Leave the textfields blank to not produce debug output.  On Mac OS X systems, this setting is ignored.  To view the debug output, launch Console.app.");
		debugText.setFont(Fonts.textFont);
		stderrLabel = new SimpleLabel("Send stderr to: ");
		stdoutLabel = new SimpleLabel("Send stdout to: ");
		stderrField = new StyledTextField();
		stdoutField = new StyledTextField();
	}
	
	private void layoutComponents() {
		GridBagPanel macPanel = new GridBagPanel();
		GridBagPanel modePanel = new GridBagPanel();
		GridBagPanel resourcePanel = new GridBagPanel();
		GridBagPanel debugPanel = new GridBagPanel();

		macPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " MacBinary Default Settings ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.borderTitleFont));
		modePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " InstallAnywhere Default Designer Mode ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.borderTitleFont));
		resourcePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Resource Manager Settings ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.borderTitleFont));
		debugPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Installer Debug Output Settings ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.borderTitleFont));
		
		// y counts rows so the sections stack without gaps with or without the Mac row: off Mac
		// the mode panel lands on row 1 and the filler on row 3, on Mac on rows 2 and 4.
		int y = 0;
		
		addConstrained(resourcePanel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		// The MacBinary settings only apply on Mac systems
		if (DesignerEnvironment.isMacClassic || DesignerEnvironment.isMacOSX) {
			y++;
			addConstrained(macPanel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		}
		
		y++;
		addConstrained(modePanel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		y++;		
		addConstrained(debugPanel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
	
		y++;		
		// The filler takes all spare height with weight 1.0, which holds the section panels at the
		// top.
		addConstrained(new Filler(), 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);


		// The MacBinary widgets are built, filled and listened to on every system, but off Mac
		// their panel is not added, so macBinaryDefault keeps its loaded value.
		macPanel.addConstrained(macBinaryText, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		macPanel.addConstrained(macBinaryCheckBox, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);

		modePanel.addConstrained(modeText, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		// The two mode radios share row 1 side by side at their natural size.
		modePanel.addConstrained(wizardRadio, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
		modePanel.addConstrained(advancedRadio, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), GridBagConstraints.WEST, 0.0, 0.0);

		resourcePanel.addConstrained(resourceText, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		resourcePanel.addConstrained(resourceCheckBox, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);

		debugPanel.addConstrained(debugText, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		// Labels keep their natural width in column 0 while the fields take column 1 with weight
		// 1.0, so only the fields grow when the panel widens.
		debugPanel.addConstrained(stderrLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		debugPanel.addConstrained(stderrField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		debugPanel.addConstrained(stdoutLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
		debugPanel.addConstrained(stdoutField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
	}

	private void addListeners() {
		macBinaryCheckBox.addItemListener(this);
		resourceCheckBox.addItemListener(this);
		wizardRadio.addActionListener(this);
		advancedRadio.addActionListener(this);	
		stderrField.addTextChangeListener(this);
		stdoutField.addTextChangeListener(this);
	}
	
	/**
	 * Reads isSelected from the box itself rather than the event's state; any other source is
	 * ignored.
	 */
	public void itemStateChanged(ItemEvent ie) {
		Component source = (Component) ie.getSource();
		
		if (source == macBinaryCheckBox) {
			macBinaryDefault = macBinaryCheckBox.isSelected();
		} else if (source == resourceCheckBox) {
			checkOnLoad = resourceCheckBox.isSelected();
		}
	}
	
	public void actionPerformed(ActionEvent ae) {
		Component source = (Component) ae.getSource();
		
		// Only the two mode radios are registered here; any other source leaves startupWizard
		// alone.
		if (source == wizardRadio) {
			startupWizard = true;
		} else if (source == advancedRadio) {
			startupWizard = false;
		}
	}
	
	/**
	 * Runs on each text change in either field; an emptied field stores an empty string, which the
	 * help text describes as producing no debug output.
	 */
	public void handleEvent(TextChangeEvent e) {
		Component source = (Component) e.getSource();

		if (source == stderrField) {
			stderrPath = stderrField.getText();
		} else if (source == stdoutField) {
			stdoutPath = stdoutField.getText();
		}	
	}

	/**
	 * Pushes the loaded field values into the widgets; with startupWizard false the advanced radio
	 * is selected, so one of the two is always chosen.
	 */
	private void applySettings() {
		macBinaryCheckBox.setSelected(macBinaryDefault);
		resourceCheckBox.setSelected(checkOnLoad);

		if (startupWizard) {
			wizardRadio.setSelected(true);
		} else {
			advancedRadio.setSelected(true);
		}

		stderrField.setText(stderrPath);
		stdoutField.setText(stdoutPath);
	}
}
