package unnamed;

/**
 * The check-box half of a tree table (InstallTableModel) as the install-actions tab writes it, knowing its tab.
 */
public abstract class HierarchyTableModel extends InstallTableModel {
   /**
    * The tab given to the constructor.
    */
   public Object owner;

   public HierarchyTableModel(Object owner) {
      this.owner = owner;
   }
}
