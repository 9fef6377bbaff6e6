package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class BaseDialog extends ZeroGDialog {

	/** Set by a dialog that places itself: showing it then leaves its bounds alone. */
	public boolean initialized = false;

	public BaseDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void show() {
		// noPlacement is only ever set here, never cleared, so once placed the dialog keeps its
		// own bounds at every later show.
		if (this.initialized) {
			this.noPlacement = true;
		}
		super.show();
	}
}
