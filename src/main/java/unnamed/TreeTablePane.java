/*
 * Shows a tree as the row header beside a check-box table in the main viewport, with table rows
 * matching tree rows by index. Both sides use 18 px rows and share one selection model that turns
 * table row choices into tree paths. A change in the tree viewport copies its y position into the
 * table viewport to keep them aligned. The lower-left corner holds a second horizontal bar that
 * scrolls only the tree. refresh links the tree model back to this pane and rebuilds headers,
 * columns and expansion state.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeTablePane extends JScrollPane implements TreeSelectionListener, FocusListener, ChangeListener, TreeTableView {
   private TreeTableTree tree;
   public InstallTreeModel treeModel;
   public JTable table;
   private InstallTableModel tableModel;
   public TreeTableHeader headerInfo;
   /**
    * The tree's viewport, installed as the row header and driven by the lower-left scroll bar.
    */
   private TreeStripeViewport rowHeader;
   private JScrollBar cornerScrollBar;
   private TreeCellRenderer treeRenderer;
   private TableCellRenderer tableRenderer;
   private TableCellEditor cellEditor;
   /**
    * Set by the first refresh, so its one-time setup runs once.
    */
   private boolean initialized;
   public TableStripeViewport viewport;
   private int treeWidth;
   private int columnWidth;
   /**
    * Cached class of the cell values that get the check-box renderer and editor. It is loaded by
    * name on first use and shared by all instances.
    */
   public static Class booleanClass;

   public TreeTablePane(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader headerInfo, String iconName, int treeWidth, int columnWidth) {
      this.rowHeader = null;
      this.cornerScrollBar = null;
      this.initialized = false;
      // The check-box renderer below takes the column width of 25 set here, before initialize
      // stores the argument.
      this.treeWidth = 405;
      this.columnWidth = 25;
      this.tableRenderer = new CheckBoxCellRenderer(this.columnWidth);
      this.cellEditor = this.createCellEditor();
      this.treeRenderer = new PieceTreeCellRenderer(model);
      // One image serves as the leaf, open and closed icon, so every node shows it unless
      // getNodeIcon supplies another.
      ImageIcon icon = new ImageIcon(GuiUtil.loadImage(iconName, this));
      ((PieceTreeCellRenderer)this.treeRenderer).leafIcon = icon;
      ((PieceTreeCellRenderer)this.treeRenderer).openIcon = icon;
      ((PieceTreeCellRenderer)this.treeRenderer).closedIcon = icon;
      this.initialize(model, tableModel, headerInfo, treeWidth, columnWidth);
   }

   /**
    * Uses renderers supplied by the caller, so the tree renderer's icons are left as given.
    */
   public TreeTablePane(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader headerInfo, TreeCellRenderer treeRenderer, TableCellRenderer tableRenderer, int treeWidth, int columnWidth) {
      this.rowHeader = null;
      this.cornerScrollBar = null;
      this.initialized = false;
      this.treeWidth = 405;
      this.columnWidth = 25;
      this.treeRenderer = treeRenderer;
      this.tableRenderer = tableRenderer;
      this.cellEditor = this.createCellEditor();
      this.initialize(model, tableModel, headerInfo, treeWidth, columnWidth);
   }

   private void initialize(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader headerInfo, int treeWidth, int columnWidth) {
      this.headerInfo = headerInfo;
      this.treeWidth = treeWidth;
      this.columnWidth = columnWidth;
      this.treeModel = model;
      // The tree is built before the viewports, because both stripe viewports read its row height
      // in their constructors.
      this.tree = new TreeTableTree(this.treeModel, this.treeWidth);
      this.tree.setBackground(Color.white);
      this.tree.setCellRenderer(this.treeRenderer);
      // Tree and table rows must share the height of 18 so the rows line up and the stripes, which
      // use the tree's row height, match both.
      this.tree.setRowHeight(18);
      this.tree.setRootVisible(false);
      this.tree.setSize(new Dimension(this.treeWidth, this.tree.getSize().height));
      this.tableModel = tableModel;
      this.table = new TreeTableTable(this.tableModel);
      this.table.addFocusListener(this);
      this.table.setBackground(Color.white);
      this.table.setShowGrid(false);
      this.table.setIntercellSpacing(new Dimension(0, 0));
      this.table.setRowHeight(18);
      this.table.setAutoCreateColumnsFromModel(true);
      // The total width of this column model is the column count times columnWidth.
      this.table.setColumnModel(new FixedWidthColumnModel(this.tableModel, this.columnWidth, false));
      this.table.getColumnModel().setColumnMargin(0);
      this.table.setColumnSelectionAllowed(false);
      this.table.setCellSelectionEnabled(false);
      // The assignment inside the condition loads the class on first use only, and later calls
      // reuse the cached value.
      this.table.setDefaultRenderer(booleanClass == null ? (booleanClass = classForName("com.zerog.ia.designer.gui.zgtreetable.TTBoolean")) : booleanClass, this.tableRenderer);
      this.table.setDefaultEditor(booleanClass == null ? (booleanClass = classForName("com.zerog.ia.designer.gui.zgtreetable.TTBoolean")) : booleanClass, this.cellEditor);
      // Auto-resize is off, so columns keep the fixed width that updateColumnWidths sets.
      this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      this.setOpaque(false);
      this.setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
      this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      this.getHorizontalScrollBar().setMaximum(0);
      this.getVerticalScrollBar().setMaximum(0);
      this.addComponentListener(new ComponentAdapter() {
         private final TreeTablePane owner;

         {
            this.owner = TreeTablePane.this;
         }

         public void componentResized(ComponentEvent event) {
            TreeTableHeader header = this.owner.headerInfo;
            // On resize, the column header view goes back to x 0 and the header's scrollOffset
            // takes the negated table x, so the header applies the shift itself.
            if (header.columnHeader != null) {
               this.owner.getColumnHeader().setViewPosition(new Point(0, 0));
               header.scrollOffset = -this.owner.viewport.getViewPosition().x;
            }

         }
      });
      this.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
         private final TreeTablePane owner;

         {
            this.owner = TreeTablePane.this;
         }

         public void adjustmentValueChanged(AdjustmentEvent event) {
            this.owner.updateScrollBars();
            TreeTableHeader header = this.owner.headerInfo;
            if (header.columnHeader != null) {
               // Header width is 25 per column, e.g. 8 columns give 200.
               header.columnHeader.setTotalWidth(TreeTablePane.getTableModel(this.owner).getColumnCount() * 25);
               // Negated because scrolling right by x moves the header content left by x.
               header.scrollOffset = -this.owner.viewport.getViewPosition().x;
               header.columnHeader.syncWith(header);
               this.owner.getColumnHeader().setViewPosition(new Point(0, 0));
            }

         }
      });
      this.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
         private final TreeTablePane owner;

         {
            this.owner = TreeTablePane.this;
         }

         public void adjustmentValueChanged(AdjustmentEvent event) {
            this.owner.updateScrollBars();
         }
      });
      // Both stripe viewports cast this pane in their constructors, so the tree and table must
      // already exist here.
      this.viewport = new TableStripeViewport(this);
      this.viewport.setView(this.table);
      this.setViewport(this.viewport);
      this.setCorner("UPPER_LEFT_CORNER", this.headerInfo);
      this.rowHeader = new TreeStripeViewport(this);
      this.rowHeader.setView(this.tree);
      // Lets stateChanged copy the tree's vertical scroll position into the table viewport.
      this.rowHeader.addChangeListener(this);
      this.setRowHeader(this.rowHeader);
      this.setColumnHeaderView(this.headerInfo.headerView);
      this.setCorner("UPPER_RIGHT_CORNER", this.headerInfo.cornerComponent(0));
      this.setCorner("LOWER_RIGHT_CORNER", this.headerInfo.cornerComponent(1));
      // This horizontal bar in the lower-left corner scrolls only the tree row header.
      this.cornerScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
      // Assigned before any adjustment can fire, because updateScrollBarEnabled uses this field.
      this.rowHeader.scrollBar = this.cornerScrollBar;
      this.cornerScrollBar.addAdjustmentListener(this.rowHeader);
      this.setCorner("LOWER_LEFT_CORNER", this.cornerScrollBar);
      // The tree uses this model directly and the table uses its list model, so choosing a table
      // row selects the tree row with the same index.
      TreeTableSelectionModel selectionModel = new TreeTableSelectionModel(this.tree, this.table);
      this.tree.setSelectionModel(selectionModel);
      this.table.setSelectionModel(selectionModel.getListSelectionModel());
      this.tree.addTreeSelectionListener(this);
      this.treeModel.addTreeModelListener(this.tableModel);
   }

   /**
    * Editor for the same boolean cells, styled to match the renderer's centred, transparent check
    * box.
    */
   private DefaultCellEditor createCellEditor() {
      JCheckBox checkBox = new JCheckBox();
      checkBox.setBackground(Color.white);
      checkBox.setOpaque(false);
      checkBox.setHorizontalAlignment(SwingConstants.CENTER);
      return new DefaultCellEditor(checkBox);
   }

   public void updateScrollBars() {
      JScrollBar horizontal = this.getHorizontalScrollBar();
      JScrollBar vertical = this.getVerticalScrollBar();
      // A bar is disabled only when its range exactly equals the visible amount, e.g. minimum 0,
      // maximum 100 and visible 100.
      if (horizontal.getMaximum() - horizontal.getMinimum() == horizontal.getVisibleAmount()) {
         horizontal.setEnabled(false);
      } else {
         horizontal.setEnabled(true);
      }

      if (vertical.getMaximum() - vertical.getMinimum() == vertical.getVisibleAmount()) {
         vertical.setEnabled(false);
      } else {
         vertical.setEnabled(true);
      }

      this.rowHeader.updateScrollBarEnabled();
   }

   public void refresh() {
      if (!this.initialized) {
         // Walks up the parent chain. Every TaskCustomizer ancestor gets a listener that updates
         // the bars and scrolls to the selection when shown, and ends cell editing when hidden.
         for(Component component = this; component != null; component = component.getParent()) {
            if (component instanceof TaskCustomizer) {
               component.addComponentListener(new ComponentAdapter() {
                  private final TreeTablePane owner;

                  {
                     this.owner = TreeTablePane.this;
                  }

                  public void componentShown(ComponentEvent event) {
                     this.owner.updateScrollBars();
                     this.owner.scrollToSelection();
                  }

                  public void componentHidden(ComponentEvent event) {
                     this.owner.stopEditing();
                  }
               });
            }
         }

         // This link lets the tree renderer size its label from getTreeWidth.
         this.treeModel.treeTableView = this;
         this.initialized = true;
      }

      this.headerInfo.rebuild();
      Enumeration elements = this.table.getColumnModel().getColumns();

      TableColumn column;
      while(elements.hasMoreElements()) {
         column = (TableColumn)elements.nextElement();
         // Set on each column so columns the model has just created use the renderer too, and
         // resizing is locked to keep the fixed width.
         column.setCellRenderer(this.tableRenderer);
         column.setResizable(false);
      }

      this.updateColumnWidths();
      // Collapses every piece, then expands only the root's children. The root is hidden, so only
      // the top-level rows stay open.
      if (this.treeModel.collapseToTopLevel) {
         elements = this.treeModel.pieces();

         InstallPiece piece;
         while(elements.hasMoreElements()) {
            piece = (InstallPiece)elements.nextElement();
            piece.setNodeExpanded(false);
            TreePath path = this.treeModel.getPathTo(piece);
            if (path != null) {
               this.tree.collapsePath(path);
            }
         }

         for(int index = 0; index < this.treeModel.getChildCount(this.treeModel.getRoot()); ++index) {
            piece = (InstallPiece)this.treeModel.getChild(this.treeModel.getRoot(), index);
            piece.setNodeExpanded(true);
            TreePath childPath = this.treeModel.getPathTo(piece);
            if (childPath != null) {
               this.tree.expandPath(childPath);
            }
         }
      }

      // The reload follows the expansion pass, and the selection is cleared after it, so each
      // refresh leaves nothing selected.
      this.treeModel.reload();
      this.tree.clearTreeSelection();
      this.invalidate();
   }

   public TreeTableTree getTree() {
      return this.tree;
   }

   public int getTreeWidth() {
      return this.treeWidth;
   }

   public void scrollToSelection() {
      // -1 means no selection, so nothing scrolls.
      int row = this.tree.getLeadSelectedRow();
      if (row != -1) {
         Rectangle bounds = this.tree.getRowBounds(row);
         int rowTop = bounds.y;
         int rowBottom = bounds.y + bounds.height;
         int rowHeight = bounds.height;
         int visibleHeight = this.rowHeader.getBounds().height;
         Point position = this.rowHeader.getViewPosition();
         int viewTop = position.y;
         int viewBottom = viewTop + visibleHeight;
         int newY;
         // Scrolls as little as needed: a row above the view goes to the top, and one below goes
         // to the bottom. E.g. a view of 0–180 and a row of 198–216 give newY 36.
         if (rowTop < viewTop) {
            newY = rowTop;
         } else if (rowBottom > viewBottom) {
            newY = rowBottom - visibleHeight;
         } else {
            newY = viewTop;
         }

         if (newY < 0) {
            newY = 0;
         }

         // The upper bound is visible rows times row height, e.g. 20 rows of 18 give 360.
         int maxY = this.treeModel.getVisibleNodeCount() * rowHeight;
         if (newY > maxY) {
            newY = maxY;
         }

         // Only the tree viewport moves here, and its change listener then copies y into the table
         // viewport.
         this.rowHeader.setViewPosition(new Point(position.x, newY));
      }

   }

   public void updateColumnWidths() {
      Enumeration columns = this.table.getColumnModel().getColumns();

      while(columns.hasMoreElements()) {
         TableColumn column = (TableColumn)columns.nextElement();
         // Minimum, preferred and maximum are equal, so no layout can stretch or shrink a column.
         column.setMinWidth(this.columnWidth);
         column.setPreferredWidth(this.columnWidth);
         column.setMaxWidth(this.columnWidth);
      }

      this.getRowHeader().setViewSize(new Dimension(0, 0));
   }

   public void valueChanged(TreeSelectionEvent event) {
      this.treeModel.treeSelectionChanged(event);
   }

   public void focusGained(FocusEvent event) {
   }

   public void focusLost(FocusEvent event) {
      // Losing focus ends any active check-box edit.
      this.stopEditing();
   }

   public void stopEditing() {
      this.cellEditor.stopCellEditing();
   }

   public boolean isScrolling() {
      return this.getHorizontalScrollBar().getValueIsAdjusting() || this.getVerticalScrollBar().getValueIsAdjusting();
   }

   public void stateChanged(ChangeEvent event) {
      // While either bar is being dragged the copy is skipped, and the table keeps its own
      // vertical position.
      if (!this.isScrolling()) {
         // Keeps the table's x and takes the tree's y.
         this.getViewport().setViewPosition(new Point(this.getViewport().getViewPosition().x, this.rowHeader.getViewPosition().y));
      }

   }

   public static Class classForName(String className) {
      try {
         // A missing class becomes NoClassDefFoundError, which is unchecked, so callers need no
         // catch.
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public static InstallTableModel getTableModel(TreeTablePane pane) {
      // Static access to the private table model, used by the horizontal bar's listener.
      return pane.tableModel;
   }
}
