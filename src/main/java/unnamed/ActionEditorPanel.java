/*
 * Shows an editor for installation actions inside a card layout, with a "NoAction" card by default
 * and one dashboard card per action class, keyed by the class name. The host customizer decides
 * which action classes are eligible, and they are filtered once during construction. A chooser
 * dialog lets the user pick one of those classes. When the chooser reports done, the panel creates
 * an instance, registers its dashboard and passes the new piece to item listeners. showEditor
 * later switches cards to match the object being edited.
 */
package unnamed;

import com.zerog.ia.designer.customizers.ANone;
import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;

/**
 * <b>ActionEditorPanel</b> holds the panel used to display information about an installation action.
 */
public class ActionEditorPanel extends JPanel implements ItemSelectable {

    private Container cardPanel;
    private NamedCardLayout cardLayout;
    /**
     * Holds only the classes that pass the pre-action or post-action test; it stays empty when the
     * host is neither kind of customizer.
     */
    private Vector actionClasses;
    private TaskCustomizer host;
    /**
     * Created lazily by the first addItemListener call.
     */
    public Vector itemListeners;
    public ActionChooser chooser = null;

    public ActionEditorPanel(TaskCustomizer h) {
        super();
        host = h;
        setLayout(new BorderLayout());
        setForeground(Color.black);
        setBackground(DashboardPanel.defaultBackground);
        cardPanel = createCardPanel();
        // Must run after host is assigned, because the filter depends on the host's type.
        loadActionClasses();
        JComponent nope = new ANone();
        nope.setBackground(DashboardPanel.defaultBackground);
        cardPanel.add("NoAction", nope);
        cardLayout.show(cardPanel, "NoAction");
        add("Center", cardPanel);
    }

    private Container createCardPanel() {
        Container panel = new CardPanel();
        cardLayout = new NamedCardLayout();
        panel.setLayout(cardLayout);
        return panel;
    }

    private void loadActionClasses() {
        actionClasses = new Vector();
        Enumeration classes = DesignerClassProvider.getInstance().actionClasses.elements();
        while (classes.hasMoreElements()) {
            Class c = (Class) classes.nextElement();
            try {
                if (host instanceof TPreActions) {
                    // The capability check is a static method called through reflection; a class
                    // without it throws, the trace is printed, and the loop skips to the next
                    // class.
                    Boolean b = ((Boolean) (c.getMethod("canBePreAction").invoke(null)));
                    if (b.booleanValue()) {
                        actionClasses.addElement(c);
                    }
                } else if (host instanceof TPostActions) {
                    Boolean b = ((Boolean) (c.getMethod("canBePostAction").invoke(null)));
                    if (b.booleanValue()) {
                        actionClasses.addElement(c);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addDashboard(Class c) {
        // A null dashboard means no card is added for this class.
        ActionDashboard ad = (ActionDashboard) DesignerClassProvider.getInstance().getDashboard(this, c);
        if (ad != null) {
            ad.setBackground(DashboardPanel.defaultBackground);
            // The card name is the fully qualified class name, which is the same key showEditor
            // later passes to the layout.
            cardPanel.add(c.getName(), ad);
            // Gives the dashboard a reference back to this panel.
            ad.container = this;
        }
    }

    public void refreshChooser() {
        if (chooser != null) {
            chooser.refreshList();
        }
    }

    private void createChooser() {
        if (chooser == null) {
            // The chooser is offered the filtered class list, so it only shows actions that are
            // valid for this host.
            chooser = new ActionChooser(GuiUtil.getFrame(this), "Choose an action", actionClasses, new FileAction(), host.getInstaller());
        }

        // Each newly built chooser gets exactly one done listener, because closeChooser clears the
        // field and the next showChooser builds a fresh dialog.
        chooser.addDoneListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                handleChooserAction(ActionEditorPanel.this);
            }
        });
    }

    public void showChooser() {
        if (chooser == null) {
            createChooser();
        }
        chooser.setVisible(true);
        chooser.toFront();
    }

    public void closeChooser() {
        if (chooser != null) {
            chooser.closeDialog();
            // Clearing the field makes the next showChooser create a new dialog.
            chooser = null;
        }
    }

    private void addChosenAction() {
        // Cancelling the chooser fires no event.
        if (chooser.selectionMade == false) {
            return;
        }
        InstallPiece action = null;
        String className = chooser.selectedClassName;
        if (className != null) {
            try {
                Class c = Class.forName(className);
                action = (InstallPiece) c.newInstance();
                addDashboard(c);
                action.setInstaller(host.getInstaller());
            } catch (Exception ex) {
                System.err.println("Error adding action to project:");
                ex.printStackTrace();
            }
        }
        // Listeners are notified even if instantiation failed; in that case the item is null.
        fireItemStateChanged(action);
    }

    public void addItemListener(ItemListener l) {
        if (itemListeners == null) itemListeners = new Vector();
        // A listener that is already registered is not added a second time.
        int index = itemListeners.indexOf(l);
        if (index == -1) {
            itemListeners.addElement(l);
        }
    }

    public Object[] getSelectedObjects() {
        return null;
    }

    public void removeItemListener(ItemListener l) {
        if (itemListeners == null) return;
        int index = itemListeners.indexOf(l);
        if (index != -1) {
            itemListeners.removeElement(l);
        }
    }

    /**
     * Each listener receives an ItemEvent with id -1, the new piece as the item and
     * ITEM_STATE_CHANGED as the state.
     */
    public void fireItemStateChanged(InstallPiece action) {
        for (int i = 0; i < itemListeners.size(); i++) {
            ((ItemListener) itemListeners.elementAt(i)).itemStateChanged(new ItemEvent(this, -1, action, ItemEvent.ITEM_STATE_CHANGED));
        }
    }

    public Object addPiece(InstallPiece piece) {
        try {
            addDashboard(piece.getClass());
            piece.setInstaller(host.getInstaller());
        } catch (Exception ex) {
            System.err.println("Error adding action to project:");
            ex.printStackTrace();
        }
        return piece;
    }

    public void showEditor(Object o) {
        if (o == null) {
            cardLayout.show(cardPanel, "NoAction");
        } else {
            ActionDashboard ad = (ActionDashboard) DesignerClassProvider.getInstance().getDashboard(this, o.getClass());
            if (ad != null) {
                ad.setObject(o);
                // The dashboard may be fetched before its card exists, so the card is added on
                // first use and reused afterwards.
                if (!cardPanel.isAncestorOf(ad)) {
                    addDashboard(o.getClass());
                }
                cardLayout.show(cardPanel, o.getClass().getName());
            } else {
                cardLayout.show(cardPanel, "NoAction");
            }
        }
    }

    public JTree getTree() {
        // Any host that is not TPreActions is cast to TPostActions, so another host type throws
        // ClassCastException.
        return (host instanceof TPreActions) ? ((TPreActions) host).getTree() : ((TPostActions) host).getTreeView();
    }

    /**
     * Called by the chooser's done listener to add the selected action.
     */
    public static void handleChooserAction(ActionEditorPanel panel) {
        panel.addChosenAction();
    }
}
