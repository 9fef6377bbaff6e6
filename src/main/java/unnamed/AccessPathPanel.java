/*
 * Shows the configured access paths in an editable table and hands edited rows back for saving.
 * The constructor builds the table and notice, loads name/folder pairs from the shared
 * ZGPathManager into accessPaths, gives that vector to the table, then lays out the components. A
 * caller reads rows with getRows, checks isEditingAllowed, and writes them back with
 * saveAccessPaths.
 */
package unnamed;

import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

/**
 *  Panel to configure access paths.
 */
public class AccessPathPanel extends GridBagPanel{
    public DataTable accessPathTable;
    public TextLabel disabledNotice;

    /**
     * Filled by loadAccessPaths and given to the table in the constructor; getRows returns the
     * table's data.
     */
    public Vector accessPaths = new Vector();

    /**
     * One manager instance shared by every panel, used for both loading and saving.
     */
    private static ZGPathManager pathManager = ZGPathManager.getInstance();

    /**
     * Cached Class object, set the first time initTable runs and reused after that.
     */
    public static Class accessPathDataClass;
    /**
     * The table is created in initTable and the rows are loaded before setData, so these calls
     * must stay in this order.
     */
    public AccessPathPanel(){
        initTable();
        loadAccessPaths();
        accessPathTable.setData(accessPaths);
        layoutComponents();
    }
    public void initTable(){
        disabledNotice=new TextLabel("Access Path functionality is currently turned off.");
        accessPathTable=new DataTable(accessPathDataClass == null ? (accessPathDataClass = classForName("com.zerog.ia.installer.util.AccessPathData")) : accessPathDataClass);
        accessPathTable.model.template=new AccessPathData();
        accessPathTable.model.blankKeyMessage="You must enter an access path name.\nIt can not coincide with " +
            "the default access paths such as IA_PROJECT_DIR, USER_HOME, IA_HOME, IA_RESOURCE_DIR.";
        accessPathTable.model.duplicateMessage="You can not two access paths that have the same name or point to the same folder.";
    }
    public void layoutComponents(){
        int currentRow=0;
        addComponent(accessPathTable,0,currentRow++,1,1,GridBagConstraints.BOTH,new Insets(5,0,5,5),GridBagConstraints.NORTH,1,1);
        // The notice is added only when the "path.management" preference is false; it defaults to
        // true.
        if(!Preferences.getInstance().getBoolean("path.management",true))
            addComponent(disabledNotice,0,currentRow++,GridBagConstraints.REMAINDER,1,GridBagConstraints.NONE,new Insets(0,5,5,5),GridBagConstraints.WEST,0,0);
    }
    /**
     * Each element from getAccessPaths is read as a pair of name at index 0 and folder at index 1.
     */
    public void loadAccessPaths() {
        String[][] names = pathManager.getAccessPaths();
        for (int i = 0; i < names.length; i++) {
            if (!(names[i][0] == "" || names[i][1] == "")) {
                accessPaths.addElement(new AccessPathData(names[i][0], names[i][1]));
            }
        }
    }
    public Vector getRows(){
        return accessPathTable.getData();
    }
    public void saveAccessPaths(String[][] data){
        pathManager.setAccessPaths(data);
    }
    public boolean isEditingAllowed(){
        // Returns true only when commitEdits returns false.
        return (!(accessPathTable.commitEdits()));
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside an expression such as the one in initTable.
     */
    public static Class classForName(String class_name) {
        try {
            return Class.forName(class_name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
