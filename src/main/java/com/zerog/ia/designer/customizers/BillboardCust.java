/*
 * Edits a billboard's image. Choose stores the picked file's name and directory on the billboard
 * and repaints the enclosing TBillboards selection. Preview builds a temporary install-progress
 * panel showing that image and disposes of it afterwards. setObject must be called before either
 * button is used, and the panel always reports a fixed height.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ZeroGBorder;
import unnamed.ZeroGButton;
import unnamed.ZeroGCustomizerItem;
import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGNoteLabel;
import unnamed.ZeroGPreview;
import unnamed.ZeroGStyle;
import unnamed.ZeroGTextField;
import unnamed.ZeroGUtil;
import unnamed.ZeroGWindowUtil;

public class BillboardCust extends ZeroGGridPanel implements Customizer, ActionListener, ZeroGCustomizerItem {

    public ZeroGTextField imagePathField;
    public ZeroGButton browseButton;
    public ZeroGButton previewButton;
    public ZeroGLabel imageSourceLabel;
    public ZeroGLabel pathLabel;
    public ZeroGNoteLabel noteLabel;
    public Billboard billboard;
    /**
     * 385 by default and 275 on small, legacy or compact displays; getSize and the minimum,
     * maximum and preferred sizes all report it.
     */
    private static int preferredHeight = 385;

    static {
        if (ZeroGUtil.isSmallDisplay || ZeroGUtil.isLegacyUi || ZeroGUtil.isCompactUi) {
            preferredHeight = 275;
        }
    }
    public BillboardCust() {
        super();
        setFont(ZeroGFonts.defaultFont);

        initComponents();
        layoutComponents();
        ZeroGStyle.apply(this);
    }

    public void updateBackground() {
        setBackground(getParent().getBackground());
    }

    public void initComponents() {
        imageSourceLabel = new ZeroGLabel("Image Source:");
        pathLabel = new ZeroGLabel("Path:");
        noteLabel = new ZeroGNoteLabel("Note: the maximum and preferred size for billboards " + "is 380 x 270.  If the preferred GUI mode is AWT and " + "you have chosen not to display a side panel during the " + "install progress step, the maximum size is 587 x 312");
        String buttons[];
        buttons = new String[2];
        buttons[0] = "Choose...";
        buttons[1] = "Preview...";
        browseButton = new ZeroGButton(buttons[0], buttons);
        previewButton = new ZeroGButton(buttons[1], buttons);
        browseButton.addActionListener(this);
        previewButton.addActionListener(this);
        imagePathField = new ZeroGTextField();
        imagePathField.setEditable(false);
    }

    public void layoutComponents() {
        this.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Billboard ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
        int y = 0;
        addComponent(imageSourceLabel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        addComponent(pathLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(imagePathField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(browseButton, 2, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(previewButton, 3, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        y++;
        addComponent(noteLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void actionPerformed(ActionEvent e) {
        final Component source = (Component) e.getSource();

        if (source == previewButton) {
            Installer installer = billboard.getInstaller();
            // True only when the preferred GUI mode is 1 and the progress image option is 0. For
            // example, mode 1 with option 0 gives true, which turns off the progress image and
            // leaves fileName null.
            boolean useSMR = ((installer.getPreferredGUIMode() == 1 ? true : false) && installer.getInstallProgressImageOption() == 0) ? true : false;
            InstallPanelAction action = new InstallProgressAction();
            action.setInstaller(installer);
            InstallProgressActionPanel panel = new InstallProgressActionPanel(action);
            // This is a static field on the panel class, so the flag set here is visible to every
            // InstallProgressActionPanel.
            InstallProgressActionPanel.showProgressImage = useSMR == false ? true : false;
            panel.setPanelTitle("Preview Billboard");
            panel.setBillboardImage(ZeroGUtil.loadImage(billboard.getImagePath(), billboard.getImageName()));

            // The side image file is the resolved progress image path followed by its name, and is
            // passed only when useSMR is false.
            String fileName = installer != null && useSMR == false ? ZGPathManager.getInstance().resolve(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName() : null;

            ZeroGPreview.show(this, "Billboard Image Preview", installer.getInstallFrameConfigurator(), panel.getPanel(), fileName, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            // The preview panel is released right after ZeroGPreview.show returns.
            panel.release();
        } else if (source == browseButton) {
            ZeroGFileDialog dialog = new ZeroGFileDialog(ZeroGWindowUtil.getFrame(this), "Select Files", FileDialog.LOAD);
            ZeroGWindowUtil.placeDialog(dialog);
            dialog.setVisible(true);

            // Nothing changes unless the dialog was approved.
            if (dialog.isApproved()) {
                String fileName = dialog.getFile();
                String filePath = dialog.getDirectory();

                ZeroGCustomizerPanel.setProperty(billboard, "imageName", null, fileName);
                ZeroGCustomizerPanel.setProperty(billboard, "imagePath", null, filePath);
                updateFields();
                Container parent = getParent();
                // Walks up the parent chain to the nearest TBillboards so its selection repaints
                // with the new image; if there is none, nothing is repainted.
                while (parent != null && !(parent instanceof TBillboards)) {
                    parent = parent.getParent();
                }

                if (parent != null) {
                    ((TBillboards) parent).getSelection().repaint();
                }
            }
        }
    }

    /* Customizer Required Methods
    */
    public void setObject(Object object) {
        // Must run before any button is used, since both button actions and updateFields read
        // billboard.
        billboard = (Billboard) object;
        updateFields();
    }

    public void updateFields() {
        // The path and name are joined with no separator added between them.
        imagePathField.setText(billboard.getImagePath() + billboard.getImageName());
        // The "(default)" billboard cannot have its image replaced, so Choose is disabled for it;
        // Preview stays enabled.
        if (billboard.getVisualName().equals("(default)")) {
            browseButton.setEnabled(false);
        } else {
            browseButton.setEnabled(true);
        }
    }

    /**
     * Keeps the current width but always reports the fixed height.
     */
    public Dimension getSize() {
        return new Dimension(super.getSize().width, preferredHeight);
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }
    /**
     * Listener registration is accepted and ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener e) {
    }
    public void removePropertyChangeListener(PropertyChangeListener e) {
    }
}
