/*
 * Builds the designer panel for editing a shortcut-location action, with a title and a prompt
 * field for each of Mac OS, Unix and Windows. The constructor creates the labels and fields, lays
 * them out in contentPanel, and then registers this panel as their listener. loadFromAction copies
 * the action's six values into the fields and shows a placeholder in placeholder color for an
 * empty title. Each later field event writes that field's text back to the action property of the
 * same name and then calls refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ShortcutLocAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import unnamed.ActionPanelBase;
import unnamed.ColorScheme;
import unnamed.EditField;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.FormLabel;
import unnamed.PanelFonts;
import unnamed.PanelStyler;
import unnamed.Platform;

public class AShortcutLocAction extends InstallPanelActionDashboard implements FieldEventListener {
  
  /**
   * Section headers for each platform, plus the closing note whose wording is chosen in
   * createFields.
   */
  private FormLabel winHeader, macHeader, unixHeader, noteLabel;
  private FormLabel winTitleLabel, winPromptLabel, macTitleLabel,
    macPromptLabel, unixTitleLabel, unixPromptLabel;
  /**
   * handleEvent wires each field to one action property: winTitle, winPrompt, macTitle, macPrompt,
   * unixTitle or unixPrompt.
   */
  private EditField winTitleField, winPromptField, macTitleField,
    macPromptField, unixTitleField, unixPromptField;
  /**
   * Typed view of the inherited action, assigned on each loadFromAction call and used there to
   * read the six values.
   */
  private ShortcutLocAction shortcutAction;
  
  public AShortcutLocAction() {
    super("Panel: Choose Alias, Link, Shortcut Folder");
    setFont(PanelFonts.defaultFont);
    // The order matters because layoutFields and registerListeners use the components that
    // createFields assigns, so either would fail on null fields if run first.
    createFields();
    layoutFields();
    registerListeners();
    // Styling runs last, after every component has been added to contentPanel.
    PanelStyler.applyStyle(contentPanel);
  }
  
  private void createFields() {
    winHeader = new FormLabel("Windows Shortcuts:");
    winTitleLabel = new FormLabel("Title:");
    winTitleField = new EditField(35);
    winPromptLabel = new FormLabel("Prompt:");
    winPromptField = new EditField(35);
    
    macHeader = new FormLabel("Mac OS Aliases:");
    macTitleLabel = new FormLabel("Title:");
    macTitleField = new EditField(35);
    macPromptLabel = new FormLabel("Prompt:");
    macPromptField = new EditField(35);
    
    unixHeader = new FormLabel("Unix Links:");
    unixTitleLabel = new FormLabel("Title:");
    unixTitleField = new EditField(35);
    unixPromptLabel = new FormLabel("Prompt:");
    unixPromptField = new EditField(35);
    
    // the note names the folder kind of the platform the designer runs on
    String text2replace = "shortcut";
    // Mac is tested first, so if both the Mac and Unix flags are set the Mac wording wins; on Mac
    // the note reads "Note: Default alias folders can be set in the Platforms task."
    if (Platform.isMacOS || Platform.isMacOSX)
      text2replace = "alias";
    else if (Platform.isUnix)
      text2replace = "link";
      
    noteLabel = new FormLabel("Note: Default "+text2replace+" folders can be set in the Platforms task.");
  }
  
  /**
   * Stacks the sections in the order Mac, Unix, Windows in a two-column GridBag, with which as the
   * row counter: headers go on rows 0, 3 and 6, titles on 1, 4 and 7, prompts on 2, 5 and 8, and
   * the note on row 9.
   */
  public void layoutFields() {
    int which = 0;
    
    
    //====================
    // mac os stuff
    //====================
    
    contentPanel.addWithConstraints(macHeader,0,which,
      GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
      new Insets(5, 10, 0, 10),
      GridBagConstraints.WEST, 0, 0);
    which++;
    
    // Labels sit in column 0 with a 30-pixel left inset so they are indented under their header;
    // the field beside each label spans the rest of the row and takes all the horizontal weight.
    contentPanel.addWithConstraints(macTitleLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);
    
    contentPanel.addWithConstraints(macTitleField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);
    
    which++;
    
    contentPanel.addWithConstraints(macPromptLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);
    
    contentPanel.addWithConstraints(macPromptField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);
    
    
    //====================
    // unix stuff
    //====================
    
    which++;
    
    // The Unix and Windows headers get a 3-pixel top gap instead of the first header's 5, which
    // separates them from the prompt row above.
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
    
    
    //====================
    // windows stuff
    //====================
    
    which++;
    
    contentPanel.addWithConstraints(winHeader,0,which,
      GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
      new Insets(3, 10, 0, 10),
      GridBagConstraints.WEST, 0, 0);
    which++;
    
    contentPanel.addWithConstraints(winTitleLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);
    
    contentPanel.addWithConstraints(winTitleField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);
    
    which++;
    
    contentPanel.addWithConstraints(winPromptLabel,0,which, 1,1,GridBagConstraints.NONE,
      new Insets(1, 30, 0, 0),
      GridBagConstraints.WEST, 0, 0);
    
    contentPanel.addWithConstraints(winPromptField,1,which, GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,
      new Insets(1, 5, 0, 10),
      GridBagConstraints.WEST, 1, 0);
    
    which++;
    
    // Only the note has vertical weight and fills BOTH, so any extra panel height goes to the note
    // below the last Windows row.
    contentPanel.addWithConstraints(noteLabel,0,which, GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,GridBagConstraints.BOTH,
      new Insets(3, 10, 10, 10),
      GridBagConstraints.WEST, 1, 1);
    
  }
  
  private void registerListeners() {
    winTitleField.addEventListener(this);
    winPromptField.addEventListener(this);
    macTitleField.addEventListener(this);
    macPromptField.addEventListener(this);
    unixTitleField.addEventListener(this);
    unixPromptField.addEventListener(this);
  }
  
  /**
   * Finds the edited field by identity and stores its current text under the matching property.
   * refresh runs after every event, even one whose source matches none of the six fields.
   */
  public void handleEvent(FieldEvent evt) {
    Component source = (Component)evt.getSource();
    if (source == macTitleField) {
      ActionPanelBase.setActionProperty(action, "macTitle",
        null, macTitleField.getText());
      // A title may still be in the placeholder color from loadFromAction, so an edit switches it
      // back to normal color. Prompts are never recolored, since loadFromAction never shows them
      // as placeholders.
      macTitleField.
        setForeground(ColorScheme.normalTextColor());
    }
    else if (source == macPromptField) {
      ActionPanelBase.setActionProperty(action, "macPrompt",
        null, macPromptField.getText());
    }
    //-------
    else if (source == unixTitleField) {
      ActionPanelBase.setActionProperty(action, "unixTitle",
        null, unixTitleField.getText());
      unixTitleField.
        setForeground(ColorScheme.normalTextColor());
    }
    else if (source == unixPromptField) {
      ActionPanelBase.setActionProperty(action, "unixPrompt",
        null, unixPromptField.getText());
    }
    //-------
    else if (source == winTitleField) {
      ActionPanelBase.setActionProperty(action, "winTitle",
        null, winTitleField.getText());
      winTitleField.
        setForeground(ColorScheme.normalTextColor());
    }
    else if (source == winPromptField) {
      ActionPanelBase.setActionProperty(action, "winPrompt",
        null, winPromptField.getText());
    }
    
    refresh();
  }
  
  public void loadFromAction()
  {
    // The base class loads first, and then this method fills the fields from the same action.
    super.loadFromAction();
    
    // The cast throws ClassCastException if the action is not a ShortcutLocAction.
    shortcutAction = (ShortcutLocAction)action;
    
    String macText = shortcutAction.getMacTitle();
    // A null, empty or whitespace-only title such as "   " shows "<No title specified>" in the
    // placeholder color, and any other title is shown as stored in normal color. The Unix and
    // Windows titles below follow the same rule.
    if ((macText == null) || (macText.trim().equals(""))) {
      macTitleField.setText("<No title specified>");
      macTitleField.setForeground(ColorScheme.placeholderColor());
    }
    else {
      macTitleField.setText(macText);
      macTitleField.setForeground(ColorScheme.normalTextColor());
    }
    String unixText = shortcutAction.getUnixTitle();
    if ((unixText == null) || (unixText.trim().equals(""))) {
      unixTitleField.setText("<No title specified>");
      unixTitleField.setForeground(ColorScheme.placeholderColor());
    }
    else {
      unixTitleField.setText(unixText);
      unixTitleField.setForeground(ColorScheme.normalTextColor());
    }
    String winText = shortcutAction.getWinTitle();
    if ((winText == null) || (winText.trim().equals(""))) {
      winTitleField.setText("<No title specified>");
      winTitleField.setForeground(ColorScheme.placeholderColor());
    }
    else {
      winTitleField.setText(winText);
      winTitleField.setForeground(ColorScheme.normalTextColor());
    }
    
    // Prompts are copied straight into their fields, with no placeholder handling.
    macPromptField.setText(shortcutAction.getMacPrompt());
    unixPromptField.setText(shortcutAction.getUnixPrompt());
    winPromptField.setText(shortcutAction.getWinPrompt());
    
  }
  
  /**
   * Property-change events are received and ignored.
   */
  public void propertyChange(PropertyChangeEvent e) {
  }
  
}
