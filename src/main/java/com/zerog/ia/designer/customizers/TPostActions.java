/*
 * Edits the installer's list of post-install actions. A one-level tree lists them under a single
 * root, with add, remove and move buttons below it, and a Properties/Rules tab pair edits the
 * selected action. refresh pulls the action Vector from the installer into the actions field,
 * which ActionsTreeModel reads on every call. Buttons, cut, copy, paste and chooser events edit
 * that Vector, mark the editor's installer save-dirty and call refreshTree to reload the tree and
 * reselect a node. setCurrentPiece keeps the buttons, the properties editor and the rules panel in
 * step with the selection, and tree clicks reach it through ActionsTreeModel.selectionChanged.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ZeroGButton;
import unnamed.ZeroGColorScheme;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentUtil;
import unnamed.ZeroGDialog;
import unnamed.ZeroGEditable;
import unnamed.DesignerFrame;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGImageButton;
import unnamed.ZeroGPanel;
import unnamed.ZeroGPropertiesPanel;
import unnamed.ZeroGRulesPanel;
import unnamed.ZeroGSystemColors;
import unnamed.ZeroGTabButton;
import unnamed.ZeroGTabbedPane;
import unnamed.ZeroGTreeCellRenderer;
import unnamed.ZeroGTreeModel;
import unnamed.ZeroGTreePanel;
import unnamed.ZeroGTreePopup;
import unnamed.ColumnTree;
import unnamed.ZeroGUtil;

/**
 * This class provides the display for the post-install actions.  It consists of
 * a tree on the top and a tabbed panel with the properties panel and a rules panel
 *
 */
public class TPostActions extends TaskCustomizer implements ActionListener, ZeroGEditable {
    /**
     * Tree panel built over treeModel; getTreeView exposes its ColumnTree for selection queries.
     */
    private ZeroGTreePanel tree;

    private ActionsTreeModel treeModel;
    private boolean ready = false;
    public ZeroGPropertiesPanel propertiesPanel;
    public ZeroGRulesPanel rulesPanel;
    /**
     * Post-install actions set by refresh and null before it, which the tree model reports as no
     * children. The edit methods index into it, so they need refresh to have run.
     */
    private Vector actions;
    private DesignerFrame editor;
    /**
     * True while refresh rebuilds the tree, and also before the first refresh completes.
     */
    private boolean loading = true;
    public final int preferredWidth = 405;
    public final int rowHeight = 25;
    private ZeroGButton addButton;
    private ZeroGButton removeButton;
    private ZeroGImageButton moveUpButton;
    private ZeroGImageButton moveDownButton;
    /**
     * Last node passed to setCurrentPiece; selectionChanged turns a root selection into null, so
     * this never holds the root.
     */
    public Object currentObject;
    public boolean changed = false;

    public TPostActions(ZeroGTabButton anchor, DesignerFrame editor) {
        super(anchor);
        this.editor = editor;
    }

    /**
     * Creates the user interface for this customizer panel consisting of a tree view on top
     * and the properties with the rules on the bottom.
     */
    public void createUI() {
        // preliminary values
        setForeground(ZeroGSystemColors.getTextColor());
        setBackground(ZeroGColors.panelBackground);
        setFont(ZeroGFonts.panelFont);

        // create the upperPanel
        addComponent(createActionsPanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0, 1.0);

        // create the lowerPanel
        if (ZeroGEnvironment.compactTabs || ZeroGEnvironment.schemedLook || ZeroGEnvironment.flatSchemedLook) {
            // With compact or schemed tabs the tab area gets no extra height and the action list
            // takes it all. Otherwise both rows share the extra height equally.
            addComponent(createTabs(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        } else {
            addComponent(createTabs(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

        // add listeners
        addListeners();

        ZeroGComponentUtil.finishSetup(this);
    }

    /**
     * Re-reads the action list and points each action at the current installer, then rebuilds the
     * tree with nothing selected and selects the first action if there is one, so the editors show
     * it.
     */
    public void refresh() {
        loading = true;
        actions = getInstaller().getPostInstallActions();
        for (int i = 0; i < actions.size(); i++) {
            InstallPiece next = (InstallPiece) actions.elementAt(i);
            next.setInstaller(getInstaller());
        }
        ZeroGTreeModel model = (ZeroGTreeModel) tree.model;

        tree.reloadTree();
        tree.getTree().clearTreeSelection();

        Object rootNode = model.getRoot();
        // getChild returns null for an empty list, so in that case nothing is selected and the
        // editors keep their previous piece.
        Object child = model.getChild(rootNode, 0);
        if (child != null) {
            tree.getTree().selectNode(child);
            setCurrentPiece(child);
        }
        // When configured, the rules panel is cleared after the selection step, even if
        // setCurrentPiece just showed the first action there.
        if (ZeroGEnvironment.clearRulesOnRefresh && rulesPanel != null) {
            rulesPanel.setInstallPiece(null);
        }


        loading = false;
    }

    /**
     * Creates the upper panel with the tree view and buttons.
     */
    private JComponent createActionsPanel() {
        ZeroGGridPanel labeledPanel = new ZeroGGridPanel();
        labeledPanel.setBackground(getBackground());

        // The model reads this customizer's actions field directly, so every reload shows the
        // Vector as it stands at that moment.
        treeModel = new ActionsTreeModel(this);
        ActionTreeCellRenderer renderer = new ActionTreeCellRenderer(treeModel);

        ZeroGTreePopup popupMaker = new ZeroGTreePopup(this, 6, "Post-Install Actions", "List", null);
        tree = new ZeroGTreePanel(treeModel, popupMaker, renderer, -1);
        tree.getTree().setShowsRootHandles(true);
        tree.model.registerTree(true, tree.getTree());

        ZeroGPanel leftPanel = new ZeroGPanel();
        ZeroGPanel rightPanel = new ZeroGPanel();
        leftPanel.setLayout(new GridLayout());
        rightPanel.setLayout(new GridLayout());

        addButton = new ZeroGButton("Add Action...");
        removeButton = new ZeroGButton("Remove");
        moveUpButton = new ZeroGImageButton(new ImageIcon(
                ZeroGUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
        moveDownButton = new ZeroGImageButton(new ImageIcon(
                ZeroGUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
        moveUpButton.setToolTipText("Move Action Up");
        moveDownButton.setToolTipText("Move Action Down");

        labeledPanel.setFont(ZeroGFonts.labelFont);
        tree.setBackground(ZeroGSystemColors.getListBackground());

        leftPanel.add(addButton);
        leftPanel.add(removeButton);
        rightPanel.add(moveUpButton);
        rightPanel.add(moveDownButton);


        // The tree spans the whole first row. The add/remove pair sits in column 1 and the up/down
        // arrow pair in column 2 of the row beneath it.
        labeledPanel.addComponent(tree, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                GridBagConstraints.CENTER, 1.0, 1.0);
        labeledPanel.addComponent(leftPanel, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        labeledPanel.addComponent(rightPanel, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
                GridBagConstraints.WEST, 1.0, 0.0);

        return labeledPanel;

    }


    /**
     * Creates the tabbed panel in the lower part with the rules panel and the properties panel.
     */
    private JComponent createTabs() {
        ZeroGTabbedPane tabs = new ZeroGTabbedPane(0);
        // propertiesPanel is used later by setCurrentPiece, paste, activate and the add-action
        // chooser; rulesPanel follows the selected piece.
        propertiesPanel = new ZeroGPropertiesPanel(this);
        tabs.addColoredTab("Properties", propertiesPanel,
                ZeroGColorScheme.getMidColor(), ZeroGColorScheme.getDarkColor());
        rulesPanel = new ZeroGRulesPanel(this);
        tabs.addColoredTab("Rules", rulesPanel,
                ZeroGColorScheme.getMidColor(), ZeroGColorScheme.getDarkColor());
        return tabs;
    }


    /**
     * Refreshes the button states, returns focus to the tree, then passes the piece, possibly
     * null, to the properties editor and, once it exists, to the rules panel.
     */
    public void setCurrentPiece(Object currentObject) {
        updateButtons(currentObject);
        getTreeView().requestFocus();

        this.currentObject = currentObject;
        Object piece = this.currentObject;

        propertiesPanel.showEditor(piece);

        if (rulesPanel != null) {
            rulesPanel.setInstallPiece(piece);
        }
    }

    /**
     * Does nothing while the panel is hidden. The componentShown listener recomputes the states
     * from the current selection once the panel appears.
     */
    public void updateButtons(Object currentObject) {
        if (!isShowing()) {
            return;
        }

        if (currentObject != null && currentObject instanceof InstallPiece) {
            // A GhostDirectory can't be removed, and moving is judged against the actions list of
            // the Installer that is its visual parent. Example: a ghost at index 0 of three
            // actions gets up disabled and down enabled.
            if (currentObject instanceof GhostDirectory) {
                removeButton.enable(false);
                Installer installer = (Installer)
                        ((InstallPiece) currentObject).getVisualParent();
                Vector actions = installer.actions;
                moveUpButton.enable(actions.elementAt(0) != currentObject);
                moveDownButton.enable(actions.elementAt(actions.size() - 1) != currentObject);
                editor.disableEditItems();
            } else {
                removeButton.enable(true);
                moveUpButton.enable(true);
                moveDownButton.enable(true);
                editor.enableEditItems();
            }
        } else {
            // No selection, or a node that is not an InstallPiece, disables remove, move and the
            // editor's edit items.
            removeButton.enable(false);
            moveUpButton.enable(false);
            moveDownButton.enable(false);
            editor.disableEditItems();
        }
        editor.updatePasteState();
    }

    /**
     * Needs the buttons and propertiesPanel, so createUI calls it only after both panels are
     * built.
     */
    private void addListeners() {
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);


        // The properties panel reports a newly chosen action as an item event. The action goes
        // right after the current selection, or to the front if nothing is selected, and is then
        // selected.
        propertiesPanel.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                InstallPiece current = (InstallPiece) getTreeView().getLeadSelectedNode();
                InstallPiece newPiece = (InstallPiece) e.getItem();
                insertAfter(current, newPiece);
                refreshTree(newPiece);
            }
        });

        // Button updates are skipped while hidden, so they are recomputed here from the current
        // selection.
        this.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                updateButtons(getTreeView().getLeadSelectedNode());
            }
        });
    }


    /**
     * Each branch that does not return falls through to refreshTree(current). After a move the
     * moved action stays selected, after a remove its neighbour is selected, and for add current
     * stays null, so the previous selection is kept.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        InstallPiece current = null;
        if (source == addButton) {
            propertiesPanel.showChooser();
        } else if (source == removeButton) {
            current = removeAction((InstallPiece) getTreeView().getLeadSelectedNode());
            propertiesPanel.refreshChooser();
        } else if (source == moveUpButton) {
            current = (InstallPiece) getTreeView().getLeadSelectedNode();
            if (current == null) {
                return;  // we've got problems
            }
            // Example: the action at index 2 is removed and reinserted at index 1. An action
            // already at index 0 is left alone and nothing is marked dirty.
            int loc = actions.indexOf(current);
            if (loc != 0) {
                actions.removeElement(current);
                actions.insertElementAt(current, --loc);
                editor.installer.setSaveDirty(true);
            }
        } else if (source == moveDownButton) {
            current = (InstallPiece) getTreeView().getLeadSelectedNode();
            if (current == null) {
                return;  // we've got problems
            }
            int loc = actions.indexOf(current);
            // The removal shifts the next action down to loc, so reinserting at loc + 1 swaps the
            // two. Example: index 1 of 3 ends up at index 2. The last action is left alone.
            if (loc != actions.size() - 1) {
                actions.removeElement(current);
                actions.insertElementAt(current, ++loc);
                editor.installer.setSaveDirty(true);
            }
        }
        refreshTree(current);
    }

    /**
     * Static accessor that the inner tree model uses to read the actions field; it returns null
     * before refresh.
     */
    public static Vector getActions(TPostActions customizer) {
        return customizer.actions;
    }


    /**
     * Closes any open action chooser. Then, when the selected action is an install-panel action,
     * asks the class provider for its dashboard and displays it if one exists.
     */
    public void activate() {
        if (propertiesPanel != null) {
            propertiesPanel.closeChooser();
        }
        InstallPiece current = (InstallPiece) getTreeView().getLeadSelectedNode();
        if (current instanceof InstallPanelAction) {
            ActionDashboard adb = (ActionDashboard) DesignerClassProvider.getInstance()
                    .getDashboard(propertiesPanel, current.getClass());
            if (adb != null) { // a panel step with no card of its own has no dashboard
                ((InstallPanelActionDashboard) adb).display();
            }
        }
    }


    /**
     * Returns the chooser dialog held by the properties panel, or null before createTabs runs or
     * when the panel holds none.
     */
    public Window getWindow() {
        ZeroGDialog dialog = null;
        if (propertiesPanel != null) {
            dialog = propertiesPanel.chooser;
        }
        return dialog;
    }


    /**
     * The new piece goes to the index of current plus one. Example: current at index 3 puts it at
     * 4. A current not found in the list gives indexOf -1, so it too goes to the front. A null
     * piece changes nothing and leaves the dirty flag alone.
     */
    public void insertAfter(InstallPiece current, Object newPiece) {
        int pos = 0;
        if (current == null) { // put it at the front
            pos = 0;
        } else {
            pos = actions.indexOf(current) + 1;
        }
        if (newPiece != null) {
            actions.insertElementAt(newPiece, pos);
            editor.installer.setSaveDirty(true);
        }
    }



    /**
     * Removes the piece and returns the action to select next: the one now at the same index, or
     * the new last one if the removed piece was last. Example: removing index 4 of 5 leaves size
     * 4, so loc equals size and index 3 is returned. A null input returns null untouched, and an
     * emptied list returns null.
     */
    public InstallPiece removeAction(InstallPiece current) {
        if (current == null) {
            return null;
        }
        InstallPiece newCurrent = null;

        editor.installer.setSaveDirty(true);
        int loc = actions.indexOf(current);
        actions.removeElement(current);

        if (actions.size() == 0) {
            newCurrent = null;
        } else {
            // if the index is at end, take the next previous element, otherwise take the next element under it
            loc = loc == actions.size() ? loc - 1 : loc;
            newCurrent = (InstallPiece) actions.elementAt(loc);
        }
        return newCurrent;
    }


    /**
     * When given null, it takes the tree's lead selection, which must be read before
     * clearTreeSelection wipes it. It then reloads the model so it re-reads actions, reselects and
     * scrolls to the node, and finally syncs the buttons and editors with it.
     */
    public void refreshTree(InstallPiece selectNode) {
        if (selectNode == null) {  // none passed, try to get the previous selection
            if (actions.size() != 0) {
                selectNode = (InstallPiece) getTreeView().getLeadSelectedNode();
            }
        }
        treeModel.reload();
        getTreeView().clearTreeSelection();
        if (selectNode != null) {
            getTreeView().selectNode(selectNode);
            tree.scrollToSelection();
        }
        tree.invalidate();
        updateButtons(selectNode);
        tree.invalidate();
        setCurrentPiece(selectNode);
    }

    public ColumnTree getTreeView() {
        return tree.getTree();
    }

    // property listening stuff
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    // the following are overrides for the Editable interface
    // to do the actual work to supply the copy, cut paste, etc. functionality
    public void cut() {
        // The clipboard gets the removed object itself, whereas copy stores getCopy(). The
        // neighbour returned by removeAction becomes the new selection.
        InstallPiece current = (InstallPiece) getTreeView().getLeadSelectedNode();
        if (current == null) {
            return;
        }
        editor.copiedPiece = current;
        current = removeAction(current);
        refreshTree(current);
    }

    /**
     * With nothing selected, removeAction returns null without changing the list, and refreshTree
     * then keeps the existing selection.
     */
    public void delete() {
        InstallPiece current = (InstallPiece) getTreeView().getLeadSelectedNode();
        current = removeAction(current);
        refreshTree(current);
    }

    /**
     * Ghost directories are never copied. Other actions place getCopy() on the clipboard rather
     * than the selected piece.
     */
    public void copy() {
        InstallPiece current = (InstallPiece) getTreeView().getLeadSelectedNode();
        if (current == null) {
            return;
        }
        if (current instanceof GhostDirectory) {
            return;
        }
        editor.copiedPiece = current.getCopy();
        refreshTree(current);
    }

    /**
     * The piece taken from the editor is passed through propertiesPanel.addPiece, and its return
     * value is what gets inserted after the selection. current stays null, so refreshTree keeps
     * the old selection rather than selecting the pasted piece.
     */
    public void paste() {
        InstallPiece current = null;

        InstallPiece pieceToInsert = editor.takeInstallPiece();
        if (pieceToInsert == null) {
            return;
        }
        pieceToInsert = (InstallPiece) propertiesPanel.addPiece(pieceToInsert);
        insertAfter((InstallPiece) getTreeView().getLeadSelectedNode(), pieceToInsert);
        refreshTree(current);
    }

    ///////////////////////
    // ACTION TREE MODEL //
    ///////////////////////
    public class ActionsTreeModel extends ZeroGTreeModel {
        /**
         * One-level model: the root's children are the customizer's actions, fetched through
         * getActions on every call, so a reload picks up any edit to the Vector.
         */
        private TPostActions owner;
        private Vector rootActions = null;
        private final TPostActions outer = TPostActions.this;

        public ActionsTreeModel(TPostActions owner) {
            super(owner);
            this.owner = owner;
        }

        /**
         * Returns the number of children of the root.
         */
        public int getRootChildCount() {
            if (TPostActions.getActions(outer) != null) {
                return TPostActions.getActions(outer).size();
            } else {
                return 0;
            }
        }

        /**
         * Returns the number of children of <code>node</code>.
         */
        public int getChildCount(Object node) {
            // Only the root has children; every action is a leaf.
            if (node != super.root) {
                return 0;
            }
            if (TPostActions.getActions(outer) != null) {
                return TPostActions.getActions(outer).size();
            } else {
                return 0;
            }
        }

        /**
         * Returns the child of <code>node</code> at index <code>i</code>.
         */
        public Object getChild(Object parent, int i) {
            // Out-of-range indexes and calls before refresh return null; refresh relies on this to
            // detect an empty list at index 0.
            if (parent == super.root) {
                if (TPostActions.getActions(outer) != null &&
                        i >= 0 && i < TPostActions.getActions(outer).size()) {
                    return TPostActions.getActions(outer).elementAt(i);
                }
            }
            return null;
        }


        public String getLabel(Object object) {
            return (object != super.root) ?
                    ((InstallPiece) object).getVisualNameSelf() : "Root";
        }

        /**
         * A root selection is treated like no selection, so the editors and buttons never receive
         * the root node.
         */
        public void selectionChanged(TreeSelectionEvent e) {
            Object selectedNode = null;
            TreePath newLeadPath = e.getNewLeadSelectionPath();
            if (newLeadPath != null) {  // something is selected
                selectedNode = newLeadPath.getLastPathComponent();
            }
            if (selectedNode == null || selectedNode == super.root) {
                outer.setCurrentPiece(null);
                outer.updateButtons(null);
            } else {
                outer.setCurrentPiece(selectedNode);
                outer.updateButtons(selectedNode);
            }
        }


    }

    /**
     * Draws each action with its own icon, scaled to 16 by 16 when either side is larger. Example:
     * a 32x24 icon becomes 16x16, while a 16x12 one is kept as is. Nodes that are not actions,
     * such as the root, get no icon.
     */
    public class ActionTreeCellRenderer extends ZeroGTreeCellRenderer {
        final private TPostActions owner = TPostActions.this;


        public ActionTreeCellRenderer(ZeroGTreeModel model) {
            super(model);
        }

        public Icon getNodeIcon(Object o) {
            ImageIcon icon = null;
            if (o instanceof InstallPiece) {
                Image i = ((InstallPiece) o).getInstanceIcon();
                if (i.getHeight(null) > 16 || i.getWidth(null) > 16) {
                    i = i.getScaledInstance(16, 16, Image.SCALE_DEFAULT);
                }
                icon = new ImageIcon(i);
            }
            return icon;
        }

    }



    /**
     * Looks up a public no-argument canBePostAction method on the piece's class by reflection and
     * invokes it with no target; only a true result accepts the piece. A missing method or any
     * invocation error prints the stack trace and rejects the piece.
     */
    public boolean acceptsPiece(InstallPiece o) {
        boolean showAction = false;
        try {
            Method canBeChosen = o.getClass().getMethod("canBePostAction");
            Boolean canChoose = (Boolean) canBeChosen.invoke(null);
            if (canChoose.booleanValue()) {
                return true;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return showAction;
    }

}
