/*
 * Edits the installer's ordered list of pre-install actions in the designer. A tree shows the
 * vector from getPreInstallActions as a flat list under a root, and the Add, Remove and arrow
 * buttons plus the Edit-menu cut, copy, paste and delete change that same vector in place.
 * createUI must run before refresh, because refresh uses the tree view and properties panel that
 * createUI builds. refresh loads the vector and selects its first entry. Most edits then end in
 * reselect, which reloads the model, restores a selection and passes the node to the Properties
 * and Rules tabs and the button state; each change marks the installer save-dirty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.Container;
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
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.FeatureFlags;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.GridPanel;
import unnamed.PlainPanel;
import unnamed.DesignerFonts;
import unnamed.ComponentStyler;
import unnamed.CustomizerStyle;
import unnamed.TabColors;
import unnamed.RulesPanel;
import unnamed.DesignerFrame;
import unnamed.CustomizerContext;
import unnamed.DesignerTreeModel;
import unnamed.ListHeader;
import unnamed.IconTreeCellRenderer;
import unnamed.ColumnTree;
import unnamed.IconButton;
import unnamed.DesignerTabbedPane;
import unnamed.EditCommandTarget;
import unnamed.TreeViewPanel;
import unnamed.ActionPropertiesPanel;
import unnamed.ResourceImages;
import unnamed.ChooserWindow;

public class TPreActions extends TaskCustomizer implements ActionListener, EditCommandTarget {

    /**
     * Holds the column tree and the model that createUI attaches to it; getTree and refresh both
     * go through it.
     */
    private TreeViewPanel treeView;
    /**
     * Reads the action list through getActions on each call, so it sees whatever vector refresh
     * last stored.
     */
    private ActionsTreeModel treeModel;
    private boolean ready = false;
    public ActionPropertiesPanel propertiesPanel;
    public RulesPanel rulesPanel;
    /**
     * Every insert, remove and move here works on this vector; it stays null until refresh runs.
     */
    private Vector actions;
    private DesignerFrame designer;
    /**
     * Set true from construction and again during refresh, and cleared only when refresh finishes.
     */
    private boolean updating = true;
    public final int preferredWidth = 405;
    public final int rowHeight = 25;
    private DesignerButton addButton;
    private DesignerButton removeButton;
    private IconButton moveUpButton;
    private IconButton moveDownButton;
    /**
     * The node last passed to setSelection, which may be null.
     */
    public Object selection;
    public boolean pending = false;

    /**
     * The designer frame supplies the installer's save-dirty flag, the Edit menu enabling and the
     * shared clipboard piece.
     */
    public TPreActions(CustomizerContext context, DesignerFrame designerFrame) {
        super(context);
        designer = designerFrame;
    }

    public void createUI() {
        setForeground(DesignerColors.foreground());
        setBackground(CustomizerStyle.background);
        setFont(DesignerFonts.customizerFont);
        // The action list fills row 0 and takes all spare width and height.
        addConstrained(buildActionsPanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0D, 1.0D);
        // In any limited mode the tabs get no vertical weight, so the list takes all extra height;
        // otherwise the two rows share it.
        if(FeatureFlags.limitedUi || FeatureFlags.limitedTasks || FeatureFlags.limitedEditor)
            addConstrained(buildTabs(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0D, 0.0D);
        else
            addConstrained(buildTabs(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
        // Must follow buildTabs, because addListeners registers on propertiesPanel, which
        // buildTabs creates.
        addListeners();
        ComponentStyler.apply(this);
    }

    public void refresh() {
        updating = true;
        actions = getInstaller().getPreInstallActions();
        // Binds each piece to this installer before the tree renders or edits any of them.
        for(int i = 0; i < actions.size(); i++)
            ((InstallPiece)actions.elementAt(i)).setInstaller(getInstaller());

        DesignerTreeModel model = (DesignerTreeModel) treeView.model;
        treeView.reloadTree();
        treeView.getTree().clearTreeSelection();
        // getChild returns null for index 0 when the list is empty, so an empty list leaves
        // nothing selected.
        Object first = model.getChild(model.getRoot(), 0);
        if(first != null) {
            treeView.getTree().selectNode(first);
            setSelection(first);
        }
        // Runs after setSelection, so with rules enabled the Rules tab ends up holding no piece
        // even though the first action is selected.
        if(FeatureFlags.rulesEnabled && rulesPanel != null)
            rulesPanel.setInstallPiece(null);
        updating = false;
    }

    /**
     * Lays out the tree in row 1 across all columns, the Add and Remove pair in row 2 column 1,
     * and the arrows beside them in column 2.
     */
    private JComponent buildActionsPanel() {
        GridPanel panel = new GridPanel();
        panel.setBackground(getBackground());
        treeModel = new ActionsTreeModel(this);
        ActionTreeCellRenderer renderer = new ActionTreeCellRenderer(treeModel);
        ListHeader header = new ListHeader(this, 6, "Pre-Install Actions", "List", null);
        treeView = new TreeViewPanel(treeModel, header, renderer, -1);
        treeView.getTree().setShowsRootHandles(true);
        treeView.model.attachTree(true, treeView.getTree());
        Container buttonPanel = new PlainPanel();
        Container arrowPanel = new PlainPanel();
        buttonPanel.setLayout(new GridLayout());
        arrowPanel.setLayout(new GridLayout());
        addButton = new DesignerButton("Add Action...");
        removeButton = new DesignerButton("Remove");
        // The arrow images load as classpath resources.
        moveUpButton = new IconButton(new ImageIcon(ResourceImages.getImage("com/zerog/ia/designer/images/arrow_up.gif")));
        moveDownButton = new IconButton(new ImageIcon(ResourceImages.getImage("com/zerog/ia/designer/images/arrow_down.gif")));
        moveUpButton.setToolTipText("Move Action Up");
        moveDownButton.setToolTipText("Move Action Down");
        panel.setFont(DesignerFonts.listFont);
        treeView.setBackground(DesignerColors.treeBackground());
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        arrowPanel.add(moveUpButton);
        arrowPanel.add(moveDownButton);
        panel.addConstrained(treeView, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
        panel.addConstrained(buttonPanel, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
        panel.addConstrained(arrowPanel, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
        return panel;
    }

    /**
     * Builds the tabs and, as a side effect, fills the public propertiesPanel and rulesPanel
     * fields.
     */
    private JComponent buildTabs() {
        DesignerTabbedPane tabs = new DesignerTabbedPane(0);
        tabs.addPage("Properties", propertiesPanel = new ActionPropertiesPanel(this), TabColors.selectedColor(), TabColors.unselectedColor());
        tabs.addPage("Rules", rulesPanel = new RulesPanel(this), TabColors.selectedColor(), TabColors.unselectedColor());
        return tabs;
    }

    /**
     * Updates button state first, then records the node and shows its editor; a null node is
     * passed on as is.
     */
    public void setSelection(Object node) {
        updateEnabledState(node);
        getTree().requestFocus();
        selection = node;
        propertiesPanel.showEditor(node);
        if(rulesPanel != null)
            rulesPanel.setInstallPiece(node);
    }

    /**
     * Does nothing while hidden; the componentShown listener reruns it once the tab appears, so
     * the buttons catch up.
     */
    public void updateEnabledState(Object node) {
        if(!isShowing())
            return;
        if(node != null && (node instanceof InstallPiece)) {
            // This piece can't be removed. Its arrows depend on its place in its visual parent
            // Installer's actions vector: the first entry disables up and the last disables down.
            if(node instanceof GhostDirectory) {
                removeButton.enable(false);
                Vector parentActions = ((Installer)((InstallPiece)node).getVisualParent()).actions;
                moveUpButton.enable(parentActions.elementAt(0) != node);
                moveDownButton.enable(parentActions.elementAt(parentActions.size() - 1) != node);
                designer.disableEditItems();
            } else {
                // Ordinary pieces get all buttons even at either end of the list;
                // actionPerformed's index checks make a move at an end do nothing.
                removeButton.enable(true);
                moveUpButton.enable(true);
                moveDownButton.enable(true);
                designer.enableEditItems();
            }
        } else {
            removeButton.enable(false);
            moveUpButton.enable(false);
            moveDownButton.enable(false);
            designer.disableEditItems();
        }
        // Runs on every path, including the early return above only when hidden.
        designer.updatePasteState();
    }

    private void addListeners() {
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        // Fires when the chooser yields an action: it goes right after the lead selected node, or
        // at the top when none is selected, and then becomes the selection.
        propertiesPanel.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent event) {
                InstallPiece lead = (InstallPiece)getTree().getLeadSelectedNode();
                InstallPiece chosen = (InstallPiece)event.getItem();
                insertAction(lead, chosen);
                reselect(chosen);
            }
        }
);
        addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent event) {
                updateEnabledState(getTree().getLeadSelectedNode());
            }
        }
);
    }

    public void actionPerformed(ActionEvent event) {
        Component component = (Component)event.getSource();
        InstallPiece toSelect = null;
        if(component == addButton) {
            // Add only opens the chooser; the insertion happens later in the item listener.
            propertiesPanel.showChooser();
        } else
        if(component == removeButton) {
            // removeAction returns the neighbour to select next.
            toSelect = removeAction((InstallPiece)getTree().getLeadSelectedNode());
            propertiesPanel.refreshChooser();
        } else
        if(component == moveUpButton) {
            InstallPiece selected = (InstallPiece)getTree().getLeadSelectedNode();
            if(selected == null)
                return;
            // Moving up removes and reinserts one place earlier. Example: [A,B,C] with C at index
            // 2 becomes [A,B], then C goes in at 1, giving [A,C,B]. Index 0 leaves the list alone.
            int j = actions.indexOf(selected);
            if(j != 0) {
                actions.removeElement(selected);
                actions.insertElementAt(selected, --j);
                designer.installer.setSaveDirty(true);
            }
            toSelect = selected;
        } else
        if(component == moveDownButton) {
            InstallPiece selected = (InstallPiece)getTree().getLeadSelectedNode();
            if(selected == null)
                return;
            // Example: [A,B,C] with A at index 0 becomes [B,C], then A goes in at 1, giving
            // [B,A,C]. The last index leaves the list alone.
            int k = actions.indexOf(selected);
            if(k != actions.size() - 1) {
                actions.removeElement(selected);
                actions.insertElementAt(selected, ++k);
                designer.installer.setSaveDirty(true);
            }
            toSelect = selected;
        }
        // Every button path ends here; for add, toSelect is null, so the current selection is
        // kept.
        reselect(toSelect);
    }

    /**
     * Closes the chooser first, then shows a dashboard only for a panel action whose class has
     * one.
     */
    public void showDashboard() {
        if(propertiesPanel != null)
            propertiesPanel.closeChooser();
        InstallPiece piece = (InstallPiece)getTree().getLeadSelectedNode();
        // a panel step with no card of its own has no dashboard to show
        if(piece instanceof InstallPanelAction && DesignerClassProvider.getInstance().getDashboard(propertiesPanel, piece.getClass()) != null)
            ((InstallPanelActionDashboard)DesignerClassProvider.getInstance().getDashboard(propertiesPanel, piece.getClass())).display();
    }

    /**
     * Returns the chooser window, or null before the tabs exist.
     */
    public Window getPropertiesWindow() {
        ChooserWindow chooserWindow = null;
        if(propertiesPanel != null)
            chooserWindow = propertiesPanel.chooser;
        return chooserWindow;
    }

    /**
     * Places the action just after the given piece. Example: with the piece at index 2, the new
     * one lands at 3. A null piece, or one not in the list (indexOf -1 + 1 = 0), puts it at the
     * front. A null action changes nothing and leaves the dirty flag alone.
     */
    public void insertAction(InstallPiece after, Object action) {
        int i;
        if(after == null)
            i = 0;
        else
            i = actions.indexOf(after) + 1;
        if(action != null) {
            actions.insertElementAt(action, i);
            designer.installer.setSaveDirty(true);
        }
    }

    /**
     * Picks the piece now at the removed index, or the new last one when the end was removed.
     * Example: [A,B,C] minus C makes i 2, which equals the size 2, so B is returned; minus A
     * returns B. Removing the only entry returns null.
     */
    public InstallPiece removeAction(InstallPiece action) {
        InstallPiece next = null;
        if(action == null)
            return null;
        designer.installer.setSaveDirty(true);
        int i = actions.indexOf(action);
        actions.removeElement(action);
        if(actions.size() != 0) {
            i = i != actions.size() ? i : i - 1;
            next = (InstallPiece)actions.elementAt(i);
        }
        return next;
    }

    /**
     * A null piece keeps the current lead selection, which is read before the reload clears it; an
     * empty list selects nothing.
     */
    public void reselect(InstallPiece piece) {
        if(piece == null)
            if(actions.size() != 0)
                piece = (InstallPiece)getTree().getLeadSelectedNode();
            else
                piece = null;
        treeModel.reload();
        getTree().clearTreeSelection();
        if(piece != null) {
            getTree().selectNode(piece);
            treeView.scrollToSelection();
        }
        treeView.invalidate();
        updateEnabledState(piece);
        treeView.invalidate();
        // setSelection calls updateEnabledState again and sends the node to both tabs.
        setSelection(piece);
    }

    public ColumnTree getTree() {
        return treeView.getTree();
    }

    /**
     * Listeners passed here are ignored; none are stored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Puts the piece itself, not a copy, on the designer clipboard, then removes it and selects
     * its neighbour.
     */
    public void cutSelected() {
        InstallPiece piece = (InstallPiece)getTree().getLeadSelectedNode();
        if(piece == null)
            return;
        designer.copiedPiece = piece;
        reselect(removeAction(piece));
    }

    /**
     * With nothing selected, removeAction returns null and reselect keeps the state as it is.
     */
    public void deleteSelected() {
        InstallPiece piece = null;
        piece = removeAction((InstallPiece)getTree().getLeadSelectedNode());
        reselect(piece);
    }

    /**
     * Stores a copy, so later edits to the original don't reach the clipboard; this piece type is
     * never copied.
     */
    public void copySelected() {
        InstallPiece piece = (InstallPiece)getTree().getLeadSelectedNode();
        if(piece == null)
            return;
        if(piece instanceof GhostDirectory)
            return;
        designer.copiedPiece = piece.getCopy();
        reselect(piece);
    }

    /**
     * Inserts the piece that addPiece returns after the lead node; reselect(null) then keeps that
     * lead node selected rather than the pasted one.
     */
    public void pasteAction() {
        InstallPiece piece = designer.takeInstallPiece();
        if(piece == null)
            return;
        InstallPiece pasted = (InstallPiece)propertiesPanel.addPiece(piece);
        insertAction((InstallPiece)getTree().getLeadSelectedNode(), pasted);
        reselect(null);
    }

    /** The Edit menu's commands (TaskCustomizer's cut, copy, paste, delete) are this tab's. */
    public void cut() {
        cutSelected();
    }

    public void copy() {
        copySelected();
    }

    public void paste() {
        pasteAction();
    }

    public void delete() {
        deleteSelected();
    }

    /** Paste takes only the pieces that can be pre-install actions. */
    public boolean acceptsPiece(InstallPiece piece) {
        return supportsPreAction(piece);
    }

    /**
     * Calls a static no-argument canBePreAction on the piece's class by reflection. Any failure,
     * such as a missing method or a non-static one invoked with a null target, is printed and
     * counts as false.
     */
    public boolean supportsPreAction(InstallPiece piece) {
        boolean supported = false;
        try {
            // canBePreAction is a static method looked up on the piece's class
            Class pieceClass = piece.getClass();
            Boolean canBe = (Boolean)pieceClass.getMethod("canBePreAction", null).invoke(null, null);
            if(canBe.booleanValue())
                supported = true;
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return supported;
    }

    /**
     * Static accessor the inner tree model uses to reach the current list.
     */
    public static Vector getActions(TPreActions customizer) {
        return customizer.actions;
    }




    public class ActionTreeCellRenderer extends IconTreeCellRenderer {

        /**
         * Pieces wider or taller than 16 pixels are scaled to exactly 16x16, so a 32x24 icon loses
         * its aspect ratio; the root gets no icon.
         */
        public Icon getNodeIcon(Object node) {
            ImageIcon icon = null;
            if(node instanceof InstallPiece) {
                Image image = ((InstallPiece)node).getInstanceIcon();
                if(image.getHeight(null) > 16 || image.getWidth(null) > 16)
                    image = image.getScaledInstance(16, 16, Image.SCALE_DEFAULT);
                icon = new ImageIcon(image);
            }
            return icon;
        }

        public ActionTreeCellRenderer(DesignerTreeModel model) {
            super(model);
        }
    }


    /**
     * Presents a one-level tree: the root's children are the action list in order, and every other
     * node has no children.
     */
    public class ActionsTreeModel extends DesignerTreeModel {

        public int getActionCount() {
            if(getActions(outer) != null)
                return getActions(outer).size();
            else
                return 0;
        }

        public int getChildCount(Object parent) {
            if(parent != super.root)
                return 0;
            if(getActions(outer) != null)
                return getActions(outer).size();
            else
                return 0;
        }

        /**
         * Any index outside the list returns null, which refresh relies on when the list is empty.
         */
        public Object getChild(Object parent, int i) {
            if(parent == super.root && getActions(outer) != null && i >= 0 && i < getActions(outer).size())
                return getActions(outer).elementAt(i);
            else
                return null;
        }

        public String labelFor(Object node) {
            if(node != super.root)
                return ((InstallPiece)node).getVisualNameSelf();
            else
                return "Root";
        }

        /**
         * Sends the new lead node to the customizer; a cleared selection or the root sends null,
         * which disables the buttons.
         */
        public void selectionChanged(TreeSelectionEvent event) {
            TreePath path = event.getNewLeadSelectionPath();
            Object node = null;
            if(path != null && (node = path.getLastPathComponent()) != null && node != super.root) {
                outer.setSelection(node);
                outer.updateEnabledState(node);
            } else {
                outer.setSelection(null);
                outer.updateEnabledState(null);
            }
        }

        private TPreActions owner;
        private Vector actionsList;
        private TPreActions outer;

        /**
         * outer is the enclosing customizer that the accessor calls use; owner keeps the argument.
         */
        public ActionsTreeModel(TPreActions customizer) {
            super(customizer);
            outer = TPreActions.this;
            actionsList = null;
            owner = customizer;
        }
    }

}
