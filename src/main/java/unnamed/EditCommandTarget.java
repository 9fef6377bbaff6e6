package unnamed;

/**
 * A tab that carries out the Edit menu's commands on its selected pieces.
 */
public interface EditCommandTarget {
    void cutSelected();

    void copySelected();

    void pasteAction();

    void deleteSelected();
}
