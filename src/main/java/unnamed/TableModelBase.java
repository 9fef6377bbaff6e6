package unnamed;

/**
 * The check-box half of a tree table (InstallTableModel) as the feature and component tabs writes it, knowing its tab.
 */
public abstract class TableModelBase extends InstallTableModel {
   /**
    * Public and untyped: the tab that owns this model, set by the constructor.
    */
   public Object owner;

   public TableModelBase(Object owner) {
      this.owner = owner;
   }
}
