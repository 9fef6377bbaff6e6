/*
 * Designer dashboard for a license-agreement panel action. It builds a form with title and prompt
 * fields, a read-only source-file path with Choose File and Preview buttons, and Agree/Disagree
 * radios for the default acceptance setting. User edits arrive through handleEvent (text fields)
 * or actionPerformed (buttons and radios). Each one is written to the inherited bean with
 * CustomizerPanel.setBeanProperty. loadFromBean goes the other way and copies the bean's current
 * values into the widgets, so after a new file is chosen the bean is updated first and then
 * reloaded to refresh the path display.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.installpanels.ImportantNoteActionPanel;
import com.zerog.ia.installer.installpanels.LicenseAgrActionPanel;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.CustomizerPanel;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFileDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerNote;
import unnamed.DesignerPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerStyle;
import unnamed.DesignerTextField;
import unnamed.MessageEvent;
import unnamed.MessageListener;
import unnamed.PanelPreview;
import unnamed.PathUtil;
import unnamed.GuiUtil;

/**
 * Shown for beans that are LicenseAgrAction instances, or ImportantNoteAction instances in the
 * preview branch; the casts below fail with ClassCastException for any other bean type.
 */
public class ALicenseAgrAction extends InstallPanelActionDashboard implements ActionListener, MessageListener {

    public DesignerButton chooseFileButton;
    public DesignerButton previewButton;
    public DesignerRadioButton agreeRadio;
    public DesignerRadioButton disagreeRadio;
    public DesignerLabel titleLabel;
    public DesignerLabel promptLabel;
    public DesignerLabel sourceFileLabel;
    public DesignerLabel pathLabel;
    public DesignerLabel defaultAcceptanceLabel;
    public ButtonGroup buttonGroup;
    public DesignerTextField titleField;
    public DesignerTextField promptField;
    public DesignerTextField pathField;
    public DesignerNote noteLabel;
    public DesignerPanel radioPanel;
    /**
     * Starts as null, and add/removePropertyChangeListener only delegate to it when it is
     * non-null.
     */
    private PropertyChangeSupport changeSupport = null;


    public ALicenseAgrAction() {
        this("Panel: License Agreement");
    }

    /**
     * The order of these calls matters. Layout places the components that createComponents built,
     * addListeners needs them to be non-null, and styling runs last so it reaches every component
     * already added to contentPanel.
     */
    public ALicenseAgrAction(String title) {
        super(title);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        DesignerStyle.apply(this.contentPanel);
    }

    public void createComponents() {
        // labels
        this.titleLabel = new DesignerLabel("Title:");
        this.titleField = new DesignerTextField(35);
        this.promptLabel = new DesignerLabel("Prompt:");
        this.promptField = new DesignerTextField(35);
        this.sourceFileLabel = new DesignerLabel("License Agreement Text Source File:");
        this.chooseFileButton = new DesignerButton("Choose File...");
        this.previewButton = new DesignerButton("Preview...");
        this.pathLabel = new DesignerLabel("Path:");
        this.pathField = new DesignerTextField(30);
        this.defaultAcceptanceLabel = new DesignerLabel("Default setting for acceptance of the license agreement:");
        this.noteLabel = new DesignerNote("Note: this panel supports the display of both HTML and plain text files");
        // Adding both radios to one ButtonGroup makes them mutually exclusive. Both start
        // unselected, and loadFromBean later selects exactly one of them.
        this.buttonGroup = new ButtonGroup();
        this.agreeRadio = new DesignerRadioButton("Agree", false);
        this.disagreeRadio = new DesignerRadioButton("Disagree", false);
        this.buttonGroup.add(agreeRadio);
        this.buttonGroup.add(disagreeRadio);
        // The path can only change through the Choose File button, which writes resourcePath and
        // resourceName on the bean and then reloads this display.
        this.pathField.setEditable(false);
    }

    /**
     * Grid layout uses column 0 for labels and column 1 for fields. Column 2 holds the button pane
     * on the path row only, so the path field does not span to the row's end.
     */
    public void layoutComponents() {
        DesignerPanel buttonPane = new DesignerPanel();
        buttonPane.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPane.add(this.chooseFileButton);
        buttonPane.add(this.previewButton);

        radioPanel = new DesignerPanel();
        radioPanel.setLayout(new GridLayout(1, 2, 5, 0));
        radioPanel.add(this.agreeRadio);
        radioPanel.add(this.disagreeRadio);

        // Row counter, bumped after each row. The rows are title, prompt, source label, path with
        // buttons, note, acceptance label, radios, and then the filler.
        int y = 0;
        this.contentPanel.addComponent(this.titleLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.titleField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.promptLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.promptField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.sourceFileLabel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.pathLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.pathField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.contentPanel.addComponent(buttonPane, 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        y++;
        // The -1 top inset pulls the note up against the path row it describes.
        this.contentPanel.addComponent(this.noteLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.defaultAcceptanceLabel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.radioPanel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;

        // An empty filler with weight 1.0 in both directions and REMAINDER spans takes all spare
        // space, so the rows above stay packed at the top-left.
        DesignerPanel extraPanel = new DesignerPanel();
        this.contentPanel.addComponent(extraPanel, 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    public void addListeners() {
        this.titleField.addMessageListener(this);
        this.promptField.addMessageListener(this);
        this.chooseFileButton.addActionListener(this);
        this.previewButton.addActionListener(this);
        this.agreeRadio.addActionListener(this);
        this.disagreeRadio.addActionListener(this);
    }

    /**
     * Called for each message from the title or prompt field. The title change also resets the
     * colour and calls refresh, while the prompt change only writes the bean.
     */
    public void handleEvent(MessageEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.titleField) {
            CustomizerPanel.setBeanProperty(this.bean, "title", null, this.titleField.getText());
            // loadFromBean may have drawn a placeholder in the hint colour; once the user types a
            // real title the normal text colour is restored.
            this.titleField.setForeground(DesignerColors.textColor());
            this.refresh();
        } else if (source == this.promptField) {
            CustomizerPanel.setBeanProperty(this.bean, "stepPrompt", null, this.promptField.getText());
        }
    }

    /**
     * Returns true if the file name ends with .txt, .htm, .html or .rtf.
     */
    public boolean isSupportedFileType(String path) {
        // A null or empty path returns false before any suffix test. Matching is case-insensitive,
        // so "EULA.TXT" and "terms.Html" pass while "terms.doc" fails.
        boolean result = (path != null) && (path.length() > 0);
        if (result) {
            result = path.toLowerCase().endsWith(".txt") ||
                    path.toLowerCase().endsWith(".htm") ||
                    path.toLowerCase().endsWith(".html") ||
                    path.toLowerCase().endsWith(".rtf");
        }
        return result;
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.chooseFileButton) {
            // The file name is read after setVisible returns. A null name is treated as no
            // selection, with no bean change and no error dialog.
            DesignerFileDialog fileDialog = new DesignerFileDialog(GuiUtil.getFrame(this), "Select Files", FileDialog.LOAD);
            GuiUtil.centerWindow(fileDialog);
            fileDialog.setVisible(true);
            String file = fileDialog.getFile();
            // resourcePath gets the directory and resourceName gets the bare file name. Reloading
            // afterwards rebuilds the path field from those two properties.
            if (isSupportedFileType(file)) {
                CustomizerPanel.setBeanProperty(this.bean, "resourcePath", null, fileDialog.getDirectory());
                CustomizerPanel.setBeanProperty(this.bean, "resourceName", null, fileDialog.getFile());
                loadFromBean();
            } else if (file != null) {
                new ZGStandardDialog("Invalid File Type", "File must end with \".htm\", \".html\", or \".txt\"").show();
            }
        } else if (source == this.previewButton) {
            ZGInstallPanelProxy proxy = null;
            String previewTitle = null;
            // The panel proxy is chosen by bean type: an ImportantNoteAction bean gets an
            // ImportantNoteActionPanel, and any other bean is cast to LicenseAgrAction.
            if (this.bean instanceof ImportantNoteAction) {
                proxy = new ImportantNoteActionPanel((ImportantNoteAction) this.bean);
                previewTitle = "Important Note Message Text Preview";
            } else {
                proxy = new LicenseAgrActionPanel((LicenseAgrAction) this.bean);
                previewTitle = "License Agreement Message Text Preview";
            }
            // The text comes from AAMgr for this bean. It is shown with the installer's frame
            // configurator and install labels, and the bean's label index picks the label.
            String previewText = AAMgr.getLicenseText((LicenseAgrAction) this.bean);
            PanelPreview.showPreview(this,
                    "Message Text Panel Preview",
                    this.getInstaller().getInstallFrameConfigurator(),
                    proxy.getPanel(),
                    previewText,
                    this.getInstaller().getInstallLabels(),
                    ((LicenseAgrAction) this.bean).getLabelIndex());

        } else if ((source == this.agreeRadio) || (source == this.disagreeRadio)) {
            // Both radios end up here, and the stored flag is always agreeRadio's state. Clicking
            // Disagree therefore stores false and clicking Agree stores true.
            CustomizerPanel.setBeanProperty(this.bean, "agreeWithLicenseByDefault", null, new Boolean(this.agreeRadio.isSelected()));
        }
    }

    /**
     * The superclass load runs first, then the fields are filled from the bean cast to
     * LicenseAgrAction.
     */
    public void loadFromBean() {
        super.loadFromBean();
        LicenseAgrAction action = (LicenseAgrAction) this.bean;
        String title = action.getTitle();
        // A null or whitespace-only title, such as "   ", shows the placeholder in the hint colour
        // instead of the empty text.
        if ((title != null) && (!title.trim().equals(""))) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.textColor());
        } else {
            this.titleField.setText("<No title specified>");
            this.titleField.setForeground(DesignerColors.hintTextColor());
        }
        String fileName = action.getResourceName();
        if ((fileName != null) && (!"".equals(fileName.trim()))) {
            // The display path joins the directory and the file name with the platform separator.
            // For example "C:\docs" and "eula.txt" become "C:\docs\eula.txt" on Windows before
            // PathUtil formats it for display.
            String sourceFileString = action.getResourcePath() + File.separator + fileName;
            this.pathField.setText(PathUtil.toDisplayPath(sourceFileString));
            this.pathField.setForeground(DesignerColors.textColor());
        } else {
            this.pathField.setText("<No license agreement text file selected>");
            this.pathField.setForeground(DesignerColors.hintTextColor());
        }
        // The prompt is copied directly, with no placeholder for empty values.
        this.promptField.setText(action.getStepPrompt());
        boolean defaultAcceptance = action.getAgreeWithLicenseByDefault();
        // Exactly one radio is selected on every load, which keeps the group in a defined state
        // even though both start unselected.
        if (defaultAcceptance) {
            this.agreeRadio.setSelected(true);
        } else {
            this.disagreeRadio.setSelected(true);
        }
    }

    /**
     * Delegates only when changeSupport is non-null; otherwise the listener is not recorded.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

}
