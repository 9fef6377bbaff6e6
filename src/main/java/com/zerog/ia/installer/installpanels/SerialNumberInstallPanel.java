/*
 * Runs an installer step that asks for a serial number and turns it into per-product install
 * variables. buildUI lays out an optional explanatory text, a prompt label and a text field.
 * populateVariables builds the UI if needed, refreshes the texts from the SetSerialNumber action
 * and clears the result variables. validateInput runs when the user tries to move on: a blank
 * entry is either rejected or recorded as product 0, and any other entry is checked through
 * SerialNumberManager, whose matches become Product_N flags and a comma-separated list. Releasing
 * Enter in the field asks AAMgr to go to the next step.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.util.SerialNumberManager;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import unnamed.AlertDialog;
import unnamed.AlertDialogs;
import unnamed.FrameLocator;
import unnamed.InputTextField;
import unnamed.PromptFonts;
import unnamed.PromptLabel;
import unnamed.TextPanel;
import unnamed.UIFactory;

public class SerialNumberInstallPanel extends ZGInstallPanelProxy implements KeyListener
{
    private PromptLabel keyLabel = null;
    private InputTextField serialField = null;
    private TextPanel additionalTextPanel = null;
    /**
     * Set by populateVariables and used by validateInput's helpers, so populateVariables must run
     * before validateInput or those variable writes throw NullPointerException.
     */
    private CustomCodePanelProxy customCodePanel = null;
    private boolean listenersAttached = false;

    public SerialNumberInstallPanel(final InstallPanelAction action) {
        super(action);
    }

    private void attachKeyListener() {
        this.serialField.addKeyListener(this);
    }

    public void buildUI() {
        this.keyLabel = UIFactory.createLabel(((SetSerialNumber)this.panelAction).getPrompt());
        this.keyLabel.setFont(PromptFonts.promptFont);
        this.serialField = UIFactory.createTextField();
        final String additionalText = ((SetSerialNumber)this.panelAction).getAdditionalText();
        // Blank or whitespace-only additional text adds no panel, so additionalTextPanel stays
        // null and the later refresh and repaint steps skip it.
        if (additionalText != null && !additionalText.trim().equals("")) {
            this.additionalTextPanel = new TextPanel(((SetSerialNumber)this.panelAction).getAdditionalText());
            this.contentPanel.addComponent(this.additionalTextPanel, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
        }
        this.contentPanel.addComponent((Component)this.keyLabel, 0, 1, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
        this.contentPanel.addComponent((Component)this.serialField, 0, 2, 0, 1, 2, new Insets(0, 0, 0, 0), 11, 1.0, 1.0);
        // The panel itself is the key listener, so keyReleased sees keys typed into the serial
        // field.
        this.attachKeyListener();
        this.uiBuilt = true;
    }

    @Override
    public boolean populateVariables(final CustomCodePanelProxy ccpp) {
        // Builds the UI on demand when values are requested before buildUI ran, so keyLabel and
        // serialField are never null below.
        if (!this.uiBuilt) {
            System.err.println("Preparing Panel from inside setupUI: SerialNumberInstallPanel");
            this.buildUI();
        }
        this.customCodePanel = ccpp;
        this.keyLabel.setText(((SetSerialNumber)this.panelAction).getPrompt());
        if (this.additionalTextPanel != null) {
            this.additionalTextPanel.setText(((SetSerialNumber)this.panelAction).getAdditionalText());
        }
        // Clearing the entered serial, the matching-product list and Product_0 stops results from
        // an earlier visit to this step from lasting until validateInput writes new ones.
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getSerialNumberEntered(), null);
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getMatchingProduct(), null);
        this.customCodePanel.setVariable("Product_0", null);
        return true;
    }

    private void showErrorDialog(final String message) {
        final AlertDialog errDialog = AlertDialogs.showAlert(FrameLocator.getFrame((Component)this.contentPanel), getLocalizedString("SerialNumberInstallPanel.errDialog.title"), getLocalizedString("SerialNumberInstallPanel.errDialog.label"), message);
        errDialog.setDefaultButtonLabel(getLocalizedString("SerialNumberInstallPanel.okStr"));
        errDialog.setVisible(true);
    }

    public boolean validateInput() {
        // An empty field is judged by length only, so a field holding just spaces goes on to
        // serial matching.
        if (this.serialField.getText().length() == 0) {
            if (((SetSerialNumber)this.panelAction).getAllowBlankInput()) {
                this.applyBlankInput();
                return true;
            }
            this.showErrorDialog(getLocalizedString("SerialNumberInstallPanel.sNoToContinueStr"));
            this.serialField.requestFocus();
            return false;
        }
        else {
            final SerialNumberManager snm = new SerialNumberManager();
            // The stored seed is itself encoded with a fixed seed; decode it first.
            snm.setSeed(679834);
            // The decoded seed text must be a decimal integer, or parseInt throws
            // NumberFormatException out of validateInput; the same holds for the two counts
            // decoded below.
            final int seed2 = Integer.parseInt(snm.decodeString(((SetSerialNumber)this.panelAction).getSeedStr(), 3, 8));
            snm.setSeed(seed2);
            final String serialNumberEntered = this.serialField.getText();
            final boolean prefixStr = ((SetSerialNumber)this.panelAction).getPrefix();
            final int fullTotalProductsNumber = Integer.parseInt(snm.decodeNumber(((SetSerialNumber)this.panelAction).getNoOfProductsStr(), 10));
            final String staticString = snm.decodeString(((SetSerialNumber)this.panelAction).getStaticStringStr(), 5, 15);
            final int noOfDigits = Integer.parseInt(snm.decodeNumber(((SetSerialNumber)this.panelAction).getNoOfDigitsStr(), 5));
            // Reset the seed before matching the entered serial number.
            snm.setSeed(seed2);
            // One flag comes back per product. The expected serial length is the digit count plus
            // the static string's length, so 8 digits with a 4-character static string gives 12.
            final boolean[] productMatchArray = snm.matchProducts(serialNumberEntered, fullTotalProductsNumber, prefixStr, staticString, noOfDigits + staticString.length());
            boolean allProductMatchFailed = true;
            // The entry is accepted if any single product matches; the loop only looks for one
            // true flag.
            for (int i = 0; i < productMatchArray.length; ++i) {
                if (productMatchArray[i]) {
                    allProductMatchFailed = false;
                }
            }
            if (allProductMatchFailed) {
                this.showErrorDialog(getLocalizedString("SerialNumberInstallPanel.errDialog.narrative"));
                this.serialField.requestFocus();
                return false;
            }
            this.setProductVariables(productMatchArray);
            return true;
        }
    }

    /**
     * Records an allowed blank entry as an empty serial, matching product "0" and Product_0 set to
     * true, so later rules can tell it apart from a real match.
     */
    private void applyBlankInput() {
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getSerialNumberEntered(), new String());
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getMatchingProduct(), "0");
        this.customCodePanel.setVariable("Product_0", new Boolean(true));
    }

    /**
     * Writes a Boolean Product_N variable for every product, numbered from 1, and joins the
     * numbers of the matching products. For flags {false, true, true} it sets Product_1 false and
     * Product_2 and Product_3 true, builds "2,3," and stores "2,3". At least one flag must be
     * true, as validateInput ensures. Otherwise the trimmed array length would be -1 and the
     * allocation would throw.
     */
    private void setProductVariables(final boolean[] matchArray) {
        final StringBuffer matchingProductNumber = new StringBuffer();
        for (int i = 0; i < matchArray.length; ++i) {
            final StringBuffer productNumber = new StringBuffer("Product_");
            if (matchArray[i]) {
                matchingProductNumber.append(i + 1);
                matchingProductNumber.append(",");
            }
            productNumber.append(i + 1);
            this.customCodePanel.setVariable(productNumber.toString(), new Boolean(matchArray[i]));
        }
        // Copy the matching product list without its trailing comma.
        final char[] theNumbers = new char[matchingProductNumber.length() - 1];
        matchingProductNumber.getChars(0, matchingProductNumber.length() - 1, theNumbers, 0);
        // The serial is stored upper-cased, whatever case the user typed.
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getSerialNumberEntered(), this.serialField.getText().toUpperCase());
        this.customCodePanel.setVariable(((SetSerialNumber)this.panelAction).getMatchingProduct(), new String(theNumbers));
    }

    @Override
    public void keyTyped(final KeyEvent ke) {
    }

    @Override
    public void keyPressed(final KeyEvent ke) {
    }

    @Override
    public void keyReleased(final KeyEvent ke) {
        // Key code 10 is KeyEvent.VK_ENTER.
        if (ke.getKeyCode() == 10) {
            AAMgr.getInstance().next();
        }
    }

    @Override
    public void refreshFocus() {
        // Puts the caret back in the serial field, and repaints the additional text only when that
        // panel exists.
        this.serialField.requestFocus();
        if (this.additionalTextPanel != null) {
            this.additionalTextPanel.repaint();
        }
    }

    @Override
    public String getTitleProxy() {
        return ((SetSerialNumber)this.panelAction).getStepTitle();
    }
}
