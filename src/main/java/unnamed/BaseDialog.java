package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class BaseDialog extends ZeroGDialog {

	public BaseDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
}
