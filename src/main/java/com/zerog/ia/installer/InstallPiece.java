package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.ZipEngine;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ClassIconRegistry;
import unnamed.VariableManager;

/**
 * A node of the project. Every piece sits in two trees: the visual tree that the designer shows
 * (a folder holds its files) and the install tree that decides what is installed (an install set
 * holds bundles, a bundle holds files and folders; a piece may have several install parents). A
 * piece carries the rules that decide whether it is installed.
 */
public class InstallPiece implements Cloneable
{
    /** The variables of the install, substituted in names and paths. */
    public static VariableManager variables = VariableManager.getInstance();
    /**
     * The same manager as variables, under a second name.
     */
    public static VariableManager variableManager = variables;
    /** Resolves the access paths of the project in source paths. */
    public static ZGPathManager pathHandler = ZGPathManager.getInstance();

    protected String variant;
    protected transient Installer installer;
    private String description = "";
    public Vector visualChildren = new Vector();
    private InstallPiece visualParent;
    private Vector installChildren = new Vector();
    private Vector installParents = new Vector();
    private Vector rules = new Vector();
    private boolean nodeExpanded;
    private boolean sizeRead;
    private long size;

    public static String[] getSerializableProperties() {
        return new String[] { "description", "nodeExpanded", "variant" };
    }

    /**
     * The saved properties of a class: those that it and each superclass name in a static
     * getSerializableProperties.
     */
    public static String[] getAllSerializableProperties(Class c) {
        Vector names = new Vector();
        // Walks from the class itself up to Object, so a subclass's names come first and a name
        // repeated higher up is kept once.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod finds only a method the class declares itself, so each class's
                // list is read once and an inherited one is not read again.
                String[] own = (String[])c.getDeclaredMethod("getSerializableProperties").invoke(null);
                for (int i = 0; i < own.length; i++) {
                    if (!names.contains(own[i])) {
                        names.addElement(own[i]);
                    }
                }
            }
            catch (NoSuchMethodException e) {
            }
            catch (Exception e) {
                // A class without the method is skipped; any other failure, such as a method that
                // is not static or returns no String[], stops reading.
                throw new IllegalStateException(e.toString());
            }
        }
        String[] all = new String[names.size()];
        names.copyInto(all);
        return all;
    }

    /**
     * Copies the saved properties of the source to the target, each Vector as a new Vector.
     */
    public static void copyProperties(InstallPiece source, InstallPiece target) {
        String[] names = getAllSerializableProperties(source.getClass());
        for (int i = 0; i < names.length; i++) {
            try {
                // Each name needs a bean getter and setter on the source's class, e.g.
                // "destinationFolderId" needs getDestinationFolderId and setDestinationFolderId.
                PropertyDescriptor property = new PropertyDescriptor(names[i], source.getClass());
                Object value = property.getReadMethod().invoke(source);
                // A Vector is cloned so the two pieces don't share one list; Vector.clone is
                // shallow, so the elements themselves are shared.
                property.getWriteMethod().invoke(target, (value instanceof Vector) ? ((Vector)value).clone() : value);
            }
            catch (Exception e) {
                // A property that fails is reported and skipped; the others are still copied.
                System.err.println("Cannot copy " + names[i] + " of " + source.getClass().getName() + ": " + e);
            }
        }
    }

    public static String getClassDescription(Class c) {
        String description = ClassIconRegistry.getDescription(c);
        if (description == null) {
            String name = c.getName();
            // Falls back to the simple class name, e.g. "com.zerog.ia.installer.GhostDirectory"
            // gives "GhostDirectory".
            description = name.substring(name.lastIndexOf('.') + 1);
        }
        return description;
    }

    /**
     * The icon registered for the class, or null when none is registered or found.
     */
    public static Image getClassIcon(Class c) {
        String path = ClassIconRegistry.getIconPath(c);
        // The registered path is a class-loader resource path, not a file path.
        URL url = (path == null) ? null : InstallPiece.class.getClassLoader().getResource(path);
        return (url == null) ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    public String getClassDescription() {
        return getClassDescription(this.getClass());
    }

    public Image getClassIcon() {
        return getClassIcon(this.getClass());
    }

    /**
     * The icon the trees show for this piece: its class's icon, else a blank 16x16 image.
     */
    public Image getInstanceIcon() {
        Image icon = this.getClassIcon();
        // A blank transparent image, so the trees always get something to draw.
        return (icon != null) ? icon : new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVariant() {
        return this.variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public boolean getNodeExpanded() {
        return this.nodeExpanded;
    }

    public void setNodeExpanded(boolean nodeExpanded) {
        this.nodeExpanded = nodeExpanded;
    }

    public boolean isNodeExpanded() {
        return this.nodeExpanded;
    }

    public String getVisualNameSelf() {
        return this.getClassDescription();
    }

    public String getVisualName() {
        return variables.substitute(this.getVisualNameSelf());
    }

    public Installer getInstaller() {
        // A piece without its own installer takes the nearest visual ancestor's; the project sets
        // itself in its constructor, so every piece below it finds it.
        if (this.installer == null && this.visualParent != null) {
            return this.visualParent.getInstaller();
        }
        return this.installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    // ---- visual tree ----

    public InstallPiece getVisualParent() {
        return this.visualParent;
    }

    public void setVisualParent(InstallPiece visualParent) {
        this.visualParent = visualParent;
    }

    public Enumeration getVisualChildren() {
        return this.visualChildren.elements();
    }

    public Vector getVisualChildrenVector() {
        return this.visualChildren;
    }

    /**
     * Replaces the children, each taking this piece as its parent; used when a project is read.
     */
    public void setVisualChildrenVector(Vector children) {
        // Each child goes through insertVisualChildAt, which sets its parent and marks the project
        // changed.
        this.visualChildren = new Vector();
        for (int i = 0; i < children.size(); i++) {
            this.addVisualChild((InstallPiece)children.elementAt(i));
        }
    }

    public int getNumberVisualChildren() {
        return this.visualChildren.size();
    }

    public InstallPiece getVisualChildAt(int index) {
        return (InstallPiece)this.visualChildren.elementAt(index);
    }

    public int getIndexOfVisualChild(InstallPiece child) {
        return this.visualChildren.indexOf(child);
    }

    public void addVisualChild(InstallPiece child) {
        this.insertVisualChildAt(child, this.visualChildren.size());
    }

    public void addVisualChild(InstallPiece child, int index) {
        this.insertVisualChildAt(child, index);
    }

    /**
     * A child moves: it leaves its former visual parent first.
     */
    public void insertVisualChildAt(InstallPiece child, int index) {
        if (child.visualParent != null) {
            // The child is taken out of the former parent's list directly; the former parent's
            // removeVisualChild is not called.
            child.visualParent.visualChildren.removeElement(child);
        }
        child.visualParent = this;
        // An index past the end appends the child.
        this.visualChildren.insertElementAt(child, Math.min(index, this.visualChildren.size()));
        this.setDirty();
    }

    public void removeVisualChild(InstallPiece child) {
        // Only a child that was really present loses its parent and marks the project changed.
        if (this.visualChildren.removeElement(child)) {
            child.visualParent = null;
            this.setDirty();
        }
    }

    // ---- install tree ----

    public Enumeration getInstallChildren() {
        return this.installChildren.elements();
    }

    public Vector getInstallChildrenVector() {
        return this.installChildren;
    }

    public void setInstallChildrenVector(Vector children) {
        // Each child goes through addInstallChild, so it also gains this piece as an install
        // parent.
        this.installChildren = new Vector();
        for (int i = 0; i < children.size(); i++) {
            this.addInstallChild((InstallPiece)children.elementAt(i));
        }
    }

    public Enumeration getInstallParents() {
        return this.installParents.elements();
    }

    public Vector getInstallParentsVector() {
        return this.installParents;
    }

    /**
     * Whether child is one of parent's install children (a bundle in an install set, an action in
     * a bundle).
     */
    public static boolean isInstallChildOf(InstallPiece parent, InstallPiece child) {
        // Direct install children only; deeper pieces don't count.
        return parent != null && child != null && parent.installChildren.contains(child);
    }

    /**
     * Puts this piece and every piece below it in the visual tree under each of the parents.
     */
    public void recursivelyAddToInstallParents(Vector parents) {
        for (int i = 0; i < parents.size(); i++) {
            ((InstallPiece)parents.elementAt(i)).addInstallChild(this);
        }
        // This method and recursivelyAddInstallParentsToVisualChildren call each other, so the
        // whole visual subtree joins every parent; addInstallChild ignores a piece that is already
        // there.
        this.recursivelyAddInstallParentsToVisualChildren(parents);
    }

    /**
     * Puts every piece below this one in the visual tree under each of the parents (a pasted
     * piece's contents join the install parents the piece has).
     */
    public void recursivelyAddInstallParentsToVisualChildren(Vector parents) {
        for (int i = 0; i < this.visualChildren.size(); i++) {
            ((InstallPiece)this.visualChildren.elementAt(i)).recursivelyAddToInstallParents(parents);
        }
    }

    /**
     * Takes this piece and every piece below it in the visual tree out of each of the parents.
     */
    public void recursivelyRemoveFromInstallParents(Vector parents) {
        for (int i = 0; i < parents.size(); i++) {
            ((InstallPiece)parents.elementAt(i)).removeInstallChild(this);
        }
        for (int i = 0; i < this.visualChildren.size(); i++) {
            ((InstallPiece)this.visualChildren.elementAt(i)).recursivelyRemoveFromInstallParents(parents);
        }
    }

    public void addInstallChild(InstallPiece child) {
        // Keeps the two sides in step: a child is in installChildren exactly when this piece is in
        // the child's installParents. Adding the same child twice does nothing.
        if (!this.installChildren.contains(child)) {
            this.installChildren.addElement(child);
            child.installParents.addElement(this);
            this.setDirty();
        }
    }

    /**
     * Puts the piece under each of the given install parents.
     */
    public void addInstallParents(Enumeration parents) {
        while (parents.hasMoreElements()) {
            ((InstallPiece)parents.nextElement()).addInstallChild(this);
        }
    }

    public void removeInstallChild(InstallPiece child) {
        if (this.installChildren.removeElement(child)) {
            child.installParents.removeElement(this);
            this.setDirty();
        }
    }

    /**
     * Puts the piece in the install tree where its visual parent is: under every install parent
     * of the visual parent, or under every component of the project where the visual parent
     * (a magic folder) belongs to none.
     */
    public void addToInstallTree() {
        if (this.visualParent != null) {
            Enumeration parents = this.visualParent.getInstallParents();
            // The project's bundles are used only when the visual parent has no install parents of
            // its own.
            if (!parents.hasMoreElements() && this.getInstaller() != null) {
                parents = this.getInstaller().getInstallBundles().elements();
            }
            while (parents.hasMoreElements()) {
                ((InstallPiece)parents.nextElement()).addInstallChild(this);
            }
        }
    }

    /**
     * Takes the piece out of both trees: from its visual parent and from every install parent.
     */
    public void removeFromTrees() {
        // A copy, because removeInstallChild takes entries out of installParents while this loop
        // runs.
        Vector parents = (Vector)this.installParents.clone();
        for (int i = 0; i < parents.size(); i++) {
            ((InstallPiece)parents.elementAt(i)).removeInstallChild(this);
        }
        if (this.visualParent != null) {
            this.visualParent.removeVisualChild(this);
        }
    }

    // ---- rules ----

    public Vector getRules() {
        return this.rules;
    }

    public void setRules(Vector rules) {
        this.rules = new Vector();
        // Goes through addRule so that each rule's container is this piece.
        for (int i = 0; i < rules.size(); i++) {
            this.addRule((Rule)rules.elementAt(i));
        }
    }

    public void addRule(Rule rule) {
        // The rule learns its container before it is stored.
        rule.setContainer(this);
        this.rules.addElement(rule);
        this.setDirty();
    }

    public void removeRule(Rule rule) {
        if (this.rules.removeElement(rule)) {
            this.setDirty();
        }
    }

    /**
     * True when every rule of the piece evaluates true now.
     */
    public boolean checkRules() {
        // A piece with no rules passes. The loop stops at the first rule that fails, so later
        // rules are not evaluated.
        for (int i = 0; i < this.rules.size(); i++) {
            if (!((Rule)this.rules.elementAt(i)).evaluate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * At build time: true when every rule passes for the platforms being built (the keys of
     * the table).
     */
    public boolean checkRulesSelf(Hashtable platforms) {
        for (int i = 0; i < this.rules.size(); i++) {
            if (!((Rule)this.rules.elementAt(i)).evaluateForBuild(platforms)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The piece's own rules pass and, if it has install parents, so do those of one of them.
     */
    public boolean evalInstallRules(Hashtable platforms) {
        if (!this.checkRulesSelf(platforms)) {
            return false;
        }
        // A piece with no install parents depends only on its own rules.
        if (this.installParents.isEmpty()) {
            return true;
        }
        for (int i = 0; i < this.installParents.size(); i++) {
            InstallPiece parent = (InstallPiece)this.installParents.elementAt(i);
            // Reaching the project ends the climb. One chain of passing ancestors is enough, even
            // when other parents fail.
            if (parent instanceof Installer || parent.evalInstallRules(platforms)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasInstallPermissions() {
        return true;
    }

    // ---- size ----

    /**
     * Bytes this piece installs by itself; the install children add theirs in getSize.
     */
    public long getSizeSelf() {
        return 0;
    }

    public long getSize() {
        // Computed once and then cached until resetSizeRead. A child with several install parents
        // counts in each parent's total.
        if (!this.sizeRead) {
            long total = this.getSizeSelf();
            for (int i = 0; i < this.installChildren.size(); i++) {
                total += ((InstallPiece)this.installChildren.elementAt(i)).getSize();
            }
            this.size = total;
            this.sizeRead = true;
        }
        return this.size;
    }

    public void resetSizeRead() {
        this.sizeRead = false;
        // Clears only this piece and those below it; reset from the top for a parent's total to be
        // computed again.
        for (int i = 0; i < this.installChildren.size(); i++) {
            ((InstallPiece)this.installChildren.elementAt(i)).resetSizeRead();
        }
    }

    // ---- build and install ----

    /**
     * Packs the visual children whose rules pass for the platforms built (all when null).
     */
    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        for (int i = 0; i < this.visualChildren.size(); i++) {
            InstallPiece child = (InstallPiece)this.visualChildren.elementAt(i);
            // A child whose rules fail is skipped together with everything below it.
            if (platforms == null || child.checkRulesSelf(platforms)) {
                child.zipTo(zipLayer, platforms);
            }
        }
    }

    /**
     * Packs the custom code that the piece and its visual children run at install time; a piece
     * without custom code of its own packs only its children's.
     */
    public void zipCustomCode(ZipEngine engine, Hashtable platforms) throws IOException {
        for (int i = 0; i < this.visualChildren.size(); i++) {
            InstallPiece child = (InstallPiece)this.visualChildren.elementAt(i);
            // As in zipTo, a child whose rules fail is skipped with its whole subtree.
            if (platforms == null || child.checkRulesSelf(platforms)) {
                child.zipCustomCode(engine, platforms);
            }
        }
    }

    /**
     * Installs this piece itself; pieces that install nothing return null.
     */
    public IAStatus installSelf() throws Exception {
        return null;
    }

    /**
     * Receives the build and install events of this piece (zip start and end); nothing listens
     * by default.
     */
    public void processEvent(EventObject event) {
    }

    public String[] getExternalizedProperties() {
        return new String[0];
    }

    // ---- copy ----

    public boolean isCopyable() {
        return true;
    }

    public InstallPiece getCopy() {
        return (InstallPiece)this.clone();
    }

    public Object clone() {
        try {
            // Needs a public no-argument constructor; any failure here becomes an
            // IllegalStateException.
            return this.clone((InstallPiece)this.getClass().newInstance());
        }
        catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Gives the copy this piece's saved properties and copies of its rules; the copy is in
     * neither tree.
     */
    public InstallPiece clone(InstallPiece copy) {
        copyProperties(this, copy);
        // installer is not a saved property, so it is set directly.
        copy.installer = this.installer;
        for (int i = 0; i < this.rules.size(); i++) {
            // Each rule is cloned and added through addRule, so the copy's rules point at the
            // copy, not at the source.
            copy.addRule((Rule)((Rule)this.rules.elementAt(i)).clone());
        }
        // Runs last, after the properties and rules are in place.
        copy.declone(this);
        return copy;
    }

    /**
     * Hook for subclasses: take over what the clone needs from the source piece.
     */
    public void declone(InstallPiece source) {
    }

    /**
     * Marks the project as changed since it was saved.
     */
    public void setDirty() {
        // A piece with no installer of its own and no visual parent marks nothing.
        Installer project = this.getInstaller();
        if (project != null) {
            project.setSaveDirty(true);
        }
    }

    /**
     * Tells the pieces that point at this one (shortcuts, services to their targets) that it
     * changes or goes; a piece nothing can point at has no one to tell.
     */
    public void notifyAllTargetListeners() {
    }

    /**
     * Marks the project as changed since it was saved and since it was built.
     */
    public void setDirtyFlags() {
        Installer project = this.getInstaller();
        if (project != null) {
            project.setSaveDirty(true);
            project.setBuildDirty(true);
        }
    }
}
