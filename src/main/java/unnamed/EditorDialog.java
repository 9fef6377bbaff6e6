package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class EditorDialog extends ZeroGDialog {

	/**
	 * Owner and modality go unchanged to the superclass.
	 */
	public EditorDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}
}
