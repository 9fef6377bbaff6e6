package com.zerog.ia.designer.gui.zgtreetable;

/**
 * The column class of a tree table's check-box columns: the table draws and edits the cells of a
 * column of this class with the tree table's check box (the cell values are Booleans).
 */
public class TTBoolean {
}
