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
import java.util.Enumeration;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * <b>ColumnTreePane</b> provides a convenient representation of a tree with a list of column headers above it. Supports scrollable headers and trees, and keeps the view frame of the two synchronized.
 */
public class ColumnTreePane extends JScrollPane implements TreeModelListener, TreeSelectionListener, ChangeListener, TreeView {

    private ColumnTree tree; // Tree itself.
    public PieceTreeModel model; // The model of the tree.
    private ColumnHeader header; // The header panel.
    private SyncedViewport viewport = null; // The viewport within which we manage scrolling.
    private TreeCellRenderer cellRenderer;
    private boolean initialized = false;
    private int treeWidth = 405;

    public ColumnTreePane(PieceTreeModel model, ColumnHeader header, TreeCellRenderer r, int width) {
        super();
        cellRenderer = r;

        // Initialize the component.
        initialize(model, header, width);
    }

    private void initialize(PieceTreeModel model, ColumnHeader header, int width) {
        this.header = header;
        treeWidth = width;

        // Initialize the tree model.
        this.model = model;

        //Set up the tree and do misc fidgety stuff to make it behave.
        tree = new ColumnTree(this.model, treeWidth);
        // The tree is built with the width as given, so a non-positive width reaches ColumnTree
        // unchanged; only the stored treeWidth falls back to 650, which then sizes the tree below
        // and is what getTreeWidth reports.
        if (treeWidth <= 0) treeWidth = 650;
        tree.setBackground(Color.white);
        tree.setCellRenderer(cellRenderer);
        // Row height 18 is also assumed by scrollToSelection when it computes the maximum scroll
        // as visible rows times 18; change both together.
        tree.setRowHeight(18);
        tree.setRootVisible(false);
        tree.setSize(new Dimension(treeWidth, tree.getSize().height));
        this.model.addTreeModelListener(this);

        // Set up the scroll pane.
        setOpaque(false);
        setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Both scroll bars start with a maximum of 0, so updateScrollBars sees no scrollable range
        // until the viewport sets real extents.
        getHorizontalScrollBar().setMaximum(0);
        getVerticalScrollBar().setMaximum(0);

        // Force the scroll bars to update on adjustments.
        getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                updateScrollBars();
            }
        });
        getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                updateScrollBars();
            }
        });

        // Set the column header.
        setColumnHeaderView(this.header);

        // Custom viewport.
        viewport = new SyncedViewport(this);
        // The tree must be the view of the synced viewport before it is installed, and the header
        // is set again afterwards because replacing the viewport comes after the first header
        // call.
        viewport.setView(tree);
        viewport.addChangeListener(this);
        setViewport(viewport);
        setColumnHeaderView(this.header);
        // Custom corners.
        setCorner(UPPER_RIGHT_CORNER, this.header.getCorner(0));
        setCorner(LOWER_RIGHT_CORNER, this.header.getCorner(1));
        setCorner(LOWER_LEFT_CORNER, this.header.getCorner(2));
        // Create the selection model for tree-ish things.
        TreeRowSelectionModel selectionModel = new TreeRowSelectionModel(tree, null);

        tree.setSelectionModel(selectionModel);
        // Forward selection changes to the model.

        tree.addTreeSelectionListener(this);
    }

    public void updateScrollBars() {
        JScrollBar hsb, vsb;
        hsb = this.getHorizontalScrollBar();
        vsb = this.getVerticalScrollBar();
        // A bar whose whole range equals its visible amount cannot move, so it is disabled rather
        // than hidden; the always-show policy keeps the layout stable.
        if ((hsb.getMaximum() - hsb.getMinimum()) == hsb.getVisibleAmount())
            hsb.setEnabled(false);
        else hsb.setEnabled(true);
        if ((vsb.getMaximum() - vsb.getMinimum()) == vsb.getVisibleAmount())
            vsb.setEnabled(false);
        else vsb.setEnabled(true);
    }

    public void reloadTree() {
        // The ancestor walk and the back-reference on the model run once, on the first reload,
        // since by then the pane is expected to sit in its final hierarchy.
        if (!initialized) {

            // If there's a TaskCustomizer anywhere up the hierarchy, attach a listener to it
            // so that when it becomes shown, the scrollbars and the selection are refreshed.
            Component parent = (Component) this;
            // Every TaskCustomizer ancestor gets a listener, so when the customizer is shown the
            // scroll bars and the selected row are brought up to date.
            while (parent != null) {
                if (parent instanceof TaskCustomizer) {
                    parent.addComponentListener(new ComponentAdapter() {

                        public void componentShown(ComponentEvent ce) {
                            updateScrollBars();
                            scrollToSelection();
                        }
                    });
                }
                parent = parent.getParent();
            }
            model.treePane = this;
            initialized = true;
        }
        // Refresh the header, in case something moved.
        header.refresh();
        // Collapse every piece, then expand the top level again.
        if (model.collapseOnReload) {
            Enumeration e = model.pieces();
            while (e.hasMoreElements()) {
                InstallPiece p = (InstallPiece) e.nextElement();
                p.setNodeExpanded(false);
                TreePath path = model.getPath(p);
                if (path != null) tree.collapsePath(path);
            }
            for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
                InstallPiece p = (InstallPiece) model.getChild(model.getRoot(), i);
                p.setNodeExpanded(true);
                TreePath path = model.getPath(p);
                if (path != null) tree.expandPath(path);
            }
        }
        model.reload();
        tree.refreshRows();
        invalidate();
    }

    public void treeChanged() {
    }

    public ColumnTree getTree() {
        return tree;
    }

    public int getTreeWidth() {
        return treeWidth;
    }

    //Ensure that the last selection is in view, scrolling it into view if it isn't already
    public void scrollToSelection() {
        // Stays 0 when the selected row is already inside the visible band, in which case nothing
        // scrolls.
        int ensureVisibleY = 0;
        int lastSelectedNode = tree.getLastSelectedRow();
        if (lastSelectedNode != -1) {
            Rectangle r = tree.getRowBounds(lastSelectedNode);
            Rectangle viewportRect = viewport.getBounds();
            Point viewPosition = viewport.getViewPosition();
            // The top 36 pixels of the viewport are treated as covered; e.g. a view at y 100 needs
            // a row at y 120 moved up by 16.
            viewportRect.setSize(viewportRect.width, viewportRect.height - 36);
            viewportRect.translate(0, viewPosition.y);
            if (r.y < (viewPosition.y + 36))
                ensureVisibleY = r.y - (viewPosition.y + 36);
            else if ((r.y + r.height) > (viewPosition.y + viewportRect.height))
                ensureVisibleY = ((r.y + r.height) - (viewPosition.y + viewportRect.height));

            // We only do anything if the row is beyond the viewable area
            if (ensureVisibleY != 0) {
                //   If we would scroll past the top of the table then reset the scroll to 0
                //   Otherwise, if we would scroll past the bottom, make our bottom row the
                //   bottom row
                if (ensureVisibleY + viewPosition.y < 0)
                    ensureVisibleY = -viewPosition.y;
                else {
                    int maxHeight = model.getVisibleRowCount() * 18;
                    if ((ensureVisibleY + viewPosition.y) > maxHeight)
                        ensureVisibleY = maxHeight - viewPosition.y;
                }
                viewPosition.y += ensureVisibleY;
                viewport.setViewPosition(viewPosition);
            }
        }
    }

    public void valueChanged(TreeSelectionEvent tse) {
        model.selectionChanged(tse);
    }

    public void treeNodesChanged(TreeModelEvent e) {
        treeChanged();
    }

    public void treeNodesInserted(TreeModelEvent e) {
        treeChanged();
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        treeChanged();
    }

    public void treeStructureChanged(TreeModelEvent e) {
        treeChanged();
    }

    /**
     * Returns true if an effort is being made to move the view away from its current center coordinate. In this state,
     * trying to move the view back is probably a bad idea, since two things are trying to move it at once. In practice,
     * while this returns true the viewport should hang on to whatever position it's in by not dragging the header behind.
     */

    public boolean isAdjusting() {
        return getHorizontalScrollBar().getValueIsAdjusting() || getVerticalScrollBar().getValueIsAdjusting();
    }

    // Handler for viewport changes; keeps the view position in step with the viewport,
    // but only while no scroll bar is being dragged.
    public void stateChanged(ChangeEvent ce) {
        // While a scroll bar is dragged the position is left alone so two movers do not fight over
        // it.
        if (!(isAdjusting()))
            getViewport().setViewPosition(new Point(getViewport().getViewPosition().x, viewport.getViewPosition().y));
    }
}
