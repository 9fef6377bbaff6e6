package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Swing panel that edits a vector of keyed records in a table; Add inserts a row below the
 * selection, Remove deletes the selected row. Edits are kept on copies until validated by the
 * model.
 */
public class TableEditorPanel extends GridBagPanel implements ActionListener,
        ListSelectionListener, EditCommitter {
    public PanelButton addButton;

    public PanelButton removeButton;

    public EditTable table;

    public Vector data;

    public RecordTableModel model;

    public JScrollPane scrollPane;

    /**
     * Set by tryAcquire and cleared by release; guards the Add sequence against reentry.
     */
    public volatile boolean busy = false;

    /**
     * Table that commits pending text edits itself, shows tooltips only for columns whose editor
     * is a ToolTipCellEditor, and tracks the last mouse position for that purpose.
     */
    protected class EditTable extends JTable implements CellEditorListener {
        public int mouseX = -1;

        public int mouseY = -1;

        public EditTable() {
            super();

            addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    mouseX = e.getX();
                    mouseY = e.getY();
                }
            }
            );
        }

        public void editingStopped(ChangeEvent e) {
            super.editingStopped(e);
        }

        /**
         * put the value being edited into the underlying table, then disconnect
         * the editor from the GUI
         */
        public void commitEdit() {
            // Writes through the model's setValueAt, which ignores null, then drops the editor so
            // the cell shows the stored value.
            if (getCellEditor() != null && isEditingValid() && getCellEditor() != null) {
                TableCellEditor currEditor = getCellEditor();

                // we special case JTextField: to extract the value, we ask the
                // component for its text

                if (currEditor instanceof DefaultCellEditor
                        && ((DefaultCellEditor) currEditor).getComponent() instanceof JTextField) {
                    JTextComponent c = (JTextField) ((DefaultCellEditor) currEditor).getComponent();

                    // The field's text is read directly because it may not yet have been handed to
                    // the editor's value when the commit comes from a button or row change.
                    TableEditorPanel.this.model.setValueAt(c.getText(), TableEditorPanel.this.table.getEditingRow(), TableEditorPanel.this.table.getEditingColumn());
                }
                else {
                    TableEditorPanel.this.model.setValueAt(getCellEditor().getCellEditorValue(), TableEditorPanel.this.table.getEditingRow(), TableEditorPanel.this.table.getEditingColumn());

                }

                removeEditor();
            }

        }

        /**
         * true iff an edit is in progress
         */
        public boolean isEditingValid() {
            int editingRow = getEditingRow();
            int editingCol = getEditingColumn();

            if (getCellEditor() != null
                    && editingRow != -1 && editingCol != -1) {
                return true;
            }
            else {
                return false;
            }

        }// isEditingValid

        /**
         * return the row/col of the mouse
         */
        private Point cellAtMouse() {
            // Integer division: with a row height of 16, y = 40 gives row 2. Margins are not
            // counted.
            int mouseRow = Math.round(mouseY / rowHeight);
            int mouseCol = ((DefaultTableColumnModel) getColumnModel()).getColumnIndexAtX(mouseX);

            return new Point(mouseRow, mouseCol);
        }

        /**
         * return true iff the column under the Edit table's last mouse coordinates
         * has a tooltip editor
         */
        private boolean hasSpecialEditor() {
            // ask the table model for the column's editor
            Point mousePoint = cellAtMouse();
            int mouseCol = mousePoint.y;

            // Row -1 makes the model fall back to the template's editor, so the answer depends
            // only on the column.
            TableCellEditor hopefullyANetwork = TableEditorPanel.this.model.getCellEditorAt(-1, mouseCol);

            if (hopefullyANetwork instanceof ToolTipCellEditor) {
                return true;
            }

            return false;

        }// hasSpecialEditor()

        /**
         * Wraps plain text as HTML lines of about 40 characters, extending a line by up to 30 more
         * to reach a space. Example: a 100-character string with no spaces breaks at 70, then ends
         * at 100.
         */
        private String wrapTooltip(String s) {
            // insert breaks into tip: < L, no break: > L
            int breakLength = 40;

            // max acceptable break length
            int inc = 30;

            // find first space from bl .. (bl + inc)
            StringBuffer result = new StringBuffer("<HTML><font face=\"sans serif\" size=\"-1\">");

            // endIndex is bumped after each chunk so the space found at the break is skipped in
            // the next line.
            for (int startIndex = 0, endIndex = 0; startIndex < s.length(); startIndex = endIndex) {
                // take out a chunk of size breakLength
                endIndex += breakLength;

                // get to next word, if not at the end
                if (endIndex < s.length()) {
                    int offset = 0;
                    while (endIndex < s.length() && s.charAt(endIndex) != ' '
                            && offset < inc) {
                        endIndex++;
                        offset++;
                    }
                }
                else {
                    // final chunk
                    endIndex = s.length();
                }

                // take out one chunk
                result.append("&nbsp;").append(s.substring(startIndex, endIndex)).append(
                        endIndex++ < s.length() ? "<br>" : "");
            }

            return result.append("</font></HTML>").toString();
        }// wrapTooltip

        private String getCellText() {
            Point mousePoint = cellAtMouse();
            int mouseRow = mousePoint.x;
            int mouseCol = mousePoint.y;

            // Row and column come from the last mouse move, so they can lie outside the model if
            // the pointer left the rows.
            Object path = TableEditorPanel.this.model.getValueAt(mouseRow, mouseCol);

            if (path == null) {
                return "";
            }
            return path.toString();

        }// getCellText

        /**
         * return the text of the cell under the mouse if and only
         * if the editor for this column is a ToolTipCellEditor,
         * or null otherwise
         */
        public String getToolTipText() {

            if (hasSpecialEditor()) {
                return wrapTooltip(getCellText());

            }
            return null;
        }

        public JToolTip createToolTip() {
            JToolTip tip = new JToolTip();

            return tip;

        }// createToolTip

        /**
         * Before a new row starts editing, the pending edit of another row is pushed into the
         * model and validated. A rejected edit is rolled back by the model.
         */
        public boolean editCellAt(int row, int column, EventObject type) {
            // did we do an edit, didn't commit it and now turn to someone else?
            // commit the edit to the data object, and 'clear the editor'

            if (TableEditorPanel.this.model.editingRow != RecordTableModel.notEditing && TableEditorPanel.this.model.editingRow != row) {
                commitEdit();
                TableEditorPanel.this.model.commitEdit();
            }

            boolean result = super.editCellAt(row, column, type);

            // record the fact that someone has called editCellAt
            TableEditorPanel.this.model.startEditing(row);
            return result;
        }// editCellAt

        /**
         * ask the table model for this cell's editor, falling back to the
         * default one; editors start on a double click
         */
        public TableCellEditor getCellEditor(int row, int column) {
            // may be a special editor: ask the table model

            TableCellEditor specialEditor = TableEditorPanel.this.model.getCellEditorAt(row, column);

            if (specialEditor == null) {
                // use the default
                TableCellEditor defaultEditor = super.getCellEditor(row, column);

                if (defaultEditor != null && defaultEditor instanceof DefaultCellEditor) {
                    ((DefaultCellEditor) defaultEditor).setClickCountToStart(2);
                }

                return defaultEditor;

            }

            if (specialEditor instanceof DefaultCellEditor) {
                ((DefaultCellEditor) specialEditor).setClickCountToStart(2);
            }

            return specialEditor;
        }// getCellEditor

        public void configureEnclosingScrollPane() {
            super.configureEnclosingScrollPane();

            // make sure that if we are used to create a scroll pane, that it
            // gets an etched border
            Component p = getParent();
            if (p instanceof JViewport) {
                Container gp = p.getParent();
                if (gp instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane) gp;
                    // Make certain we are the viewPort's view and not, for
                    // example, the rowHeaderView of the scrollPane

                    JViewport viewport = scrollPane.getViewport();
                    // Only the main view gets the border; being a row header view must leave the
                    // pane alone.
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }

                    scrollPane.setBorder(new EtchedBorder());

                }// if JScrollPane

            }// if JViewPort

        }// configureEnclosingScrollPane
    }// class EditTable

    public void selectFirstRow() {
        Vector rows = getData();
        if (rows != null && rows.size() >= 1) {
            // Leaves an existing selection as it is.
            if (table.getSelectedRow() == -1) {
                table.setRowSelectionInterval(0, 0);
            }
        }
    }// selectFirstRow

    /**
     * rowClass must have a public no-argument constructor, because the model creates blank and
     * copied records from it when no factory is set.
     */
    public TableEditorPanel(final Class rowClass) {
        table = new EditTable();
        model = new RecordTableModel(null, table);
        model.rowClass = rowClass;
        table.setModel(model);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setCellSelectionEnabled(true);
        table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Columns are rebuilt from the model whenever setRows fires a structure change.
        table.setAutoCreateColumnsFromModel(true);
        table.getSelectionModel().addListSelectionListener(this);

        // selecting any cell selects the whole row
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);

        scrollPane = new JScrollPane();
        scrollPane = JTable.createScrollPaneForTable(table);
        table.setToolTipText("Blank Field");

        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        JPanel tablePanel = new JPanel(new GridLayout());
        tablePanel.add(scrollPane);
        tablePanel.setBackground(Color.white);

        // create buttons for use with this table
        addButton = new PanelButton("Add");
        addButton.addActionListener(this);

        removeButton = new PanelButton("Remove");
        removeButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);

        // Table spans both grid columns and takes all extra space; buttons sit at the lower right.
        addComponent(tablePanel, 0, 0, 2, 1, GridBagConstraints.BOTH, new Insets(
                10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);

        addComponent(buttonPanel, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10),
                GridBagConstraints.EAST, 0.0, 0.0);

    }// TableEditorPanel

    /**
     * Builds a modal dialog around the editor. Cancel and closing the window refresh the editor
     * from its original data, throwing away unaccepted edits.
     */
    public static EditorDialog createDialog(Component parentComp,
            String dialogTitle, final TableEditorPanel editor, 
            ActionListener OKListener, ActionListener cancelListener) {
        GridBagPanel contentPanel = new GridBagPanel();

        final EditorDialog dialog = new EditorDialog(GuiUtil.getFrame(parentComp), true);

        final TableDialogButtons b = new TableDialogButtons(editor, dialogTitle);

        b.addAcceptListener(OKListener);
        b.addCancelListener(cancelListener);

        dialog.addWindowListener(new WindowAdapter() {
            final TableDialogButtons buttons = b;

            public void windowClosing(WindowEvent e) { // cancel the modal dialog
                buttons.fireCancel();
            }
        }
        );

        ActionListener refreshListener = 
            new ActionListener() {
            final TableEditorPanel owner = editor;

            public void actionPerformed(ActionEvent ae) {
                owner.refresh();
            }
        };

        b.validator = editor;
        // Inserted rather than added, so the refresh runs before the caller's cancel listener.
        b.insertCancelListener(refreshListener);

        contentPanel.addComponent(b, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);

        dialog.getContentPane().add(contentPanel);
        dialog.setTitle(dialogTitle);
        
        dialog.pack();

        // select the first row when displayed: can't do it before the table pane is built
        dialog.addComponentListener(new ComponentAdapter() {
            final TableEditorPanel owner = editor;

            public void componentShown(ComponentEvent ce) {
                owner.selectFirstRow();
            }
            
            public void componentResized(ComponentEvent e) {
              // keep the window at least 500x600
              if(dialog.getSize().width<500)
                if(dialog.getSize().height<600)
                  dialog.setSize(500,600);
                else
                  dialog.setSize(500,dialog.getSize().height);
              else
                if(dialog.getSize().height<600)
                  dialog.setSize(dialog.getSize().width,600);
            }
            
        });

        return dialog;
    }// createDialog

    /**
     * The model works on copies of rows, so the caller's vector stays unchanged until getData is
     * read back. Null rows give an empty table.
     */
    public void setData(Vector rows) {       
        data = rows;


        // setRows fires a structure change that rebuilds columns; the header is recreated
        // afterwards to turn off column reordering.
        model.setRows(model.copyRows(data));


        // remake our table header, without column reordering
        JTableHeader tableHeader = new JTableHeader(table.getColumnModel());

        tableHeader.setReorderingAllowed(false);
        table.setTableHeader(tableHeader);

        model.fireTableDataChanged();

    } // setData

    public void refresh() {
        setData(data);
    }

    /**
     * Returns null, not an empty vector, when there are no rows.
     */
    public Vector getData() {
        return model.getRows();
    }

    /**
     * Atomic test-and-set; every successful call must be matched by release, including early
     * returns.
     */
    public synchronized boolean tryAcquire() { // ensure single-thread synchronization

        if (busy == false) {
            busy = true;

            return true;
        }
        else {
            return false;
        }
    }

    public void release() {
        busy = false;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            if (tryAcquire()) {// ensure single-thread synchronization to keep the data sane

                // give the table the focus
                table.requestFocus();

                int row = table.getSelectedRow();

                // The editor's text is put into the model first; model.commitEdit then validates
                // the edited row and rolls it back if it fails.
                table.commitEdit();

                if (!model.commitEdit()) {
                    // the pending edit was rejected: keep the row selected and add nothing
                    if (row >= 0 && row < model.getRowCount()) {
                        table.setRowSelectionInterval(row, row);
                    }

                    release();
                    return;
                }

                // With no valid selection the new row goes after the last row; in an empty table
                // it becomes row 0.
                if (row == -1 || row >= model.getRowCount()) {
                    row = model.getRowCount() - 1;
                }

                // insert the new row below the selected one
                int newRow;
                if (model.getRowCount() != 0) {
                    newRow = row + 1;
                }
                else {
                    newRow = 0;
                }

                // The model marks the new row as a pending insert, so a failed validation later
                // removes it again.
                model.addRow(newRow);

                // Uses the old row index; when the table was empty, row is -1 and nothing is
                // selected.
                if (row >= 0 && row < model.getRowCount()) {
                    // select the new row
                    table.setRowSelectionInterval(newRow, newRow);
                }

                release(); // free up singlethread to
                // service other requests
            }// if tryAcquire
        }
        else if (e.getSource() == removeButton) {

            int row = table.getSelectedRow();

            // Drops the editor without committing, so a half-typed value in the removed row is
            // discarded.
            if (table.isEditingValid()) {
                table.removeEditor();
            }// if

            if (row == -1 || model.getRowCount() == 0) {
                ;

                // nothing selected
            }
            else {// remove the appropriate row... system only allows single
                // selection
                model.removeRow(row);

                // move the selection up one if possible

                if (row == 0 && model.getRowCount() != 0) {
                    table.setRowSelectionInterval(0, 0);
                }// if row == 0
                else {
                    if (row - 1 >= 0 && row - 1 < model.getRowCount()) {
                        table.setRowSelectionInterval(row - 1, row - 1);
                    }// if ok
                }// else
            }// else
        }// else if remove button

        // ensure that the selected row is in view
        scrollToSelectedRow();
    }// actionPerformed

    /**
     * Scrolls the viewport just far enough to show the selected row, assuming a uniform row
     * height. Example: height 16, margin 0, row 10, viewport 100 high at y 0 → row spans 160 to
     * 176, so the view scrolls to 76.
     */
    public void scrollToSelectedRow() {
        if (table.getSelectedRow() > -1 && table.getSelectedRow() < model.getRowCount()) {
            // ensure that the selection row is visible
            int rowNum = table.getSelectedRow();
            int rowHeight = table.getRowHeight();
            int rowMargin = table.getRowMargin();
            int totalRowHeight = rowHeight + rowMargin;
            int viewHeight = totalRowHeight * rowNum;
            int rowTop = viewHeight;
            int rowBottom = rowTop + rowHeight;
            int viewPortHeight = scrollPane.getViewport().getBounds().height;
            Point viewPos = scrollPane.getViewport().getViewPosition();
            // viewPos is coord of upper. left point of viewPort wrt view (table)
            int lowest = viewPos.y; // == top of view port
            int highest = lowest + viewPortHeight; // == bottom of viewport

            int newScrollTop = lowest;

            if (rowTop < lowest) {
                // scroll up to make the selected row visible
                newScrollTop = rowTop;
            }
            else if (rowBottom > highest) {
                // need to scroll down
                newScrollTop = rowBottom - viewPortHeight;
            }
            else { // is visible, no change
                newScrollTop = lowest;
            }

            if (newScrollTop < 0) { // set to least possible value
                newScrollTop = 0;
            }

            // Upper bound ignores row margins and viewport height; it only keeps the position
            // within the table's height.
            int bigY = table.getRowCount() * rowHeight;
            if (newScrollTop > bigY) {
                newScrollTop = bigY;
            }
            scrollPane.getViewport().setViewPosition(new Point(
                    viewPos.x, newScrollTop));

        }// if valid selected
    }// scrollToSelectedRow

    /**
     * when a different row is selected, commit the pending edit of the
     * previously edited row
     */

    public void valueChanged(ListSelectionEvent e) {

        // A change to another row validates the pending edit; a failure rolls the previous row
        // back.
        if (e.getValueIsAdjusting() == false && table.getSelectedRow() > -1 && table.getSelectedRow() < model.getRowCount()) {
            if (e.getFirstIndex() != -1) {
                // the table has selected a valid row

                if (model.editingRow != table.getSelectedRow()) {
                    model.commitEdit();
                }// if ok

            }// if valid row
        }// if valid selected

        // ensure that the selected row is in view
        if (e.getValueIsAdjusting() == false) {
            scrollToSelectedRow();
        }

    }// valueChanged

    /**
     * accept request from controlling dialog to commit pending edits.
     * Returns true iff the pending edit could not be committed.
     */
    public boolean commitEdits() {
        // commit any changes to the data panel
        table.commitEdit();

        if (!model.commitEdit()) {
            return true;
        }// if

        return false;
    }// commitEdits

}// class TableEditorPanel
