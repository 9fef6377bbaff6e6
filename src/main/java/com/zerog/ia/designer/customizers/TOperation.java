/*
 * Designer panel that shows the installer's classpath vector as a list and lets the user remove
 * entries or move them up or down. A FileAction entry is listed by its own getClasspath() text,
 * and a String holding a "/" or "\" is shown as "<prefix>/rest"; any other String is left out, and
 * other types are reported on standard error. Because left-out entries leave gaps, list rows are
 * turned into vector positions by toClasspathIndex before each edit. Edits change the vector from
 * getInstaller().getClasspath() in place, then loadSettings rebuilds the list and the handler
 * reselects a row.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentStyler;
import unnamed.CustomizerOwner;
import unnamed.DesignerButton;
import unnamed.DesignerContext;
import unnamed.DesignerFonts;
import unnamed.DesignerList;
import unnamed.DesignerUtil;
import unnamed.GridBagPanel;
import unnamed.GridConstraints;
import unnamed.PanelBorder;
import unnamed.SimplePanel;
import unnamed.TextLabel;

public class TOperation extends TaskCustomizer implements ActionListener {

    /**
     * Rows here match only the listed classpath entries, not all entries of the vector.
     */
    private DesignerList classpathList;
    private SimplePanel buttonPanel;
    private DesignerButton removeButton, upButton, downButton;

    // Reloads the list whenever an enclosing customizer is shown again.
    public boolean listenersAdded = false;
    /**
     * Rebuilds the list each time a component it is attached to becomes shown; loadSettings
     * attaches it.
     */
    public ComponentAdapter shownListener = new ComponentAdapter() {
        public void componentShown(ComponentEvent e) {
            loadSettings();
        }
    };

    public TOperation(CustomizerOwner owner) {
        super(owner);
    }

    public void createUI() {
        super.context = DesignerContext.getContext();
        setForeground(Color.black);
        setBackground(DesignerUtil.backgroundColor);
        setFont(DesignerFonts.defaultFont);

        buildControls();
        ComponentStyler.applyStyle(this);
    }


    private void buildControls() {

        // Create.
        classpathList = new DesignerList();
        // Holds Up, Down and Remove in a single row of equal-width cells.
        buttonPanel = new SimplePanel();
        // irrelevant (10) serves as the outer spacing and irrelevant2 (5) as the gap between
        // buttons and above the button row.
        int irrelevant = 10;
        int irrelevant2 = 5;

        removeButton = new DesignerButton("Remove");
        removeButton.setLabelFont(new Font(removeButton.getFont().getName(), removeButton.getFont().getStyle(), removeButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
        upButton = new DesignerButton("Up");
        upButton.setLabelFont(new Font(upButton.getFont().getName(), upButton.getFont().getStyle(), upButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
        downButton = new DesignerButton("Down");
        downButton.setLabelFont(new Font(downButton.getFont().getName(), downButton.getFont().getStyle(), downButton.getFont().getSize() - DesignerFonts.getSizeReduction()));

        buttonPanel.setLayout(new GridLayout(1, 3, irrelevant2, 0));
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        buttonPanel.add(removeButton);

        // Connect.
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);

        // Create a description label.
        TextLabel description = new TextLabel("Fine-tune the classpath settings for LaunchAnywhere applications");
        TextLabel classpathSetupListLabel = new TextLabel("Classpath List");
        classpathSetupListLabel.setFont(DesignerFonts.labelFont);


        // Put it all inside a panel.
        GridBagPanel classpathSetupPanel = new GridBagPanel();
        classpathSetupPanel.setBackground(this.getBackground());
        classpathSetupPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Classpath Settings ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // Lay out everything's constraints.
        GridConstraints constraints = new GridConstraints();
        classpathSetupPanel.addConstrained(description, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, new Insets(0, irrelevant, 0, irrelevant),
                GridBagConstraints.NORTHWEST, 1.0, 0.0);
        classpathSetupPanel.addConstrained(classpathSetupListLabel, 0, 1, GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.HORIZONTAL, new Insets(irrelevant, irrelevant + 5, 0, irrelevant),
                GridBagConstraints.CENTER, 1.0, 0.0);
        // The list fills horizontally but has no vertical weight; the filler in the row below
        // takes the spare height.
        classpathSetupPanel.addConstrained(classpathList, 0, 2, GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.HORIZONTAL, new Insets(0, irrelevant, 0, irrelevant),
                GridBagConstraints.CENTER, 1.0, 0.0);
        classpathSetupPanel.addConstrained(buttonPanel, 0, 3, 1, 1,
                GridBagConstraints.NONE, new Insets(irrelevant2, irrelevant, irrelevant, irrelevant),
                GridBagConstraints.CENTER, 0.0, 0.0);
        classpathSetupPanel.addConstrained(new SimplePanel(), 0, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                GridBagConstraints.NORTHWEST, 1, 1);

        // The titled panel fills the whole customizer in both directions.
        addConstrained(classpathSetupPanel, 0, 0, 1, 1,
                GridBagConstraints.BOTH, new Insets(irrelevant, irrelevant, irrelevant, irrelevant),
                GridBagConstraints.NORTHWEST, 1, 1);
    }


    /***************************************************************************
     * Methods for ActionListener
     **************************************************************************/
    public void actionPerformed(ActionEvent e) {
        // Every branch reads the selected row first; a result of -1 means no selection, and no
        // branch changes anything then.
        Component source = (Component) e.getSource();
        // List rows are mapped to classpath indices through toClasspathIndex, since a String
        // without a separator is left out of the list.
        if (source == removeButton) {
            int index = classpathList.getSelectedIndex();
            if (index >= 0) {
                // Both toClasspathIndex calls in this branch run before anything is removed, so
                // they return the same position.
                Object o = getInstaller().getClasspath().elementAt(toClasspathIndex(index));

                if (o instanceof FileAction) {
                    // a file action takes itself off the classpath
                    ((FileAction) o).removeFromClasspath();
                } else {
                    getInstaller().getClasspath().removeElementAt(toClasspathIndex(index));
                    DesignerUtil.setProperty(super.editedObject, null, null, null);
                }
                // The rebuild clears the selection, so the row above the removed one is selected
                // again. If row 0 was removed, index becomes -1 and the new first row is selected,
                // if the list still has one.
                loadSettings();
                index--;
                if (index >= 0) {
                    classpathList.selectIndex(index);
                } else if (classpathList.getItemCount() > 0) {
                    classpathList.selectIndex(0);
                }
            }
        } else if (source == upButton) {
            int index = classpathList.getSelectedIndex();
            // The first row can't move up. The move is a remove followed by an insert before the
            // entry of the row above, and the selection follows the moved entry.
            if (index > 0) {
                Vector classpath = getInstaller().getClasspath();
                Object val = classpath.elementAt(toClasspathIndex(index));
                classpath.removeElementAt(toClasspathIndex(index));
                // The target is computed after the removal. For [A, x, B] with x left out of the
                // list, moving row 1 up removes B and inserts it at position 0, giving [B, A, x],
                // so B also passes the unlisted x.
                classpath.insertElementAt(val, toClasspathIndex(index - 1));
                DesignerUtil.setProperty(super.editedObject, null, null, null);
                loadSettings();
                classpathList.selectIndex(index - 1);
            }
        } else if (source == downButton) {
            int index = classpathList.getSelectedIndex();
            Vector classpath = getInstaller().getClasspath();
            // Requires a selection and a row that isn't the last one.
            if (index > -1 && index < classpathList.getItemCount() - 1) {
                Object val = classpath.elementAt(toClasspathIndex(index));
                classpath.removeElementAt(toClasspathIndex(index));
                // toClasspathIndex(index) is evaluated again after the removal, so it now names
                // the entry that was one row below. For [A, x, B], moving row 0 down gives [x, B],
                // and row 0 is now B at position 1, so A goes to position 2: [x, B, A].
                classpath.insertElementAt(val, toClasspathIndex(index) + 1);
                DesignerUtil.setProperty(super.editedObject, null, null, null);
                loadSettings();
                classpathList.selectIndex(index + 1);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener pCL) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pCL) {
    }

    /**
     * Counts the entries that loadSettings lists, using the same test, and returns the vector
     * position of the row-th one. For [A/x, lib, B/y], row 1 gives 2. A row past the end gives -1.
     */
    private int toClasspathIndex(int row) {
        Vector classpath = getInstaller().getClasspath();
        for (int i = 0; i < classpath.size(); i++) {
            Object o = classpath.elementAt(i);
            if (o instanceof FileAction || (o instanceof String
                    && (((String) o).indexOf('/') != -1 || ((String) o).indexOf('\\') != -1))) {
                if (row-- == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void loadSettings() {
        // The flag makes the ancestor walk run only once per instance, so a TaskCustomizer that
        // becomes an ancestor later is never hooked.
        if (!listenersAdded) {
            Component parent = this;
            while (parent != null) {
                // The walk starts at this panel, which is itself a TaskCustomizer, so the listener
                // is also added to this panel.
                if (parent instanceof TaskCustomizer) {
                    // listen on every enclosing customizer
                    parent.addComponentListener(shownListener);
                }
                parent = parent.getParent();
            }
            listenersAdded = true;
        }

        // Clearing and rebuilding drops the selection; callers that need one set it again
        // afterwards.
        classpathList.removeAll();

        int index = 0;
        for (Enumeration e = getInstaller().getClasspath().elements();
             e.hasMoreElements();) {
            Object pathElement = e.nextElement();
            if (pathElement instanceof String) {
                // Splits at the first "/" or, only if there is none, at the first "\". For example
                // "A/lib/x.jar" shows as "<A>/lib/x.jar", and "A\lib\x.jar" shows as
                // "<A>/lib\x.jar", because only that first separator is replaced.
                int i = ((String) pathElement).indexOf('/');
                if (i == -1) {
                    i = ((String) pathElement).indexOf('\\');
                }
                if (i != -1) {
                    String installerVariable = ((String) pathElement).substring(0, i);
                    String pathVariable = ((String) pathElement).substring(i + 1);
                    String resolvedPathElement = new StringBuffer().append("<").append(installerVariable).append(">/").append(pathVariable).toString();
                    classpathList.addItem(resolvedPathElement);
                }
            } else if (pathElement instanceof FileAction) {
                classpathList.addItem(((FileAction) pathElement).getClasspath());
            } else {
                // Such an entry is neither listed nor counted by toClasspathIndex, so it keeps its
                // place in the vector and no row refers to it.
                System.err.println(new StringBuffer().append(pathElement).append(" is not a valid element for the classpath variable").toString());
            }
        }

    }
}
