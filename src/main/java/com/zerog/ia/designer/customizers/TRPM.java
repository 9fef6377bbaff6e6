package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.Fonts;
import unnamed.UIStyler;
import unnamed.PanelBorder;
import unnamed.DesignerUtil;
import unnamed.DesignerContext;
import unnamed.DesignerController;

/**
 * RPM spec-automation customizer class.
 * 
 * This is the customizer panel class for the RPM task in 
 * InstallAnywhere project editing.
 * @see com.zerog.ia.designer.TaskCustomizer
 * @see com.zerog.ia.designer.customizers.RPMSpecCustomizer
 */
public class TRPM extends TaskCustomizer {

    /**
     * The RPMSpecCustomizer for this panel to display the values for the 
     * spec elements.
     */
    public RPMSpecCustomizer rpmSpecCustomizer = null;
    
    /**
     * Constructor to create a new TRPM panel.
     * Passes the controller on to the TaskCustomizer superclass.
     * @param interpreter The controller handed to the TaskCustomizer superclass.
     * @see com.zerog.ia.designer.TaskCustomizer
     */
    public TRPM(DesignerController interpreter)
    {
		super(interpreter);
    }
    
    /**
     * Sets colors and fonts and lays out the RPM spec panel.
     */
    public void createUI() {
	    
	this.context = DesignerContext.getCurrent();
	this.setForeground(Color.black);
	this.setBackground(DesignerUtil.BACKGROUND_COLOR);
	this.setFont(Fonts.DEFAULT);

	this.layoutSpecPanel();

	UIStyler.apply(this);    
    }
    
    /**
     * Lays out the container for the RPM Spec Customizer.
     */
    private void layoutSpecPanel()
    {
        // The customizer is created here, so updateFromProject must not run before createUI.
        this.rpmSpecCustomizer = new RPMSpecCustomizer();
        this.rpmSpecCustomizer.setBackground(this.getBackground());
        this.rpmSpecCustomizer.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Include RPM Spec File ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));

        int inset = 10;
        // This is the only component in the panel. Grid row 4 with weighty 1 still places it at
        // the top-left and fills the space.
        this.addComponent(this.rpmSpecCustomizer,0, 4, 1, 1, GridBagConstraints.BOTH, new Insets(inset, inset, inset, inset), GridBagConstraints.NORTHWEST, 1, 1);
    }
    
    /**
     * Updates the values in the Spec from the values in the Project.
     * Calls RPMSpecCustomizer.loadProject() to do the dirty work.
     */
    public void updateFromProject() {
        // All field loading is delegated to the spec customizer.
        this.rpmSpecCustomizer.setInstaller(getProject());
    }

    
}
