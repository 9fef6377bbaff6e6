/*
 * Shows an HTML help page read from the designer's resource extras directory, with a button below
 * it that opens the update web site in the system browser. createUI sets colours and font and then
 * calls activate, which builds the HTML pane and button and adds them to this panel. A button
 * click goes through the static launchWebsite to openWebsite. If the browser can't be launched,
 * openWebsite shows an alert that gives the address.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerUtil;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentUtil;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGHtmlPane;
import unnamed.ZeroGTabButton;
import unnamed.ZeroGUrlUtil;
import unnamed.ZeroGUtil;

public class TPowerUpdateLink extends TaskCustomizer {

    public TPowerUpdateLink(ZeroGTabButton anchor) {
        super(anchor);
    }

    private ZeroGButton openButton;
    private ZeroGHtmlPane htmlPane;

    public void createUI() {
        setForeground(Color.black);
        setBackground(ZeroGColors.panelBackground);
        setFont(ZeroGFonts.panelFont);
        activate();

        ZeroGComponentUtil.finishSetup(this);
    }


    /**
     * Each call creates a new pane and button and adds them to this panel. The pane spans grid
     * rows 0 to 7 and takes all the extra space, while the button sits unstretched at the right in
     * row 8.
     */
    public void activate() {
        ZeroGGridPanel containerPanel = new ZeroGGridPanel();
        containerPanel.setBackground(getBackground());
        containerPanel.setSize(getSize());

        ZeroGGridPanel buttonPanel = new ZeroGGridPanel();
        buttonPanel.setBackground(getBackground());

        // If the file can't be turned into a URL or loaded, an empty pane is used and the error
        // goes to standard error, so the button still appears.
        File htmlFile = new File(DesignerUtil.getResourceExtrasDirectory(), "powerupdate.html");
        try {
            URL url = ZeroGUrlUtil.fileToURL(htmlFile);
            htmlPane = new ZeroGHtmlPane(url);
        } catch (Exception exc) {
            htmlPane = new ZeroGHtmlPane();
            System.err.println(exc);
            System.err.println("Did not find URL for file powerupdate.html");
        }

        openButton = new ZeroGButton("Open www.update-service.example...");
        // The button keeps its own font face and style, but the size is reduced by the
        // environment's size reduction.
        openButton.setButtonFont(new Font(openButton.getFont().getName(),
                openButton.getFont().getStyle(),
                openButton.getFont().getSize() - ZeroGFonts.getSizeReduction()));


        htmlPane.setFont(ZeroGFonts.htmlFont);

        htmlPane.setEditable(false);
        htmlPane.setTextColor(Color.black);

        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchWebsite(TPowerUpdateLink.this);
            }
        });
        addComponent(htmlPane, 0, 0, 1, 8, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10),
                GridBagConstraints.WEST, 1.0, 1.0);
        addComponent(openButton, 0, 8, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 10),
                GridBagConstraints.EAST, 0.0, 0.0);
    }

    public void refresh() {
    }

    /**
     * The browser launcher is initialised before openURL. An IOException is logged and reported in
     * an alert that includes the address, so the user can open it by hand.
     */
    private void openWebsite() {
        ZeroGEnvironment.initBrowserLauncher();
        String commandString = "http://www.update-service.example";

        try {
            BrowserLauncher.openURL(commandString);
        } catch (IOException e) {
            System.err.println(e);
            new ZeroGAlertDialog(ZeroGUtil.getFrame(this),
                    "InstallAnywhere Advanced Designer",
                    "Error Opening update-service.example",
                    "InstallAnywhere was unable to open the PowerUpdate web page in your"
                    + " system's default browser.  To view the web page, please visit the"
                    + " Example Software PowerUpdate web site at: <" + commandString + ">.").show();

        }
    }

    /**
     * Static entry point that the button's anonymous listener uses to reach the private
     * openWebsite.
     */
    public static void launchWebsite(TPowerUpdateLink customizer) {
        customizer.openWebsite();
    }

}
