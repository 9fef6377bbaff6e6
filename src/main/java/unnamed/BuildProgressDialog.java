/*
 * Shows build progress: a message line, a progress bar and, optionally, an edition splash image
 * and a Cancel button. The bar counts steps when totalSteps is positive and is indeterminate
 * otherwise. A BuildThread's constructor calls setBuildThread, which connects Cancel to that
 * thread's requestCancel. The build then reports through setMessage, stepProgress,
 * completeProgress and hideProgressMeter. run() lets the dialog be shown from a Runnable.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class BuildProgressDialog extends ManagedDialog implements ActionListener, Runnable {

	public JLabel messageLabel = new JLabel("                                   ");

	public ZeroGCompactButton cancelButton;

	private Component progressMeter;

	private GridPanel contentPanel;

	private final int padding = 5;

	private Frame parentFrame;

	private JLabel splashLabel;

	private ImageIcon splashIcon;

	private Image splashImage;

	private boolean cancellable;

	private BuildThread buildThread;

	/**
	 * Zero or less means the step count is unknown, and stepProgress then does nothing.
	 */
	private int totalSteps = -1;

	private int stepsDone = 0;

	/**
	 * These sizes are used only for manual sizing; a cancellable dialog is 20 px taller, 125
	 * against 105. After pack they hold the packed size instead.
	 */
	private int dialogHeight = 125;

	private int dialogWidth = 250;

	public BuildProgressDialog(Frame parentFrame, String title, boolean modal, boolean cancellable, int totalSteps) {

		super(parentFrame, title, modal);

		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		if (!cancellable) {

			this.dialogHeight = 105;

		} else {

			this.dialogHeight = 125;

		}

		this.totalSteps = totalSteps;

		this.parentFrame = parentFrame;

		this.cancellable = cancellable;

		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		this.setFont(Fonts.messageFont);

		this.setForeground(Color.black);

		this.setBackground(ColorScheme.dialogBackground());

		this.buildLayout();

		// Packs unless manual sizing in non-native style, where buildLayout has already set an
		// explicit size.
		if (!SystemInfo.manualSizing || SystemInfo.nativeStyle) {

			this.pack();

			this.dialogWidth = this.getSize().width;

			this.dialogHeight = this.getSize().height;

		}

		this.setResizable(false);

	}

	private void buildLayout() {

		if (this.totalSteps > 0) {

			this.progressMeter = (Component) ProgressBarFactory.createProgressBar(1);

		} else {

			this.progressMeter = (Component) ProgressBarFactory.createProgressBar(0);

		}

		this.progressMeter.setSize(new Dimension(200, 16));

		this.contentPanel = new GridPanel();

		// The bar's side insets are 5 times this factor: 30 px with wide margins, 20 px otherwise.
		int marginFactor = SystemInfo.useWideMargins ? 6 : 4;

		int row = 0;

		if (Installer.rankEdition() == 10) {

			this.splashImage = UiUtil.loadImage("com/zerog/ia/designer/images/nowBuildSplash.gif", this);

			this.splashIcon = new ImageIcon(this.splashImage);

			this.splashLabel = new JLabel(this.splashIcon);

			this.contentPanel.addConstrained(this.splashLabel, 0, row++, 1, 1, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), GridBagConstraints.CENTER, 0.0D, 0.0D);

		}

		this.contentPanel.addConstrained(this.messageLabel, 0, row++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);

		this.contentPanel.addConstrained(this.progressMeter, 0, row++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, marginFactor * 5, 10, marginFactor * 5), GridBagConstraints.CENTER, 0.0D, 1.0D);

		if (this.cancellable) {

			Vector labels = new Vector();

			labels.addElement("Cancel");

			labels.addElement("OK");

			this.cancelButton = new ZeroGCompactButton("Cancel", labels);

			this.cancelButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			GridPanel buttonPanel = new GridPanel();

			buttonPanel.addConstrained(this.cancelButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);

			this.getContentPane().add("South", buttonPanel);

			this.getRootPane().setDefaultButton(this.cancelButton);

		}

		this.getContentPane().add("Center", this.contentPanel);

		// With the splash, the width is max(image width + 3, dialogWidth) and the height is image
		// height + 3 + dialogHeight. For a 300x80 image on a cancellable dialog that gives
		// 303x208.
		if (SystemInfo.manualSizing && !SystemInfo.nativeStyle) {

			if (this.splashLabel != null) {

				this.setSize(Math.max(this.splashImage.getWidth(this) + 3, this.dialogWidth), this.splashImage.getHeight(this) + 3 + this.dialogHeight);

			} else {

				this.setSize(this.dialogWidth, this.dialogHeight);

			}

			this.validate();

		}

	}

	public void hideProgressMeter() {

		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		this.contentPanel.remove(this.progressMeter);

		this.contentPanel.repaint();

		this.contentPanel.validate();

		this.contentPanel.repaint();

	}

	public void setBuildThread(BuildThread buildThread) {

		this.buildThread = buildThread;

		// The listener is attached only here, so Cancel does nothing until a build thread is set.
		if (this.cancelButton != null) {

			this.cancelButton.addActionListener(this);

		}

	}

	public void actionPerformed(ActionEvent event) {

		// A Cancel press is ignored once the bar reaches 95 percent. The meter must implement
		// ProgressValue for this cast.
		if (((ZeroGCompactButton) event.getSource()).getLabel().equals("Cancel") && ((ProgressValue) this.progressMeter).getValue() < 95) {

			this.buildThread.requestCancel();

			this.cancelButton.setEnabled(false);

			this.setMessage("Cancelling Build...Cleaning up");

		}

	}

	public void setMessage(String message) {

		this.messageLabel.setText(message);

		this.invalidate();

		this.validate();

	}

	public void stepProgress() {

		// stepsDone is incremented before the division. Step 3 of 8 gives 37.5, which is truncated
		// to 37.
		if (this.totalSteps > 0) {

			((ProgressValue) this.progressMeter).setValue((int) (++this.stepsDone / (float) this.totalSteps * 100.0F));

		}

	}

	public void completeProgress() {

		((ProgressValue) this.progressMeter).setValue(100);

	}

	/**
	 * After showing, the bar is painted at once when it already has a Graphics; before it is
	 * realized getGraphics returns null.
	 */
	public void setVisible(boolean visible) {

		super.setVisible(visible);

		if (visible) {

			Graphics graphics = this.progressMeter.getGraphics();

			if (graphics != null) {

				this.progressMeter.paint(graphics);

			}

		}

	}

	public void run() {

		this.setVisible(true);

		this.invalidate();

		this.validate();

		this.repaint();

	}

}
