package unnamed;

/**
 * A window that may object to the designer quitting while it is open.
 */
public interface QuitApprover {

	/** True when quitting may go ahead. */
	boolean quitApprovalRequested();
}
