/*
 * Builds a designer panel where the user arranges install bundles in a tree and ticks, per visible
 * row, which install sets include each bundle, with Properties and Rules tabs showing the selected
 * bundle. BundleTreeModel presents the installer's installBundles list as the top level and each
 * bundle's visualChildren below it. BundleTableModel walks those nodes in visible-row order and
 * shows one boolean column per install set, toggling membership when a cell is edited. Button
 * clicks in actionPerformed change the installer's structure, reload the tree, reselect a node and
 * push that node into updateButtons, the rules panel and the property editor. The tree and table
 * read the same expansion flag stored on each InstallPiece, so expanding or collapsing a node
 * refreshes the table.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.CustomizerContext;
import unnamed.CustomizerPanel;
import unnamed.CustomizerStyle;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.IconButton;
import unnamed.ImageLoader;
import unnamed.TreeTableTree;
import unnamed.PlainPanel;
import unnamed.RowDataSource;
import unnamed.RulesPanel;
import unnamed.TabPanel;
import unnamed.TableModelBase;
import unnamed.TextButton;
import unnamed.TreeTableHeader;
import unnamed.TreeTableModelBase;
import unnamed.TreeTablePane;
import unnamed.UiDecorator;

/**
 * This panel is the action listener for all six buttons; createUI must run before refresh or
 * actionPerformed, because both use the views, models and buttons that createUI builds.
 */
public class TBundles extends TaskCustomizer implements ActionListener {
    private TreeTablePane bundleView;
    private BundleTreeModel treeModel;
    private BundleTableModel tableModel;
    /**
     * Properties tab; it receives the lead selection on every change, and createTabbedPanel sets
     * its tree field to the bundle tree.
     */
    private Bundle propertyEditor;
    private RulesPanel rulesPanel;
    private TextButton addButton;
    private TextButton removeButton;
    private IconButton moveUpButton;
    private IconButton moveDownButton;
    private IconButton moveLeftButton;
    private IconButton moveRightButton;
    /**
     * createTreePanel passes the same numbers to the TreeTablePane as literals, so changing these
     * fields alone leaves the view's width and row height as they are.
     */
    public final int preferredWidth = 390;
    public final int rowHeight = 25;

    public TBundles(CustomizerContext context) {
        super(context);
    }

    /**
     * The tree-table panel goes on top, filling both directions and taking all vertical weight,
     * and the tabs go below, stretched only horizontally; addListeners runs last because it uses
     * the buttons and tableModel that both panels create.
     */
    public void createUI() {
        super.panelSettings = CustomizerStyle.getPanelSettings();
        this.setForeground(DesignerColors.getForeground());
        this.setBackground(CustomizerPanel.backgroundColor);
        this.setFont(DesignerFonts.customizerFont);
        this.addComponent(this.createTreePanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0, 1.0);
        this.addComponent(this.createTabbedPanel(), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addListeners();
        UiDecorator.decorate(this);
    }

    /**
     * Selects the first top-level bundle and feeds that same node, or null when there is none,
     * into the buttons, Properties tab and Rules tab so all three agree.
     */
    public void refresh() {
        this.bundleView.refresh();
        this.bundleView.getTree().clearTreeSelection();
        // getChild returns null rather than failing when the index is past the end or the edited
        // object is not an InstallPiece.
        Object firstBundle = this.treeModel.getChild(this.treeModel.getRoot(), 0);
        if (firstBundle != null) {
            this.bundleView.getTree().selectNode(firstBundle);
        }
        this.updateButtons(firstBundle);
        this.propertyEditor.setObject(firstBundle);
        this.rulesPanel.setInstallPiece(firstBundle);
    }

    /**
     * Both models are created before the TreeTablePane because the pane is built from them; the
     * tree model is also added as the tree's expansion listener so expansion is written back to
     * each InstallPiece.
     */
    private JComponent createTreePanel() {
        GridBagPanel panel = new GridBagPanel();
        this.treeModel = new BundleTreeModel(this);
        this.tableModel = new BundleTableModel(this);
        TreeTableHeader header = new TreeTableHeader(this, 1, "Assign Components to Product Features", "Hierarchy", "Product Features");
        this.bundleView = new TreeTablePane(this.treeModel, this.tableModel, header, "com/zerog/ia/designer/images/bundlesIcon.gif", 390, 25);
        this.bundleView.getTree().setShowsRootHandles(true);
        this.bundleView.treeModel.attachTree(true, this.bundleView.getTree());
        this.bundleView.getTree().addTreeExpansionListener(this.treeModel);
        // Declared as Object, so each later use casts it back to PlainPanel or Container.
        Object editButtons = new PlainPanel();
        Object moveButtons = new PlainPanel();
        ((PlainPanel) editButtons).setLayout(new GridLayout());
        ((PlainPanel) moveButtons).setLayout(new GridLayout());
        this.addButton = new TextButton("Add Component");
        this.removeButton = new TextButton("Remove");
        this.moveUpButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
        this.moveDownButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
        this.moveLeftButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_left.gif")));
        this.moveRightButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_right.gif")));
        this.moveUpButton.setToolTipText("Move Component Up");
        this.moveDownButton.setToolTipText("Move Component Down");
        this.moveLeftButton.setToolTipText("Move Component Left");
        this.moveRightButton.setToolTipText("Move Component Right");
        panel.setFont(DesignerFonts.panelFont);
        ((PlainPanel) editButtons).add(this.addButton);
        ((PlainPanel) editButtons).add(this.removeButton);
        ((PlainPanel) moveButtons).add(this.moveUpButton);
        ((PlainPanel) moveButtons).add(this.moveDownButton);
        ((PlainPanel) moveButtons).add(this.moveLeftButton);
        ((PlainPanel) moveButtons).add(this.moveRightButton);
        // The tree-table spans the whole row above the buttons; the edit buttons sit against the
        // east side of the left cell and the arrows against the west side of the right cell, so
        // the two groups meet near the middle with 10-pixel insets between them.
        panel.addWithConstraints(this.bundleView, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        panel.addWithConstraints((Container) editButtons, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.EAST, 1.0, 0.0);
        panel.addWithConstraints((Container) moveButtons, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        return panel;
    }

    private JComponent createTabbedPanel() {
        TabPanel tabs = new TabPanel(1);
        this.propertyEditor = new Bundle();
        this.rulesPanel = new RulesPanel(this);
        this.propertyEditor.tree = this.bundleView.getTree();
        tabs.addPage("Properties", this.propertyEditor, CustomizerStyle.getTabForeground(), CustomizerStyle.getTabBackground());
        tabs.addPage("Rules", this.rulesPanel, CustomizerStyle.getTabForeground(), CustomizerStyle.getTabBackground());
        return tabs;
    }

    /**
     * Remove and the four arrows are enabled only for an InstallPiece selection; Add stays enabled
     * even with nothing selected, since actionPerformed then adds the bundle at the top level. The
     * arrows are enabled without checking whether the move can happen; actionPerformed returns
     * early at the edges.
     */
    public void updateButtons(Object selection) {
        this.addButton.enable(true);
        if (selection != null && selection instanceof InstallPiece) {
            // the only remaining top-level bundle cannot be removed
            if (selection == this.treeModel.getFirstNode() && this.treeModel.getNextSibling(selection) == null) {
                this.removeButton.enable(false);
            } else {
                this.removeButton.enable(true);
            }

            this.moveUpButton.enable(true);
            this.moveDownButton.enable(true);
            this.moveLeftButton.enable(true);
            this.moveRightButton.enable(true);
        } else {
            this.removeButton.enable(false);
            this.moveUpButton.enable(false);
            this.moveDownButton.enable(false);
            this.moveLeftButton.enable(false);
            this.moveRightButton.enable(false);
        }

    }

    /**
     * Every button reports to actionPerformed; each time the panel is shown the table is
     * refreshed, so its column count and rows are read again from the installer.
     */
    private void addListeners() {
        this.addButton.addActionListener(this);
        this.removeButton.addActionListener(this);
        this.moveUpButton.addActionListener(this);
        this.moveDownButton.addActionListener(this);
        this.moveLeftButton.addActionListener(this);
        this.moveRightButton.addActionListener(this);
        this.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent event) {
                // The selected row is read before the refresh so the same row index can be
                // selected again afterwards. If nothing is selected (-1) nothing is reselected.
                int selectedRow = TBundles.this.bundleView.table.getSelectedRow();
                TBundles.this.tableModel.refreshView();
                if (selectedRow != -1) {
                    TBundles.this.bundleView.table.setRowSelectionInterval(selectedRow, selectedRow);
                }
            }
        });
    }

    /**
     * Applies the clicked button's change to the installer's bundle structure and picks the node
     * to select afterwards; a branch that cannot apply its change returns before the shared reload
     * at the end, leaving the view as it was.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        Object selection = null;
        if (source == this.addButton) {
            // A new bundle goes under the lead selected bundle or, with no selection, at the
            // installer's top level.
            InstallPiece newBundle = new InstallBundle();
            InstallPiece parentBundle = (InstallBundle) this.getTree().getLeadSelectedNode();
            if (parentBundle != null) {
                parentBundle.addVisualChild(newBundle);
            } else {
                this.getInstaller().addVisualChild(newBundle);
            }

            // The new bundle receives every Action in the installer except GhostDirectory
            // instances, then every Billboard, as install children.
            Enumeration actions = this.getInstaller().getChildrenOfType(Action.class);

            while (actions.hasMoreElements()) {
                Action action = (Action) actions.nextElement();
                if (!(action instanceof GhostDirectory)) {
                    newBundle.addInstallChild(action);
                }
            }

            Enumeration billboards = this.getInstaller().getChildrenOfType(Billboard.class);

            while (billboards.hasMoreElements()) {
                Billboard billboard = (Billboard) billboards.nextElement();
                newBundle.addInstallChild(billboard);
            }

            // A nested bundle joins the same install parents as its visual parent, while a
            // top-level bundle joins every install set. Example: adding under a bundle that
            // belongs to sets A and B adds the new bundle to A and B only.
            Object installParents;
            if (newBundle.getVisualParent() instanceof InstallBundle) {
                installParents = newBundle.getVisualParent().getInstallParents();
            } else {
                installParents = this.getInstaller().getInstallSets();
            }

            // A null enumeration or a null element is skipped rather than dereferenced.
            while (installParents != null && ((Enumeration) installParents).hasMoreElements()) {
                InstallPiece installSet = (InstallSet) ((Enumeration) installParents).nextElement();
                if (installSet != null) {
                    installSet.addInstallChild(newBundle);
                }
            }

            selection = newBundle;
        } else if (source == this.removeButton) {
            InstallPiece removed = (InstallBundle) this.getTree().getLeadSelectedNode();
            if (removed == this.treeModel.getFirstNode() && this.treeModel.getNextSibling(removed) == null) {
                return;
            }

            if (removed == null) {
                return;
            }

            // The replacement selection is found before removeFromTrees, while the node still has
            // its parent and siblings: with top-level bundles X, Y and Z, removing Y selects Z,
            // and removing Z, which has no next sibling, selects the tree model's first node.
            selection = this.treeModel.getNextSibling(removed);
            if (selection == null) {
                selection = this.treeModel.getFirstNode();
            }

            removed.removeFromTrees();
        } else {
            InstallPiece piece;
            InstallPiece visualParent;
            Object siblings;
            int index;
            // Up swaps the piece with the sibling before it in the list its parent keeps,
            // installBundles at the top level and visualChildren otherwise; an index of 0 (already
            // first) or -1 (not found) stops here.
            if (source == this.moveUpButton) {
                piece = (InstallPiece) this.getTree().getLeadSelectedNode();
                if (piece == null) {
                    return;
                }

                visualParent = piece.getVisualParent();
                // The parent is marked dirty before the edge check, so this happens even when the
                // move then returns without swapping.
                visualParent.setDirtyFlags();
                if (visualParent instanceof Installer) {
                    siblings = ((Installer) visualParent).installBundles;
                } else {
                    siblings = visualParent.visualChildren;
                }

                index = ((Vector) siblings).indexOf(piece);
                if (index <= 0) {
                    return;
                }

                // Example: with siblings [A, B, C] and B selected the index is 1, and B is swapped
                // with A at index 0.
                this.getInstaller().swapInstallBundlesVectorElements(visualParent, ((Vector) siblings).elementAt(index), ((Vector) siblings).elementAt(index - 1));
                selection = piece;
            } else if (source == this.moveDownButton) {
                piece = (InstallPiece) this.getTree().getLeadSelectedNode();
                if (piece == null) {
                    return;
                }

                visualParent = piece.getVisualParent();
                visualParent.setDirtyFlags();
                if (visualParent instanceof Installer) {
                    siblings = ((Installer) visualParent).installBundles;
                } else {
                    siblings = visualParent.visualChildren;
                }

                index = ((Vector) siblings).indexOf(piece);
                // Down stops when the piece is already last: with three siblings the last index is
                // 2, which equals size - 1.
                if (index >= ((Vector) siblings).size() - 1) {
                    return;
                }

                this.getInstaller().swapInstallBundlesVectorElements(visualParent, ((Vector) siblings).elementAt(index), ((Vector) siblings).elementAt(index + 1));
                selection = piece;
            } else if (source == this.moveLeftButton) {
                // Left is refused for a top-level piece, since there is no level above the
                // installer's bundle list.
                piece = (InstallPiece) this.getTree().getLeadSelectedNode();
                if (piece == null) {
                    return;
                }

                visualParent = piece.getVisualParent();
                if (visualParent instanceof Installer) {
                    return;
                }

                // the piece moves up one level, right after its former parent
                InstallPiece grandParent = visualParent.getVisualParent();
                if (grandParent instanceof Installer) {
                    index = grandParent.visualChildren.indexOf(visualParent);
                } else {
                    index = grandParent.visualChildren.indexOf(visualParent);
                }

                // Example: if the parent P sits at index 2 among the grandparent's visual
                // children, the piece is removed from P and inserted at index 3 there, directly
                // after P.
                visualParent.removeVisualChild(piece);
                grandParent.addVisualChild(piece, index + 1);
                // A move to the top level must also add the piece to installBundles, because
                // getChild and getNextSibling read top-level nodes from that list; the installer
                // has already listed it last on addVisualChild, so it is taken out first.
                if (grandParent instanceof Installer) {
                    ((Installer) grandParent).installBundles.removeElement(piece);
                    // Looked up after the piece is removed, so the index is counted in the list
                    // without the piece and the piece lands directly after its former parent.
                    int bundleIndex = ((Installer) grandParent).installBundles.indexOf(visualParent);
                    ((Installer) grandParent).installBundles.insertElementAt(piece, bundleIndex + 1);
                }

                selection = piece;
            } else if (source == this.moveRightButton) {
                piece = (InstallPiece) this.getTree().getLeadSelectedNode();
                if (piece == null) {
                    return;
                }

                // the piece becomes the last child of the sibling above it
                visualParent = piece.getVisualParent();
                Vector neighbours;
                if (visualParent instanceof Installer) {
                    neighbours = ((Installer) visualParent).installBundles;
                } else {
                    neighbours = visualParent.visualChildren;
                }

                // Position 0 means there is no sibling above to become the new parent.
                int position = neighbours.indexOf(piece);
                if (position == 0) {
                    return;
                }

                InstallPiece newParent = (InstallPiece) neighbours.elementAt(position - 1);
                // A top-level piece is also removed from installBundles, so the tree model no
                // longer lists it as a top-level node once it is nested.
                visualParent.removeVisualChild(piece);
                if (visualParent instanceof Installer) {
                    ((Installer) visualParent).installBundles.removeElement(piece);
                }

                newParent.addVisualChild(piece);
                selection = piece;
            }
        }

        // If no branch chose a node, the current lead selection is kept.
        if (selection == null) {
            selection = this.getTree().getLeadSelectedNode();
        }

        // The tree is reloaded before selecting so the selection path matches the changed
        // structure; clearing first leaves the chosen node as the only selection.
        this.treeModel.reload();
        this.getTree().clearTreeSelection();
        if (selection != null) {
            this.getTree().selectNode(selection);
            this.bundleView.scrollToSelection();
        }

        this.bundleView.invalidate();
        // The same node drives the button states, the Rules tab and the Properties tab, so all of
        // them describe the current selection.
        this.updateButtons(selection);
        this.rulesPanel.setInstallPiece(selection);
        this.propertyEditor.setObject(selection);
    }

    public TreeTableTree getTree() {
        return this.bundleView.getTree();
    }

    /**
     * Listeners passed here are not stored, so no property change events reach them.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Check-box grid beside the tree: row r is the r-th visible tree node and column c is the c-th
     * install set, and a cell is true when that bundle is an install child of that set.
     */
    public class BundleTableModel extends TableModelBase {
        public RowDataSource dataSource;
        public TBundles owner;

        public BundleTableModel(TBundles owner) {
            super(owner);
            this.dataSource = null;
            this.owner = owner;
        }

        /**
         * There are no columns unless an InstallPiece is being edited; otherwise there is one per
         * install set as counted by the installer.
         */
        public int getColumnCount() {
            if (this.owner != null) {
                Object edited = ((CustomizerPanel) this.owner).editedObject;
                return edited != null && edited instanceof InstallPiece ? this.owner.getInstaller().countAllInstallSets() : 0;
            } else {
                return 0;
            }
        }

        public String getColumnName(int column) {
            // Example: column 2 is named "Column2".
            return (new StringBuffer()).append("Column").append((new Integer(column)).toString()).toString();
        }

        public int getRowCount() {
            // Rows follow the tree's expanded state, so collapsed bundles hide their descendants
            // here too.
            return this.owner != null ? this.owner.treeModel.getVisibleRowCount() : 0;
        }

        /**
         * An out-of-range column, a missing install set or a row past the last visible node yields
         * false rather than an exception.
         */
        public Object getValueAt(int row, int column) {
            if (column >= 0) {
                Vector installSets = this.owner.getInstaller().installSets;
                if (column < installSets.size()) {
                    InstallPiece installSet = (InstallPiece) installSets.elementAt(column);
                    InstallPiece bundle = (InstallPiece) this.owner.treeModel.getRowNode(row);
                    if (installSet != null && bundle != null) {
                        return new Boolean(InstallPiece.isInstallChildOf(installSet, bundle));
                    } else {
                        return new Boolean(false);
                    }
                } else {
                    return new Boolean(false);
                }
            } else {
                return new Boolean(false);
            }
        }

        /**
         * The passed value is ignored and membership is toggled instead. Example: if set 1
         * contains the bundle in row 0, editing that cell removes the bundle from set 1; editing
         * it again adds it back.
         */
        public void setValueAt(Object value, int row, int column) {
            if (column >= 0 && column < this.getColumnCount()) {
                InstallPiece installSet = (InstallPiece) TBundles.this.getInstaller().installSets.elementAt(column);
                InstallPiece bundle = (InstallPiece) this.owner.treeModel.getRowNode(row);
                if (installSet != null && bundle != null) {
                    if (InstallPiece.isInstallChildOf(installSet, bundle)) {
                        installSet.removeInstallChild(bundle);
                    } else {
                        installSet.addInstallChild(bundle);
                    }

                }
            }
        }

        /**
         * Row -1 is TableModelEvent.HEADER_ROW, which marks a change in table structure, so the
         * columns are read again; the header is then updated and relaid out, and the column widths
         * are recalculated.
         */
        public void refreshView() {
            this.newDataAvailable(new TableModelEvent(this, -1));
            TreeTableHeader header = TBundles.this.bundleView.headerInfo;
            if (header.headerHost != null) {
                header.headerHost.updateHeader(header);
                header.invalidate();
                header.revalidate();
                header.repaint();
            }

            TBundles.this.bundleView.updateColumnWidths();
        }
    }

    /**
     * Tree model over InstallPieces: the root's children come from the installer's installBundles
     * and other nodes' children from their visualChildren, while expansion is read from and
     * written to each piece.
     */
    public class BundleTreeModel extends TreeTableModelBase implements TreeExpansionListener {
        public TBundles owner;
        public Object selectedNode;

        public BundleTreeModel(TBundles owner) {
            super(owner);
            this.owner = owner;
        }

        // node shown in the given visible row
        public Object getRowNode(int row) {
            Object node = null;
            if (this.owner != null) {
                // Walks forward from the first top-level bundle, one visible node per row.
                // Example: with the first bundle B1 expanded and holding collapsed children C1 and
                // C2, row 0 is B1, row 1 is C1 and row 2 is C2; a row past the last visible node
                // yields null.
                for (node = this.getChild(super.rootNode, 0); row > 0 && node != null; --row) {
                    node = this.nextVisibleNode(node);
                }
            }

            return node;
        }

        // next node in display order, descending into expanded nodes
        private Object nextVisibleNode(Object node) {
            // Pre-order step: the first child if the node is expanded, else its next sibling, else
            // the next sibling of the nearest ancestor that has one; when the climb reaches the
            // root or a null parent the result is null.
            Object next = null;
            if (node != null) {
                if (this.isExpanded(node)) {
                    next = this.getChild(node, 0);
                }

                if (next == null) {
                    next = this.getNextSibling(node);
                }

                boolean found = false;
                do {
                    if (next != null) {
                        found = true;
                    } else {
                        node = this.getParentNode(node);
                        if (node != null && node != super.rootNode) {
                            next = this.getNextSibling(node);
                        } else {
                            next = super.rootNode;
                        }
                    }
                } while (!found);

                if (next == super.rootNode) {
                    next = null;
                }
            }

            return next;
        }

        /**
         * The root is never a leaf and null always is; any other piece is a leaf exactly when it
         * has no visual children.
         */
        public boolean isLeaf(Object node) {
            if (node == super.rootNode) {
                return false;
            } else if (node == null) {
                return true;
            } else {
                InstallPiece piece = (InstallPiece) node;
                int childCount = piece.getNumberVisualChildren();
                return childCount == 0;
            }
        }

        /**
         * Example: two top-level bundles, the first expanded with three collapsed children, give 1
         * + 3 for the first and 1 for the second, 5 rows in all, the same count getRowNode walks
         * through.
         */
        public int getVisibleRowCount() {
            if (this.owner != null) {
                int rows = 0;

                int childIndex;
                Object child;
                for (childIndex = 0; (child = this.getChild(super.rootNode, childIndex)) != null; ++childIndex) {
                    if (this.isExpanded(child)) {
                        rows += this.countVisibleNodes(child);
                    } else {
                        ++rows;
                    }
                }

                return rows;
            } else {
                return 0;
            }
        }

        /**
         * Counts the node itself plus, when it is expanded, the visible nodes under each child,
         * fetching children by index until getChild returns null.
         */
        private int countVisibleNodes(Object node) {
            int count = 1;
            if (this.isExpanded(node)) {
                int childIndex = 0;

                for (Object child = this.getChild(node, childIndex); child != null; child = this.getChild(node, childIndex)) {
                    if (this.isExpanded(node)) {
                        count += this.countVisibleNodes(child);
                    }

                    ++childIndex;
                }

                return count;
            } else {
                return count;
            }
        }

        /**
         * Reads the flag kept on the piece rather than the tree's own state; the cast has no null
         * or root check, so only InstallPiece nodes may be passed.
         */
        public boolean isExpanded(Object node) {
            InstallPiece piece = (InstallPiece) node;
            return piece.isNodeExpanded();
        }

        /**
         * The flag is stored before the table refresh because the table's row count and
         * row-to-node mapping read it; the expanded node then becomes the selection.
         */
        public void treeExpanded(TreeExpansionEvent event) {
            InstallPiece piece = (InstallPiece) event.getPath().getLastPathComponent();
            piece.setNodeExpanded(true);
            this.owner.tableModel.refreshView();
            TBundles.this.bundleView.table.invalidate();
            TBundles.this.bundleView.getTree().selectNode(piece);
        }

        /**
         * After collapsing, the rows under the piece leave the table and the piece itself becomes
         * the selection.
         */
        public void treeCollapsed(TreeExpansionEvent event) {
            InstallPiece piece = (InstallPiece) event.getPath().getLastPathComponent();
            piece.setNodeExpanded(false);
            this.owner.tableModel.refreshView();
            TBundles.this.bundleView.table.invalidate();
            TBundles.this.bundleView.getTree().selectNode(piece);
        }

        /**
         * The root has one child per top-level bundle, but only while an InstallPiece is being
         * edited.
         */
        public int getChildCount(Object node) {
            if (node != super.rootNode) {
                return ((InstallPiece) node).getNumberVisualChildren();
            } else if (this.owner != null) {
                Object edited = ((CustomizerPanel) this.owner).editedObject;
                return edited != null && edited instanceof InstallPiece ? this.owner.getInstaller().installBundles.size() : 0;
            } else {
                return 0;
            }
        }

        /**
         * Children of both the root and the Installer come from installBundles, so the installer
         * adds no extra level; an index past the end yields null, which the loops in this model
         * use to stop.
         */
        public Object getChild(Object parent, int index) {
            Object edited = ((CustomizerPanel) TBundles.this).editedObject;
            if (edited instanceof InstallPiece) {
                Installer installer = ((InstallPiece) edited).getInstaller();
                if (parent != super.rootNode) {
                    if (parent instanceof Installer) {
                        if (installer.installBundles.size() > index) {
                            return installer.installBundles.elementAt(index);
                        } else {
                            return null;
                        }
                    } else {
                        InstallPiece piece = (InstallPiece) parent;
                        if (piece.visualChildren != null && piece.visualChildren.size() > index) {
                            return piece.getVisualChildAt(index);
                        } else {
                            return null;
                        }
                    }
                } else if (installer.installBundles.size() > index) {
                    return installer.installBundles.elementAt(index);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * A top-level piece finds its sibling in installBundles and a nested one among its
         * parent's visual children; the last sibling yields null.
         */
        public Object getNextSibling(Object node) {
            InstallPiece piece = (InstallPiece) node;
            InstallPiece visualParent = piece.getVisualParent();
            if (visualParent instanceof Installer) {
                Installer installer = (Installer) visualParent;
                int bundleIndex = installer.installBundles.indexOf(piece);
                if (bundleIndex >= installer.installBundles.size() - 1) {
                    return null;
                } else {
                    return installer.installBundles.elementAt(bundleIndex + 1);
                }
            } else {
                int childIndex = visualParent.getIndexOfVisualChild(piece);
                if (childIndex >= visualParent.getNumberVisualChildren() - 1) {
                    return null;
                } else {
                    return visualParent.getVisualChildAt(childIndex + 1);
                }
            }
        }

        /**
         * For a top-level bundle this is the Installer, which is why the sibling and move logic
         * test for Installer.
         */
        public Object getParentNode(Object node) {
            InstallPiece piece = (InstallPiece) node;
            return piece.getVisualParent();
        }

        public String getNodeLabel(Object node) {
            // Every node other than the root is cast to InstallBundle to get its label.
            return node != super.rootNode ? ((InstallBundle) node).getVisualNameSelf() : "Root";
        }

        /**
         * Selecting the root or clearing the selection passes null on, which disables every button
         * except Add.
         */
        public void selectionChanged(TreeSelectionEvent event) {
            Object lastPathComponent = null;
            TreePath leadPath = event.getNewLeadSelectionPath();
            if (leadPath != null && (lastPathComponent = leadPath.getLastPathComponent()) != null && lastPathComponent != super.rootNode) {
                this.setSelectedNode(lastPathComponent);
            } else {
                this.setSelectedNode(null);
            }

        }

        /**
         * Pushes a tree selection into the buttons, the Properties tab and the Rules tab, and
         * moves focus back to the tree.
         */
        public void setSelectedNode(Object node) {
            TBundles.this.updateButtons(node);
            TBundles.this.getTree().requestFocus();
            this.selectedNode = node;
            Object selected = this.selectedNode;
            TBundles.this.propertyEditor.setObject(selected);
            TBundles.this.rulesPanel.setInstallPiece(selected);
        }
    }
}
