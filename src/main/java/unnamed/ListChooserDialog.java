/*
 * Dialog that lists strings in an ItemList for a single pick. The caller passes an Enumeration to
 * populateList, which adds each element's toString, selects the first row, packs the dialog and
 * centres it; the caller then shows the dialog. When it closes, selectedValue holds the pick. It
 * is null after Cancel and an empty string if OK or a double-click found no selected item.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JPanel;

// Single-pick list dialog (choose a main class)

public class ListChooserDialog extends BaseDialog implements ActionListener, ListEventHandler {
    public ItemList list;
    public StyledButton okButton;
    public StyledButton cancelButton;
    public boolean addAllItems = true; // when false, items already selected are skipped
    /**
     * Null until OK or a double-click; Cancel resets it to null.
     */
    public String selectedValue;

    public ListChooserDialog(Frame frame, String title, boolean addAllItems) {
        super(frame, title, true);
        this.addAllItems = addAllItems;
        this.setForeground(Color.black);
        this.setFont(Fonts.dialogFont);
        this.getContentPane().setLayout(new BorderLayout());
        GridBagComponent contentPanel = new GridBagComponent();
        this.getContentPane().add("Center", contentPanel);
        this.okButton = new StyledButton("OK");
        this.cancelButton = new StyledButton("Cancel");
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPanel.add(this.cancelButton);
        buttonPanel.add(this.okButton);
        // Anonymous subclass fixes the list's preferred and minimum size at 280 by 330, so pack
        // sizes the dialog around that.
        this.list = new ItemList() {
            private final ListChooserDialog owner;

            {
                this.owner = ListChooserDialog.this;
            }

            public Dimension getMinimumSize() {
                return this.getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(280, 330);
            }
        };
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        // Registers this dialog for list events, which makes a double-click act like OK.
        this.list.addSelectionHandler(this);
        contentPanel.addWithConstraints(this.list, 0, 0, 2, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 1.0);
        contentPanel.addWithConstraints(buttonPanel, 0, 1, 2, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1.0, 0.0);
    }

    public void populateList(Enumeration items) {
        while (items.hasMoreElements()) {
            String item = items.nextElement().toString();
            if (this.addAllItems) {
                this.list.addItem(item);
            } else {
                // With addAllItems false, an incoming item is skipped only when its text matches
                // an object currently selected in the list; items that match unselected rows are
                // still added.
                Object[] selected = this.list.getSelectedObjects();
                boolean alreadySelected = false;

                int index;
                for (index = 0; index < selected.length; ++index) {
                    if (item.equals(selected[index].toString())) {
                        alreadySelected = true;
                    }
                }

                if (!alreadySelected) {
                    this.list.addItem(item);
                }
            }
        }

        // Selects the first row so OK returns a value without a click; this runs even when nothing
        // was added.
        this.list.selectIndex(0);
        this.pack();
        GuiUtil.centerWindow(this);
    }

    private void cancelSelection() {
        this.selectedValue = null;
        this.setVisible(false);
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.okButton) {
            Object item = this.list.getSelectedItem();
            // An OK with no selection yields "" rather than null, so the caller can tell it apart
            // from Cancel.
            this.selectedValue = item != null ? item.toString() : "";
            this.setVisible(false);
        } else if (source == this.cancelButton) {
            this.cancelSelection();
        }

    }

    /**
     * A double-click on the list accepts the current selection, just as OK does.
     */
    public void onDoubleClick(ListEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.list) {
            Object item = this.list.getSelectedItem();
            this.selectedValue = item != null ? item.toString() : "";
            this.setVisible(false);
        }

    }
}
