package unnamed;

/**
 * The check-box half of a tree table (InstallTableModel) as the billboard tab writes it, knowing its tab.
 */
public abstract class AssignmentTableModel extends InstallTableModel {
   public Object owner;

   public AssignmentTableModel(Object owner) {
      // The owner is kept as Object, so callers cast it to their tab.
      this.owner = owner;
   }
}
