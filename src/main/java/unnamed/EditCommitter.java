package unnamed;

/**
 * Implemented by panels whose pending edits a dialog must commit before accepting.
 */
public interface EditCommitter {

    /** commit any pending edit; returns true iff it could not be committed */
    public boolean commitEdits();
}// EditCommitter
