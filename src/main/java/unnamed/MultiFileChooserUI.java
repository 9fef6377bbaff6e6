package unnamed;

import javax.swing.JFileChooser;

/**
 * The UI of MultiFileChooser: the AddFilesChooserUI with its list of chosen files.
 */
public class MultiFileChooserUI extends AddFilesChooserUI {
    public MultiFileChooserUI(JFileChooser chooser) {
        // The chooser goes unchanged to AddFilesChooserUI.
        super(chooser);
    }
}
