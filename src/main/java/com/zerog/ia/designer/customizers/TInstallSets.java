/*
 * Edits a project's product features as a one-level tree table: each row is one entry of the
 * edited installer's installSets, and the single table column marks which entry is the installer's
 * default. The buttons under the table add, remove and reorder entries. actionPerformed changes
 * the installer, reloads the tree model, reselects a node and passes that node to the Properties
 * and Rules tabs. Clicking a row takes the other path, through ISTreeModel.onSelectionChanged and
 * selectNode, which set the buttons and update the same two tabs from a short-lived thread. The
 * methods that touch the table, buttons or tabs use fields set only in createUI, so it must run
 * first.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.BasePanel;
import unnamed.ColorScheme;
import unnamed.ComponentStyler;
import unnamed.CustomizerPanel;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.IconButton;
import unnamed.NodeNavigator;
import unnamed.Resources;
import unnamed.RulesPanel;
import unnamed.SystemColors;
import unnamed.TabButton;
import unnamed.TabbedPanel;
import unnamed.TableModelBase;
import unnamed.TextButton;
import unnamed.TreeModelBase;
import unnamed.TreeTable;
import unnamed.TreeTableHeader;
import unnamed.TreeTableTree;

/**
 * Lays out the features tree table above a Properties/Rules tab panel, and is itself the listener
 * for the four buttons.
 */
public class TInstallSets extends TaskCustomizer implements ActionListener {
  private TreeTable treeTable;
  private ISTreeModel treeModel;
  private ISTableModel tableModel;
  private InstallSetCust customizer;
  private RulesPanel rulesPanel;
  private TextButton addButton;
  private TextButton removeButton;
  private IconButton moveUpButton;
  private IconButton moveDownButton;
  /**
   * These match the 390 and 25 that buildTreePanel passes as literals to the TreeTable
   * constructor; the table receives the literals, not these fields.
   */
  public final int preferredWidth = 390;
  public final int preferredHeight = 25;

  public TInstallSets(TabButton tab) {
    super(tab);
  }

  /**
   * The tree table takes all spare height (weighty 1), while the tab panel below keeps its
   * preferred height. buildTreePanel must run before buildDetailPanel, which reads treeTable.
   * registerListeners comes after both because the buttons exist only once buildTreePanel has made
   * them.
   */
  public void createUI() {
    this.panelColor = ColorScheme.getDarkColor();
    this.setForeground(SystemColors.getTextColor());
    this.setBackground(CustomizerPanel.panelBackground);
    this.setFont(Fonts.standard);
    this.addComponent(this.buildTreePanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0D, 1.0D);
    this.addComponent(this.buildDetailPanel(), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0D, 0.0D);
    this.registerListeners();
    ComponentStyler.apply(this);
  }

  /**
   * The load hook the customizer base calls when the project is set: the default column is built
   * and the project's features are listed with the first one selected.
   */
  public void refresh() {
    this.tableModel.refresh();
    this.resetSelection();
  }

  /**
   * Clears and refreshes the tree, then selects the first feature if there is one; getChild
   * returns null for an empty list, so nothing is selected then. The final updateButtons(null)
   * disables Remove and both move buttons.
   */
  public void resetSelection() {
    this.treeTable.refresh();
    this.treeTable.getTree().clearTreeSelection();
    Object firstChild = this.treeModel.getChild(this.treeModel.getRoot(), 0);
    if (firstChild != null) {
      this.treeTable.getTree().select(firstChild);
    }

    this.updateButtons(null);
  }

  /**
   * Both models are created before the TreeTable that needs them. In row 2, Add and Remove are
   * anchored east in column 0 and the arrows west in column 1, with 10-pixel insets, so the two
   * groups meet near the middle.
   */
  private JComponent buildTreePanel() {
    GridBagPanel panel = new GridBagPanel();
    this.treeModel = new ISTreeModel(this);
    this.tableModel = new ISTableModel(this);
    TreeTableHeader header = new TreeTableHeader(this, 0, "Create Product Features", "List");
    this.treeTable = new TreeTable(this.treeModel, this.tableModel, header, "com/zerog/ia/designer/images/installSetIcon.gif", 390, 25);
    this.treeTable.getTree().setShowsRootHandles(true);
    Container editButtons = new BasePanel();
    Container moveButtons = new BasePanel();
    editButtons.setLayout(new GridLayout());
    moveButtons.setLayout(new GridLayout());
    this.addButton = new TextButton("Add Product Feature");
    this.removeButton = new TextButton("Remove");
    this.moveUpButton = new IconButton(new ImageIcon(Resources.getImage("com/zerog/ia/designer/images/arrow_up.gif")));
    this.moveDownButton = new IconButton(new ImageIcon(Resources.getImage("com/zerog/ia/designer/images/arrow_down.gif")));
    this.moveUpButton.setToolTipText("Move Product Feature Up");
    this.moveDownButton.setToolTipText("Move Product Feature Down");
    panel.setFont(Fonts.standard);
    editButtons.add(this.addButton);
    editButtons.add(this.removeButton);
    moveButtons.add(this.moveUpButton);
    moveButtons.add(this.moveDownButton);
    panel.addWithConstraints(this.treeTable, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    panel.addWithConstraints(editButtons, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.EAST, 1.0D, 0.0D);
    panel.addWithConstraints(moveButtons, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
    return panel;
  }

  /**
   * The Properties tab is the InstallSetCust and the Rules tab a RulesPanel; both later receive
   * the chosen feature through setObject and setInstallPiece.
   */
  private JComponent buildDetailPanel() {
    TabbedPanel tabs = new TabbedPanel(1);
    this.customizer = new InstallSetCust();
    this.rulesPanel = new RulesPanel(this);
    this.customizer.previewPanel = this.treeTable.getTree();
    tabs.addTab("Properties", this.customizer, ColorScheme.getLightColor(), ColorScheme.getMidColor());
    tabs.addTab("Rules", this.rulesPanel, ColorScheme.getLightColor(), ColorScheme.getMidColor());
    return tabs;
  }

  /**
   * Only an InstallPiece enables buttons; null or any other node, such as the root, disables all
   * three. The move buttons stay enabled on the first and last rows, and actionPerformed ignores
   * moves past either end.
   */
  public void updateButtons(Object node) {
    if (node != null && node instanceof InstallPiece) {
      // The last remaining feature cannot be removed
      if (this.treeModel.getChildCount(this.treeModel.getRoot()) < 2) {
        this.removeButton.enable(false);
      } else {
        this.removeButton.enable(true);
      }

      this.moveUpButton.enable(true);
      this.moveDownButton.enable(true);
    } else {
      this.removeButton.enable(false);
      this.moveUpButton.enable(false);
      this.moveDownButton.enable(false);
    }

  }

  private void registerListeners() {
    this.addButton.addActionListener(this);
    this.removeButton.addActionListener(this);
    this.moveUpButton.addActionListener(this);
    this.moveDownButton.addActionListener(this);
  }

  /**
   * Each branch changes the installer and picks newSelection, then the shared tail reloads the
   * tree, reselects and passes the selection to both detail tabs. A branch that returns early
   * skips that tail and leaves the tree and tabs as they were.
   */
  public void actionPerformed(ActionEvent event) {
    Component source = (Component)event.getSource();
    InstallPiece selectedPiece = null;
    Object newSelection = null;
    int row;
    if (source == this.addButton) {
      // The new feature is added to the installer both as a visual child and as an install child,
      // and becomes the selection.
      InstallSet installSet = new InstallSet();
      this.getEditedInstaller().addVisualChild(installSet);
      this.getEditedInstaller().addInstallChild(installSet);
      newSelection = installSet;
      this.updateButtons(newSelection);
    } else if (source == this.removeButton) {
      selectedPiece = (InstallPiece)this.treeTable.getTree().getSelectionPath().getLastPathComponent();
      // Removal is refused while fewer than two features exist, which matches the disabled Remove
      // button.
      if (this.treeModel.getChildCount(this.treeModel.getRoot()) < 2) {
        return;
      }

      if (selectedPiece == null) {
        return;
      }

      // Selection moves to the next feature, or to the first one when the removed feature was
      // last: with A, B, C, removing B selects C and removing C selects A.
      newSelection = ISTreeModel.getNextSibling(this.treeModel, selectedPiece);
      if (newSelection == null) {
        newSelection = this.treeModel.getChild(this.treeModel.getRoot(), 0);
      }

      // Target listeners are notified while the piece is still in its trees, and only then is it
      // detached.
      selectedPiece.notifyAllTargetListeners();
      selectedPiece.removeFromTrees();
    } else if (source == this.moveUpButton) {
      selectedPiece = (InstallPiece)this.treeTable.getTree().getSelectionPath().getLastPathComponent();
      if (selectedPiece == null) {
        return;
      }

      // The piece is marked dirty before the bounds check, so a move tried on the top row still
      // sets its dirty flags.
      selectedPiece.setDirtyFlags();
      // The lead row is used directly as an index into installSets, so tree rows must line up with
      // that list. Row 0 cannot move up, and -1, meaning no selection, is refused as well.
      row = this.treeTable.getTree().getLeadSelectionRow();
      if (row <= 0) {
        return;
      }

      this.getEditedInstaller().swapInstallSetsVectorElements(this.getEditedInstaller().installSets.elementAt(row), this.getEditedInstaller().installSets.elementAt(row - 1));
      newSelection = selectedPiece;
    } else if (source == this.moveDownButton) {
      selectedPiece = (InstallPiece)this.treeTable.getTree().getSelectionPath().getLastPathComponent();
      if (selectedPiece == null) {
        return;
      }

      selectedPiece.setDirtyFlags();
      row = this.treeTable.getTree().getLeadSelectionRow();
      if (row < 0) {
        return;
      }

      // The last entry cannot move down: with three features, row 2 equals size minus one and
      // returns.
      if (row >= this.getEditedInstaller().installSets.size() - 1) {
        return;
      }

      this.getEditedInstaller().swapInstallSetsVectorElements(this.getEditedInstaller().installSets.elementAt(row), this.getEditedInstaller().installSets.elementAt(row + 1));
      newSelection = selectedPiece;
    }

    // Every button branch that reaches here has set newSelection, so only an unrecognised source
    // falls back to the current lead node.
    if (newSelection == null) {
      newSelection = this.getTree().getLeadSelectedNode();
    }

    // Reloading first lets the tree see the changed list before the selection is cleared and set
    // again; the two detail tabs are then set directly from newSelection.
    this.treeModel.reload();
    this.getTree().clearTreeSelection();
    if (newSelection != null) {
      this.getTree().select(newSelection);
      this.treeTable.scrollToSelection();
    }

    this.treeTable.invalidate();
    this.updateButtons(newSelection);
    this.customizer.setObject(newSelection);
    this.rulesPanel.setInstallPiece(newSelection);
  }

  public TreeTableTree getTree() {
    return this.treeTable.getTree();
  }

  /**
   * Property listeners are not kept, and veto events are accepted without any action.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }

  public void onPropertyVeto(PropertyChangeEvent event) throws PropertyVetoException {
  }

  /**
   * These static accessors let the inner models and the selection thread in selectNode reach this
   * panel's private fields.
   */
  public static InstallSetCust getCustomizer(TInstallSets sets) {
    return sets.customizer;
  }

  public static RulesPanel getRules(TInstallSets sets) {
    return sets.rulesPanel;
  }

  public static ISTreeModel getTreeModel(TInstallSets sets) {
    return sets.treeModel;
  }

  public static TreeTable getTreeTable(TInstallSets sets) {
    return sets.treeTable;
  }

  /**
   * Passes veto events on to onPropertyVeto only when they come from the panel held in sets.
   */
  class SymVetoableChange implements VetoableChangeListener {
    private TInstallSets sets;

    public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
      if (event.getSource() == this.sets) {
        this.sets.onPropertyVeto(event);
      }

    }
  }

  /**
   * Supplies the tree table's single column: one Boolean per feature row, true for the installer's
   * default feature.
   */
  public class ISTableModel extends TableModelBase {
    private NodeNavigator nodeAccessor = null;
    private TInstallSets owner;
    /**
     * owner is the panel passed in and outerSets is the enclosing instance; buildTreePanel passes
     * this, so both refer to the same panel.
     */
    private final TInstallSets outerSets;

    public ISTableModel(TInstallSets owner) {
      super(owner);
      this.outerSets = TInstallSets.this;
      this.owner = owner;
    }

    public int getColumnCount() {
      return 1;
    }

    /**
     * With a nodeAccessor, the name is the display name of the node reached after column steps
     * from the root, or null when the walk runs out of nodes.
     */
    public String getColumnName(int column) {
      if (this.nodeAccessor != null) {
        // Walks the nodes in depth-first order up to the requested column
        Object node = this.nodeAccessor.getRoot();
        boolean done = false;

        for(int index = 0; index < column && node != null && !done; ++index) {
          Object next = this.nodeAccessor.getFirstChild(node);
          if (next == null) {
            next = this.nodeAccessor.getNextSibling(node);

            while(next == null && !done) {
              Object parent = this.nodeAccessor.getParent(node);
              if (parent == null) {
                done = true;
              } else {
                next = this.nodeAccessor.getNextSibling(parent);
              }
            }
          }

          node = next;
        }

        if (node != null) {
          return this.nodeAccessor.getDisplayName(node);
        } else {
          return null;
        }
      } else {
        // Without a nodeAccessor the name is "Column" plus the index, so column 0 is named
        // Column0.
        return "Column" + (new Integer(column)).toString();
      }
    }

    /**
     * One row per node the tree model counts, or 0 when no owner is set.
     */
    public int getRowCount() {
      return this.owner != null ? TInstallSets.getTreeModel(this.owner).getNodeCount() : 0;
    }

    /**
     * Column 0 answers whether this row's feature is its installer's default; any other column
     * gives false. The row index goes straight into installSets, so rows and that list share one
     * order.
     */
    public Object getValueAt(int row, int column) {
      if (column >= 0 && column < this.getColumnCount()) {
        InstallSet installSet = (InstallSet)TInstallSets.getTreeModel(this.owner).getInstallSet(row);
        return new Boolean(installSet == installSet.getInstaller().getDefaultInstallSet());
      } else {
        return new Boolean(false);
      }
    }

    /**
     * The value is ignored: any edit in the column makes the row's feature the default, so
     * clearing the current default's box leaves it the default. With A as default, editing row 1
     * makes B the default.
     */
    public void setValueAt(Object value, int row, int column) {
      if (column >= 0 && column < this.getColumnCount()) {
        InstallSet installSet = (InstallSet)TInstallSets.getTreeModel(this.owner).getInstallSet(row);
        Installer installer = installSet.getInstaller();
        if (installSet != installer.getDefaultInstallSet()) {
          installer.setDefaultInstallSet(installSet);
        }
      }

    }

    public void refresh() {
      // Row -1 is TableModelEvent.HEADER_ROW, which Swing reads as a change to the table's
      // structure; column widths are recomputed afterwards.
      this.newDataAvailable(new TableModelEvent(this, -1));
      TInstallSets.getTreeTable(this.outerSets).updateColumnWidths();
    }
  }

  /**
   * Presents installSets as the children of a single root, so every other node is a leaf.
   */
  public class ISTreeModel extends TreeModelBase {
    private TInstallSets sets;
    /**
     * Holds the latest node given to selectNode; the delayed update thread reads it when it wakes.
     */
    public Object selected;
    private final TInstallSets outerSets;

    public ISTreeModel(TInstallSets sets) {
      super(sets);
      this.outerSets = TInstallSets.this;
      this.sets = sets;
    }

    public Object getInstallSet(int index) {
      return this.outerSets.getEditedInstaller().installSets.elementAt(index);
    }

    /**
     * indexOf gives -1 for a piece not in the list, so the result is then the first feature; for
     * the last feature it is null.
     */
    private Object nextSibling(Object node) {
      InstallPiece piece = (InstallPiece)node;
      int index = this.sets.getEditedInstaller().installSets.indexOf(piece);
      return index + 1 < this.sets.getEditedInstaller().installSets.size() ? this.sets.getEditedInstaller().installSets.elementAt(index + 1) : null;
    }

    /**
     * Only the root has children, and only while the edited object is an InstallPiece; otherwise
     * the tree lists no features.
     */
    public int getChildCount(Object node) {
      if (node != super.rootNode) {
        return 0;
      } else if (this.sets != null) {
        Object edited = ((CustomizerPanel)this.sets).editedObject;
        if (edited != null && edited instanceof InstallPiece) {
          return this.sets.getEditedInstaller().installSets.size();
        } else {
          return 0;
        }
      } else {
        return 0;
      }
    }

    /**
     * Returns null for a non-root parent, an index past the end, or when no InstallPiece is being
     * edited.
     */
    public Object getChild(Object parent, int index) {
      if (parent == super.rootNode) {
        Object edited = ((CustomizerPanel)this.sets).editedObject;
        if (edited != null && edited instanceof InstallPiece) {
          if (this.sets.getEditedInstaller().installSets.size() > index) {
            return this.sets.getEditedInstaller().installSets.elementAt(index);
          }
        }
      }

      return null;
    }

    /**
     * Any non-root node is cast to InstallSet, so only install sets may appear under the root.
     */
    public String getNodeName(Object node) {
      return node != super.rootNode ? ((InstallSet)node).getVisualNameSelf() : "Root";
    }

    /**
     * An empty selection, or one that ends at the root, is passed on as null, which disables the
     * buttons and clears both detail tabs.
     */
    public void onSelectionChanged(TreeSelectionEvent event) {
      Object lastComponent = null;
      TreePath path = event.getNewLeadSelectionPath();
      if (path != null) {
        lastComponent = path.getLastPathComponent();
        if (lastComponent != null && lastComponent != super.rootNode) {
          this.selectNode(lastComponent);
        } else {
          this.selectNode(null);
        }
      } else {
        this.selectNode(null);
      }

    }

    /**
     * Buttons and focus change at once, while the detail tabs are set by a new thread after a 10
     * ms pause. The thread reads selected when it wakes, not the node passed here, so after quick
     * clicks it shows the latest selection. An interrupted sleep is printed and the update still
     * runs.
     */
    public void selectNode(Object node) {
      this.outerSets.updateButtons(node);
      this.outerSets.getTree().requestFocus();
      this.selected = node;
      // Updates the detail panels shortly after the selection has been handled
      (new Thread() {
        private final ISTreeModel model;

        public void run() {
          try {
            Thread.sleep(10L);
          } catch (Exception e) {
            System.err.println(e);
          }

          Object current = ISTreeModel.getSelected(this.model);
          InstallSetCust customizer = TInstallSets.getCustomizer(ISTreeModel.getSets(this.model));
          customizer.setObject(current);
          RulesPanel rules = TInstallSets.getRules(ISTreeModel.getSets(this.model));
          rules.setInstallPiece(current);
        }

        {
          this.model = ISTreeModel.this;
        }
      }).start();
    }

    public static Object getNextSibling(ISTreeModel model, Object node) {
      return model.nextSibling(node);
    }

    public static Object getSelected(ISTreeModel model) {
      return model.selected;
    }

    public static TInstallSets getSets(ISTreeModel model) {
      return model.outerSets;
    }
  }
}
