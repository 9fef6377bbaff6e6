package unnamed;

import javax.swing.table.TableCellEditor;

/**
 * A cell editor whose column shows each cell's text as the table's tooltip.
 */
public interface ToolTipCellEditor extends TableCellEditor {
}
