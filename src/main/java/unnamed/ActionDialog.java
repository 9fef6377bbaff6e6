/*
 * Shows a non-modal dialog that lists installer piece classes in up to three tabs, Actions, Panels
 * and Consoles, and lets the user pick one with the Add button or a double-click. The constructor
 * copies the given class vector and sorts it with a reflective static canBeDisplayed check and by
 * class assignability. refreshLists then drops classes the installer already holds in a given
 * sequence. A pick sets selectedClass, selectedClassName and selectionMade, notifies the done
 * listeners and rebuilds the lists. Size and location sit in static fields shared by every
 * instance and are stored in preferences.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

public class ActionDialog extends BaseDialog implements ActionListener, MouseListener, WindowListener {
  private static final GridBagConstraints defaultConstraints = null;
  private JList actionList;
  private JList panelList;
  private JList consoleList;
  /**
   * Each categorizePieces call replaces these with new vectors, so a JList that still holds an
   * older vector is updated only through refreshLists.
   */
  private Vector actionItems;
  private Vector panelItems;
  private Vector consoleItems;
  /**
   * Copy of the constructor's class vector, taken once; categorizePieces refills the caller's
   * vector from it on every call.
   */
  private Vector allPieces;
  private LabeledButton addButton;
  private LabeledButton closeButton;
  public JScrollPane actionScroll;
  public JScrollPane consoleScroll;
  public JScrollPane panelScroll;
  private JTabbedPane tabPane;
  private GridBagPanel contentPanel;
  /**
   * True only after a real entry was chosen with Add or a double-click; selectedClass and
   * selectedClassName keep their previous values whenever it ends up false.
   */
  public boolean selectionMade = false;
  public String selectedClassName;
  public Class selectedClass;
  public Vector doneListeners;
  /**
   * Static, so every dialog in the JVM shares one size and location; dialogSize and dialogLocation
   * are filled on the first placeDialog call and afterwards changed only by saveDialogState.
   */
  private static Dimension defaultDialogSize = new Dimension(325, 575);
  private static Dimension dialogSize = null;
  private static Point dialogLocation = null;
  private Vector pieces;
  private static Preferences preferences = Preferences.getInstance();
  private Installer installer = null;

  /**
   * copyPieces must run before the tabs are built, because a tab is created only for a category
   * that is non-empty at this point; a category empty here never gets a tab, even after later
   * refreshes. The final refreshLists applies removeDisabledActions, so the lists first built from
   * the unfiltered vectors are replaced before the constructor returns.
   */
  public ActionDialog(Frame parent, String title, Vector pieces, InstallPiece installPiece, Installer installer) {
    super(parent, title, false);
    super.initialized = true;
    this.installer = installer;
    this.pieces = pieces;
    placeDialog(parent);
    this.setForeground(Color.black);
    addWindowListener(this);
    copyPieces();
    tabPane = new JTabbedPane();
    // Actions
    if (actionItems != null && actionItems.size() != 0) {
      actionList = new JList(actionItems);
      actionList.setCellRenderer(new PieceCellRenderer());
      actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      actionList.addMouseListener(this);
      actionList.setVisibleRowCount(16);
      actionScroll = new JScrollPane(actionList);
      actionScroll.setDoubleBuffered(true);
      GridBagPanel contentPanel_1 = new GridBagPanel();
      // One cell spanning the rest of the row and column, with full fill and weights of 1.0, lets
      // the list grow with the tab.
      contentPanel_1.addComponent(actionScroll, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
      tabPane.add("Actions", contentPanel_1);
    }
    // Panels
    if (panelItems != null && panelItems.size() != 0) {
      panelList = new JList(panelItems);
      panelList.setCellRenderer(new PieceCellRenderer());
      panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      panelList.addMouseListener(this);
      panelList.setVisibleRowCount(16);
      panelScroll = new JScrollPane(panelList);
      panelScroll.setDoubleBuffered(true);
      GridBagPanel contentPanel_2 = new GridBagPanel();
      contentPanel_2.addComponent(panelScroll, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
      tabPane.add("Panels", contentPanel_2);
    }

    // Consoles
    if (consoleItems != null && consoleItems.size() != 0) {
      consoleList = new JList(consoleItems);
      consoleList.setCellRenderer(new PieceCellRenderer());
      consoleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      consoleList.addMouseListener(this);
      consoleList.setVisibleRowCount(16);
      consoleScroll = new JScrollPane(consoleList);
      consoleScroll.setDoubleBuffered(true);
      GridBagPanel contentPanel_3 = new GridBagPanel();
      contentPanel_3.addComponent(consoleScroll, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
      tabPane.add("Consoles", contentPanel_3);
    }
    // Buttons
    closeButton = new LabeledButton("Close");
    closeButton.addActionListener(this);
    addButton = new LabeledButton("Add");
    addButton.addActionListener(this);
    contentPanel = new GridBagPanel();
    // JPanel and GridLayout is used for addButton and closeButton
    // (so that they will have the same size)
    // and will be anchored to the right.
    Container twoButtonPanel = new JPanel();
    twoButtonPanel.setLayout(new GridLayout(1, 2, 10, 0));
    twoButtonPanel.add(closeButton);
    twoButtonPanel.add(addButton);
    // The tab pane takes all extra space through its weights of 1.0, while the button row below
    // keeps its preferred size, anchored to the right edge.
    contentPanel.addComponent(tabPane, /* x */ 0, /* y */ 1, /* width */ 1, /* height */ 3, /* fill */ GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), /* anchor */ GridBagConstraints.CENTER, /* weightx */ 1.0, /* weighty */ 1.0);
    contentPanel.addComponent(twoButtonPanel, /* x */ 0, /* y */ 4, /* width */ 1, /* height */ 1, /* fill */ GridBagConstraints.NONE, new Insets(5, 0, 5, 5), /* anchor */ GridBagConstraints.EAST, /* weightx */ 0.0, /* weighty */ 0.0);
    this.setContentPane(contentPanel);
    // windowClosing still saves state, notifies listeners with no selection and disposes the
    // dialog, so the close box does more than hide it.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    refreshLists();
  } // ActionDialog

  /**
   * Shallow copy: the Class objects are shared and only the vector is new.
   */
  private void copyPieces() {
    allPieces = new Vector(pieces.size());
    for (int i = 0; i < pieces.size(); i++) {
      allPieces.addElement(pieces.elementAt(i));
    }
    categorizePieces();
  }
  /**
   * Rebuilds the three vectors, removes disabled classes, then reloads each list that exists. A
   * list whose category became empty shows a single NoMoreActionsPiece entry instead, which
   * chooseSelection refuses. setListData clears the selection, so the previously selected class is
   * reselected and scrolled into view only when it is still in the new data.
   */
  public void refreshLists() {
    categorizePieces();
    removeDisabledActions();
    Object selectedValue = null;
    Vector noMoreActionsList = new Vector();
    // One placeholder vector is shared by all three lists and holds only this class.
    noMoreActionsList.addElement((noMoreActionsPieceClass == null) ? noMoreActionsPieceClass = classForName("com.zerog.ia.designer.util.NoMoreActionsPiece") : noMoreActionsPieceClass);
    // Actions
    if (actionList != null) {
      selectedValue = actionList.getSelectedValue();
      if (actionItems.size() != 0) {
        actionList.setListData(actionItems);
      } else {
        actionList.setListData(noMoreActionsList);
      }
      actionScroll.setViewportView(actionList);
      actionList.setSelectedValue(selectedValue, true);
    }
    // Panels
    if (panelList != null) {
      selectedValue = panelList.getSelectedValue();
      if (panelItems.size() != 0) {
        panelList.setListData(panelItems);
      } else {
        panelList.setListData(noMoreActionsList);
      }
      panelScroll.setViewportView(panelList);
      panelList.setSelectedValue(selectedValue, true);
    }
    // Consoles
    if (consoleList != null) {
      selectedValue = consoleList.getSelectedValue();
      if (consoleItems.size() != 0) {
        consoleList.setListData(consoleItems);
      } else {
        consoleList.setListData(noMoreActionsList);
      }
      consoleScroll.setViewportView(consoleList);
      consoleList.setSelectedValue(selectedValue, true);
    }
  } // refreshLists

  /**
   * Each element of pieces must be a Class, since the cast sits outside the try and a failed cast
   * propagates. A class is listed only when its public no-argument canBeDisplayed, invoked with a
   * null receiver and so expected to be static, returns Boolean.TRUE; a missing method is reported
   * on standard error and the class skipped. Panel assignability is tested before console
   * assignability, so a class assignable to both goes to Panels, and every other class goes to
   * Actions.
   */
  private void categorizePieces() {
    // Set the proper classes in the tabPanes
    panelItems = new Vector();
    this.actionItems = new Vector();
    consoleItems = new Vector();

    // Refill pieces from allPieces.
    pieces.removeAllElements();
    for (int i = 0; i < allPieces.size(); i++) {
      pieces.addElement(allPieces.elementAt(i));
    }

    // Categorize all the actions and panels based on whether it's
    // Actions, Panels, or Consoles pieces.
    Enumeration list = pieces.elements();
    Class piece;
    Method method;
    Class[] argTypes = new Class[]{(installPieceClass == null) ? installPieceClass = classForName("com.zerog.ia.installer.InstallPiece") : installPieceClass};
    while (list.hasMoreElements()) {
      piece = (Class)list.nextElement();
      try {
        method = piece.getMethod("canBeDisplayed");
      } catch (Exception e) {
        method = null;
        System.err.println(piece + " doesn't implement canBeDisplayed");
      }
      try {
        // A false or non-Boolean result skips the class; an exception from invoke, such as a
        // NullPointerException for an instance method, is printed by the catch below.
        if ((method == null) || (!Boolean.TRUE.equals(method.invoke(null)))) {
          continue;
        }
        // classForName throws NoClassDefFoundError, an Error, which the catch (Exception) below
        // does not intercept.
        if (((installPanelActionClass == null) ? (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction")) : installPanelActionClass).isAssignableFrom(piece)) {
          if (panelItems == null) {
            panelItems = new Vector();
          }
          panelItems.addElement(piece);
        } else if (((installConsoleActionClass == null) ? (installConsoleActionClass = classForName("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass).isAssignableFrom(piece)) {
          if (consoleItems == null) {
            consoleItems = new Vector();
          }
          consoleItems.addElement(piece);
        } else {
          if (this.actionItems == null) {
            this.actionItems = new Vector();
          }
          this.actionItems.addElement(piece);
        }
      } catch (Exception e) {
        System.err.println(e);
        e.printStackTrace();
      }
    } // while
  }

  /**
   * The uninstaller class is always checked against the installer's children of that type.
   * MakeExecutable is checked only when FEATURE_MULTIPLE_LAX is off. The panel classes are checked
   * only when FEATURE_ADVANCED_INSTALL_STEPS is off, against the pre-install (0) or post-install
   * (2) sequence.
   */
  private void removeDisabledActions() {
    // InstallUninstaller
    removeMatchingActions(actionItems, (uninstallerClass == null) ? uninstallerClass = classForName("com.zerog.ia.installer.actions.InstallUninstaller") : uninstallerClass, 1);
    // MakeExecutable
    if (!Installer.featureIsEnabled(Installer.FEATURE_MULTIPLE_LAX)) {
      removeMatchingActions(actionItems, (makeExecutableClass == null) ? makeExecutableClass = classForName("com.zerog.ia.installer.actions.MakeExecutable") : makeExecutableClass, 1);
    }
    // Advanced installer panels
    // IntroAction
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (introActionClass == null) ? introActionClass = classForName("com.zerog.ia.installer.actions.IntroAction") : introActionClass, 0);
    }
    // ShortcutLocAction
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (shortcutLocActionClass == null) ? shortcutLocActionClass = classForName("com.zerog.ia.installer.actions.ShortcutLocAction") : shortcutLocActionClass, 0);
    }
    // InstallDirAction
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (installDirActionClass == null) ? installDirActionClass = classForName("com.zerog.ia.installer.actions.InstallDirAction") : installDirActionClass, 0);
    }
    // InstallSummary
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (installSummaryClass == null) ? installSummaryClass = classForName("com.zerog.ia.installer.actions.InstallSummary") : installSummaryClass, 0);
    }
    // ChooseJavaVMAction
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (chooseJavaVmActionClass == null) ? chooseJavaVmActionClass = classForName("com.zerog.ia.installer.actions.ChooseJavaVMAction") : chooseJavaVmActionClass, 0);
    }
    // ImportantNoteAction
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (importantNoteActionClass == null) ? importantNoteActionClass = classForName("com.zerog.ia.installer.actions.ImportantNoteAction") : importantNoteActionClass, 0);
      // ImportantNoteAction is checked against both sequences, so it is removed when either one
      // already holds an instance.
      removeMatchingActions(panelItems, (importantNoteActionClass == null) ? importantNoteActionClass = classForName("com.zerog.ia.installer.actions.ImportantNoteAction") : importantNoteActionClass, 2);
    }
    // InstallComplete
    if (!Installer.featureIsEnabled(Installer.FEATURE_ADVANCED_INSTALL_STEPS)) {
      removeMatchingActions(panelItems, (installCompleteActionClass == null) ? installCompleteActionClass = classForName("com.zerog.ia.installer.actions.InstallCompleteAction") : installCompleteActionClass, 2);
    }
  } // removeDisabledActions
  /**
   * The value of who picks where installer actions come from: 0 the pre-install actions, 1
   * getChildrenOfType(action), 2 the post-install actions. Any other value, a null installer or a
   * null items vector does nothing. Matching uses exact class equality, so an instance of a
   * subclass does not count. Example: who 0 with an IntroAction instance among the pre-install
   * actions removes IntroAction from panelItems.
   */
  private void removeMatchingActions(Vector items, Class action, int who) {
    if ((installer == null) || (items == null)) {
      return;
    }
    Enumeration actions = null;
    switch (who) {
      case 0:
        actions = installer.getPreInstallActions().elements();
        break;
      case 1:
        actions = installer.getChildrenOfType(action);
        break;
      case 2:
        actions = installer.getPostInstallActions().elements();
        break;
      default:
        return;
    }
    while (actions != null && actions.hasMoreElements()) {
      if (action.equals(actions.nextElement().getClass())) {
        for (int i = 0; i < items.size(); i++) {
          if (((Class)items.elementAt(i)).equals(action)) {
            items.removeElementAt(i);
          }
        } // for i
      }
    } // while
  } // removeMatchingActions
  /**
   * Size comes from preferences or the 325 by 575 default. The location defaults to 10 pixels
   * right of the parent's right edge, at the parent's top. Each is computed only while its static
   * field is null, so later dialogs reuse them and ignore their parent.
   */
  public void placeDialog(Frame parent) {
    if (dialogSize == null) {
      int width = preferences.getInt("designer.dialog.action.size.width", defaultDialogSize.width);
      int height = preferences.getInt("designer.dialog.action.size.height", defaultDialogSize.height);
      dialogSize = new Dimension(width, height);
    }
    if (dialogLocation == null) {
      // Find parent location and dimension
      Point parentLocation = parent.getLocation();
      Dimension parentDim = parent.getSize();
      int x = preferences.getInt("designer.dialog.action.location.x", parentLocation.x + parentDim.width + 10);
      int y = preferences.getInt("designer.dialog.action.location.y", parentLocation.y);

      // Bottom margin: 35 on the Mac, else 10
      int menuHeight = (PlatformInfo.isMacOS) ? 35 : 10;

      // Find screen dimension
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

      /*
       Keep the dialog inside the screen bounds;
       a negative coordinate is replaced by 20.
       */
      x = Math.min(x, screenDim.width - dialogSize.width - 10);
      // Example: on a 1280 by 800 screen, not on the Mac, with a 325 by 575 dialog, x is capped at
      // 1280 minus 325 minus 10, which is 945, and y at 800 minus 575 minus 10, which is 215; a
      // value below zero then becomes 20.
      y = Math.min(y, screenDim.height - dialogSize.height - menuHeight);
      if (x < 0) {
        x = 20;
      }
      if (y < 0) {
        y = 20;
      }

      dialogLocation = ScreenUtil.placeOnScreen(this, x, y);
    }
    // Give the dialog the dimension and location
    setLocation(dialogLocation);
    setSize(dialogSize);
  } // placeDialog
  /**
   * A listener already present, judged by equals, is not added again, so it is notified once per
   * event.
   */
  public void addDoneListener(ActionListener listener) {
    if (doneListeners == null) {
      doneListeners = new Vector();
    }
    if (doneListeners.indexOf(listener) == -1) {
      doneListeners.addElement(listener);
    }
  } // addDoneListener
  /**
   * Each listener gets its own ActionEvent with this dialog as source and an empty command. The
   * lists are rebuilt afterwards, so the removals reflect any change the listeners made to the
   * installer.
   */
  public void notifyListeners() {
    if (doneListeners != null) {
      for (int i = 0; i < doneListeners.size(); i++) {
        ((ActionListener)doneListeners.elementAt(i)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
      } // for
    } else {
      System.err.println("Listeners == null");
      System.err.flush();
    }
    refreshLists();
  } // notifyListeners
  /**
   * The list is found by the selected tab's title. selectionMade is false when select is false, no
   * list matches, nothing is selected or the placeholder is selected; otherwise the index is read
   * from the tab's item vector, which lines up because a non-placeholder list was loaded from that
   * vector. Listeners are notified in every case, including on close.
   */
  private void chooseSelection(boolean select) {
    // Find the list and items of the selected tab
    JList currentList = null;
    Vector currentItems = null;
    if (tabPane.getTitleAt(tabPane.getSelectedIndex()).equals("Actions")) {
      currentList = actionList;
      currentItems = actionItems;
    } else if (tabPane.getTitleAt(tabPane.getSelectedIndex()).equals("Panels")) {
      currentList = panelList;
      currentItems = panelItems;
    } else if (tabPane.getTitleAt(tabPane.getSelectedIndex()).equals("Consoles")) {
      currentList = consoleList;
      currentItems = consoleItems;
    }
    selectionMade = (select == false) || currentList == null || currentList.getSelectedIndex() < 0 || currentList.getSelectedValue().equals((noMoreActionsPieceClass == null) ? noMoreActionsPieceClass = classForName("com.zerog.ia.designer.util.NoMoreActionsPiece") : noMoreActionsPieceClass) ? false : true;
    if (selectionMade) {
      int selectedIndex = currentList.getSelectedIndex();
      if (selectedIndex >= 0) {
        selectedClass = (Class)currentItems.elementAt(selectedIndex);
        selectedClassName = selectedClass.getName();
      } else {
        selectionMade = false;
      }
    }
    notifyListeners();
  } // chooseSelection
  /**
   * Close saves the state and notifies listeners with no selection before hiding and disposing the
   * dialog.
   */
  public void actionPerformed(ActionEvent event) {
    Component source = (Component)event.getSource();
    if (source == addButton) {
      chooseSelection(true);
    } else if (source == closeButton) {
      saveDialogState();
      chooseSelection(false);
      setVisible(false);
      dispose();
    }
  } // actionPerformed
  /**
   * Unlike the Close button and the close box, this path does not notify the done listeners.
   */
  public void closeDialog() {
    saveDialogState();
    super.setVisible(false);
    this.dispose();
  } // closeDialog
  /**
   * The mouse listener is registered only on the three lists, so a double-click in any tab's list
   * adds its selection.
   */
  public void mouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      chooseSelection(true);
    }
  }
  public void mouseEntered(MouseEvent evt) {
  }
  public void mouseExited(MouseEvent evt) {
  }
  public void mousePressed(MouseEvent evt) {
  }
  public void mouseReleased(MouseEvent evt) {
  }

  /**
   * Reapplies the shared size and location, which another instance may have changed through
   * saveDialogState.
   */
  public void windowActivated(WindowEvent evt) {
    setSize(dialogSize);
    setLocation(dialogLocation);
    invalidate();
    validate();
  }
  /**
   * Preferences are written each time the dialog loses activation, not only when it closes.
   */
  public void windowDeactivated(WindowEvent evt) {
    saveDialogState();
  }
  public void windowClosing(WindowEvent evt) {
    saveDialogState();
    chooseSelection(false);
    this.dispose();
  }
  public void windowClosed(WindowEvent evt) {
  }
  public void windowDeiconified(WindowEvent evt) {
  }
  public void windowIconified(WindowEvent evt) {
  }
  public void windowOpened(WindowEvent evt) {
  }

  /**
   * Each dimension is floored at the default, so a 300 by 600 window is stored as 325 by 600. The
   * shared dialogSize object is changed in place. The location passes through
   * ScreenUtil.adjustToScreen before it is kept and saved.
   */
  public void saveDialogState() {
    dialogSize.width = Math.max(this.getSize().width, defaultDialogSize.width);
    dialogSize.height = Math.max(this.getSize().height, defaultDialogSize.height);
    preferences.putInt("designer.dialog.action.size.width", dialogSize.width);
    preferences.putInt("designer.dialog.action.size.height", dialogSize.height);
    dialogLocation = ScreenUtil.adjustToScreen(this, this.getLocation());
    preferences.putInt("designer.dialog.action.location.x", dialogLocation.x);
    preferences.putInt("designer.dialog.action.location.y", dialogLocation.y);
    preferences.save();
  } // saveDialogState

  /**
   * Lazily filled cache of looked-up classes, shared by all instances; each field is set by the
   * first expression that finds it null.
   */
  public static Class noMoreActionsPieceClass;
  public static Class installPieceClass;
  public static Class installPanelActionClass;
  public static Class installConsoleActionClass;
  public static Class uninstallerClass;
  public static Class makeExecutableClass;
  public static Class introActionClass;
  public static Class shortcutLocActionClass;
  public static Class installDirActionClass;
  public static Class installSummaryClass;
  public static Class chooseJavaVmActionClass;
  public static Class importantNoteActionClass;
  public static Class installCompleteActionClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
   * inline lookups need no try block and the class's catch (Exception) blocks never catch it.
   */
  public static Class classForName(String name) {
    Class result = null;
    try {
      result = Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return result;
  }
} // class ActionDialog
