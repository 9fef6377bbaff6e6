/*
 * Wraps an owner component in a titled border above a right-aligned Cancel/OK row and turns button
 * clicks into accept or cancel notifications. Callers register ActionListeners in two ordered
 * lists. OK fires the accept list only when there is no validator or it reports no errors, while
 * Cancel always fires the cancel list. Listeners receive events whose source is the owner and
 * whose command is "Accepted" or "Cancel". The constructor must run layoutPanel before
 * addButtonListeners, because the buttons are created in layoutPanel.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ConfirmPanel extends GridPanel implements ActionListener {

  /**
   * Listeners run in list order on each notification; insertCancelListener puts one at the front.
   */
  public Vector cancelListeners = new Vector();
  public Vector acceptListeners = new Vector();
  public Component owner;
  public DialogButton cancelButton;
  public DialogButton okButton;
  public Validator validator = null;
  /**
   * When false, layoutPanel adds no border to the owner.
   */
  public boolean titled = true;

  public ConfirmPanel(Component owner, String title) {
    this(owner, title, true);
  }

  public ConfirmPanel(Component owner, String title, boolean titled) {
    this.titled = titled;
    this.owner = owner;
    layoutPanel(title);
    setSize(200, 200);
    addButtonListeners();
  }

  private void addButtonListeners() {
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
  }

  public void addAcceptListener(ActionListener listener) {
    acceptListeners.addElement(listener);
  }

  public void addCancelListener(ActionListener listener) {
    cancelListeners.addElement(listener);
  }

  /**
   * Index 0 makes this listener run before every cancel listener already registered.
   */
  public void insertCancelListener(ActionListener listener) {
    cancelListeners.insertElementAt(listener, 0);
  }

  public void fireCancel() {
    // The event source is the owner, not the button.
    ActionEvent event = new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, "Cancel");
    for (int i = 0; i < cancelListeners.size(); i++) {
      ((ActionListener) cancelListeners.elementAt(i)).actionPerformed(event);
    }
  }

  public void fireAccept() {
    // Each accept listener receives the same event, in registration order.
    ActionEvent event = new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, "Accepted");
    for (int i = 0; i < acceptListeners.size(); i++) {
      ((ActionListener) acceptListeners.elementAt(i)).actionPerformed(event);
    }
  }

  public void layoutPanel(String title) {
    Container buttonRow = new JPanel();
    cancelButton = new DialogButton("Cancel");
    okButton = new DialogButton("OK");
    buttonRow.setLayout(new GridLayout(1, 2, 10, 0));
    buttonRow.add(cancelButton);
    buttonRow.add(okButton);
    // The owner must be a JComponent, or this cast throws a ClassCastException.
    JComponent component = (JComponent) owner;
    if (titled) {
      // The title is padded with a space on each side so the border text does not touch the border
      // line.
      component.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), title = " " + title + " ", 1, 2, UIFonts.titleFont));
    }
    int i = 0;
    // Row 0 holds the owner, which stretches both ways and takes all the weight. Row 1 holds the
    // buttons at their natural size, anchored east, and its REMAINDER height makes it the last
    // row.
    addGridComponent(component, 0, i++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), GridBagConstraints.CENTER, 1.0D, 1.0D);
    addGridComponent(buttonRow, 0, i++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), GridBagConstraints.EAST, 0.0D, 0.0D);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == okButton) {
      // accept only when there is no validator or it reports no errors
      if ((validator == null) || (!validator.hasErrors())) {
        fireAccept();
      }
    } else if (source == cancelButton) {
      fireCancel();
    }
  }

}
