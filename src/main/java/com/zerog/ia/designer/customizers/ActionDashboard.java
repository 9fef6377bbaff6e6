/*
 * Abstract base for action customizer panels: it wraps a grid contentPanel, which subclasses fill,
 * in a titled border. The container field decides what refresh and reloadTree affect. For an
 * ActionsContainer the tree model is reloaded and a node is reselected; for an ActionEditorPanel
 * its tree is only repainted.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.ActionsContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;

import unnamed.ZeroGBorder;
import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridPanel;
import unnamed.TreeTableTree;
import unnamed.ZeroGTreeModel;
import unnamed.ActionEditorPanel;

public abstract class ActionDashboard extends ZeroGCustomizerPanel implements Customizer, PropertyChangeListener {

    private String title = "Action";
    public ZeroGGridPanel contentPanel;
    public PropertyChangeListener propertyListener;
    /**
     * Set from outside this panel. For any other kind of container, or null, refreshing does
     * nothing and getTargetComponent returns null.
     */
    public Container container;

    public ActionDashboard(String title) {
        super(title);
        this.title = title;
        setBackground(ZeroGCustomizerPanel.backgroundColor);
        headerPanel = null;
        contentPanel = new ZeroGGridPanel();
        contentPanel.setBackground(getBackground());
        contentPanel.setFont(labelFont);
        // The negative top inset moves the content up toward the titled border.
        addComponent(contentPanel, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(-6, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + title + " ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
    }

    /**
     * Rebuilds the whole border, since the title text is part of the border object.
     */
    public void setTitle(String title) {
        this.title = title;
        setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + title + " ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
        repaint();
    }

    public void refreshView(Object nodeToSelect) {
        if (container instanceof ActionsContainer) {
            getTargetComponent().repaint();
        } else if (container instanceof ActionEditorPanel) {
            getTargetComponent().repaint();
        }
    }

    /**
     * Without a node given, it takes the tree's lead selection before reloading the model, then
     * clears the selection, selects that node again and shows its customizer.
     */
    public void reloadTree(Object nodeToSelect) {
        if (container instanceof ActionsContainer) {
            JTree aTree = ((ActionsContainer) container).getTree();
            if (nodeToSelect == null) {
                nodeToSelect = ((TreeTableTree) aTree).getLeadSelectedNode();
            }
            ((ZeroGTreeModel) aTree.getModel()).reload();
            if (nodeToSelect != null) {
                ((TreeTableTree) aTree).clearTreeSelection();
                ((TreeTableTree) aTree).selectNode(nodeToSelect);
                ((ActionsContainer) container).showObjectCustomizer(nodeToSelect);
            }
        } else if (container instanceof ActionEditorPanel) {
            getTargetComponent().repaint();
        }
    }

    public void refresh() {
        refreshView(null);
    }

    public Component getTargetComponent() {
        if (container instanceof ActionsContainer) {
            return ((ActionsContainer) container).getTree();
        }
        if (container instanceof ActionEditorPanel) {
            return ((ActionEditorPanel) container).getTree();
        }
        return null;
    }

    abstract public void propertyChange(PropertyChangeEvent pce);
}
