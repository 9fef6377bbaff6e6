package unnamed;

/**
 * The check box cells of the install tab's tree table: a CheckBoxCellRenderer.
 */
public class HierarchyCellRenderer extends CheckBoxCellRenderer {
    /**
     * The width is handed to CheckBoxCellRenderer unchanged.
     */
    public HierarchyCellRenderer(int width) {
        super(width);
    }
}
