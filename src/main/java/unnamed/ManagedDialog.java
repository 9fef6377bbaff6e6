/*
 * A JDialog base class whose close box does nothing by default. While shown it is registered as a
 * quit approver with a QuitAwareFrame owner, and it is removed again when hidden. show places the
 * dialog in one of three ways: not at all, centered on positionRelativeTo, or through
 * UiUtil.placeWindow.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class ManagedDialog extends JDialog implements QuitApprover {

	public static final GridBagConstraints defaultConstraints=null;

	public boolean noPlacement = false;

	public Frame owner = null;

	public Component positionRelativeTo = null;

	public ManagedDialog(Frame owner) {

		this(owner, "", false);

	}

	public ManagedDialog(Frame owner, boolean modal) {

		this(owner, "", modal);

	}

	public ManagedDialog(Frame owner, String title, boolean modal) {

		super(owner, title, modal);

		this.owner = owner;

		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		UiUtil.setupDialog(this);

	}

	/**
	 * Returns true only for non-modal dialogs.
	 */
	public boolean quitApprovalRequested() {

		return !this.isModal();

	}

	/**
	 * Registration changes before super.setVisible, so a modal show that blocks is already
	 * registered.
	 */
	public void setVisible(boolean visible) {

		if (visible) {

			this.notifyShown();

		} else {

			this.notifyHidden();

		}

		super.setVisible(visible);

	}

	/**
	 * Also deregisters on the hide() path, not only on setVisible(false).
	 */
	public void hide() {

		super.hide();

		this.notifyHidden();

	}

	private void notifyHidden() {

		if (this.owner instanceof QuitAwareFrame) {

			((QuitAwareFrame) this.owner).removeQuitApprover(this);

		}

	}

	private void notifyShown() {

		if (this.owner instanceof QuitAwareFrame) {

			((QuitAwareFrame) this.owner).addQuitApprover(this);

		}

	}

	public void show() {

		this.notifyShown();

		if (this.noPlacement) {

			super.show();

		} else if (this.positionRelativeTo != null) {

			UiUtil.centerRelativeTo(this, this.positionRelativeTo);

			super.show();

		} else {

			UiUtil.placeWindow(this);

			super.show();

		}

	}

}
