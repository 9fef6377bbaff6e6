package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog under the name the customizers keep their dialogs as; the other dialog names
 * extend it, so any of them can be held as a ZeroGDialog.
 */
public class ZeroGDialog extends ManagedDialog {

	/**
	 * Both constructors pass owner, title and modal unchanged to ManagedDialog.
	 */
	public ZeroGDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public ZeroGDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
}
