/*
 * Builds the console-mode counterpart of the shortcut-location panel, which edits only a Unix link
 * title and prompt. The constructor creates, lays out and registers the two fields, in that order.
 * loadFromAction fills the fields from a ShortcutLocActionConsole. Each field event writes the
 * edited text back to the unixTitle or unixPrompt property and then calls refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ShortcutLocActionConsole;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ActionPanelBase;
import unnamed.ColorScheme;
import unnamed.EditField;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.FormLabel;
import unnamed.PanelFonts;
import unnamed.PanelStyler;
import unnamed.SpacerPanel;

public class AShortcutLocActionConsole extends ActionDashboard implements FieldEventListener {
  private PropertyChangeSupport changeSupport = null;
  
  private FormLabel unixHeader, noteLabel;
  private FormLabel unixTitleLabel, unixPromptLabel;
  private EditField unixTitleField, unixPromptField;
  /**
   * Typed view of the inherited action, assigned in loadFromAction.
   */
  private ShortcutLocActionConsole consoleAction;

  public AShortcutLocActionConsole(String title) {
    super(title);
    setFont(PanelFonts.defaultFont);
    createFields();
    layoutFields();
    registerListeners();
    PanelStyler.applyStyle(contentPanel);
  }

  public AShortcutLocActionConsole() {
    // Supplies the default panel title when none is given.
    this("Console: Choose Link Folder");
  }

  private void createFields() {
    unixHeader = new FormLabel("Unix Links");
    unixTitleLabel = new FormLabel("Title:");
    unixTitleField = new EditField(35);
    unixPromptLabel = new FormLabel("Prompt:");
    unixPromptField = new EditField(35);

    String text2replace = "shortcut";

    // The note always names link folders, whatever platform the designer runs on.
    noteLabel = new FormLabel("Note: Default "+"link"+" folders can be set in the Platforms task.");
  }

  private void layoutFields() {
    int which = 0;

    // which is incremented before the first add, so row 0 stays empty: the header lands on row 1,
    // title on 2, prompt on 3, spacer on 4 and note on 5.
    which++;

    contentPanel.addWithConstraints(unixHeader,0,which,
      GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
      new Insets(3, 10, 0, 10),
      GridBagConstraints.WEST, 0, 0);

    which++;

    contentPanel.addWithConstraints(unixTitleLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);

    contentPanel.addWithConstraints(unixTitleField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);

    which++;

    contentPanel.addWithConstraints(unixPromptLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);

    contentPanel.addWithConstraints(unixPromptField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);

    which++;

    // The spacer takes all the vertical weight, which pushes the note, with weighty 0, down to the
    // bottom edge.
    contentPanel.addWithConstraints(new SpacerPanel(),0,which,GridBagConstraints.REMAINDER,1,GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0),
      GridBagConstraints.WEST, 1, 1);

    which++;

    contentPanel.addWithConstraints(noteLabel,0,which, GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,GridBagConstraints.HORIZONTAL,
      new Insets(3, 10, 10, 10),
      GridBagConstraints.WEST, 1, 0);

  }

  private void registerListeners() {
    unixTitleField.addEventListener(this);
    unixPromptField.addEventListener(this);
  }

  public void loadFromAction()
  {
    // The cast throws ClassCastException if the action is of another type.
    consoleAction = (ShortcutLocActionConsole)action;

    String unixText = consoleAction.getUnixTitle();
    // A null or blank title shows "<No title specified>" in the placeholder color; a real title is
    // shown in normal color.
    if ((unixText == null) || (unixText.trim().equals(""))) {
      unixTitleField.setText("<No title specified>");
      unixTitleField.setForeground(ColorScheme.placeholderColor());
    } else {
      unixTitleField.setText(unixText);
      unixTitleField.setForeground(ColorScheme.normalTextColor());
    }

    // The prompt is shown as stored, with no placeholder.
    unixPromptField.setText(consoleAction.getUnixPrompt());

  }

  public void handleEvent(FieldEvent evt) {
    Component source = (Component) evt.getSource();
    if (source == unixTitleField) {
      ActionPanelBase.setActionProperty(action, "unixTitle",
        null, unixTitleField.getText());
      // Restores normal color in case the title was showing as a placeholder.
      unixTitleField.setForeground(ColorScheme.normalTextColor());
    } else if (source == unixPromptField) {
      ActionPanelBase.setActionProperty(action, "unixPrompt",
        null, unixPromptField.getText());
    }

    // Runs after every field event, whichever field was the source.
    refresh();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // The listener is forwarded only when changeSupport has been set.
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
