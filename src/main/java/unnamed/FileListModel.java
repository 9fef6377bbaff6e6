package unnamed;

import java.io.File;
import java.util.Enumeration;

import javax.swing.ListModel;

/**
 * The list of files gathered in the add-files chooser: a ListModel of Files that the chooser's UI
 * fills (fileElements, toFileArray, containsFile, addFile, removeAt) and the chooser reads under
 * its own names.
 */
public abstract class FileListModel implements ListModel {
    public abstract Enumeration fileElements();

    public abstract File[] toFileArray();

    public abstract boolean containsFile(File file);

    public abstract void addFile(File file);

    public abstract void removeAt(int i);

    /**
     * These four keep the chooser's names; each only forwards to the abstract method the UI fills.
     */
    public Enumeration elements() {
        return fileElements();
    }

    public File[] getFiles() {
        return toFileArray();
    }

    public boolean contains(File file) {
        return containsFile(file);
    }

    public void removeElementAt(int i) {
        removeAt(i);
    }
}
