/*
 * Modal dialog that shows an ActionTree for the given installer and context and records the user's
 * pick in selectedValue. The tree is rebuilt by reload on every setVisible call, so it reflects
 * the installer state at the moment the dialog is shown. OK stores the last component of the
 * selected tree path, or null when nothing is selected. Cancel stores null. Both then hide the
 * dialog, so a caller reads selectedValue once its modal setVisible(true) call returns.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class ActionChooserDialog extends BaseDialog implements ActionListener {

  /**
   * Shared by every instance and changed in place; GridBagLayout copies constraints when a
   * component is added, so later changes do not alter components already placed.
   */
  private static final GridBagConstraints layoutConstraints = new GridBagConstraints();

  public Object selectedValue = null;
  public ActionTree actionTree;
  public DialogButton okButton;
  public DialogButton cancelButton;
  public Installer installer;
  public ActionContext context;

  public ActionChooserDialog(Frame frame, Installer installer, ActionContext context) {
    super(frame, true);
    this.installer = installer;
    this.context = context;
    setTitle("Choose an action");
    Container contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());
    okButton = new DialogButton("OK");
    cancelButton = new DialogButton("Cancel");
    Container buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
    buttonPanel.add(cancelButton);
    buttonPanel.add(okButton);
    // The hidden root means the root's children appear as the top-level rows.
    actionTree = new ActionTree(installer, context);
    actionTree.setRootVisible(false);
    // Row 0 holds the scrolled tree across both columns and takes all the spare space; its bottom
    // inset is 0 because the button row below adds its own top inset.
    layoutConstraints.gridx = 0;
    layoutConstraints.gridy = 0;
    layoutConstraints.weightx = 1.0D;
    layoutConstraints.weighty = 1.0D;
    layoutConstraints.fill = GridBagConstraints.BOTH;
    layoutConstraints.gridwidth = 2;
    layoutConstraints.insets = new Insets(5, 5, 0, 5);
    contentPane.add(new JScrollPane(actionTree), layoutConstraints);
    // Row 1 has a spacer in column 0 that takes all horizontal weight, which pushes the button
    // panel in column 1 to the right edge.
    layoutConstraints.gridx = 0;
    layoutConstraints.gridy = 1;
    layoutConstraints.weightx = 1.0D;
    layoutConstraints.weighty = 0.0D;
    layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
    layoutConstraints.gridwidth = 1;
    layoutConstraints.insets = new Insets(5, 5, 5, 5);
    contentPane.add(new Spacer(), layoutConstraints);
    layoutConstraints.gridx = 1;
    layoutConstraints.gridy = 1;
    layoutConstraints.weightx = 0.0D;
    layoutConstraints.weighty = 0.0D;
    layoutConstraints.fill = GridBagConstraints.NONE;
    contentPane.add(buttonPanel, layoutConstraints);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    ((JComponent) getContentPane()).setPreferredSize(new Dimension(300, 320));
    pack();
  }

  public void setVisible(boolean visible) {
    actionTree.reload(installer, context);
    super.setVisible(visible);
  }

  public void actionPerformed(ActionEvent event) {
  	Component source = (Component) event.getSource();
    if (source == okButton) {
      // getSelectionPath gives null when no row is selected, so selectedValue stays null in that
      // case.
      selectedValue = actionTree.getSelectionPath();
      if (selectedValue != null) {
        selectedValue = ((TreePath) selectedValue).getLastPathComponent();
      }
    } else if (source == cancelButton) {
      selectedValue = null;
    }
    // Hiding the modal dialog lets a caller blocked in setVisible(true) continue and read
    // selectedValue.
    setVisible(false);
  }

}
