package unnamed;

/**
 * The magic folder choice of the action dashboards and the project info tab, whose context is
 * set with setFolderFlags.
 */
public class MagicFolderChooser extends MagicFolderChoice {
    public MagicFolderChooser() {
        super();
    }

    public void setFolderFlags(int flags) {
        // Another name for setContextId; the flags replace any set before.
        setContextId(flags);
    }
}
