package unnamed;

/**
 * A frame that asks its open windows before it quits.
 */
public interface QuitAwareFrame {

	/**
	 * Each registered approver is asked before quitting.
	 */
	void addQuitApprover(QuitApprover approver);

	void removeQuitApprover(QuitApprover approver);
}
