/*
 * Edits the list of rules attached to one install piece. setInstallPiece loads the piece's rules
 * into the list and selects the first. Each selection puts an editor for that rule's class into a
 * card panel, or shows the NoRule card when nothing is selected. The add button opens a chooser
 * and creates the chosen rule class by reflection, and the remove button deletes the selected
 * rule; both change the piece first, then notify the installer's property change manager, then
 * update the list.
 */
package unnamed;

import com.zerog.ia.designer.customizers.RNone;
import com.zerog.ia.designer.customizers.RuleDashboard;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RulesPanel extends GridBagPanel implements ActionListener, ListSelectionListener {
    public TextLabel rulesLabel;
    private BasicPanel cardPanel;
    private BasicPanel buttonPanel;
    private PushButton addButton;
    private PushButton removeButton;
    private CardPanelLayout cardLayout;
    private JComponent owner;
    private InstallPiece piece;
    private ItemList ruleList;

    /**
     * Sets up components and registers listeners.
     */
    public RulesPanel(JComponent owner) {
        this.owner = owner;
        // The order matters: initComponents creates the list and buttons that layout and listener
        // registration use.
        this.initComponents();
        this.layoutComponents();
        this.registerListeners();
        LayoutHelper.refresh(this);
    }

    private void initComponents() {
        this.setForeground(Color.black);
        this.setBackground(this.owner.getBackground());
        this.setFont(Fonts.windowFont);
        this.createCardPanel();
        // Placeholder card shown whenever no rule is selected.
        this.cardPanel.add("NoRule", new RNone());
        this.cardLayout.show(this.cardPanel, "NoRule");


        this.rulesLabel = new TextLabel("Rules List");
        this.rulesLabel.setFont(Fonts.controlFont);
        this.rulesLabel.setBackground(this.owner.getBackground());

        // Keeps the first preferred size that is at least 20 pixels high and only follows the width afterwards
        this.ruleList = new ItemList() {
            public java.awt.Dimension lastPreferredSize;

            public Dimension getPreferredSize() {
                Dimension listPreferredSize = super.getPreferredSize();
                if(this.lastPreferredSize == null || this.lastPreferredSize.height < 20) {
                    this.lastPreferredSize = listPreferredSize;
                } else {
                    this.lastPreferredSize.width = listPreferredSize.width;
                }
                return this.lastPreferredSize;
            }

            public Dimension getSize() {
                Dimension listSize = this.getPreferredSize();
                if(listSize != null) {
                    listSize.width = super.getSize().width;
                }
                return listSize;
            }

            public Dimension getMinimumSize() {
                Dimension ret = this.getPreferredSize();
                return ret;
            }
        };
        this.ruleList.setFont(Fonts.controlFont);
        this.ruleList.setVisibleRows(4);
        this.buttonPanel = this.createButtonPanel();
    }

    private void layoutComponents() {
        // Only the card panel has vertical weight and fills both ways, so spare height goes to the
        // rule editor.
        this.addComponent(this.rulesLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
        this.addComponent(this.ruleList, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 2), GridBagConstraints.CENTER, 1.0D, 0.0D);
        this.addComponent(this.buttonPanel, 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), GridBagConstraints.CENTER, 1.0D, 0.0D);
        this.addComponent(this.cardPanel, 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(1, 1, 0, 1), GridBagConstraints.CENTER, 1.0D, 1.0D);
    }

    private void registerListeners() {
        this.ruleList.addListSelectionListener(this);
        this.addButton.addActionListener(this);
        this.removeButton.addActionListener(this);


    }

    private BasicPanel createButtonPanel() {
        BasicPanel panel = new BasicPanel();
        this.addButton = new PushButton("Add Rule...");
        this.removeButton = new PushButton("Remove Rule");
        // Both buttons must exist before this call; they stay disabled until a real install piece
        // is set.
        this.setButtonsEnabled(false);

        panel.setLayout(new GridLayout(1, 2, 5, 0));
        panel.setFont(Fonts.controlFont);
        panel.add(this.addButton);
        panel.add(this.removeButton);
        return panel;
    }

    private void createCardPanel() {
        this.cardPanel = new BasicPanel();
        this.cardPanel.setLayout(this.cardLayout = new CardPanelLayout());
    }

    private void setButtonsEnabled(boolean enabled) {
        this.addButton.setEnabled(enabled);
        this.removeButton.setEnabled(enabled);
    }

    private RuleDashboard findRuleEditor(Class ruleClass) {
        // Looks up the editor component for a rule class, which is later used as a
        // CustomizerPanel.
        return (RuleDashboard) DesignerClassProvider.getInstance().getDashboard(this, ruleClass);
    }

    public void setInstallPiece(Object newPiece) {
        // Anything that is not an install piece, or is a ghost directory, is replaced by a new
        // FileAction so the panel still has a piece to read, and the buttons are disabled.
        if(newPiece == null || !(newPiece instanceof InstallPiece) || newPiece instanceof GhostDirectory) {
            newPiece = new FileAction();
            this.setButtonsEnabled(false);
        } else {
            this.setButtonsEnabled(true);
        }
        this.piece = (InstallPiece) newPiece;
        this.refreshRules();
    }

    public void refreshRules() {
        // getRules must return a vector; the list is cleared only when it has items, then filled
        // in the piece's order, and the first rule is selected.
        Enumeration rules = this.piece.getRules().elements();

        if(this.ruleList.getItemCount() != 0) {
            this.ruleList.removeAll();
        }

        if(rules != null) {
            while(rules.hasMoreElements()) {
                Rule rule = (Rule) rules.nextElement();
                this.ruleList.addItem(rule);
            }
        }
        this.selectRule(0);
    }

    private void showAddRuleDialog() {
        // After setVisible returns, a rule is added only when the dialog was confirmed with a
        // class name; otherwise nothing changes.
        RuleChooserDialog d = new RuleChooserDialog(GuiUtil.getFrame(this),
                "Choose a rule",
                DesignerClassProvider.getInstance().ruleClasses,
                this.piece);
        d.setVisible(true);
        if(d.confirmed) {
            String selectedClassName = d.selectedClassName;
            if(selectedClassName != null) {
                this.addRuleByClass(selectedClassName);
            }
        }
    }

    private void removeSelectedRule() {
        // The index is read before removal so the rule that moves into that slot becomes selected;
        // removing the last of three rules asks for index 2, which selectRule clamps to 1.
        int selectedIndex = this.ruleList.getSelectedIndex();
        Rule rule = (Rule) this.ruleList.getSelectedItem();
        this.piece.removeRule(rule);
        // A PropertyChangeEvent with a null property name and null values signals that the piece
        // changed in an unspecified way.
        this.piece.getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(this.piece, null, null, null));
        this.ruleList.removeItem(rule);
        this.selectRule(selectedIndex);
    }

    /**
     * Clamps an index past the end to the last item; on an empty list that gives -1 and no
     * selection is made. The editor is refreshed either way.
     */
    public void selectRule(int index) {
        if(index >= this.ruleList.getItemCount()) {
            index = this.ruleList.getItemCount() - 1;
        }

        if(index > -1) {
            this.ruleList.selectIndex(index);
        }
        this.showSelectedRuleEditor();
    }

    public void showSelectedRuleEditor() {
        // The editor for the rule's class is pointed at the selected rule through setObject, added
        // to the card panel under the class name and shown, and removing is enabled.
        if(this.ruleList.getSelectedItem() != null && this.ruleList.getItemCount() != 0) {
            Rule rule = (Rule) this.ruleList.getSelectedItem();
            CustomizerPanel ruleEditor = this.findRuleEditor(rule.getClass());
            ruleEditor.setObject(rule);
            this.cardPanel.add(rule.getClass().getName(), ruleEditor);
            LayoutHelper.refresh(this.cardPanel);
            this.cardLayout.show(this.cardPanel, rule.getClass().getName());
            this.removeButton.setEnabled(true);
        } else {
            // With no selection or an empty list, the placeholder is shown and removing is
            // disabled.
            this.cardLayout.show(this.cardPanel, "NoRule");
            this.removeButton.setEnabled(false);
        }
    }

    public void selectLastRule() {
        this.selectRule(this.ruleList.getItemCount() - 1);
    }

    /**
     * The class needs a public no-argument constructor and must be a Rule. Any failure, including
     * a wrong type, is printed and swallowed; if it happens before addRule, the piece and the list
     * stay unchanged.
     */
    public void addRuleByClass(String ruleClassName) {
        try {
            Class c = Class.forName(ruleClassName);
            Rule r = (Rule) c.newInstance();
            this.piece.addRule(r);
            this.piece.getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(this.piece, null, null, null));
            this.ruleList.addItem(r);
            this.selectLastRule();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent event) {
        // Dispatches by the identity of the source button.
        Component source = (Component) event.getSource();
        if(source == this.addButton) {
            this.showAddRuleDialog();
        } else if(source == this.removeButton) {
            this.removeSelectedRule();
        }

    }

    /**
     * Every selection change swaps in the matching editor card.
     */
    public void valueChanged(ListSelectionEvent event) {
        this.showSelectedRuleEditor();
    }
}
