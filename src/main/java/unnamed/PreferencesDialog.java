/*
 * Modal preferences dialog with General Settings, Designer Colors and Registration tabs, plus
 * Access Paths when the dev-team feature is on. notifyHidden creates the panels and buttons,
 * notifyShown lays them out, and addListeners wires them up; both later steps need the components
 * built first. The OK button's label and enabled state follow the selected tab and the panels'
 * property changes. actionPerformed chooses what to save by the selected tab's title, writes to
 * the shared Preferences, and either closes or starts registration on a background thread.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Dialog for setting preferences.
 *
 */
public class PreferencesDialog extends BaseDialog implements ActionListener,WindowListener {
    private static final GridBagConstraints constraints = null;
    public AccessPathPanel accessPathPanel;
    public RegistrationPanel registrationPanel;
    public ColorSchemePanel colorPanel;
    public GeneralSettingsPanel generalPanel;
    public ActionButton cancelButton,okButton;
    public JTabbedPane tabbedPane;
    public BasicPanel buttonPanel;
    public GridBagPanel mainPanel;
    public Preferences preferences=Preferences.getInstance();
    public Window parentWindow=null;
    /**
     * Computed once, when the dialog is built, from whether the key info starts with "Licensed".
     */
    public boolean licensed=Installer.getKeyInfo(true).startsWith("Licensed");
    public Frame ownerFrame;
    public PreferencesDialog(Frame owner,String title,Window creator) {
        super(owner,true);
        ownerFrame=owner;
        setTitle(title);
        notifyHidden();
        notifyShown();
        addListeners();
        parentWindow=creator;
        if(!(ownerFrame instanceof DesignerFrame
                || ownerFrame instanceof ProjectWizard)) {
            // Dialogs not owned by a DesignerFrame or ProjectWizard center themselves here and set
            // noPlacement.
            noPlacement=true;
            GuiUtil.centerWindow(this);
        };
    }
    public PreferencesDialog(Frame owner,String title) {
        this(owner,title,null);
    }
    public void notifyHidden() {
        Vector labels=new Vector(3);
        labels.addElement("OK");
        labels.addElement("Register");
        accessPathPanel=new AccessPathPanel();
        colorPanel=new ColorSchemePanel();
        registrationPanel=new RegistrationPanel(ownerFrame);
        generalPanel=new GeneralSettingsPanel();
        okButton=new ActionButton("OK",labels);
        cancelButton=new ActionButton("Cancel");
        tabbedPane=new JTabbedPane();
        tabbedPane.addTab("General Settings",null,generalPanel);
        // The Access Paths tab is added only for the dev-team feature, so code that looks it up
        // checks indexOfTab for -1.
        if(Installer.featureIsEnabled(Installer.FEATURE_DEV_TEAM))
            tabbedPane.addTab("   Access Paths   ",null,accessPathPanel);
        tabbedPane.addTab("Designer Colors",null,colorPanel);
        tabbedPane.addTab("   Registration   ",null,registrationPanel);
        tabbedPane.addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent ce){
                // Tabs are found by exact title, padding spaces included, so a renamed tab must be
                // renamed in every comparison. On Registration, OK reads "Register" when
                // unlicensed and "OK" when licensed, and is enabled only once all fields are
                // filled.
                if(tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("   Registration   ")){
                    if(registrationPanel.allFieldsFilled()){
                        if(!licensed){
                            okButton.setLabel("Register");



                        } else  {
                            okButton.setLabel("OK");

                        }
                        okButton.setEnabled(true);
                    } else {
                        okButton.setLabel("Register");
                        okButton.setEnabled(false);
                    }
                } else {
                    okButton.setLabel("OK");
                    okButton.setEnabled(true);
                }
            }
        });

    }
    public void notifyShown() {
        mainPanel=new GridBagPanel();
        buttonPanel=new BasicPanel();
        buttonPanel.setLayout(new GridLayout(1,2,10,0));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        mainPanel.addComponent(tabbedPane,0,0,GridBagConstraints.REMAINDER,1,GridBagConstraints.BOTH,new Insets(10,10,0,10),GridBagConstraints.CENTER,1,1);
        mainPanel.addComponent(buttonPanel,0,1,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,GridBagConstraints.NONE,new Insets(10,10,10,10),GridBagConstraints.EAST,1,0);
        setContentPane(mainPanel);
        pack();
        // The fixed 525 by 680 size replaces the packed size.
        setSize(525,680);
        if(!Environment.dialogsResizable)
            setResizable(false);
    }
    public void addListeners() {
        addWindowListener(this);
        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
        registrationPanel.addPropertyChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent pce){
                if(tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("   Registration   ")){
                    // While Registration is selected, OK is enabled only when the registration
                    // panel reports licensed.
                    okButton.setEnabled(registrationPanel.licensed);
                }
            }
        });
        colorPanel.addPropertyChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent pce){
                if(tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("Designer Colors")){
                    okButton.setEnabled(true);
                }
            }
        });


    }


    public void actionPerformed(ActionEvent e) {
        Component src = (Component) e.getSource();
        // On Registration, OK runs registration only when unlicensed; color settings and
        // preferences are saved before it starts.
        if (src == okButton && tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("   Registration   ") && !licensed) {
            saveColorSettings();

            savePreferences();
            runRegistration();
        }
        else if(src==okButton &&
        (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("   Access Paths   "))){
            // The dialog stays open when validation fails.
            if(validateAccessPaths()){
                saveColorSettings();
                savePreferences();
                close();
            };
        }else if(src==okButton &&
        (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("Designer Colors")) ||
        (src==okButton && tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals("General Settings"))){
            // Designer Colors and General Settings both save everything and close.
            saveColorSettings();
            savePreferences();
            close();
        }else if(src == cancelButton) {
            close();
        }
    }

    /**
     * Shows the creator window again, if one was given, before hiding and disposing this dialog.
     */
    public void close(){
        if(parentWindow!=null) parentWindow.setVisible(true);
        setVisible(false);
        dispose();
    }

    /**
     * Closing from the window frame works the same as Cancel.
     */
    public void windowClosing(WindowEvent we) {
        close();
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    private void savePreferences(){
        preferences.setBoolean("designer.mac.binary.default.setting", generalPanel.macBinaryDefault);
        preferences.setBoolean("designer.resource.manager.checkonload", generalPanel.checkOnLoad);

        // Output redirect paths are passed through VariableResolver substitution before they are
        // stored.
        preferences.setProperty("installer.stderr.redirect", VariableResolver.getInstance().substitute(generalPanel.stderrPath));
        preferences.setProperty("installer.stdout.redirect", VariableResolver.getInstance().substitute(generalPanel.stdoutPath));
        preferences.setStartupWizard(generalPanel.startupWizard);
        preferences.save();

    }
    private void saveColorSettings(){
        preferences.setProperty("designer.color.currentScheme",colorPanel.selectedScheme);
        // Each scheme title is written back with its current value, or with its default name if
        // none is set, so all three titles end up saved.
        preferences.setProperty("designer.color.scheme1.title",preferences.getProperty("designer.color.scheme1.title","Grape"));
        preferences.setProperty("designer.color.scheme2.title",preferences.getProperty("designer.color.scheme2.title","Forest"));
        preferences.setProperty("designer.color.scheme3.title",preferences.getProperty("designer.color.scheme3.title","Tangerine"));
        preferences.save();
    }
    private boolean validateAccessPaths(){
        boolean isValid = true;
        // When isEditingAllowed returns false, nothing is saved and false is returned.
        if (accessPathPanel.isEditingAllowed()) {
            Vector v = accessPathPanel.getRows();
            if (v != null) {

                // One pair per table row; a row whose folder is null or empty leaves its pair
                // null.
                String[][] names = new String[v.size()][2];
                if (v != null) {
                    for (int i = 0; i < v.size(); i++) {
                        AccessPathData apd = (AccessPathData) v.elementAt(i);

                        if (apd.getValue(0) != null &&
                                !apd.getValue(0).equals("")) {
                            names[i][0] = apd.getKey();
                            names[i][1] = apd.getValue(0);
                        }
                    }
                } else {
                    for (int i = 0; i < 9; i++) {

                        names[i][0] = "";
                        names[i][1] = "";
                    }
                }
                // The path manager receives the whole array, null pairs included.
                accessPathPanel.saveAccessPaths(names);
            }
        } else {
            isValid = false;
        }
        return isValid;
    }
    private void runRegistration(){
        // Buttons and tabs stay disabled until the background thread finishes.
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
        setTabsEnabled(false);
        registrationPanel.savePreferences();
        Thread t = new Thread() {
            public void run() {
                String serial = registrationPanel.getSerialNumber().trim();

                // Validator result 1 shows the unrecognized-serial message and 3 the
                // incompatibility error; any other result submits the serial, and the dialog
                // closes when submission succeeds.
                switch (SerialValidator.validateSerial(serial)) {
                    case 1:
                    registrationPanel.hideRegisteringDialog();
                    registrationPanel.showUnrecognizedSerial();
                    break;
                    case 3:
                    registrationPanel.hideRegisteringDialog();
                    registrationPanel.showIncompatibleError();
                    break;
                    default:
                    if (registrationPanel.submitSerial(serial)) {
                        close();
                    }

                }
                // Runs after every outcome, so the controls are re-enabled even when the dialog
                // has closed.
                PreferencesDialog.setTabsEnabledFor(PreferencesDialog.this,true);
                okButton.setEnabled(true);
                cancelButton.setEnabled(true);
            }
        };
        t.start();
        // Runs on the calling thread right after the worker starts; the worker hides it again on
        // results 1 and 3.
        registrationPanel.showRegisteringDialog();

    }
    /**
     * Each tab is checked for -1 first, because Access Paths may be missing.
     */
    private void setTabsEnabled(boolean enabled) {
        if(tabbedPane.indexOfTab("   Access Paths   ")!=-1)
            tabbedPane.setEnabledAt(tabbedPane.indexOfTab("   Access Paths   "),enabled);
        if(tabbedPane.indexOfTab("General Settings")!=-1)
            tabbedPane.setEnabledAt(tabbedPane.indexOfTab("General Settings"),enabled);
        if(tabbedPane.indexOfTab("   Registration   ")!=-1)
            tabbedPane.setEnabledAt(tabbedPane.indexOfTab("   Registration   "),enabled);
        if(tabbedPane.indexOfTab("Designer Colors")!=-1)
            tabbedPane.setEnabledAt(tabbedPane.indexOfTab("Designer Colors"),enabled);
    }
    /**
     * Selects Registration if present, otherwise the last tab, and then shows the dialog.
     */
    public void show2(){
        if(tabbedPane.indexOfTab("   Registration   ")!=-1)
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab("   Registration   "));
        else
            tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
        setVisible(true);
    };
    /**
     * Static entry to setTabsEnabled, called from the registration thread.
     */
    public static void setTabsEnabledFor(PreferencesDialog prefs,boolean enabled){
        prefs.setTabsEnabled(enabled);
    }
}
