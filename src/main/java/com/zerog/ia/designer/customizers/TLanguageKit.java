/*
 * Builds a designer panel that lists each locale from ExternalPropertyLoader as a tree row with
 * one check-box column, and records the checked ones in the project's locales-to-build vector as
 * locale strings. LanguageTreeModel supplies the rows under a single root. LanguageTableModel
 * reads and toggles membership in that vector, and the Select All and Deselect All buttons fill or
 * reset it. createUI must run before loadSettings, because buildLayout creates the panel and both
 * models that loadSettings uses. Every change to the vector made here marks the project save-dirty
 * and build-dirty and recomputes which buttons are enabled, and "en" is kept in the vector
 * throughout.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.ComponentStyler;
import unnamed.DesignerUtil;
import unnamed.CustomizerStyles;
import unnamed.DesignerContext;
import unnamed.BaseTreeModel;
import unnamed.BaseTableModel;
import unnamed.TableHeaderInfo;
import unnamed.TreeTablePanel;

public class TLanguageKit extends TaskCustomizer implements ActionListener {

    private TreeTablePanel languagePanel;

    private LanguageTreeModel treeModel;
    private LanguageTableModel tableModel;

    private DesignerButton selectAllButton;
    private DesignerButton deselectAllButton;

    public JPanel buttonPanel;

    /**
     * Both values go to the TreeTablePanel constructor in buildLayout as its width and height
     * arguments.
     */
    public final int panelWidth = 390;
    public final int panelHeight = 25;

    public TLanguageKit(DesignerContext context) {
        super(context);
    }

    public void createUI() {
        this.style = CustomizerStyles.getDefaultStyle();
        setForeground(Color.black);
        setBackground(DesignerUtil.panelBackground);
        setFont(DesignerFonts.defaultFont);

        buildLayout();
        addButtonListeners();
        buttonPanel.setBackground(getBackground());

        ComponentStyler.applyStyle(this);

    }

    private void buildLayout() {
        GridBagPanel gblPanel = new GridBagPanel();

        setLayout(new BorderLayout());

        // The throwaway button is made only to read the default DesignerButton font; myFont is
        // that font reduced by DesignerFonts.getFontSizeOffset(), so a 12-point default with an
        // offset of 1 gives 11-point button labels.
        Component tempComp = new DesignerButton("Temp");

        Font myFont = new Font(tempComp.getFont().getName(), tempComp.getFont().getStyle(), tempComp.getFont().getSize() - DesignerFonts.getFontSizeOffset());

        selectAllButton = new DesignerButton("Select All");
        selectAllButton.setButtonFont(myFont);
        deselectAllButton = new DesignerButton("Deselect All");
        deselectAllButton.setButtonFont(myFont);

        // Both models get this kit; the table model later reaches the tree model and the panel
        // through the static accessors at the end of the class, so they must exist before
        // languagePanel is built.
        treeModel = new LanguageTreeModel(this);
        tableModel = new LanguageTableModel(this);

        TableHeaderInfo categories = new TableHeaderInfo(this, 4, "Configure Languages", "List");

        languagePanel = new TreeTablePanel(treeModel, tableModel, categories, "com/zerog/ia/designer/images/localesIcon.gif", panelWidth, panelHeight);
        languagePanel.getTree().setShowsRootHandles(true);

        buttonPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(selectAllButton);
        buttonPanel.add(deselectAllButton);

        // The language panel is in row 1 with weight 1.0 both ways and BOTH fill, so it takes all
        // spare space; the button row below keeps its preferred size and stays centred.
        gblPanel.addWithConstraints(languagePanel, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0d, 1.0d);
        gblPanel.addWithConstraints(buttonPanel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 2), GridBagConstraints.CENTER, 0.0d, 0.0d);

        add(BorderLayout.CENTER, gblPanel);
    }

    /**
     * The panel is refreshed before the table so the check-box column is rebuilt against the
     * current tree rows, and "en" is ensured before the button states are computed.
     */
    public void loadSettings() {
        languagePanel.refresh();
        // the check-box column is made from the table model (no one else asks for it)
        tableModel.refreshTable();

        if (!this.getProject().getLocalesToBuild().contains("en")) {
            this.getProject().getLocalesToBuild().addElement("en");
        }

        updateButtonStates();
    }

    private void addButtonListeners() {
        selectAllButton.addActionListener(this);
        deselectAllButton.addActionListener(this);
    }

    /**
     * Four cases, traced with three available locales: a vector of ["en"] enables only Select All;
     * three entries enable only Deselect All; an empty vector gets "en" added and then behaves
     * like ["en"]; ["en","fr"] enables both. The ["en"] test runs first, so if only one locale is
     * available, Select All stays enabled.
     */
    private void updateButtonStates() {
        Vector toBuild = this.getProject().getLocalesToBuild();

        int localesToBuild = toBuild.size();
        // Only the counts are compared, not which locales the entries name.
        int availableLocales = ExternalPropertyLoader.getAvailableLocales().size();

        if (localesToBuild == 1 && this.getProject().getLocalesToBuild().elementAt(0).equals("en")) {

            selectAllButton.setEnabled(true);
            deselectAllButton.setEnabled(false);
        } else if (localesToBuild == availableLocales) {
            selectAllButton.setEnabled(false);
            deselectAllButton.setEnabled(true);
        } else if (localesToBuild == 0) {
            this.getProject().getLocalesToBuild().addElement("en");

            selectAllButton.setEnabled(true);
            deselectAllButton.setEnabled(false);
        } else {
            selectAllButton.setEnabled(true);
            deselectAllButton.setEnabled(true);
        }
    }


    /**
     * Only the two buttons are registered in addButtonListeners, so any source other than
     * selectAllButton is handled as Deselect All.
     */
    public void actionPerformed(ActionEvent e) {
        if ((Component) e.getSource() == selectAllButton) {

            Vector toBuild = this.getProject().getLocalesToBuild();

            Enumeration allLocaleElements = ExternalPropertyLoader.getAvailableLocales().elements();
            while (allLocaleElements.hasMoreElements()) {
                // Locale.toString gives strings such as "en" or "zh_CN", the same form that
                // setValueAt stores and looks up with indexOf.
                String thisOne = ((Locale) allLocaleElements.nextElement()).toString();

                // The contains test keeps entries unique, so after this loop the vector size
                // equals the available count and Deselect All becomes the only enabled button.
                if (!toBuild.contains(thisOne)) {
                    toBuild.addElement(thisOne);
                }
            }

            // The tree is reloaded before the buttons are updated so that the panel reflects the
            // changed vector.
            treeModel.reload();
            updateButtonStates();

            this.getProject().setSaveDirty(true);
            this.getProject().setBuildDirty(true);
        } else {//deselectAll
            // Clearing and re-adding leaves exactly ["en"], which updateButtonStates maps to
            // Select All enabled and Deselect All disabled.
            this.getProject().getLocalesToBuild().removeAllElements();
            this.getProject().getLocalesToBuild().addElement("en");//en is required

            treeModel.reload();
            updateButtonStates();

            this.getProject().setSaveDirty(true);
            this.getProject().setBuildDirty(true);
        }
    }


    /**
     * Registrations are ignored, so no listener is ever notified by this customizer.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }


    /**
     * The tree is flat: the root's children are the available locales in loader order, and locale
     * nodes have none.
     */
    public class LanguageTreeModel extends BaseTreeModel {

        public final int width = 365;
        public final Font font = DesignerFonts.listFont;

        public String label = null;

        private TLanguageKit kit;

        /**
         * owner is the enclosing instance and kit is the constructor argument; buildLayout passes
         * this, so the two refer to the same kit.
         */
        private final TLanguageKit owner = TLanguageKit.this;

        public LanguageTreeModel(TLanguageKit kit) {
            super(kit);
            this.kit = kit;
        }

        /**
         * A row index maps directly to the loader's index; Vector.elementAt throws
         * ArrayIndexOutOfBoundsException for an index outside the list.
         */
        public Object getLocaleAt(int i) {
            return ExternalPropertyLoader.getAvailableLocales().elementAt(i);
        }

        /**
         * With a null kit the root reports no children, so the tree is empty.
         */
        public int getChildCount(Object obj) {
            if (obj == this.root) {
                if (this.kit != null) {
                    return ExternalPropertyLoader.getAvailableLocales().size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * Returns null for a non-root parent or an index past the end, rather than throwing.
         */
        public Object getChild(Object obj, int i) {
            if (obj == this.root) {
                Vector locales = ExternalPropertyLoader.getAvailableLocales();
                if (locales.size() > i) {
                    return locales.elementAt(i);
                }
            }
            return null;
        }

        /**
         * Labels take the form "name - tag"; for example Locale zh_CN becomes "Chinese
         * (Simplified) - zh_CN". getDisplayName uses the JVM default locale, so the two Chinese
         * renamings only match when names come out in English.
         */
        public String getDisplayLabel(Object obj) {
            if (obj == this.root)
                return "Root";
            else {
                String displayName = ((Locale) obj).getDisplayName();

                if ("Chinese (China)".equals(displayName)) {
                    displayName = "Chinese (Simplified)";
                } else if ("Chinese (Taiwan)".equals(displayName)) {
                    displayName = "Chinese (Traditional)";
                }

                return displayName + " - " + obj;
            }
        }

        /**
         * The result is always the two-element path [root, locale], which matches the one-level
         * tree.
         */
        public Object[] getPath(Object obj) {
            Vector objects = new Vector();
            objects.insertElementAt((Locale) obj, 0);
            objects.insertElementAt(this.root, 0);
            objects.trimToSize();
            Object[] toReturn = new Object[objects.size()];
            objects.copyInto(toReturn);
            return toReturn;
        }

    }

    /**
     * Holds one boolean column whose rows line up with the tree rows.
     */
    public class LanguageTableModel extends BaseTableModel {

        private TLanguageKit kit;

        private final TLanguageKit owner = TLanguageKit.this;

        public LanguageTableModel(TLanguageKit kit) {
            super(kit);
            this.kit = kit;
        }

        public int getColumnCount() {
            return 1;
        }

        /**
         * The row count is delegated to the tree model's item count, so table rows track the tree.
         */
        public int getRowCount() {
            if (this.kit == null) {
                return 0;
            }
            return TLanguageKit.getTreeModel(this.kit).getItemCount();
        }

        /**
         * A column out of range reports true. Otherwise a row is checked when the project says its
         * locale string is to be built.
         */
        public Object getValueAt(int row, int column) {
            if (column < 0 || column >= getColumnCount()) {
                return new Boolean(true);
            }
            LanguageTreeModel thisTree = TLanguageKit.getTreeModel(this.kit);
            Locale currentLocale = (Locale) thisTree.getLocaleAt(row);

            boolean shouldBuild = this.owner.getProject().wantToBuildLocale(currentLocale.toString());

            return new Boolean(shouldBuild);
        }

        /**
         * The incoming value is ignored and membership is toggled: "fr" is appended if it is
         * absent and removed at its index if present. An "en" row leaves the vector unchanged, yet
         * the dirty flags are still set and the buttons refreshed.
         */
        public void setValueAt(Object value, int row, int column) {
            if (column < 0 || column >= getColumnCount()) {
                return;
            }
            LanguageTreeModel thisTree = TLanguageKit.getTreeModel(this.kit);
            Locale currentLocale = (Locale) thisTree.getLocaleAt(row);

            int index = this.owner.getProject().getLocalesToBuild().indexOf(currentLocale.toString());

            // en cannot be toggled
            if (!currentLocale.toString().equals("en")) {
                if (index != -1) {
                    this.owner.getProject().getLocalesToBuild().removeElementAt(index);
                } else {
                    this.owner.getProject().getLocalesToBuild().addElement(currentLocale.toString());
                }
            }
            this.owner.getProject().setSaveDirty(true);
            this.owner.getProject().setBuildDirty(true);

            TLanguageKit.refreshButtonStates(this.owner);
        }

        public void refreshTable() {
            // HEADER_ROW signals a structure change rather than a single row update.
            newDataAvailable(new TableModelEvent(this, TableModelEvent.HEADER_ROW));

            TreeTablePanel languagePanel = TLanguageKit.getLanguagePanel(this.owner);
            languagePanel.updateColumnWidths();
        }


    }

    /**
     * These static accessors let the inner models reach the kit's private fields through a kit
     * reference.
     */
    public static LanguageTreeModel getTreeModel(TLanguageKit kit) {
        return kit.treeModel;
    }

    public static void refreshButtonStates(TLanguageKit kit) {
        kit.updateButtonStates();
    }

    public static TreeTablePanel getLanguagePanel(TLanguageKit kit) {
        return kit.languagePanel;
    }


}
