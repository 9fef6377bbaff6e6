/*
 * Task screen for the installer's billboard images. A tree-table shows the billboards in the
 * installer's billboards vector as rows, one column per install bundle, with boolean cells marking
 * which bundles include each billboard. Buttons below add a billboard from a file chooser, remove
 * the selected one, or swap it with a neighbour; every action ends by reloading the tree model,
 * reselecting an item and updating the buttons. A card panel below shows a BillboardCust editor
 * for the selected billboard, or a placeholder when nothing is selected. The inner tree and table
 * models read the installer directly, so the vector's order is the display order.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.AssignmentTableModel;
import unnamed.BaseCustomizer;
import unnamed.ComponentStyler;
import unnamed.CustomizerSupport;
import unnamed.DesignerButton;
import unnamed.DesignerCardLayout;
import unnamed.DesignerFonts;
import unnamed.DesignerNode;
import unnamed.FileChooserDialog;
import unnamed.GridBagComponent;
import unnamed.GuiUtil;
import unnamed.HierarchyModel;
import unnamed.IconButton;
import unnamed.ListTreeModel;
import unnamed.PlainPanel;
import unnamed.TreeTableTree;
import unnamed.SystemInfo;
import unnamed.TableHeadings;
import unnamed.TreeTablePanel;

/**
 * Allows user to browse for and select billboard files and assign them to
 * components.
 * 
 */

public class TBillboards extends TaskCustomizer implements
        ActionListener {

    private TreeTablePanel billboardTree;
    private BillboardTreeModel treeModel;
    private BillboardTableModel tableModel;
    public BillboardCust billboardCust;
    private DesignerButton addButton, removeButton;
    private IconButton upButton, downButton;

    // CardLayout provides an easy way to have a panel that displays only
    // one of a number of components at a time.
    private DesignerCardLayout cardLayout;
    private PlainPanel cardPanel;
    /**
     * Width of the tree part and row height, passed to the TreeTablePanel.
     */
    public final int treeWidth=390, rowHeight=25;

    /** Creates Task panel for managing Billboards */
    public TBillboards(DesignerNode n) {
        super(n);
    }

    /** Constructs UI */
    public void createUI() {
        // The UI is built here rather than in the constructor; the support instance is set first,
        // before any child is created.
        this.support=CustomizerSupport.getInstance();
        this.setForeground(Color.black);
        this.setBackground(BaseCustomizer.backgroundColor);
        this.setFont(DesignerFonts.customizerFont);
        addWithConstraints(buildTreePanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3),
                GridBagConstraints.CENTER, 1.0, 1.0);
        // On Mac the card panel gets weighty 0.0, so the tree takes all extra height; elsewhere
        // both rows have weighty 1.0 and share it.
        if (SystemInfo.isMacOSX||SystemInfo.isMacOS||SystemInfo.isMacClassic) {
            addWithConstraints(buildCardPanel(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3,
                    0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        } else {
            addWithConstraints(buildCardPanel(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3,
                    0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }
        ComponentStyler.applyStyle(this);
    }

    private JComponent buildTreePanel() {

        GridBagComponent treePanel=new GridBagComponent();

        treeModel=new BillboardTreeModel(this);
        tableModel=new BillboardTableModel(this);
        TableHeadings headings=new TableHeadings(this, 3,
                "Assign Billboards to Components", "List", "Components");
        billboardTree=new TreeTablePanel(treeModel, tableModel, headings,
                "com/zerog/ia/designer/images/billboardIcon.gif", treeWidth,
                rowHeight);

        // Root handles are shown so the billboard level can be expanded and collapsed.
        billboardTree.getTree().setShowsRootHandles(true);
        PlainPanel addRemovePanel, upDownPanel;
        addRemovePanel=new PlainPanel();
        upDownPanel=new PlainPanel();
        addRemovePanel.setLayout(new GridLayout());
        upDownPanel.setLayout(new GridLayout());

        addButton=new DesignerButton("Add Billboard...");
        removeButton=new DesignerButton("Remove");
        upButton=new IconButton(new ImageIcon(GuiUtil
                .loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
        downButton=new IconButton(new ImageIcon(GuiUtil
                .loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
        upButton.setToolTipText("Move Billboard Up");
        downButton.setToolTipText("Move Billboard Down");
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);

        // Whenever the screen is shown, the table data is refreshed and the previous row is
        // reselected. If nothing was selected (row -1) or the row no longer exists,
        // setRowSelectionInterval throws and the first row is selected instead.
        this.addComponentListener(new ComponentAdapter() {

            private final TBillboards owner;

            {
                this.owner=TBillboards.this;
            }

            public void componentShown(ComponentEvent evt) {
                int i=TBillboards.getTree(owner).table.getSelectedRow();
                TBillboards.getTableModel(owner).fireDataChanged();
                try {
                    TBillboards.getTree(owner).table
                            .setRowSelectionInterval(i, i);
                } catch (Exception e) {
                    TBillboards.getTree(owner).table
                            .setRowSelectionInterval(0, 0);
                }
            }
        });

        treePanel.setFont(DesignerFonts.panelFont);
        addRemovePanel.add(addButton);
        addRemovePanel.add(removeButton);
        upDownPanel.add(upButton);
        upDownPanel.add(downButton);

        // The tree fills row 0 across the full width. Add/Remove sit right-aligned in column 0 and
        // the arrows left-aligned in column 1 of row 2, so the two groups meet at the centre.
        treePanel.addWithConstraints(billboardTree, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0,
                0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

        treePanel.addWithConstraints(addRemovePanel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0,
                0, 0, 10), GridBagConstraints.EAST, 1.0, 0.0);
        treePanel.addWithConstraints(upDownPanel, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10,
                0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        return treePanel;
    }

    private JComponent buildCardPanel() {
        cardPanel=new PlainPanel();
        cardLayout=new DesignerCardLayout();
        cardPanel.setLayout(cardLayout);

        // The editor card is also stored in billboardCust so selectionChanged can hand it the
        // selected billboard.
        cardPanel.add("billboardCust", this.billboardCust=new BillboardCust());
        cardPanel.add("noBillboard", new noBillboard());

        // Nothing is selected at start, so the placeholder card is shown first.
        cardLayout.show(cardPanel, "noBillboard");
        return cardPanel;
    }

    /**
     * The "(default)" placeholder cannot be removed. Up is disabled for the first billboard, Down
     * for the last, and a null selection disables all three; the Add button is never changed here.
     */
    public void updateButtons(Object selection) {
        if (selection!=null) {
            if (((InstallPiece) selection).getVisualName().equals("(default)")) {
                removeButton.setEnabled(false);
            } else {
                removeButton.setEnabled(true);
            }
            upButton.setEnabled(!treeModel.isFirst(selection));
            downButton.setEnabled(!treeModel.isLast(selection));
        } else {
            removeButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Component source=(Component) evt.getSource();
        Billboard billboard;
        Object billboardRefreshItem=null;

        if (source==addButton) {
            FileChooserDialog javaFileChooser=new FileChooserDialog(GuiUtil
                    .getFrame(this), "Choose a Billboard");
            GuiUtil.centerOnScreen(javaFileChooser);
            javaFileChooser.setVisible(true);

            // If the chooser is cancelled, the method returns before any reload, leaving the tree
            // as it was.
            if (!javaFileChooser.wasApproved())
                return;

            billboard=new Billboard();
            billboard.setImageName(javaFileChooser.getFile());
            billboard.setImagePath(javaFileChooser.getDirectory());

            // Reads element 0, so this relies on billboards holding at least one entry; the remove
            // branch keeps that true by inserting a replacement when the last one goes.
            InstallPiece defaultBillboard=(Billboard) getInstaller().billboards
                    .elementAt(0);

            // The first real billboard replaces the "(default)" placeholder. The placeholder is
            // unlinked from every install bundle and then dropped from the list and the project.
            if (defaultBillboard.getVisualName().equals("(default)")) {
                defaultBillboard.recursivelyRemoveFromInstallParents(getInstaller().getInstallBundles());
                getInstaller().billboards.removeElement(defaultBillboard);
                getInstaller().removeVisualChild(defaultBillboard);
            }

            // The new billboard is added to the installer and then linked to the install bundles.
            getInstaller().addVisualChild(billboard);
            billboard.recursivelyAddToInstallParents(getInstaller().getInstallBundles());
            billboardRefreshItem=billboard;

        } else if (source==removeButton) {
            // Removing with no selection returns before any reload.
            InstallPiece piece=(InstallPiece) getSelection().getSelectedObject();
            if (piece==null)
                return;
            // The next billboard is found before the removal, so the selection moves to the
            // following entry, or to the default selection when the removed one was last.
            billboardRefreshItem=treeModel.getNextSibling(piece);
            if (billboardRefreshItem==null)
                billboardRefreshItem=treeModel.getDefaultSelection();
            getInstaller().billboards.removeElement(piece);
            // An empty list is never left behind: a new billboard using the built-in image path
            // and name is added and linked to the install bundles, and it becomes the item to
            // select.
            if (getInstaller().billboards.size()==0) {
                billboard=new Billboard();
                billboard.setImagePath("com/zerog/ia/installer/images/");
                billboard.setImageName("billboardImage.gif");
                getInstaller().addVisualChild(billboard);
                billboard.recursivelyAddToInstallParents(getInstaller().getInstallBundles());
                billboardRefreshItem=billboard;
            }
            // Detaches the removed piece from its trees after the vector has been updated.
            piece.removeFromTrees();
        } else if (source==upButton) {
            Object selected=billboardTree.getTree().getSelectionPath()
                    .getLastPathComponent();
            if (selected==null)
                return;
            // Treats the selected tree row as the index into billboards. For example, row 2 swaps
            // elements 1 and 2, and the moved billboard, now at index 1, is reselected below.
            int billboardNo=billboardTree.getTree().getSelectionRows()[0];
            // Row 0 is already first and cannot move up.
            if (billboardNo<=0)
                return;
            billboardRefreshItem=selected;
            Object temp=getInstaller().billboards.elementAt(billboardNo-1);
            getInstaller().billboards.setElementAt(getInstaller().billboards.elementAt(billboardNo),
                    billboardNo-1);
            getInstaller().billboards.setElementAt(temp, billboardNo);
            // A swap marks the project as needing to be saved.
            getInstaller().setSaveDirty(true);

        } else if (source==downButton) {
            Object selected=billboardTree.getTree().getSelectionPath()
                    .getLastPathComponent();
            if (selected==null)
                return;
            int billboardNo=billboardTree.getTree().getSelectionRows()[0];
            // With 4 billboards, row 3 is already last and returns here; otherwise elements n and
            // n+1 are swapped the same way as for Up.
            if (billboardNo>=getInstaller().billboards.size()-1)
                return;
            billboardRefreshItem=selected;
            Object temp=getInstaller().billboards.elementAt(billboardNo+1);
            getInstaller().billboards.setElementAt(getInstaller().billboards.elementAt(billboardNo),
                    billboardNo+1);
            getInstaller().billboards.setElementAt(temp, billboardNo);
            getInstaller().setSaveDirty(true);
        }

        // Actions that named no item keep the current selection.
        if (billboardRefreshItem==null) {
            billboardRefreshItem=getSelection().getSelectedObject();
        }
        // The tree is reloaded from the vector first, then the selection is cleared and set again,
        // so the chosen item is selected in the rebuilt tree and scrolled into view.
        treeModel.reload();
        getSelection().clearSelectedObject();
        if (billboardRefreshItem!=null) {
            getSelection().setSelectedObject(billboardRefreshItem);
            billboardTree.scrollToSelection();
        }

        billboardTree.invalidate();
        // Button states follow the item now selected, for example disabling Up when a billboard
        // has just moved to the top.
        updateButtons(billboardRefreshItem);
        billboardTree.invalidate();
    }

    /**
     * Property-change listeners are ignored by this task; both methods do nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {}

    public void removePropertyChangeListener(PropertyChangeListener l) {}

    public void refresh() {
        billboardTree.refresh();
    }

    /**
     * The tree owns the selection; callers read and set the selected billboard through it.
     */
    public TreeTableTree getSelection() {
        return billboardTree.getTree();
    }

    /**
     * Static accessors let the inner models and the anonymous component listener reach the private
     * fields of a given instance.
     */
    static public TreeTablePanel getTree(TBillboards instance) {
        return instance.billboardTree;
    }

    static public BillboardTableModel getTableModel(TBillboards instance) {
        return instance.tableModel;
    }

    static public PlainPanel getCardPanel(TBillboards instance) {
        return instance.cardPanel;
    }

    static public DesignerCardLayout getCardLayout(TBillboards instance) {
        return instance.cardLayout;
    }

    static public BillboardTreeModel getTreeModel(TBillboards instance) {
        return instance.treeModel;
    }

    /**
     * Flat tree: the root's children are the installer's billboards in vector order, and no other
     * node has children.
     */
    public class BillboardTreeModel extends ListTreeModel {

        private TBillboards owner;

        public BillboardTreeModel(TBillboards owner) {
            super(owner);
            this.owner=owner;
        }

        /**
         * Maps a table row to the billboard at that vector index; an index past the end throws
         * ArrayIndexOutOfBoundsException.
         */
        public Object getBillboardAt(int n) {
            return getInstaller().billboards.elementAt(n);
        }

        /**
         * indexOf returns -1 for an object not in the vector, which also counts as first, so Up is
         * disabled for it.
         */
        public boolean isFirst(Object selection) {
            InstallPiece selectedBillboard=(InstallPiece) selection;
            return owner.getInstaller().billboards.indexOf(
                    selectedBillboard)<=0;
        }

        /**
         * True when the index is size-1 or more; with 3 billboards, index 2 is last.
         */
        public boolean isLast(Object selection) {
            InstallPiece selectedBillboard=(InstallPiece) selection;
            return owner.getInstaller().billboards.indexOf(
                    selectedBillboard)>=(owner.getInstaller().billboards.size()-1);
        }

        /**
         * Only the root has children, and only while customizedObject is an InstallPiece;
         * otherwise the tree is empty.
         */
        public int getChildCount(Object parentsNode) {
            if (parentsNode!=rootNode) {
                return 0;
            }
            if (owner!=null) {
                Object object=owner.customizedObject;
                if (object!=null&&object instanceof InstallPiece) {
                    return owner.getInstaller().billboards.size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * An index beyond the vector, or a non-root parent, yields null rather than an exception.
         */
        public Object getChild(Object parentsNode, int parentsIndex) {
            if (parentsNode==rootNode) {
                Object object=owner.customizedObject;
                if (object!=null&&object instanceof InstallPiece&&owner.getInstaller().billboards.size()>parentsIndex) {
                    return owner.getInstaller().billboards.elementAt(parentsIndex);
                }
            }
            return null;
        }
        
        /**
         * Billboards whose visual parent is the Installer are looked up in its billboards vector;
         * any other parent is searched through its visual children. With billboards [A, B, C], the
         * next sibling of A is B and of C is null, and the caller then falls back to the default
         * selection.
         */
        public Object getNextSibling(Object current) {
            InstallPiece currentPiece = (InstallPiece)current;
            InstallPiece parent = currentPiece.getVisualParent();
            if (parent instanceof Installer) {
                Installer i = (Installer)parent;
                int index = i.billboards.indexOf(current);
                if (index < i.billboards.size()-1)
                    return i.billboards.elementAt(index + 1);
                else
                    return null;
            }
            else {
                int index = parent.getIndexOfVisualChild(currentPiece);
                if (index < parent.getNumberVisualChildren()-1)
                    return parent.getVisualChildAt(index+1);
                else
                    return null;
            }
        }

        /**
         * Every node other than the root is cast to Billboard.
         */
        public String getLabel(Object node) {
            if (node!=rootNode) {
                return ((Billboard) node).getVisualNameSelf();
            }
            return "Root";
        }

        /**
         * A real billboard selection shows the editor card loaded with that billboard; a null path
         * or the root shows the placeholder and disables the buttons.
         */
        public void selectionChanged(TreeSelectionEvent evt) {
            TreePath path=evt.getNewLeadSelectionPath();
            Object selection;
            if (path!=null
                    &&(selection=path.getLastPathComponent())!=null
                    &&selection!=rootNode) {
                // show the card panel
                TBillboards.getCardLayout(enclosing).show(
                        TBillboards.getCardPanel(enclosing), "billboardCust");
                enclosing.billboardCust.setObject(selection);
                enclosing.updateButtons(selection);

            } else {
                TBillboards.getCardLayout(enclosing).show(
                        TBillboards.getCardPanel(enclosing), "noBillboard");
                enclosing.updateButtons(null);
            }
        }

        private final TBillboards enclosing=TBillboards.this;
    }

    /**
     * Rows are billboards and columns are the flattened bundle list, and a cell is true when the
     * billboard is an install child of that bundle.
     */
    public class BillboardTableModel extends AssignmentTableModel {

        private HierarchyModel hierarchy=null;
        private TBillboards owner;

        public BillboardTableModel(TBillboards owner) {
            super(owner);
            this.owner=owner;
        }

        public int getColumnCount() {
            if (owner!=null) {
                Object object=owner.customizedObject;
                if (object!=null&&object instanceof InstallPiece) {
                    return owner.getInstaller().countAllBundles();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * With no hierarchy, names are "Column" plus the index, so column 2 is named "Column2".
         * Otherwise the walk takes columnIndex pre-order steps from the root: first child, else
         * next sibling, and when a node has neither, the parent's next sibling is tried. It
         * returns null if the walk runs out of nodes.
         */
        public String getColumnName(int columnIndex) {
            if (hierarchy!=null) {
                Object currentNode=hierarchy.getRoot();
                boolean top=false;
                for (int i=0; i<columnIndex&&currentNode!=null&&!top; i++) {
                    Object node=hierarchy.getFirstChild(currentNode);
                    if (node==null) {
                        node=hierarchy.getNextSibling(currentNode);
                        while (node==null&&!top) {
                            Object parent=hierarchy.getParent(currentNode);
                            if (parent==null)
                                top=true;
                            else {
                                node=hierarchy.getNextSibling(parent);
                            }
                        }
                    }
                    currentNode=node;
                }
                if (currentNode!=null) {
                    return hierarchy.getDisplayName(currentNode);
                }
            } else {
                return "Column"+(new Integer(columnIndex)).toString();
            }
            return null;
        }

        /**
         * One row per node counted by the tree model.
         */
        public int getRowCount() {
            if (owner!=null) {
                return TBillboards.getTreeModel(owner).getNodeCount();
            } else {
                return 0;
            }
        }

        /**
         * The column selects the bundle in the flattened list and the row selects the billboard; a
         * column out of range returns false instead of throwing.
         */
        public Object getValueAt(int row, int column) {
            if (column>=0&&column<getColumnCount()) {
                InstallPiece componentNode=(InstallPiece) enclosing.getInstaller()
                        .getBundleListFlattened().elementAt(column);
                InstallPiece billboardNode=(InstallPiece) TBillboards.getTreeModel(owner)
                        .getBillboardAt(row);
                return new Boolean(InstallPiece.isInstallChildOf(
                        componentNode, billboardNode));
            }
            return new Boolean(false);
        }

        /**
         * The passed value is ignored and the membership is toggled: editing a true cell removes
         * the billboard from that bundle, and editing a false cell adds it.
         */
        public void setValueAt(Object aValue, int row, int column) {
            if (column>=0&&column<getColumnCount()) {
                InstallPiece componentNode=(InstallPiece) enclosing.getInstaller()
                        .getBundleListFlattened().elementAt(column);
                InstallPiece billboardNode=(InstallPiece) TBillboards.getTreeModel(owner)
                        .getBillboardAt(row);
                if (InstallPiece.isInstallChildOf(componentNode,
                        billboardNode)) {
                    componentNode.removeInstallChild(billboardNode);
                } else {
                    componentNode.addInstallChild(billboardNode);
                }
            }
        }

        public void fireDataChanged() {
            // Row -1 is TableModelEvent.HEADER_ROW, which marks the table structure as changed, so
            // the columns are rebuilt when the bundle count has changed. The heading view and
            // column widths are then refreshed to match.
            newDataAvailable(new TableModelEvent(this, -1));
            TableHeadings table=(TableHeadings) TBillboards.getTree(enclosing).headerInfo;
            if (table.headerView!=null) {
                table.headerView.updateHeadings(table);
                table.invalidate();
                table.revalidate();
                table.repaint();
            }
            TBillboards.getTree(enclosing).updateColumnWidths();
        }

        private final TBillboards enclosing=TBillboards.this;
    }
}
