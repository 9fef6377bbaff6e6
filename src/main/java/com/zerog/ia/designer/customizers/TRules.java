/*
 * Builds the Installer Rules task panel: a rules list editor and a message shown when the
 * installer rules fail. createUI creates the controls, registers for edits of the message area and
 * lays them out; updateFromProject then loads the rules and the message from the project.
 * setObject replaces the edited object and reloads at once, and handleEvent writes message edits
 * to the edited object through DesignerUtil.setProperty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.BorderedGridPanel;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.UIStyler;
import unnamed.PanelBorder;
import unnamed.DesignerUtil;
import unnamed.DesignerContext;
import unnamed.EditListener;
import unnamed.RulesListEditor;
import unnamed.DesignerController;
import unnamed.MessageTextArea;
import unnamed.EditEvent;

public class TRules extends TaskCustomizer implements EditListener {

	private TextLabel rulesHeaderLabel;
	private TextLabel failMessageLabel;

	private MessageTextArea failMessageField;
	
	private RulesListEditor rulesList;

	public TRules(DesignerController interpreter) {
		super(interpreter);
	}

	public void createUI() {
		this.context = DesignerContext.getCurrent();
		this.setForeground(Color.black);
		this.setBackground(DesignerUtil.BACKGROUND_COLOR);
		this.setFont(Fonts.DEFAULT);

		rulesHeaderLabel = new TextLabel("The Following Rules Will Be Evaluated Before Any Installation Takes Place");

		rulesList = new RulesListEditor(this);

		failMessageLabel = new TextLabel("Message to Display if Installer Rules Fail:");
		failMessageField = new MessageTextArea("");
		// Registers for edits so handleEvent can store the message.
		failMessageField.addEditListener(this);
		layoutUI();
		UIStyler.apply(this);
	}
	
	private void layoutUI()
	{
		Insets inset = new Insets(10, 10, 10, 10);
		
		BorderedGridPanel rulesPanel = new BorderedGridPanel();
		rulesPanel.setBackground(this.getBackground());
		rulesPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Installer Rules ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));

		rulesPanel.addComponent(rulesHeaderLabel,		 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 			new Insets(0, 10, 0, 10), GridBagConstraints.NORTHWEST, 1, 0);
	   	// Vertical weights 2 for the list and 3 for the message area share extra height between
	   	// them in a 2:3 ratio; the label rows get none.
	   	rulesPanel.addComponent(rulesList,      0, 1, 1, 1, GridBagConstraints.BOTH, 			new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1, 2);
	   	rulesPanel.addComponent(failMessageLabel,       0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 			new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1, 0);
	   	rulesPanel.addComponent(failMessageField,       0, 3, 1, 1, GridBagConstraints.BOTH, 			new Insets(1, 10, 10, 10), GridBagConstraints.NORTHWEST, 1, 3);
	   	addComponent(rulesPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, inset, GridBagConstraints.NORTHWEST, 1, 1);
	}

    /**************************************************************************
	* PropertyChangeEvent Handlers
    */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

    /**
     * Loads from getProject(), while handleEvent writes to editedObject.
     */
    public void updateFromProject() {
		rulesList.loadProject(getProject());
        failMessageField.setText(getProject().getRulesFailedMessage());
    }

    public void setObject(Object object)
    {
        this.editedObject = object;
        // Reloading right away keeps the list and message in step with the newly set object.
        updateFromProject();
    }
    
	public void handleEvent(EditEvent event) {
		Component source = (Component)event.getSource();
		if (source == failMessageField) {
			// getTextValue supplies the stored text; the property is set on editedObject, the
			// object last given to setObject.
			DesignerUtil.setProperty(editedObject, "rulesFailedMessage", null, failMessageField.getTextValue());
		}
	}

}
