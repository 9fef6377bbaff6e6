package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class ModalDialog extends ZeroGDialog {

	public ModalDialog(Frame owner, boolean modal) {
		// Both arguments go unchanged to ZeroGDialog.
		super(owner, modal);
	}
}
