/*
 * Shows install progress: an optional billboard image, a status line naming the piece being
 * installed, and a 0–100 progress bar. The constructor builds the layout at once, and setProgress,
 * setBillboardImage and setPanelTitle then update these fields while the install runs. release
 * clears the image.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import unnamed.ZeroGLabel;

/**
 * The Install Progress panel: the billboard image (when showProgressImage), the piece being
 * installed and a progress bar in percent.
 */
public class InstallProgressActionPanel extends ZGInstallPanelProxy
{
    /**
     * This flag is static, so it is shared by every instance. buildUI reads it only once, so
     * changing it later does not hide an existing billboard.
     */
    public static boolean showProgressImage = true;
    public JLabel billboard = new JLabel();
    /**
     * The single space gives the label text, so it has height before the first update.
     */
    public ZeroGLabel status = new ZeroGLabel(" ");
    public JProgressBar progressBar = new JProgressBar(0, 100);
    private String panelTitle;

    public InstallProgressActionPanel(InstallPanelAction action) {
        super(action);
        // Unlike the other panels, this one builds its layout in the constructor.
        this.buildUI();
    }

    public void buildUI() {
        this.billboard.setVisible(showProgressImage);
        // With the range 0 to 100, the painted string reads as a percentage; for example,
        // setProgress(40, ...) shows "40%".
        this.progressBar.setStringPainted(true);
        this.contentPanel.addComponent(this.billboard, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        this.contentPanel.addComponent(this.status, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.contentPanel.addComponent(this.progressBar, 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.prepared = true;
    }

    public void setPanelTitle(String title) {
        this.panelTitle = title;
    }

    public String getTitleProxy() {
        // A title set through setPanelTitle wins; while it is null, the base class title is used.
        return this.panelTitle != null ? this.panelTitle : super.getTitleProxy();
    }

    public void setBillboardImage(Image image) {
        // A null image clears the icon.
        this.billboard.setIcon(image == null ? null : new ImageIcon(image));
    }

    public void setProgress(int percent, String name) {
        this.progressBar.setValue(percent);
        // A name of "lib.jar" shows "Installing: lib.jar". An empty name goes back to the single
        // space so the label keeps its height. A null name throws.
        this.status.setText(name.length() == 0 ? " " : "Installing: " + name);
    }

    /** Lets go of the billboard image. */
    public void release() {
        this.billboard.setIcon(null);
    }
}
