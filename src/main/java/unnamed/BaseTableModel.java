package unnamed;

/**
 * The check-box half of a tree table (InstallTableModel) as the language tab writes it, knowing its tab.
 */
public abstract class BaseTableModel extends InstallTableModel {
   public Object owner;

   public BaseTableModel(Object owner) {
      // The owner is kept as Object, so callers cast it to their tab.
      this.owner = owner;
   }
}
