/*
 * Shows a password prompt during installation and checks the typed password against the list held
 * by the GetPassword action. buildUI lays out the panel once. preparePanel builds it if needed,
 * reloads the prompt texts, stores the custom proxy and clears the two result variables.
 * validateInput then writes the typed text and the matching list position back through that stored
 * proxy, so preparePanel must run before it. Pressing Enter in the field triggers the navigation
 * panel's default button.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGButtonComponent;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGDialogFactory;
import unnamed.ZeroGFonts;
import unnamed.ZeroGKeyHandlingButton;
import unnamed.ZeroGLabel;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGPasswordDigest;
import unnamed.ZeroGPasswordField;
import unnamed.ZeroGWindowUtil;

public class GetPasswordInstallPanel extends ZGInstallPanelProxy implements KeyListener {
	/**
	 * Placeholder only; buildUI replaces it with a label holding the action's prompt.
	 */
	private ZeroGLabel promptLabel = ZeroGComponentFactory.createLabel("");
	private ZeroGPasswordField inputField;
	private ZeroGMultiLineLabel additionalTextPanel;
    	private CustomCodePanelProxy proxy;
	/**
	 * Localized once at construction and shown for every rejected non-blank entry.
	 */
	public String errorNarrative = getLocalizedString("GetPasswordInstallPanel.errDialog.narrative");
    
	public GetPasswordInstallPanel(InstallPanelAction action) {
		super(action);
	}
    
	private void addKeyListeners() {
		this.inputField.addKeyListener(this);
	}
    
	/**
	 * The alert is parented to the frame that holds the content panel, with localized title, label
	 * and OK text, and the given message as its narrative.
	 */
	private void showError(String message) {
		ZeroGAlertDialog dialog = ZeroGDialogFactory.createAlert(ZeroGWindowUtil.getParentFrame((Component)super.contentPanel), getLocalizedString("GetPasswordInstallPanel.errDialog.title"), getLocalizedString("GetPasswordInstallPanel.errDialog.label"), message);
		dialog.setDefaultButtonLabel(getLocalizedString("GetPasswordInstallPanel.okStr"));
		dialog.setVisible(true);
	}
    
    
	public void buildUI() {
		this.promptLabel = ZeroGComponentFactory.createLabel(((GetPassword)super.action).getPrompt());
		this.promptLabel.setFont(ZeroGFonts.promptFont);
		this.inputField = ZeroGComponentFactory.createPasswordField();
		// Grid row counter: with additional text the rows are text 0, prompt 1, field 2; without
		// it they are prompt 0, field 1.
		int row = 0;
		String additionalText = ((GetPassword)super.action).getAdditionalText();
		if (additionalText != null && !additionalText.trim().equals("")) {
			this.additionalTextPanel = new ZeroGMultiLineLabel(((GetPassword)super.action).getAdditionalText());
			super.contentPanel.addComponent(this.additionalTextPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
			++row;
		}
		super.contentPanel.addComponent((Component)this.promptLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		++row;
		// Vertical weight 1.0 gives the field the spare height, and the NORTH anchor keeps it at
		// the top of that space.
		super.contentPanel.addComponent((Component)this.inputField, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 1.0, 1.0);
		this.addKeyListeners();
		// Marks the layout as done so preparePanel does not build it a second time.
		super.prepared = true;
	}
    
	public boolean preparePanel(CustomCodePanelProxy customProxy) {
		if (!super.prepared) {
			System.err.println("Preparing Panel from inside setupUI: GetPasswordInstallPanel");
			this.buildUI();
		}
        	this.proxy=customProxy;
		this.promptLabel.setText(((GetPassword)super.action).getPrompt());
		// The panel exists only if buildUI saw non-blank text, so text that becomes non-blank
		// later is not shown.
		if (this.additionalTextPanel != null) {
			this.additionalTextPanel.setDisplayText(((GetPassword)super.action).getAdditionalText());
		}
		String passwordEntered = ((GetPassword)super.action).getPasswordEntered();
		// Both result variables are reset to null on every preparation, so no result from an
		// earlier visit remains before validation.
		customProxy.setVariable(passwordEntered, null);
		String matchingPasswordInd = ((GetPassword)super.action).getMatchingPasswordInd();
		customProxy.setVariable(matchingPasswordInd, null);
		return true;
	}
    
	/**
	 * Blank input passes only when the action allows it, and then stores an empty string and index
	 * 0. A non-blank entry must match a listed digest; otherwise it is rejected.
	 */
	public boolean validateInput() {
		
		int index;
		if (this.inputField.getText().length() == 0) {
			if (((GetPassword)super.action).getAllowBlankInput()) {
				String passwordEntered = ((GetPassword)super.action).getPasswordEntered();
				this.proxy.setVariable(passwordEntered, new String());
				String matchingPasswordInd = ((GetPassword)super.action).getMatchingPasswordInd();
				this.proxy.setVariable(matchingPasswordInd, new Integer(0));
			
				return true;
			}
			this.showError(getLocalizedString("GetPasswordInstallPanel.pwdToContinueStr"));
			this.inputField.requestFocus();
			return false;
		}
		Vector passwords = ((GetPassword)super.action).getPasswordsList();
		if (!passwords.isEmpty()) {
			boolean matched = false;
			for (index = 0; index < passwords.size(); ++index) {
				// Each entry is compared with the digest of the typed text, not the text itself.
				// The first match wins: a match at element 2 stores 3.
				if (!new ZeroGPasswordDigest(this.inputField.getText()).getDigest().equals(passwords.elementAt(index))) continue;
                
				matched = true;
				String passwordEntered = ((GetPassword)super.action).getPasswordEntered();
				this.proxy.setVariable(passwordEntered, this.inputField.getText());
				String matchingPasswordInd = ((GetPassword)super.action).getMatchingPasswordInd();
				// the stored index is 1-based
				this.proxy.setVariable(matchingPasswordInd, new Integer(index + 1));
				return true;
			}
			if (!matched) {
				this.showError(this.errorNarrative);
				this.inputField.setText("");
				this.inputField.requestFocus();
				return false;
			}
            
			this.showError(this.errorNarrative);
			this.inputField.setText("");
			this.inputField.requestFocus();
			return false;
		}
		// Reached when the password list is empty, so every non-blank entry is rejected, whether
		// or not blank input is allowed.
		if (((GetPassword)super.action).getAllowBlankInput() && this.inputField.getText().length() != 0) {
			this.showError(this.errorNarrative);
			this.inputField.setText("");
			this.inputField.requestFocus();
			return false;
		}
		this.showError(this.errorNarrative);
		this.inputField.setText("");
		this.inputField.requestFocus();
		return false;
	}
    
	public void keyTyped(KeyEvent event) {
	}
    
    
	public void keyPressed(KeyEvent event) {
	}
    
    
	/**
	 * Only releases from the password field are handled. A key-handling default button receives
	 * the event itself; any other button is cast to JButton and clicked, with errors printed.
	 */
	public void keyReleased(KeyEvent event) {
		if ((Component)event.getSource() != this.inputField) {
			return;
		}
		// Enter activates the frame's default button
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            
			ZeroGButtonComponent button = AAMgr.getInstance().getAAFrame().getNavigationPanel().getDefaultButton();
        if( ( button instanceof ZeroGKeyHandlingButton ) ) {
            ((ZeroGKeyHandlingButton)button).keyReleased(event);
        } else {
          try{
              ((JButton)button).doClick(); 
          }catch(Throwable t){ t.printStackTrace(); }
        }
		}
	}
    
	/**
	 * Returns focus to the field each time the panel is refreshed.
	 */
	public void refresh() {
		this.inputField.requestFocus();
		if (this.additionalTextPanel != null) {
			this.additionalTextPanel.repaint();
		}
	}
    
	public String getTitleProxy() {
    		return ((GetPassword) super.action).getStepTitle();
	}
}
