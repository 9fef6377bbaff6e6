package unnamed;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Table model over a vector of KeyedRecords. Column 0 is the key and column c is field c-1. It
 * keeps one pending edit with undo: either a new insert or a single modified row backed up in
 * backup.
 */
public class RecordTableModel extends AbstractTableModel {

    public JTable table = null;

    public Vector rows;

    public Class rowClass;

    public KeyedRecord template = null;

    public RecordValidator validator = new DefaultRecordValidator();

    public String duplicateMessage = "Can't add duplicate entry";

    public String blankKeyMessage = "Can't add entry with blank key";

    public KeyedRecord backup = null;

    /**
     * notEditing means no edit is pending; otherwise the model row index of the pending
     * edit.
     */
    public int editingRow = notEditing;

    /**
     * canceledInsert means undo by removing the row; canceledModify means undo by restoring
     * backup.
     */
    public int editingState = notEditing;

    public RecordFactory factory = null;

    protected final static int canceledInsert = -30;

    protected final static int canceledModify = -20;

    protected final static int notEditing = -99; // for unperturbed state

    public RecordTableModel(Vector records, JTable table) {// build default table model
        super();
        this.rows = records;
        this.table = table;
    }

    /**
     * An empty model gives null; callers must handle that as "no rows".
     */
    public Vector getRows() {
        // return null for empty row vector

        if (rows.size() == 0) {
            return null;
        }
        return rows;
    }

    public void setRows(Vector records) {
        this.rows = records;

        if (rows == null) {
            rows = new Vector();
        }

        fireTableStructureChanged();
    }// setRows

    /**
     * return true iff the record at row has a key and, if checked, no duplicate
     * key; warns the user otherwise
     */

    public boolean validateRow(int row) {
        KeyedRecord r = getRecord(row);

        final RecordValidator v = validator;

        if (v.validatesKeys()) {
            if (v.hasKey(r) == false) {
                // oops always returns false after showing the warning, so a failed check returns
                // false.
                return reportBlankKey();
            }
        }

        if (v.checkDuplicates()) {
            if (isDuplicateKey(r, row)) {
                return reportDuplicate();
            }// if duplicate key
        }// if v.checkDuplicates()

        return true;
    }// validateRow

    /**
     * true iff another row has the same key as R
     */

    private boolean isDuplicateKey(KeyedRecord R, int row) {
        int i;

        for (i = 0; i < rows.size(); i++) {
            if (i == row) // don't compare w/ self
            {
                continue;
            }
            if (rows.elementAt(i) == null)
            {
                continue;
            }
            // Keys are compared by the validator; with the default one, a null key here throws.
            if (validator.sameKey((KeyedRecord) rows.elementAt(i), R)) {
                return true;
            }// if
        }

        return false;
    }

    private boolean reportDuplicate() {
        return oops(duplicateMessage);
    }

    private boolean reportBlankKey() {
        return oops(blankKeyMessage);
    }

    private boolean oops(String s) {

        // show a 'no thanks' message
        MessageDialog m = new MessageDialog(GuiUtil.getFrame(table),
                "Warning", s, "");
        m.setVisible(true);

        return false;
    }// oops

    public void addRow(int row) {
        // Row may equal getRowCount, which appends.
        if (row < 0 || row >= getRowCount() + 1) {
            // called with bogus row
            return;
        }

        // declare intention to edit the cell
        editingRow = row;
        editingState = canceledInsert;

        // insert a blank row into our data store
        insertRow(createRecord(), row);

        fireTableDataChanged();
    }

    /**
     * record that editing of the specified row has started, backing up the
     * record for a possible rollback
     */

    public void startEditing(int row) {
        if (row < 0 || row >= getRowCount() + 1) {
            // called with bogus row
            return;
        }

        // a freshly inserted row needs no backup

        if (editingRow == row && editingState == canceledInsert) {
            return;
        }

        // Only the first edit of a row is backed up, so rollback returns to the state before
        // editing started, not the last keystroke.
        if (editingRow != row || editingState != canceledModify) { // do a backup if needed

            backupRow(getRecord(row));
        }

        editingRow = row;
        editingState = canceledModify;
    }// startEditing

    public void backupRow(KeyedRecord source) { // no backup yet: create an empty Backup
        if (backup == null) {
            backup = createRecord();
        }
        backup.setKey(source.getKey());
        // Field count comes from the template, assuming every record has as many fields as it.
        int nf = getTemplate().getNumberFields();

        for (int i = 0; i < nf; i++) {
            backup.setFieldValue(i, source.getFieldValue(i));
        }

    }// backupRow

    /**
     * discard edits that can be easily undone: currently we can deal with newly-added rows or a single row being
     * changed
     */

    public void discardPending() {

        final int state = editingState;

        if (state == notEditing) {
            return;// we are 'not editing'
        }
        else if (state == canceledInsert) {
            cancelInsert();
        }
        else if (state == canceledModify) {
            restoreBackup();
        }

    }// discard pending

    public void cancelInsert() {
        removeRow(editingRow);

        // disable recovery action
        editingRow = notEditing;
        editingState = notEditing;
    }// cancelInsert

    /** restore the last modified entry to the state on entry to edit */

    public void restoreBackup() {

        int changedRow = editingRow;

        System.err.println(
                " rollback modification: row " + changedRow);

        KeyedRecord bline = getRecord(changedRow);

        System.err.println(
                "bad datum is: " + bline + " cached datum is: " + backup);

        bline.setKey(backup.getKey());
        int nf = getTemplate().getNumberFields();

        for (int i = 0; i < nf; i++) {
            bline.setFieldValue(i, backup.getFieldValue(i));
        }

        // indicate that we've clipped the insane edits
        editingRow = notEditing;
        editingState = notEditing;
    }// restoreBackup

    /** ensure that there is no pending edit extant */

    public boolean commitEdit() {

        // Validation failure undoes the pending insert or modification; success leaves the edit
        // state set, so the same row is checked again on the next commit. A committed insert
        // becomes a modification backed up as committed, so a later rollback keeps the row.
        int editingRow = this.editingRow;

        // ensure that there is no edit extant: return true
        if (editingRow == notEditing) {
            return true;
        }

        boolean goOn = validateRow(editingRow);

        if (!goOn) {
            discardPending();
        }
        else if (editingState == canceledInsert) {
            backupRow(getRecord(editingRow));
            editingState = canceledModify;
        }

        return goOn;
    }// commitEdit

    public void insertRow(KeyedRecord record, int row) {
        rows.insertElementAt(record, row);
    }// insertRow

    public void removeRow(int row) {
        rows.removeElementAt(row);
        // Removal of the edited row itself clears the state; removal above it shifts its index.
        if (editingRow == row) { // the edited row is gone: reset the edit state
            editingRow = notEditing;
            editingState = notEditing;
        }
        else if (editingRow > row) {
            editingRow--;
        }

        fireTableRowsDeleted(row, row);
    }// removeRow

    public KeyedRecord getRecord(int row) {// row is modelRow
        // report and return null for a row out of bounds

        if (row >= rows.size() || row < 0) {
            System.err.println(
                    "requested row out of data bounds: " + row);

            (new Throwable()).printStackTrace();
            return null;
        }

        return (KeyedRecord) rows.elementAt(row);
    }// getRecord

    public void setValueAt(Object newValue, int row, int col) {// Don't go through the change machinery unless we have
                                                               // something we want to set it to
        if (newValue == null) {
            return;
        }// if

        String newValueString = newValue.toString();
        String oldValueString;

        if (getValueAt(row, col) == null) {
            oldValueString = "";
        }
        else {
            oldValueString = getValueAt(row, col).toString();
        }

        // record the change in the datastore
        storeValue(newValue, row, col);

        // Only the changed row is repainted; validation waits until the edit is committed.
        fireTableRowsUpdated(row, row);

    }// setValueAt

    /**
     * put the new value into the data store; always returns true
     */

    public boolean storeValue(Object newValue, int row, int col) {

        boolean stored = true;

        String newValueString = newValue.toString();
        String oldValueString;

        if (getValueAt(row, col) == null) {
            oldValueString = "";
        }
        else {
            oldValueString = getValueAt(row, col).toString();
        }

        // Shove it into the data store
        storeText(row, col, newValueString);

        // reports the row if it is out of bounds
        getRecord(row);

        return stored;
    }// storeValue

    /** dredge up the existing record for r,c and shove text at it */
    public void storeText(int r, int c, String text) {

        KeyedRecord rec = getRecord(r);

        setField(rec, c, text);
    }// storeText

    /*
     * set field c of rec to text ; c - column number, 0 is key
     */

    public void setField(KeyedRecord rec, int c, String text) {
        if (c == 0) {
            rec.setKey(text);
        }
        else {
            rec.setFieldValue(c - 1, text);
        }// else
    }// setField

    public void setFactory(RecordFactory factory) {
        this.factory = factory;
        template = createRecord();
    }

    private KeyedRecord createRecord() {
        if (factory == null) {
            try {
                // Any constructor failure yields null, which later calls then dereference.
                return (KeyedRecord) rowClass.getConstructor(null).
                        newInstance(null);
            }
            catch (Exception e) {
            }
            return null;
        }
        else {
            return factory.createRecord();
        }// else
    }// createRecord

    public Vector copyRows(Vector rows) {
        // Return a vector of copies of the given rows
        Vector copy = new Vector();

        if (rows == null) {
            return null;
        }

        for (int r = 0; r < rows.size(); r++) {
            KeyedRecord newRow = createRecord();
            KeyedRecord oldRow = (KeyedRecord) rows.elementAt(r);

            newRow.setKey(oldRow.getKey());
            for (int f = 0; f < oldRow.getNumberFields(); f++) {
                newRow.setFieldValue(f, oldRow.getFieldValue(f));
            }

            copy.addElement(newRow);
        }// for

        return copy;
    }// copyRows

    /*
     * Data table model ...
     */

    private KeyedRecord getTemplate() {
        if (template == null) {
            template = createRecord();
        }
        return template;
    }

    public int getColumnCount() {
        return getTemplate().getNumberFields() + 1;
    }

    public int getRowCount() {

        if (rows == null) {
            return 0;
        }

        return rows.size();

    }

    private String getFieldText(KeyedRecord u, int c) {
        if (c == 0) {
            return u.getKey();
        }
        return u.getFieldValue(c - 1);
    }// getFieldText

    /**
     * @return the text in cell (r,c)
     */

    public Object getValueAt(int r, int c) {
        return getFieldText(getRecord(r), c);
    }

    /**
     * @return T if the cell at [r, c] is editable
     */

    public boolean isCellEditable(int r, int c) {
        return true;
    }

    public TableCellEditor getCellEditorAt(int r, int c) {

        // Editor lookup uses c-1, so column 0 (the key) asks for field -1; the record decides what
        // that returns.
        if ((r < 0) || (r > getRowCount()) || getRecord(r) == null) {
            // empty row or bad cell index: use the template's editor

            return (TableCellEditor) getTemplate().getFieldEditor(c - 1);
        }
        else {

            // return an editor tailored for this cell in the table
            return (TableCellEditor) getRecord(r).getFieldEditor(c - 1);

        }// else

    }// getCellEditorAt

    /**
     * column 0 is the key, the others are the record's fields
     */

    public String getColumnName(int i) {
        KeyedRecord template = getTemplate();

        if (i == 0) {
            return template.getKeyLabel();
        }
        else {
            return template.getFieldLabel(i - 1);
        }

    }// getColumnName
}// class RecordTableModel
