package unnamed;

/**
 * A tab whose selected pieces can be cut, copied, pasted and deleted.
 */
public interface ZeroGEditable {
    /**
     * Each acts on the tab's currently selected pieces.
     */
    void cut();

    void copy();

    void paste();

    void delete();
}
