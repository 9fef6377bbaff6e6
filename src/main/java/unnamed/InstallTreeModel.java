package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree half of a tree table: a TreeModel under a root node of its own (rootNode), whose
 * subclasses give the children of each node. It finds the path to a node, lists its nodes,
 * reloads its views and hears the tree's selection (treeSelectionChanged, a hook).
 */
public abstract class InstallTreeModel implements TreeModel {
   /**
    * This root belongs to the model, not to the data. Views show it as the tree's root, and
    * subclasses answer for its children.
    */
   public Object rootNode = "Root";
   /** The pane showing this model, set by the pane when it is first refreshed. */
   public TreeTableView treeTableView = null;
   /** When set, each refresh of the pane closes every node but the top level. */
   public boolean collapseToTopLevel = false;
   /**
    * Listeners are added and removed here but told only by reload().
    */
   private Vector listeners = new Vector();

   public Object getRoot() {
      return this.rootNode;
   }

   public boolean isLeaf(Object node) {
      // A node with no children counts as a leaf, so it shows no expand handle.
      return this.getChildCount(node) == 0;
   }

   /**
    * Children are matched by identity (==), not equals, so an equal but distinct object gives -1.
    */
   public int getIndexOfChild(Object parent, Object child) {
      for(int i = 0; i < this.getChildCount(parent); ++i) {
         if (this.getChild(parent, i) == child) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Edits made in a view are ignored; only subclasses change the data.
    */
   public void valueForPathChanged(TreePath path, Object value) {
   }

   public void addTreeModelListener(TreeModelListener l) {
      this.listeners.addElement(l);
   }

   public void removeTreeModelListener(TreeModelListener l) {
      this.listeners.removeElement(l);
   }

   /** The root's first child (the node selected by default), or null when the tree is empty. */
   public Object getFirstNode() {
      return this.getChildCount(this.rootNode) > 0 ? this.getChild(this.rootNode, 0) : null;
   }

   public Object getDefaultSelection() {
      return this.getFirstNode();
   }

   /** The path from the root to the node, or null when the node is not in the tree. */
   public TreePath getPathTo(Object node) {
      return this.findPath(new TreePath(this.rootNode), node);
   }

   /**
    * The search is depth-first and matches by identity. A node reachable twice is found at its
    * first path.
    */
   private TreePath findPath(TreePath path, Object node) {
      Object last = path.getLastPathComponent();
      if (last == node) {
         return path;
      }
      for(int i = 0; i < this.getChildCount(last); ++i) {
         TreePath found = this.findPath(path.pathByAddingChild(this.getChild(last, i)), node);
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   /** Every node under the root, parents before their children. */
   public Enumeration pieces() {
      // Nodes are listed in pre-order, each parent before its children, and the root is left out.
      Vector nodes = new Vector();
      this.collect(this.rootNode, nodes);
      return nodes.elements();
   }

   private void collect(Object parent, Vector nodes) {
      for(int i = 0; i < this.getChildCount(parent); ++i) {
         Object child = this.getChild(parent, i);
         nodes.addElement(child);
         this.collect(child, nodes);
      }
   }

   /**
    * Tells the views that the whole tree may have changed. The tree forgets which nodes were open,
    * so the nodes whose pieces are marked expanded (and whose parents are open) are opened again.
    */
   public void reload() {
      // The event names only the root, so each listener rebuilds everything below it.
      TreeModelEvent event = new TreeModelEvent(this, new TreePath(this.rootNode));
      // Listeners are told in reverse order of registration.
      for(int i = this.listeners.size() - 1; i >= 0; --i) {
         ((TreeModelListener)this.listeners.elementAt(i)).treeStructureChanged(event);
      }
      if (this.treeTableView != null) {
         JTree tree = this.treeTableView.getTree();
         // Parents come first in pieces(), so a parent is reopened before its children are
         // checked. A child of a closed parent stays closed.
         for(Enumeration e = this.pieces(); e.hasMoreElements();) {
            Object node = e.nextElement();
            // Each lookup walks the tree again, so this pass grows with the square of the node
            // count.
            TreePath path = this.getPathTo(node);
            if (node instanceof InstallPiece && ((InstallPiece)node).isNodeExpanded() && path != null
                  && tree.isExpanded(path.getParentPath()) && !tree.isExpanded(path)) {
               tree.expandPath(path);
            }
         }
      }
   }

   /** The number of rows the tree shows now. */
   public int getVisibleNodeCount() {
      // This is 0 until a pane has set treeTableView.
      return this.treeTableView != null ? this.treeTableView.getTree().getRowCount() : 0;
   }

   /** Called by the pane when the tree's selection changes. */
   public void treeSelectionChanged(TreeSelectionEvent event) {
   }

   /** Sets whether each refresh of the pane closes all but the top level. */
   public void attachTree(boolean collapseToTopLevel, JTree tree) {
      this.collapseToTopLevel = collapseToTopLevel;
   }

   /** The text of a node's row. */
   public String getNodeText(Object node) {
      return String.valueOf(node);
   }
}
