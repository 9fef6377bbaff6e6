package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JWindow;

/**
 * Listens to every button it creates, and registers itself as a quit approver on a QuitAwareFrame
 * parent while it is active.
 */
public class AboutWindow implements ActionListener, QuitApprover {

	private static final GridBagConstraints defaultConstraints=null;

	private ZeroGCompactButton okButton;

	private ZeroGCompactButton creditsButton;

	/**
	 * These label strings double as action commands: actionPerformed dispatches by comparing the
	 * event's command text with them, so editing a label changes which branch runs.
	 */
	private final String aboutLabel = "About...";

	private final String creditsLabel = "Credits...";

	private final String preferencesLabel = "Preferences...";

	private final String reRegisterLabel = "Re-Register...";

	public BasicPanel cardPanel;

	public CardSwitchLayout cardLayout;

	/**
	 * True when the constructor made its own frame. It decides whether hiding and disposing also
	 * hide or dispose parentFrame, and whether the parent is re-enabled afterwards.
	 */
	public boolean ownsFrame = false;

	/**
	 * Static, so it covers every instance. It is set on construction and cleared by hideDialog, or
	 * by disposeDialog when the frame is owned.
	 */
	public static boolean aboutOpen = false;

	public Frame parentFrame;

	public Window window;

	public boolean dismissed = false;

	private ZeroGCompactButton preferencesButton;

	public ZeroGCompactButton openButton;

	public ZeroGCompactButton newButton;

	public ZeroGCompactButton quitButton;

	/**
	 * Stays true except for a splash that shows the OK button. In that case it is false until the
	 * first OK press, and the polling loops wait on it.
	 */
	public boolean finished = true;	

	/**
	 * Passes showPreferences as true, so the window gets the credits, OK and preferences buttons
	 * unless it is a licensed splash.
	 */
	public AboutWindow(Frame frame, boolean splash) {

		this(frame, splash, true);

	}

	public AboutWindow(Frame frame, boolean splash, boolean showPreferences) {

		aboutOpen = true;

		// Without a caller frame a private frame is made to own the window. Where an owner frame
		// is needed, it is shrunk to 1x1 at (-2000,-2000) so it stays off-screen even when
		// showDialog makes it visible.
		if (frame == null) {

			this.parentFrame = new Frame("InstallAnywhere");

			if (SystemInfo.needsOwnerFrame) {

				this.parentFrame.setIconImage(UiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.gif", this.parentFrame));

				this.parentFrame.setSize(1, 1);

				this.parentFrame.setLocation(-2000, -2000);

			}

			this.ownsFrame = true;

		} else {

			this.parentFrame = frame;

			this.ownsFrame = false;

		}

		// A JWindow has no title bar or close box. The JDialog's close box is routed to onOk, so
		// closing acts exactly like pressing OK, including the first-press case of a waiting
		// splash.
		if (SystemInfo.needsOwnerFrame || SystemInfo.useWideMargins) {

			this.window = new JWindow(this.parentFrame);

		} else {

			this.window = new JDialog(this.parentFrame);

			((JDialog) this.window).setTitle("About InstallAnywhere");

			((JDialog) this.window).addWindowListener(new WindowAdapter()

					{

						public void windowClosing(WindowEvent event) {

							AboutWindow.okPressed(AboutWindow.this);

						}

					});

		}

		this.window.setFont(Fonts.standardFont);

		Object rootPanel = new ConstraintPanel()

		{

			// Fills the background and, in non-native style, draws a two-pixel bevel. For a
			// 300x200 panel the brighter outer rectangle covers pixels 0..299 by 0..199 and the
			// darker inner one 1..298 by 1..198.
			public void paint(Graphics graphics) {

				graphics.setColor(this.getBackground());

				graphics.fillRect(0, 0, this.getSize().width, this.getSize().height);

				if (!SystemInfo.nativeStyle) {

					graphics.setColor(this.getBackground().brighter());

					graphics.drawRect(0, 0, this.getSize().width - 1, this.getSize().height - 1);

					graphics.setColor(this.getBackground().darker());

					graphics.drawRect(1, 1, this.getSize().width - 3, this.getSize().height - 3);

				}

				super.paint(graphics);

			}

		};

		if (!SystemInfo.nativeStyle) {

			((ConstraintPanel) rootPanel).setBackground(Color.black);

		}

		this.cardPanel = new BasicPanel();

		this.cardLayout = new CardSwitchLayout();

		this.cardPanel.setLayout(this.cardLayout);

		// The dev status is appended, after a space, only when it is non-null.
		String versionText = "InstallAnywhere " + Installer.getVersionNumberString(false) + " " + Installer.getEditionShortString()
				+ (Installer.devStatus != null ? " " + Installer.devStatus : "");

		String keyInfo = Installer.getKeyInfo(true);

		String buildVersion = ZeroGDesignerLauncher.getBuildVersion();

		// This is only the first guess; a blank product code below forces it back to false.
		boolean licensed = keyInfo.startsWith("Licensed");

		// The image name is the edition string lower-cased with its spaces removed; an edition
		// "Foo Bar" gives "foobarSplash.png".
		String splashPath = "com/zerog/ia/designer/images/" + SystemInfo.removeChar(Installer.getEditionShortString().toLowerCase(), ' ') + "Splash." + "png";

		ImagePanel imagePanel = new ImagePanel();

		imagePanel.setImagePath(splashPath);

		TextLabel versionLabel = new TextLabel(versionText);

		TextLabel buildLabel = new TextLabel(buildVersion);

		TextLabel copyrightLabel = new TextLabel(Installer.getIACopyright());

		if (!SystemInfo.nativeStyle) {

			versionLabel.setForeground(Color.white);

			buildLabel.setForeground(Color.white);

			copyrightLabel.setForeground(Color.white);

		} else {

			versionLabel.setForeground(Color.black);

			buildLabel.setForeground(Color.black);

			copyrightLabel.setForeground(Color.black);

		}

		ConstraintPanel infoPanel = new ConstraintPanel();

		infoPanel.setFont(Fonts.standardFont);

		// Row 0 spans the full width for the image, and rows 1 to 3 stack the labels in column 0.
		// The filler in row 4 has weighty 1, so it takes any extra height and keeps the labels at
		// the top.
		infoPanel.addWithConstraints(imagePanel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);

		infoPanel.addWithConstraints(versionLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

		infoPanel.addWithConstraints(buildLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

		infoPanel.addWithConstraints(copyrightLabel, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

		infoPanel.addWithConstraints(new BasicPanel(), 0, 4, 1, GridBagConstraints.REMAINDER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 1.0D);

		String productCode = LicenseInfo.getProductCode();

		// A null or blank product code forces the unlicensed layout and resets the installer's key
		// info to a fixed value, whatever getKeyInfo reported.
		if (productCode == null || productCode.trim().equals("")) {

			licensed = false;

			Installer.setKeyInfo("roach");

		}

		ConstraintPanel licensePanel = new ConstraintPanel();

		if (licensed) {

			TextLabel productCodeLabel = new TextLabel("Product Code:");

			TextLabel productCodeValue = new TextLabel(LicenseInfo.getProductCode());

			if (!SystemInfo.nativeStyle) {

				productCodeLabel.setForeground(Color.white);

				productCodeValue.setForeground(Color.white);

			} else {

				productCodeLabel.setForeground(Color.black);

				productCodeValue.setForeground(Color.black);

			}

			licensePanel.addWithConstraints(productCodeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

			licensePanel.addWithConstraints(productCodeValue, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

			licensePanel.addWithConstraints(new BasicPanel(), 0, 2, 1, GridBagConstraints.REMAINDER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 1.0D);

		} else {

			// The hint points to the Preferences button only when that button will exist;
			// otherwise it points to the help menu.
			String licenseHint = showPreferences ? "(Click \"" + this.preferencesLabel + "\" to License)" : "(Choose \"Register\" in the help menu)";

			TextLabel unlicensedLabel = new TextLabel("Unlicensed Trial Edition");

			TextLabel licenseHintLabel = new TextLabel(licenseHint);

			unlicensedLabel.setForeground(Color.red);

			if (!SystemInfo.nativeStyle) {

				licenseHintLabel.setForeground(Color.white);

			} else {

				licenseHintLabel.setForeground(Color.black);

			}

			licensePanel.addWithConstraints(unlicensedLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 0.0D, 0.0D);

			licensePanel.addWithConstraints(licenseHintLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), GridBagConstraints.NORTHWEST, 0.0D, 0.0D);

			licensePanel.addWithConstraints(new BasicPanel(), 0, 2, 1, GridBagConstraints.REMAINDER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 1.0D);

		}

		// The license block sits in column 1 beside the text labels, anchored to the top-right
		// corner.
		infoPanel.addWithConstraints(licensePanel, 1, 1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 5), GridBagConstraints.NORTHEAST, 0.0D, 1.0D);

		this.cardPanel.add("image", infoPanel);

		((ConstraintPanel)rootPanel).addWithConstraints(this.cardPanel, 0, 0, 3, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);

		int row;

		// Three layouts. Without preferences there is a New/Open/Quit row. A licensed splash gets
		// no buttons. Every other case gets credits, OK and preferences.
		if (!showPreferences) {

			this.openButton = new ZeroGCompactButton("Open Existing...");

			this.openButton.setCompact(true);

			// Keeps the button's font name and style but makes it Fonts.sizeReduction() points
			// smaller; the other buttons do the same.
			this.openButton.setLabelFont(new Font(this.openButton.getFont().getName(), this.openButton.getFont().getStyle(),

					this.openButton.getFont().getSize() - Fonts.sizeReduction()));

			this.openButton.setDrawFocus(false);

			this.newButton = new ZeroGCompactButton("New Installer...");

			this.newButton.setCompact(true);

			this.newButton.setLabelFont(new Font(this.newButton.getFont().getName(), this.newButton.getFont().getStyle(),

					this.newButton.getFont().getSize() - Fonts.sizeReduction()));

			this.newButton.setDrawFocus(false);

			this.quitButton = new ZeroGCompactButton("Quit");

			this.quitButton.setCompact(true);

			this.quitButton.setLabelFont(new Font(this.quitButton.getFont().getName(), this.quitButton.getFont().getStyle(),

					this.quitButton.getFont().getSize() - Fonts.sizeReduction()));

			this.quitButton.setDrawFocus(false);

			this.openButton.addActionListener(this);

			this.newButton.addActionListener(this);

			this.quitButton.addActionListener(this);

			Object buttonRow = new ButtonRowPanel();

			((Container) buttonRow).setLayout(new GridLayout(1, 0, 10, 0));

			((Container) buttonRow).add(this.newButton);

			((Container) buttonRow).add(this.openButton);

			((Container) buttonRow).add(this.quitButton);

			((ConstraintPanel)rootPanel).addWithConstraints((Component) buttonRow, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), GridBagConstraints.CENTER, 1.0D,

					0.0D);

		} else if (splash && licensed) {

			// licensed splash screen shows no buttons

		} else {

			// Only a splash that reaches this branch must wait for OK; a normal About window stays
			// finished.
			if (splash) {

				this.finished = false;

			}

			row = 0;

			ConstraintPanel creditsPanel = new ConstraintPanel();

			ImagePanel creditsImage = new ImagePanel();

			creditsImage.setImage(UiUtil.loadImageResource("com/zerog/ia/designer/images/credits.gif"));

			// row++ puts the credits image in row 0 and the filler in row 1.
			creditsPanel.addWithConstraints(creditsImage, 0, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);

			creditsPanel.addWithConstraints(new BasicPanel(), 0, row++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0.0D,

					0.0D);

			this.cardPanel.add("credits", creditsPanel);

			this.okButton = new ZeroGCompactButton("OK");

			this.okButton.setCompact(true);

			this.okButton.setLabelFont(new Font(this.okButton.getFont().getName(), this.okButton.getFont().getStyle(),

					this.okButton.getFont().getSize() - Fonts.sizeReduction()));

			this.okButton.setDrawFocus(false);

			// The vector passes both labels the button will carry, since actionPerformed swaps
			// between them with setLabel.
			Vector labelVector = new Vector<Object>();

			labelVector.addElement(this.creditsLabel);
			labelVector.addElement(this.aboutLabel);

			this.creditsButton = new ZeroGCompactButton(this.creditsLabel, labelVector);

			this.creditsButton.setCompact(true);

			this.creditsButton.setLabelFont(new Font(this.creditsButton.getFont().getName(), this.creditsButton.getFont().getStyle(),

					this.creditsButton.getFont().getSize() - Fonts.sizeReduction()));

			this.creditsButton.setDrawFocus(false);

			this.okButton.addActionListener(this);

			this.creditsButton.addActionListener(this);

			// Credits and OK sit together at the right in column 2, and Preferences sits in column
			// 0 of the same row.
			Object buttonPanel = new BasicPanel();

			((Container) buttonPanel).setLayout(new GridLayout(1, 2, 5, 0));

			((Container) buttonPanel).add(this.creditsButton);

			((Container) buttonPanel).add(this.okButton);

			((ConstraintPanel)rootPanel).addWithConstraints((Component) buttonPanel, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), GridBagConstraints.EAST, 0.0D, 0.0D);

			this.preferencesButton = new ZeroGCompactButton(this.preferencesLabel);

			this.preferencesButton.setCompact(true);

			this.preferencesButton.setLabelFont(new Font(this.preferencesButton.getFont().getName(), this.preferencesButton.getFont().getStyle(),

					this.preferencesButton.getFont().getSize() - Fonts.sizeReduction()));

			this.preferencesButton.setDrawFocus(false);

			this.preferencesButton.addActionListener(this);

			((ConstraintPanel)rootPanel).addWithConstraints(this.preferencesButton, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);

		}

		// The window always opens on the info card, even when a credits card exists.
		this.cardLayout.show(this.cardPanel, "image");

		// The content pane is reached through the concrete type, because Window itself has none.
		// Enter is bound to OK only in native style.
		if (this.window instanceof JDialog) {

			((JDialog) this.window).getContentPane().setFont(Fonts.standardFont);

			((JDialog) this.window).getContentPane().add("Center", (Component) rootPanel);

			if (SystemInfo.nativeStyle) {

				((JDialog) this.window).getRootPane().setDefaultButton(this.okButton);

			}

		} else if (this.window instanceof JWindow) {

			((JWindow) this.window).getContentPane().setFont(Fonts.standardFont);

			((JWindow) this.window).getContentPane().add("Center", (Component) rootPanel);

		}

		// Styling and packing come after every child is added, so the packed size includes all of
		// them. The root panel keeps its own background, which its children take.
		ComponentStyler.style((Container) rootPanel);

		// Packing comes last, so the window is sized to every component added above.
		this.window.pack();

	}

	/**
	 * OK is recognised by source identity and every other button by command text. The credits
	 * button toggles: its credits command shows the credits card and relabels it About..., and a
	 * later About... command restores the image card.
	 */
	public void actionPerformed(ActionEvent event) {

		if ((Component) event.getSource() == this.okButton) {

			this.onOk();

		} else if (event.getActionCommand().equals(this.creditsLabel)) {

			this.cardLayout.show(this.cardPanel, "credits");

			this.creditsButton.setLabel(this.aboutLabel);

		} else if (event.getActionCommand().equals(this.aboutLabel)) {

			this.cardLayout.show(this.cardPanel, "image");

			this.creditsButton.setLabel(this.creditsLabel);

		} else if (event.getActionCommand().equals(this.preferencesLabel) || event.getActionCommand().equals(this.reRegisterLabel)) {

			// The About window hides before the preferences dialog is shown, and it is passed to
			// that dialog.
			ManagedDialog preferences = new PreferencesDialog(this.parentFrame, "InstallAnywhere Preferences", this.window);

			this.window.setVisible(false);

			preferences.setVisible(true);

		}

	}

	/**
	 * On a waiting splash the first press only marks finished and disables the buttons, leaving
	 * the window for the waiting caller to hide. Otherwise it deactivates and disposes the window.
	 */
	private void onOk() {

		if (!this.finished) {

			this.finished = true;

			this.setButtonsEnabled(false);

		} else {

			this.setDialogActive(false);

			this.disposeDialog();

		}

	}

	/**
	 * Centers on the screen unless the parent is a DesignerFrame or ProjectWizard. It then grows
	 * the bounds by 4 px on each side, so 400x300 at (100,100) becomes 408x308 at (96,96).
	 */
	public void showDialog() {

		if (!(this.parentFrame instanceof DesignerFrame) && !(this.parentFrame instanceof ProjectWizard)) {

			UiUtil.centerOnScreen(this.window);

		} else {

			UiUtil.centerRelativeTo(this.window, this.parentFrame);

		}

		Rectangle bounds = this.window.getBounds();

		bounds.grow(4, 4);

		this.window.setBounds(bounds);

		this.window.show();

		// The owned frame appears only after the window and only where an owner frame is needed,
		// still at its off-screen spot.
		if (this.ownsFrame && SystemInfo.needsOwnerFrame) {

			this.parentFrame.setVisible(true);

		}

		if (SystemInfo.nativeStyle) {

			((JDialog) this.window).setResizable(false);

		}

	}

	/**
	 * Blocks the caller, checking finished every 100 ms; an exception such as an interrupt ends
	 * the wait quietly. It then hides the owned frame, clears aboutOpen and hides the window.
	 */
	public void hideDialog() {

		try {

			while (!this.finished) {

				Thread.sleep(100L);

			}

		} catch (Exception e) {

		}

		if (this.ownsFrame) {

			this.parentFrame.setVisible(false);

		}

		aboutOpen = false;

		this.window.setVisible(false);

	}

	/**
	 * The same 100 ms polling wait as hideDialog, but it leaves the window shown.
	 */
	public void waitUntilFinished() {

		try {

			while (!this.finished) {

				Thread.sleep(100L);

			}

		} catch (Exception e) {

		}

	}

	@Override
	public boolean quitApprovalRequested() {

		return false;

	}

	/**
	 * Quit-approver registration changes only while the parent is visible and quit-aware.
	 * Activating disables the parent before showing. Deactivating hides first, then re-enables and
	 * raises the parent only when it was supplied by the caller.
	 */
	public void setDialogActive(boolean active) {

		if (this.parentFrame.isVisible() && this.parentFrame instanceof QuitAwareFrame) {

			if (active) {

				((QuitAwareFrame) this.parentFrame).addQuitApprover(this);

			} else {

				((QuitAwareFrame) this.parentFrame).removeQuitApprover(this);

			}

		}

		if (active) {

			if (this.parentFrame != null) {

				this.parentFrame.setEnabled(false);

			}

			this.showDialog();

		} else {

			this.hideDialog();

			if (this.parentFrame != null && !this.ownsFrame) {

				this.parentFrame.setEnabled(true);

				this.parentFrame.toFront();

			}

		}

	}

	/**
	 * A caller's frame is left alone; only an owned frame is disposed, which also clears
	 * aboutOpen.
	 */
	public void disposeDialog() {

		if (this.ownsFrame) {

			this.parentFrame.dispose();

			aboutOpen = false;

		}

		this.window.dispose();

	}

	/**
	 * Each constructor branch creates only some buttons, so every one is null-checked.
	 */
	public void setButtonsEnabled(boolean enabled) {

		if (this.okButton != null) {

			this.okButton.setEnabled(enabled);

		}

		if (this.creditsButton != null) {

			this.creditsButton.setEnabled(enabled);

		}

		if (this.preferencesButton != null) {

			this.preferencesButton.setEnabled(enabled);

		}

		if (this.openButton != null) {

			this.openButton.setEnabled(enabled);

		}

		if (this.newButton != null) {

			this.newButton.setEnabled(enabled);

		}

		if (this.quitButton != null) {

			this.quitButton.setEnabled(enabled);

		}

	}

	public boolean isOpen() {

		return aboutOpen;

	}

	/**
	 * The static entry used by the JDialog close listener to reach onOk.
	 */
	public static void okPressed(AboutWindow aboutWindow) {

		aboutWindow.onOk();

	}

}
