package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a dialog when older .iap project files are loaded into the designer.
 */

public class CompatibilityDialog implements ActionListener {

    private static final String versionString = Installer.getVersionString();
    private static final String[] messages = { "You are opening an older project.  Some features", "may be incompatible with this new version.", "Please see the user manual for more information." };
    private static final String title = "Converting older .iap files to " + versionString;
    // Components
    private JDialog dialog;
    private DialogButton continueButton;
    private DialogButton exitButton;
    private GridBagPanel layout;
    private JLabel[] messageLabels;
    private JPanel buttonPanel;
    // Container pointers
    private Container contentPane;
    private Frame parent;
    /**
     * Shared by all instances, and cleared whenever any dialog is hidden through
     * setDialogVisible(false). After one setShown(true), showIfNeeded therefore shows the dialog
     * only until it is hidden that way.
     */
    private static boolean shown = false;

    /**
     * The order matters: contentPane must be set before layoutComponents adds to it, and pack()
     * must run before setLocationRelativeTo so the final size is known when centering on the
     * parent.
     */
    private CompatibilityDialog(Frame parent) {
        if (this.dialog != null && this.dialog.isVisible()) {
        	this.dialog.toFront();
        } else {
			// Initialize the dialog
			this.dialog = new JDialog(parent, this.title, false);
			this.parent = parent;
			// Set up the content pane that all the components need to go into
			this.contentPane = this.dialog.getContentPane();
			this.createComponents();
			this.layoutComponents();
			this.addListeners();
			this.dialog.pack();
			this.dialog.setLocationRelativeTo(parent);
        }
    }

    private void createComponents() {
        this.layout = new GridBagPanel();
        this.buttonPanel = new JPanel();
        this.continueButton = new DialogButton("Continue");
        this.exitButton = new DialogButton("Exit Without Saving");
        this.messageLabels = new JLabel[this.messages.length];
        for (int i = 0; i < messageLabels.length; i++) {
        	this.messageLabels[i] = new JLabel(this.messages[i]);
        }
    }

    private void layoutComponents() {
        int i;
        for (i = 0; i < this.messageLabels.length; i++) {
			// Only the first label gets the 10-pixel top gap, so the three lines sit together.
			int topInset = (i == 0) ? 10 : 0;
			this.layout.addComponent(this.messageLabels[i], 0, i, 1, 1, GridBagConstraints.NONE, new Insets(topInset, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }
        this.buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        this.buttonPanel.add(this.continueButton);
        this.buttonPanel.add(this.exitButton);
        // i now equals the number of labels (3), which puts the buttons on the row below the last
        // label.
        this.layout.addComponent(this.buttonPanel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(20, 10, 10, 10), GridBagConstraints.CENTER, 0.0, 0.0);
        this.contentPane.add(this.layout);
    }

    private void addListeners() {
        this.continueButton.addActionListener(this);
        this.exitButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        Component clicked = (Component) evt.getSource();
        // Continue hides the dialog through setDialogVisible, which clears the shown flag: the
        // designer window shows it whenever it is shown, and once is enough for the project.
        if (clicked == this.continueButton) {
        	this.setDialogVisible(false);
        } else if (clicked == this.exitButton) {
        	exitDesigner();
        }
    }

    /**
    * Whether the dialog should be shown for the project that was loaded.
    **/

    public static boolean isShown() {
        return CompatibilityDialog.shown;
    }

    public static void setShown(boolean shouldBeShown) {
        CompatibilityDialog.shown = shouldBeShown;
    }

    /**
    * Show this dialog only if it's enabled for showing (the static field
    * "shown" indicates this).
    **/

    public static void showIfNeeded(Frame parent) {
        // Each call builds a new dialog.
        if (isShown()) {
            (new CompatibilityDialog(parent)).setDialogVisible(true);
        }
    }

    private void exitDesigner() {
    	// Hiding first also clears the shown flag before the parent exits. A parent that is
    	// neither a DesignerFrame nor a DesignerWindow only gets logged.
    	this.setDialogVisible(false);
		// This might come from either a DesignerFrame or DesignerWindow window
		// Just one or the other
		if (this.parent != null && this.parent instanceof DesignerFrame) {
			((DesignerFrame)parent).quitWithoutPrompt();
		} else if (this.parent != null && this.parent instanceof ProjectWizard) {
			((ProjectWizard)parent).requestExit();
		} else {
			System.err.println("*** DialogIACompatability: CANNOT EXIT " + "DESIGNER, parent = " + parent);
		}
    }

    public void setDialogVisible(boolean visible) {
		this.dialog.setVisible(visible);
		if (!visible) {
	    	// Only hide the dialog.  Do not exit the designer.
	    	this.shown = false;
	    	this.dialog.dispose();
		}
    }

}
