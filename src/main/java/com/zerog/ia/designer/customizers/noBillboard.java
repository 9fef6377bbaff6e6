/*
 * An empty titled placeholder panel whose height is fixed at panelHeight, whatever layout it sits
 * in.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.PlatformInfo;
import unnamed.DesignerFonts;
import unnamed.PanelBorder;
import unnamed.DesignerUtil;

public class noBillboard extends JPanel {
    private static int panelHeight = 385;

    public noBillboard() {
        this.setBackground(DesignerUtil.backgroundColor);
        this.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " No Billboard Selected ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
    }

    /**
     * Only the height is forced. The width is whatever the layout last gave the panel. The
     * maximum, minimum and preferred sizes all return this, so the height cannot change.
     */
    public Dimension getSize() {
        return new Dimension(super.getSize().width, panelHeight);
    }

    public Dimension getMaximumSize() {
        return this.getSize();
    }

    public Dimension getMinimumSize() {
        return this.getSize();
    }

    public Dimension getPreferredSize() {
        return this.getSize();
    }

    static {
        // Runs once when the class loads. It lowers the height from 385 to 275 if any of the three
        // compact flags is set.
        if(PlatformInfo.compactLayout || PlatformInfo.compactPlatform || PlatformInfo.compactDisplay) {
            panelHeight = 275;
        }

    }
}
