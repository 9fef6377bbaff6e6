package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class DesignerDialog extends ZeroGDialog {

	/** Set by a dialog that keeps its own bounds: showing it then leaves them alone. */
	public boolean managedBounds = false;

	public DesignerDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public DesignerDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void show() {
		if (this.managedBounds) {
			// Set before super.show() so the showing step leaves the dialog's bounds alone.
			this.noPlacement = true;
		}
		super.show();
	}
}
