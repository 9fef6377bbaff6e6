/*
 * Supplies a Swing tree with a hierarchy of install pieces, with an optional filter choosing which
 * children appear. getChildrenVector works out a node's children, getCachedChildren copies that
 * list, drops ghost directories with no visible children and caches it per node, and the TreeModel
 * queries all read through that cache. The cache is rebuilt only when fireTreeStructureChanged
 * runs, directly or through setRoot, so it has to be fired after the pieces change or the tree
 * keeps showing old children.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class InstallPieceTreeModel implements TreeModel {
	public InstallPiece root;
	public InstallPieceFilter filter;
	public Vector rootChildren = null;
	/**
	 * Shared by all instances and created by the first constructor; it is the lone child shown
	 * under an empty root.
	 */
	public static FileAction placeholderAction;
	public Hashtable childCache = new Hashtable(); 
	public Vector listeners = new Vector();

	public InstallPieceTreeModel() {
		this(null, (InstallPieceFilter) null);
	}

	public InstallPieceTreeModel(InstallPiece root, InstallPieceFilter filter) {
		this.root = root;
		this.filter = filter;
		
		if (placeholderAction == null) {
			placeholderAction = new FileAction();
			placeholderAction.setDestinationName("No files");
		}

		rootChildren = new Vector();
		rootChildren.addElement(placeholderAction);
	}

	public void setRoot(InstallPiece root, InstallPieceFilter filter) {
		this.root = root;
		this.filter = filter;
		this.fireTreeStructureChanged();
	}
	
	public Object getRoot() {
		return root;
	}
	
	public Vector getChildrenVector(Object o) {
		Vector childrenVector = null;

		if (o == null) {
			childrenVector = null;
		} else if ((o == root) && (root instanceof Installer)) {
			childrenVector = ((Installer) root).actions;
		} else {
			childrenVector = ((InstallPiece) o).getVisualChildrenVector();
		}

		if (childrenVector == null) {
			childrenVector = new Vector();
		}
		
		if (filter != null) {
			Vector tempVector = new Vector();
			Enumeration enum1 = childrenVector.elements();
			
			while (enum1.hasMoreElements()) {
				Object child = enum1.nextElement();
				
				if (filter.accept(child)) {
					tempVector.addElement(child);
				}
			}
			
			childrenVector = tempVector;
		}
		
		// An empty tree shows the "No files" placeholder
		if ((root == null) || ((o == root) && (childrenVector.size() == 0))) {
			childrenVector = rootChildren;
		}	
			
		return childrenVector;
	}
	
	public Vector getCachedChildren(Object o) {
		if (o == null) {
			return getChildrenVector(o);
		} else {
			Vector v = (Vector) childCache.get(o);
			
			if (v == null) {
				// Copying with new Vector keeps the removals below from altering the piece's own
				// list or the shared placeholder list.
				v = new Vector(getChildrenVector(o));
				
				// Ghost directories without visible children are hidden
				for (int i = 0; i < v.size(); i++) {
					Object element = v.elementAt(i);
					
					if (element instanceof GhostDirectory) {
						if (((GhostDirectory) element).getNumberVisualChildren() == 0) {
							v.removeElement(element);
							// Steps back so the element that shifted into slot i is checked too.
							i--;
						}
					}
				}
				
				childCache.put(o, v);
			}
			
			return v;
		}
	}
	
	public Object getChild(Object o, int index) {
		Vector v = getCachedChildren(o);

		return v.elementAt(index);
	}
	
	public int getChildCount(Object o) {
		return getCachedChildren(o).size();
	}

	public boolean isLeaf(Object o) {
		// With no root every node is reported as a leaf.
		if (root == null) {
			return true;
		} else {
			return (getChildCount(o) == 0);
		}
	}
	
	public int getIndexOfChild(Object o, Object child) {
		return getCachedChildren(o).indexOf(child);
	}
	
	public void fireTreeStructureChanged() {
		// A fresh table drops every cached child list, so the next query recomputes them from the
		// current pieces and filter.
		childCache = new Hashtable();

		TreeModelEvent evt = new TreeModelEvent(this, (root == null) ? null : new TreePath(root));
		Enumeration e = listeners.elements();
		
		while (e.hasMoreElements()) {
			((TreeModelListener) e.nextElement()).treeStructureChanged(evt);
		}
	}
	
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
	
	public void addTreeModelListener(TreeModelListener l) {
		listeners.addElement(l);
	}
	
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.removeElement(l);
	}
}
