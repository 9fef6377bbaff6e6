/*
 * Graph node for a file location given by a directory and an optional file name, carrying display
 * text, an owner object and free-form data. Children sit in a list created on the first add, and
 * parents are linked in both directions. Two nodes are equal when their directory and file name
 * match. getFullPath turns these into one path string, which toString and the byPath ordering use.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class PathNode {
    public String directory = null;
    public String fileName = null;
    public String title = null;
    public String description = null;
    public Object owner = null;
    public Object data = null;
    private static ZGPathManager pathManager = ZGPathManager.getInstance();
    private Vector children = null;

    // Orders nodes by their full path
    private static class ByPath implements ItemComparator {
        public int compare(Object item1, Object item2) {
            PathNode comp1 = (PathNode)item1;
            PathNode comp2 = (PathNode)item2;
            return comp1.getFullPath().compareTo(comp2.getFullPath());
        }
    }

    public String getClassDescription() {
        // owner must be set; a description containing the text classDescription is treated as
        // absent and gives null.
        String classDescription = ClassInfo.getDescription(this.owner.getClass());
        if(classDescription.indexOf("classDescription") != -1) {
            classDescription = null;
        }

        return classDescription;
    }

    public static ItemComparator byPath() {
        return (ItemComparator) new ByPath();
    }
    
    public boolean hasChildren() {
        return this.children != null;
    }

    public void addChild(PathNode child) {
        if(this.children == null) {
            this.children = new Vector();
        }

        this.children.addElement(child);
    }

    /**
     * Call only after hasChildren returns true, since the list exists only after the first
     * addChild.
     */
    public Enumeration getChildren() {
        return this.children.elements();
    }

    /**
     * Matches when both directory and file name are non-null and equal, or when all four values
     * are null; any other mix is false, e.g. ("/a", "b") against a node with directory "/a" and no
     * file name.
     */
    public boolean matches(String otherBasePath, String otherRelPath) {
        return otherBasePath != null && this.directory != null && otherRelPath != null && this.fileName != null?otherBasePath.equals(this.directory) && otherRelPath.equals(this.fileName):(otherBasePath == null && this.directory == null && otherRelPath == null && this.fileName == null?true:(otherBasePath != null && otherBasePath.equals(this.directory) && otherRelPath != null && otherRelPath.equals(this.fileName)?true:false));
    }

    public boolean equals(Object obj) {
        // Expects a PathNode and compares directory and file name through matches.
        return obj == this || this.matches(((PathNode)obj).directory, ((PathNode)obj).fileName);
    }

    /**
     * Directories under the fixed prefix are joined to the file name by plain concatenation with
     * no separator added. Other paths go through File, so a relative directory resolves against
     * the working directory. With no file name, the directory is returned unchanged.
     */
    public String getFullPath() {
        if(this.fileName != null) {
            if(this.directory.startsWith("/com/zerog/")) {
                return this.directory + this.fileName;
            } else {
                File f = new File(this.directory, this.fileName);
                return f.getAbsolutePath();
            }
        } else {
            return this.directory;
        }
    }

    public String toString() {
        return this.getFullPath();
    }

    private Vector parents = null;

    /**
     * Links both ways: after adding parent it calls parent.addParent(this), and the contains
     * check, which uses equals, stops that second call from recursing further. A null parent adds
     * nothing.
     */
    public void addParent(PathNode parent) {
        if(this.parents == null) {
            this.parents = new Vector();
        }

        if(parent != null) {
            if(!this.parents.contains(parent)) {
                this.parents.addElement(parent);
                parent.addParent(this);
            }
        }
    }

    public String label = null;
    public String tag = null;

    public PathNode(Object owner, String directory, String title, String fileName, String description) {
        this.owner = owner;
        this.directory = directory;
        this.fileName = fileName;
        this.title = title;
        this.description = description;
    }
}
