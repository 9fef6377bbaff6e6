package unnamed;

/**
 * The file chooser of the add-files dialog: the MultiFileChooser that gathers files from several
 * folders.
 */
public class AddFilesChooser extends MultiFileChooser {
    /**
     * This uses MultiFileChooser's own defaults.
     */
    public AddFilesChooser() {
        super();
    }
}
