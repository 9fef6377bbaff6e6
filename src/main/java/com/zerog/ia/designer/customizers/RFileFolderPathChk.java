/*
 * Designer panel for a file/folder-path install rule. The constructor builds the controls, lays
 * them out and registers this object as their listener. refresh loads the rule bean into the
 * widgets, and each user action is posted back to the bean as a named property change. Enablement
 * is always derived from the bean in updateFields, so a toggle that gates other controls posts its
 * value and then calls updateFields(false), which re-reads the bean without overwriting the path
 * text the user may be typing. The "This Install Path..." button fills the path from the rule's
 * FileAction container.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.FileFolderPathChk;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.BeanDashboard;
import unnamed.CheckButton;
import unnamed.ClassTitles;
import unnamed.Colors;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.GridPanel;
import unnamed.PushButton;
import unnamed.RadioOption;
import unnamed.TextInput;
import unnamed.TextLabel;

/**
 * Serves as the ActionListener for the buttons and the EditListener for the path field, and tells
 * the sources apart by identity.
 */
public class RFileFolderPathChk extends RuleDashboard implements ActionListener, EditListener {
    public TextLabel pathLabel;
    public TextInput pathField;
    public PushButton useInstallPathButton;
    public CheckButton checkExistsBox;
    public RadioOption existsRadio;
    public RadioOption notExistsRadio;
    /**
     * Each ButtonGroup keeps its two radios mutually exclusive, and both radios of a pair map to a
     * single boolean bean property.
     */
    public ButtonGroup existsGroup;
    public CheckButton checkIsFileFolderBox;
    public RadioOption fileRadio;
    public RadioOption folderRadio;
    public ButtonGroup typeGroup;
    public CheckButton checkReadWriteBox;
    public CheckButton readableBox;
    public CheckButton writeableBox;
    // cached rule class, resolved on first use
    public static Class ruleClass = null;
    
    /**
     * The order matters: layout needs the widgets that initComponents creates, and addListeners
     * dereferences every one of them. The rule class is looked up once, and its title is passed to
     * RuleDashboard.
     */
    public RFileFolderPathChk() {
        super(ClassTitles.titleOf((ruleClass == null) ? (ruleClass = classForName("com.zerog.ia.installer.rules.FileFolderPathChk")) : ruleClass));
        initComponents();
        layoutComponents();
        addListeners();
    }
    
    private void initComponents() {
        this.pathLabel = new TextLabel("File/Folder Path: ");
        this.pathField = new TextInput();
        this.useInstallPathButton = new PushButton("This Install Path...");
        this.checkExistsBox = new CheckButton("Install only if the file/folder:");
        this.existsRadio = new RadioOption("already exists");
        this.notExistsRadio = new RadioOption("does not already exist");
        (this.existsGroup = new ButtonGroup()).add(this.existsRadio);
        this.existsGroup.add(this.notExistsRadio);
        this.checkIsFileFolderBox = new CheckButton("Install only if the file/folder is a:");
        this.fileRadio = new RadioOption("File");
        this.folderRadio = new RadioOption("Folder");
        (this.typeGroup = new ButtonGroup()).add(this.fileRadio);
        this.typeGroup.add(this.folderRadio);
        this.checkReadWriteBox = new CheckButton("Install only if the file/folder is:");
        this.readableBox = new CheckButton("Readable");
        this.writeableBox = new CheckButton("Writeable");
    }
    
    /**
     * Each condition row is its own GridPanel, so its checkbox and two choices sit on one line.
     * The last cell of each row gets weightx 1.0, which pushes spare width to the right and keeps
     * the controls packed to the left.
     */
    private void layoutComponents() {
        final GridPanel existsRow = new GridPanel();
        existsRow.addWithConstraints(this.checkExistsBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        existsRow.addWithConstraints(this.existsRadio, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        existsRow.addWithConstraints(this.notExistsRadio, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        final GridPanel typeRow = new GridPanel();
        typeRow.addWithConstraints(this.checkIsFileFolderBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        typeRow.addWithConstraints(this.fileRadio, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        typeRow.addWithConstraints(this.folderRadio, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        final GridPanel accessRow = new GridPanel();
        accessRow.addWithConstraints(this.checkReadWriteBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        accessRow.addWithConstraints(this.readableBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        accessRow.addWithConstraints(this.writeableBox, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        int row = 0;
        super.panel.addWithConstraints(this.pathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        // pathField alone has weightx 1.0, so it takes the row's spare width. The REMAINDER width
        // on the button ends the first grid row.
        super.panel.addWithConstraints(this.pathField, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        super.panel.addWithConstraints(this.useInstallPathButton, 2, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        ++row;
        super.panel.addWithConstraints(existsRow, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        // The type row is indented 30 instead of 10, which sets it under the existence row whose
        // "already exists" choice gates it in updateFields.
        super.panel.addWithConstraints(typeRow, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        // As the last row it takes REMAINDER height and weighty 1.0 with a NORTHWEST anchor, so
        // all leftover vertical space falls below it and the rows stay at the top.
        super.panel.addWithConstraints(accessRow, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(15, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }
    
    private void addListeners() {
        this.pathField.addEditListener(this);
        this.useInstallPathButton.addActionListener(this);
        this.checkExistsBox.addActionListener(this);
        this.existsRadio.addActionListener(this);
        this.notExistsRadio.addActionListener(this);
        this.checkIsFileFolderBox.addActionListener(this);
        this.fileRadio.addActionListener(this);
        this.folderRadio.addActionListener(this);
        this.checkReadWriteBox.addActionListener(this);
        this.readableBox.addActionListener(this);
        this.writeableBox.addActionListener(this);
    }
    
    /**
     * Full reload, including the path text, unlike the updateFields(false) calls made after a
     * toggle.
     */
    public void refresh() {
        this.updateFields(true);
    }
    
    /**
     * b says whether to rewrite the path field, while every other widget is always re-read. The
     * bean is cast, so it must be a FileFolderPathChk.
     */
    public void updateFields(final boolean b) {
        final FileFolderPathChk fileFolderPathChk = (FileFolderPathChk)this.bean;
        // The install-path button needs a FileAction container to read a classpath from, so it is
        // disabled for any other container and for a null one.
        if (!(fileFolderPathChk.getContainer() instanceof FileAction)) {
            this.useInstallPathButton.setEnabled(false);
        }
        final boolean checkExists = fileFolderPathChk.getCheckExists();
        final boolean checkIsFileFolder = fileFolderPathChk.getCheckIsFileFolder();
        final boolean checkReadWrite = fileFolderPathChk.getCheckReadWrite();
        if (b) {
            final String path = fileFolderPathChk.getPath();
            // A null or whitespace-only path shows the placeholder in the hint color. handleEvent
            // switches back to the text color on the first edit.
            if (path == null || path.trim().equals("")) {
                this.pathField.setText("<No File Path Indicated>");
                this.pathField.setForeground(Colors.hintColor());
            }
            else {
                this.pathField.setText(fileFolderPathChk.getPath());
                this.pathField.setForeground(Colors.textColor());
            }
        }
        this.checkExistsBox.setSelected(checkExists);
        this.existsRadio.setSelected(fileFolderPathChk.getExists());
        this.notExistsRadio.setSelected(!fileFolderPathChk.getExists());
        this.existsRadio.setEnabled(checkExists);
        this.notExistsRadio.setEnabled(checkExists);
        this.checkIsFileFolderBox.setSelected(checkIsFileFolder);
        this.fileRadio.setSelected(fileFolderPathChk.getIsFile());
        this.folderRadio.setSelected(!fileFolderPathChk.getIsFile());
        // The type check is offered only when the rule requires the path to exist. For example,
        // checkExists true with exists false disables this checkbox and both radios below.
        this.checkIsFileFolderBox.setEnabled(checkExists && fileFolderPathChk.getExists());
        // The radios also need checkIsFileFolder, so all three flags must be true for them to be
        // editable.
        this.fileRadio.setEnabled(checkExists && checkIsFileFolder && fileFolderPathChk.getExists());
        this.folderRadio.setEnabled(checkExists && checkIsFileFolder && fileFolderPathChk.getExists());
        this.checkReadWriteBox.setSelected(checkReadWrite);
        this.readableBox.setSelected(fileFolderPathChk.getIsReadable());
        this.writeableBox.setSelected(fileFolderPathChk.getIsWriteable());
        // Readable and Writeable depend only on checkReadWrite, independent of the existence
        // settings.
        this.readableBox.setEnabled(checkReadWrite);
        this.writeableBox.setEnabled(checkReadWrite);
    }
    
    /**
     * Each branch posts one bean property with a null old value. Only toggles that gate other
     * widgets are followed by updateFields(false).
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        if (component == this.checkExistsBox) {
            BeanDashboard.postPropertyChange(this.bean, "checkExists", null, new Boolean(this.checkExistsBox.isSelected()));
            this.updateFields(false);
        }
        else if (component == this.existsRadio) {
            BeanDashboard.postPropertyChange(this.bean, "exists", null, new Boolean(this.existsRadio.isSelected()));
            this.updateFields(false);
        }
        else if (component == this.notExistsRadio) {
            // Both radios write the same "exists" property. The negation makes selecting "does not
            // already exist" post false.
            BeanDashboard.postPropertyChange(this.bean, "exists", null, new Boolean(!this.notExistsRadio.isSelected()));
            this.updateFields(false);
        }
        else if (component == this.checkIsFileFolderBox) {
            BeanDashboard.postPropertyChange(this.bean, "checkIsFileFolder", null, new Boolean(this.checkIsFileFolderBox.isSelected()));
            this.updateFields(false);
        }
        else if (component == this.fileRadio) {
            // No updateFields call here, because no widget's enablement depends on isFile.
            BeanDashboard.postPropertyChange(this.bean, "isFile", null, new Boolean(this.fileRadio.isSelected()));
        }
        else if (component == this.folderRadio) {
            // Negated like notExistsRadio, so choosing Folder posts isFile false.
            BeanDashboard.postPropertyChange(this.bean, "isFile", null, new Boolean(!this.folderRadio.isSelected()));
        }
        else if (component == this.checkReadWriteBox) {
            BeanDashboard.postPropertyChange(this.bean, "checkReadWrite", null, new Boolean(this.checkReadWriteBox.isSelected()));
            this.updateFields(false);
        }
        else if (component == this.readableBox) {
            // Readable and Writeable gate nothing, so these branches post without refreshing.
            BeanDashboard.postPropertyChange(this.bean, "isReadable", null, new Boolean(this.readableBox.isSelected()));
        }
        else if (component == this.writeableBox) {
            BeanDashboard.postPropertyChange(this.bean, "isWriteable", null, new Boolean(this.writeableBox.isSelected()));
        }
        else if (component == this.useInstallPathButton) {
            FileAction fileAction = null;
            final InstallPiece container = ((Rule)this.bean).getContainer();
            if (container instanceof FileAction) {
                fileAction = (FileAction)container;
            }
            // With any other container, or none, the click does nothing.
            if (fileAction != null) {
                // The path becomes getClasspath(true) of the FileAction. updateFields(true) then
                // redraws the path field with it.
                final String classpath = fileAction.getClasspath(true);
                BeanDashboard.postPropertyChange(this.bean, "path", null, classpath);
                this.updateFields(true);
            }
        }
    }
    
    /**
     * Posts the whole field text as "path" on every edit. It restores the normal color because the
     * text may have started as the hint-colored placeholder.
     */
    public void handleEvent(final EditEvent event) {
        if ((Component)event.getSource() == this.pathField) {
            BeanDashboard.postPropertyChange(this.bean, "path", null, this.pathField.getText());
            this.pathField.setForeground(Colors.textColor());
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the expression inside the constructor's super(...) call needs no try block
     * or throws clause.
     */
    public static Class classForName(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
