/*
 * Builds the designer panel for a show-message-dialog action, with a title field, label and
 * message areas, a preview button, and two radio groups. One group chooses the alert level and the
 * other chooses what happens after the dialog is dismissed. loadFromAction copies the action's
 * text into the fields, using a placeholder for empty text, and selects the radios that match the
 * stored integer codes. Text edits arrive through handleEvent, while radio clicks and the preview
 * button arrive through actionPerformed, and each writes one property back to the action. Both
 * handlers use dialogAction, the typed copy of action set in loadFromAction or lazily in
 * actionPerformed.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ShowDialogAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import unnamed.ActionPanelBase;
import unnamed.AlertDialog;
import unnamed.ColorScheme;
import unnamed.ComponentLookup;
import unnamed.ConstraintPanel;
import unnamed.DialogFactory;
import unnamed.EditField;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.FormLabel;
import unnamed.MessageArea;
import unnamed.OptionRadio;
import unnamed.PanelFonts;
import unnamed.PanelStyler;
import unnamed.PreviewButton;

public class AShowDialogAction extends ActionDashboard implements ActionListener, FieldEventListener {

  private FormLabel titleLabel, labelLabel, messageLabel;
  private EditField titleField;
  private MessageArea labelArea, narrativeArea;
  public PreviewButton previewButton;
  private FormLabel dialogTypeLabel;
  private FormLabel nextActionLabel;
  /**
   * The alert-level radios map to codes: warning 0, error 1, information 2.
   */
  private OptionRadio infoRadio, warningRadio, errorRadio;
  /**
   * The dismissal radios map to codes: return 0, continue 1, cancel 2.
   */
  private OptionRadio returnRadio, continueRadio, cancelRadio;

  /**
   * Each group keeps its three radios mutually exclusive, so selecting one in loadFromAction
   * clears the other two.
   */
  private ButtonGroup alertGroup, dismissalGroup;

  private PropertyChangeSupport changeSupport = null;
  /**
   * Typed view of action that both event handlers share; handleEvent relies on loadFromAction
   * having set it.
   */
  private ShowDialogAction dialogAction;

  public AShowDialogAction(String title) {
    super(title);
    setFont(PanelFonts.defaultFont);
    createFields();
    layoutFields();
    registerListeners();
    PanelStyler.applyStyle(contentPanel);
  }

  public AShowDialogAction() {
    this("Show Message Dialog");
  }

  private void createFields() {

    titleLabel = new FormLabel("Title:");
    labelLabel = new FormLabel("Label:");
    messageLabel = new FormLabel("Message:",SwingConstants.LEFT);

    titleField = new EditField(35);
    labelArea = new MessageArea("",2,40);
    narrativeArea = new MessageArea("",2,40);
    previewButton = new PreviewButton("Preview Dialog...");

    dialogTypeLabel = new FormLabel("Dialog Type:");

    alertGroup = new ButtonGroup();
    infoRadio = new OptionRadio("Information", false);
    // Warning and Continue are the initial selections until loadFromAction applies the action's
    // stored codes.
    warningRadio = new OptionRadio("Warning", true);
    errorRadio = new OptionRadio("Error", false);
    alertGroup.add(infoRadio);
    alertGroup.add(warningRadio);
    alertGroup.add(errorRadio);

    nextActionLabel = new FormLabel("Next Action:");

    dismissalGroup = new ButtonGroup();
    returnRadio = new OptionRadio("Return to Previous Panel", false);
    continueRadio = new OptionRadio("Continue with Installation", true);
    cancelRadio = new OptionRadio("Cancel and Exit Installation", false);
    dismissalGroup.add(returnRadio);
    dismissalGroup.add(continueRadio);
    dismissalGroup.add(cancelRadio);

  }

  private void layoutFields() {
    ConstraintPanel radioPanel1 = new ConstraintPanel();
    // Each radio panel lays its buttons out in one row, left to right in code order 0, 1, 2:
    // warning, error, information, and return, continue, cancel.
    radioPanel1.addWithConstraints(warningRadio, 0, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    radioPanel1.addWithConstraints(errorRadio, 1, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    radioPanel1.addWithConstraints(infoRadio, 2, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

    ConstraintPanel radioPanel2 = new ConstraintPanel();
    radioPanel2.addWithConstraints(returnRadio, 0, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    radioPanel2.addWithConstraints(continueRadio, 1, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    radioPanel2.addWithConstraints(cancelRadio, 2, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

    // v counts rows: title 0, label 1, message 2, preview 3, dialog type 4, next action 5, note 6.
    int v = 0;

    contentPanel.addWithConstraints(titleLabel, 0, v, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addWithConstraints(titleField, 1, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    v++;
    contentPanel.addWithConstraints(labelLabel, 0, v, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
    // The label area, the message area and the closing note each have weighty 1, so any extra
    // height is shared among those three rows.
    contentPanel.addWithConstraints(labelArea, 1, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 5, 0, 10), GridBagConstraints.NORTH, 1, 1);
    v++;
    contentPanel.addWithConstraints(messageLabel, 0, v, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
    contentPanel.addWithConstraints(narrativeArea, 1, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 5, 0, 10), GridBagConstraints.NORTH, 1, 1);
    v++;
    contentPanel.addWithConstraints(previewButton, 0, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.NORTHEAST, 1, 0);
    v++;
    //"Dialog Type:" label
    contentPanel.addWithConstraints(dialogTypeLabel, 0, v, 2, 1, GridBagConstraints.NONE, new Insets(-1, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    // The radio rows start at column 2 because their labels span two columns; the -1 top inset
    // pulls this row one pixel closer to the preview button.
    contentPanel.addWithConstraints(radioPanel1, 2, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    v++;

    contentPanel.addWithConstraints(nextActionLabel, 0, v, 2, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addWithConstraints(radioPanel2, 2, v, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    v++;
    // The note spans the remaining width and height and is anchored to the bottom-right of its
    // cell.
    contentPanel.addWithConstraints(new FormLabel("Note: this action is only executed during GUI-based installations"), 0, v, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), GridBagConstraints.SOUTHEAST, 1.0, 1.0);

  }

  private void registerListeners() {
    titleField.addEventListener(this);
    labelArea.addEventListener(this);
    narrativeArea.addEventListener(this);
    previewButton.addActionListener(this);
    returnRadio.addActionListener(this);
    continueRadio.addActionListener(this);
    cancelRadio.addActionListener(this);
    infoRadio.addActionListener(this);
    warningRadio.addActionListener(this);
    errorRadio.addActionListener(this);
  }

  public void loadFromAction()
  {
    dialogAction = (ShowDialogAction) action;
    
    String title = dialogAction.getTitle();
    // A null or blank title, or one equal to the placeholder text, shows that placeholder in
    // placeholder color, so a stored title of "<Enter the dialog title here>" is treated as no
    // title. The label and message below follow the same rule with their own placeholders.
    if ((title == null) || (title.trim().equals("")) ||
      (title.trim().equals("<Enter the dialog title here>"))) {
      titleField.setText("<Enter the dialog title here>");
      titleField.setForeground(ColorScheme.placeholderColor());
    } else {
      titleField.setText(title);
      titleField.setForeground(ColorScheme.normalTextColor());
    }
    String label = dialogAction.getLabel();
    if ((label == null) || (label.trim().equals("")) ||
      (label.trim().equals("<Enter the dialog label here>"))) {
      labelArea.setText("<Enter the dialog label here>");
      labelArea.setForeground(ColorScheme.placeholderColor());
    } else {
      labelArea.setText(label);
      labelArea.setForeground(ColorScheme.normalTextColor());
    }
    String narrative = dialogAction.getNarrative();
    if ((narrative == null) || (narrative.trim().equals("")) ||
      (narrative.trim().equals("<Enter the dialog message here>"))) {
      narrativeArea.setText("<Enter the dialog message here>");
      narrativeArea.setForeground(ColorScheme.placeholderColor());
    } else {
      narrativeArea.setText(narrative);
      narrativeArea.setForeground(ColorScheme.normalTextColor());
    }
    // returning to a previous panel is not offered here; fall back to continuing
    if (ComponentLookup.findActionHost(this) instanceof TActions) {
      // Inside a TActions host, a stored dismissal code 0 is rewritten to 1 before the radios are
      // set. The switch below then selects Continue, and the disabled Return radio is not
      // selected.
      if (dialogAction.getDismissalAction() == 0) {
       
        ActionPanelBase.setActionProperty(dialogAction, "dismissalAction", null, new Integer(1));
        
      }
      returnRadio.setEnabled(false);
    }
    if (alertGroup != null) {
      // An unrecognized code only prints to System.err and leaves the earlier selection, initially
      // Warning, in place.
      switch (dialogAction.getAlertLevel()) {
        case 0 : {
            warningRadio.setSelected(true);
            break;
          }
        case 1 : {
            errorRadio.setSelected(true);
            break;
          }
        case 2 : {
            infoRadio.setSelected(true);
            break;
          }
        default : {
            System.err.println("AShowDialogAction (ERROR): unrecognized alert level directive");
          }
      }
    }
    if (dismissalGroup != null) {
      // Dismissal codes follow the same scheme; for example, a code of 2 selects Cancel, and an
      // unknown code leaves the earlier selection.
      switch (dialogAction.getDismissalAction()) {
        case 0 : {
            returnRadio.setSelected(true);
            break;
          }
        case 1 : {
            continueRadio.setSelected(true);
            break;
          }
        case 2 : {
            cancelRadio.setSelected(true);
            break;
          }
        default : {
            System.err.println("AShowDialogAction (ERROR): unrecognized dismissal action directive");
          }
      }
    }

  }

  /**
   * Writes the edited text to the matching property and restores normal color; the areas are read
   * with getContentText and the title field with getText. Only a title edit calls refresh.
   */
  public void handleEvent(FieldEvent evt) {
    Component source = (Component) evt.getSource();
    if (source == labelArea) {
      ActionPanelBase.setActionProperty(dialogAction, "label",
        null, labelArea.getContentText());
      labelArea.setForeground(ColorScheme.normalTextColor());
    } else if (source == narrativeArea) {
      ActionPanelBase.setActionProperty(dialogAction, "narrative",
        null, narrativeArea.getContentText());
      narrativeArea.
        setForeground(ColorScheme.normalTextColor());
    } else if (source == titleField) {
      ActionPanelBase.setActionProperty(dialogAction, "title",
        null, titleField.getText());
      titleField.setForeground(ColorScheme.normalTextColor());
      refresh();
    }
  }

  public void actionPerformed(ActionEvent evt) {

    Component source = (Component) evt.getSource();
    // Fills dialogAction from action when loadFromAction has not run yet, so the preview branch
    // does not call getters on null.
    if (dialogAction == null) {
      dialogAction = (ShowDialogAction)action;
    }

    if (source == previewButton) {
      // The preview is built from the values stored on the action rather than from the field text,
      // and it is shown as a modal dialog over the enclosing frame.
      AlertDialog previewDialog = DialogFactory.createDialog(ComponentLookup.getParentFrame(this), dialogAction.getTitle(), dialogAction.getLabel(),
        dialogAction.getNarrative(), dialogAction.getAlertLevel());
      previewDialog.setModal(true);
      previewDialog.setVisible(true);
    } else if (source == warningRadio) {
      // Each radio click stores that radio's fixed code; for example, Error sets alertLevel to 1
      // and Cancel sets dismissalAction to 2.
      ActionPanelBase.setActionProperty(dialogAction, "alertLevel",
        null, new Integer(0));
    } else if (source == errorRadio) {
      ActionPanelBase.setActionProperty(dialogAction, "alertLevel",
        null, new Integer(1));
    } else if (source == infoRadio) {
      ActionPanelBase.setActionProperty(dialogAction, "alertLevel",
        null, new Integer(2));
    } else if (source == returnRadio) {
      ActionPanelBase.setActionProperty(dialogAction, "dismissalAction",
        null, new Integer(0));
    } else if (source == continueRadio) {
      ActionPanelBase.setActionProperty(dialogAction, "dismissalAction",
        null, new Integer(1));
    } else if (source == cancelRadio) {
      ActionPanelBase.setActionProperty(dialogAction, "dismissalAction",
        null, new Integer(2));
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // The listener is registered only when changeSupport has been set.
    if (changeSupport != null)
      changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null)
      changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Property-change events are accepted and ignored.
   */
  public void propertyChange(PropertyChangeEvent e) {
  }

}
