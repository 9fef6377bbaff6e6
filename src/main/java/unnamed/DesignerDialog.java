package unnamed;

import java.awt.Frame;

/**
 * ManagedDialog (through ZeroGDialog) under the name its callers use.
 */
public class DesignerDialog extends ZeroGDialog {

	public DesignerDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public DesignerDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
}
