package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

/**
 * A combo box of magic folders (the named folders of the target system an install goes to).
 * Item listeners hear only the user's picks: selecting from code (loading a setting) is silent.
 * The context flags say which platforms and uses the choice is for.
 */
public class MagicFolderChoice extends JComboBox {
    private int contextFlags;
    private boolean selectingFromCode;

    public MagicFolderChoice() {
        super();
    }

    /** Adds the folder once; a folder id with no folder adds nothing. */
    public void addFolder(MagicFolder folder) {
        // Folders with the same id count as the same, so an equal copy is not added twice.
        if (folder != null && indexOf(folder) == -1) {
            addItem(folder);
        }
    }

    public void addMagicFolder(MagicFolder folder) {
        addFolder(folder);
    }

    public void setContextId(int flags) {
        contextFlags = flags;
    }

    public void setOptions(int flags) {
        setContextId(flags);
    }

    public MagicFolder getSelectedFolder() {
        return (MagicFolder)getSelectedItem();
    }

    public MagicFolder getSelectedMagicFolder() {
        return getSelectedFolder();
    }

    /** Selects the folder, adding it first when it is not listed; null selects nothing. */
    public void setSelectedFolder(MagicFolder folder) {
        // Set before addFolder because the first item added to an empty box becomes selected, and
        // that must stay silent too.
        selectingFromCode = true;
        try {
            if (folder == null) {
                setSelectedIndex(-1);
            } else {
                addFolder(folder);
                setSelectedIndex(indexOf(folder));
            }
        } finally {
            // Cleared in finally, even if selecting throws, or every later user pick would go
            // unheard.
            selectingFromCode = false;
        }
    }

    public void selectMagicFolder(MagicFolder folder) {
        setSelectedFolder(folder);
    }

    /**
     * folder must not be null. An item matches by identity or by an equal id.
     */
    private int indexOf(MagicFolder folder) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item == folder || (item != null && ((MagicFolder)item).getId() == folder.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * JComboBox sends both an item event and an action event for one selection, so both are held
     * back.
     */
    protected void fireItemStateChanged(ItemEvent event) {
        if (!selectingFromCode) {
            super.fireItemStateChanged(event);
        }
    }

    protected void fireActionEvent() {
        if (!selectingFromCode) {
            super.fireActionEvent();
        }
    }
}
