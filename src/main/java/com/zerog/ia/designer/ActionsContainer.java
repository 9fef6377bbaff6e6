/*
 * ActionsContainer is a panel that shows the customizer card for the selected install piece and
 * adds new actions and files into the install tree. showChooser builds the action chooser on first
 * use, and its done listener runs addChosenAction. addChosenAction creates the chosen class,
 * registers a dashboard card for it, places the piece with getInsertionParent and tells item
 * listeners. addAction and addFiles use the same placement through the shared insertIndex field.
 * showObjectCustomizer switches the card layout by class name and falls back to the "NoAction"
 * card.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.customizers.ANone;
import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;

import unnamed.ZeroGActionChooser;
import unnamed.ZeroGActionsPanel;
import unnamed.ZeroGCardLayout;
import unnamed.ZeroGCardPanel;
import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGWindowUtil;

/**
 * Implements ItemSelectable only so listeners can be told of each piece added from the chooser;
 * getSelectedObjects reports no selection.
 */
public class ActionsContainer extends JPanel implements ItemSelectable{

    /**
     * Holds one card per bean class, keyed by the class name, plus the "NoAction" card.
     */
    private ZeroGCardPanel cardPanel;
    /**
     * Assigned inside createCardPanel, so that method must run before any show call.
     */
    private ZeroGCardLayout cardLayout;
    /**
     * Built lazily by showChooser and reset to null by disposeChooser.
     */
    private ZeroGActionChooser actionChooser = null;
    public Vector itemListeners;
    public TActions taskActions;
    /**
     * Written by getInsertionParent and read right after it by each caller; -1 means append to the
     * end.
     */
    public int insertIndex = -1;
    
    public ActionsContainer(TActions taskActions) {
        this.taskActions = taskActions;
        this.setLayout(new BorderLayout());
        this.setForeground(Color.black);
        this.setBackground(ZeroGCustomizerPanel.defaultBackground);

        // The card panel.
        cardPanel = createCardPanel();
        // showObjectCustomizer shows this card when no customizer applies.
        cardPanel.add("NoAction", new ANone());
        cardLayout.show(cardPanel, "NoAction");

        this.add(BorderLayout.CENTER, cardPanel);
    } // constructor

    private ZeroGCardPanel createCardPanel() {
        ZeroGCardPanel cp = new ZeroGCardPanel();
        cardLayout = new ZeroGCardLayout();
        cp.setLayout(cardLayout);
        return cp;
    }

    private void addDashboard(Class beanClass) {
        // A null customizer means the class has no dashboard, so no card is added.
        ActionDashboard dashboard = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(this, beanClass);
        if (dashboard != null) {
            // The card is keyed by class name so showObjectCustomizer can show it by that name.
            cardPanel.add(beanClass.getName(), dashboard);
            dashboard.container = this;
        } // if
    } // addDashboard

    public void removeCustomizerForBean(Class beanClass) {
        DesignerClassProvider.getInstance().removeCustomizer(this, beanClass);
    } // removeCustomizerForBean

    // Returns the node new actions go into and sets insertIndex to the slot after
    // the selected action, or to -1 to append.
    public InstallPiece getInsertionParent() {
	InstallPiece parent;
        InstallPiece start = (InstallPiece) taskActions.getTree().getLeadSelectedNode();
        if (start != null) {
            // When a directory is selected, new pieces go inside it, after its last child.
            if (start instanceof InstallDirectory || start instanceof GhostDirectory) {
		parent = start;
		insertIndex = -1;
	    } else {
		// Any other selection puts the new piece just after it among its siblings. For example, a
		// piece at visual index 2 gives insertIndex 3.
		parent = start.getVisualParent();
                if (parent != null) insertIndex = parent.getIndexOfVisualChild(start) + 1;
	    } // else
        } else {
	    // When nothing is selected, pieces are appended to the ghost directory the installer
	    // returns for MagicFolder.get(155).
	    parent = taskActions.getInstaller().getGhostDirectory(MagicFolder.get(155));
	    insertIndex = -1;
	} // else	
	return parent;
    } // getInsertionParent

    public void updateChooser() {if (actionChooser != null) actionChooser.refresh();}

    private void createChooser() {
        // These two classes are passed as the classes without customizers when asking for the
        // classes the chooser offers.
        Class[] classesWithoutCustomizers = new Class[2];
        classesWithoutCustomizers[0] = InstallPanelAction.class;
        classesWithoutCustomizers[1] = InstallConsoleAction.class;
        Vector bf = DesignerClassProvider.getInstance().getAvailableClasses(classesWithoutCustomizers);
        if (actionChooser == null) actionChooser = new ZeroGActionChooser(ZeroGWindowUtil.getFrame(this), "Choose an action", bf, new FileAction(), taskActions.getInstaller()); 
	// createChooser runs only while actionChooser is null, so each new chooser gets exactly one
	// done listener.
	actionChooser.addDoneListener(new ActionListener() {public void actionPerformed(ActionEvent e) {addChosenAction();}});
    } // createChooser

	public void showChooser() {
		if (actionChooser == null) {
			createChooser();
		} // if
		actionChooser.setVisible(true);
		actionChooser.toFront();
        } // showChooser

	/**
	 * After this call, the next showChooser builds a new chooser with a freshly fetched class
	 * list.
	 */
	public void disposeChooser() {
		if (actionChooser != null) {
			actionChooser.closeDialog();
			actionChooser = null;
		} // if
	} // disposeChooser

    private void addChosenAction() {
            // Nothing happens unless the chooser reports a selection with a class name.
            if(actionChooser.selectionMade){
                    Object newObject=null;
                    String className = actionChooser.selectedClassName;
                    if(className != null) {
                            try {
                                    Class beanClass = Class.forName(className);
                                    // The class needs a no-argument constructor. Any failure here
                                    // or below is printed to standard error and not rethrown.
                                    InstallPiece newPiece = (InstallPiece)beanClass.newInstance();
                                    addDashboard(beanClass);
				    InstallPiece parent = getInsertionParent();
				    // getInsertionParent must run first because it sets insertIndex.
				    if (insertIndex > -1) parent.addVisualChild(newPiece, insertIndex); else parent.addVisualChild(newPiece);
                                    newPiece.addToInstallTree();
                                    // Only pieces added through the chooser fire an event;
                                    // addAction and addFiles do not.
                                    fireItemStateChanged(newPiece);
                        } catch (Exception e) {
                                System.err.println("Error adding action to project:");
                                e.printStackTrace();
                        } // try
                    } // if
        } // if
    } // addChosenAction

    /**
     * Does the same placement as addChosenAction but fires no event. It returns the given action
     * even when adding it failed.
     */
    public Object addAction(InstallPiece action) {
	try {
	    addDashboard(action.getClass());
	    InstallPiece parent = getInsertionParent();
	    if (insertIndex > -1) parent.addVisualChild(action, insertIndex); else parent.addVisualChild(action);
  	    action.addToInstallTree();
	} catch (Exception e) {
	    System.err.println("Error adding action to project:");
	    e.printStackTrace();
	} // try
	return action;
    } // addAction    


    public void addItemListener(ItemListener l) {
	// The list is created on first use, and a listener already in it is not added again.
	if (itemListeners == null) itemListeners = new Vector();
	if (itemListeners.indexOf(l) == -1) itemListeners.addElement(l);	
    } // addItemListener

    public Object[] getSelectedObjects() {
	return null;
    } // getSelectedObjects

    public void removeItemListener(ItemListener l) {
        if (itemListeners != null && itemListeners.indexOf(l) != -1) itemListeners.removeElement(l);
    } // removeItemListener

    public void fireItemStateChanged(InstallPiece installPiece) {
        if (itemListeners == null) return;
        int x;
        for (x = 0; x < itemListeners.size(); x++) {
	    ItemListener l = (ItemListener)itemListeners.elementAt(x);
            // Each listener gets its own ItemEvent, with id -1, the new piece as item and
            // ITEM_STATE_CHANGED as state.
            l.itemStateChanged(new ItemEvent(this, -1, installPiece, ItemEvent.ITEM_STATE_CHANGED));
        } // for
    } // fireItemStateChanged

    public Object addFilesFromChooser() {
	Frame f = ZeroGWindowUtil.getFrame(this);
	// The wait cursor covers building the chooser and is reset once the dialog returns.
	f.setCursor(Cursor.WAIT_CURSOR);
        ZeroGFileChooser jfc = new ZeroGFileChooser(f, taskActions.getInstaller());
        jfc.showDefault();
        jfc.onClosed();
        jfc.show();
        f.setCursor(Cursor.DEFAULT_CURSOR);
        Object action = null;
        if(jfc.approved){
            f.setCursor(Cursor.WAIT_CURSOR);
            // The chooser's isSelectionValid result is passed as the overwrite flag.
            action = addFiles(jfc.getSelectedFiles(), jfc.isSelectionValid());
            f.setCursor(Cursor.DEFAULT_CURSOR);
        } // if
        // onOpened runs whether or not the selection was approved.
        jfc.onOpened();
	return action;
    } // addFilesFromChooser

    public Object addFiles(Enumeration paths, boolean overwrite) {
	File f;
	InstallPiece action;
	InstallPiece parent = getInsertionParent(), firstAction = null;
	// The index is read once and not advanced between files, so every path is added with the same
	// index.
	int index = insertIndex;
        while(paths.hasMoreElements()){
            f = (File)paths.nextElement();
            if(f.isDirectory()) {
		action = FileAction.addDirAt(parent, f, index, overwrite);
		// Directories get the extra parseAndAddToClasspath step; plain files do not.
		FileAction.parseAndAddToClasspath(action);
                } else action = FileAction.addFileAt(parent, f, index, overwrite);
	    if (firstAction == null) firstAction = action;
	} // while
	// Returns the first action added, or null when the enumeration is empty.
	return firstAction;
    } // addFiles
	    
    public void showObjectCustomizer(Object isoc){
        // A null object or one that is not an InstallPiece shows the "NoAction" card.
        if(isoc != null && isoc instanceof InstallPiece){
            ZeroGCustomizerPanel dashboard = (ActionDashboard)DesignerClassProvider.getInstance().getCustomizer(this, isoc.getClass());
            if(dashboard != null){
                // The object is set on the dashboard before its card is shown.
                dashboard.setObject(isoc);
                String name=isoc.getClass().getName();
                // The card is added if it is not already in the panel, because cards are keyed by
                // class name.
                if(!cardPanel.isAncestorOf(dashboard)) addDashboard(isoc.getClass());
                cardLayout.show(cardPanel,name);
            } else cardLayout.show(cardPanel, "NoAction");
        } else cardLayout.show(cardPanel, "NoAction");
    } // showObjectCustomizer
    
    public JTree getTree() {return taskActions.getTree();}
    public ZeroGActionsPanel getProject() {return taskActions.actionsPanel;}
    
} // ActionsContainer
