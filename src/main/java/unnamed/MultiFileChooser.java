/*
 * Extends the file chooser with a second list of chosen files held in the MultiFileChooserUI's
 * selectedFilesModel. Browsing entries are copied into it and removed from it, and
 * getSelectedFiles returns it instead of the standard selection. accept hides files that are
 * already chosen from browsing. A Mac-specific file system view is installed when the look and
 * feel and the operating system name match.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class MultiFileChooser extends JFileChooser implements Accessible {
  public MultiFileChooserUI chooserUI;
  private static final JFileChooser defaultChooser = new JFileChooser();
  private static final String fileSeparator = System.getProperty("file.separator");
  /**
   * Both flags are computed once at class load. Classic mode needs a look and feel whose
   * description contains "mac" and an OS name without "mac os x"; OS X mode needs the same look
   * and feel with that OS name. Otherwise the default view stays.
   */
  private static boolean classicMacMode = (UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1) && (System.getProperty("os.name").toLowerCase().indexOf("mac os x") == -1);
  private static boolean macOsXMode = (UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1) && (System.getProperty("os.name").toLowerCase().indexOf("mac os x") != -1);

  public MultiFileChooser() {
    this.setFileHidingEnabled(true);
    this.setFileSelectionMode(FILES_AND_DIRECTORIES);
    this.setMultiSelectionEnabled(true);
    if (classicMacMode) {
      super.setFileSystemView(new ClassicMacFileSystemView());
    } else if (macOsXMode) {
      super.setFileSystemView(new MacOSXFileSystemView());
    }
  }
  /**
   * Icons come from a separate plain chooser, so they do not depend on this chooser's file system
   * view.
   */
  public Icon getIcon(File path) {
    return ((defaultChooser != null) ? defaultChooser.getIcon(path) : super.getIcon(path));
  }
  public Enumeration getElements() {
    FileListModel model = ((MultiFileChooserUI) getUI()).selectedFilesModel;
    return ((model != null) ? model.elements() : new Vector().elements());
  }
  /**
   * A file already in the chosen model is rejected, so it drops out of the browsing list; with no
   * model yet, every file is accepted.
   */
  public boolean accept(File path) {
    FileListModel model = ((MultiFileChooserUI) getUI()).selectedFilesModel;
    return ((model == null) || (path == null)) ? true : model.contains(path) == false;
  }
  /**
   * The argument is ignored: a new MultiFileChooserUI always replaces the current UI. chooserUI is
   * first set here, because JFileChooser's construction calls setUI through updateUI.
   */
  public void setUI(ComponentUI ui) {
    MultiFileChooserUI uiTemp = chooserUI = new MultiFileChooserUI(this);
    if (this.ui != null) {
      this.ui.uninstallUI(this);
    }
    ComponentUI oldUi = this.ui;
    this.ui = uiTemp;
    if (this.ui != null) {
      this.ui.installUI(this);
    }
    this.firePropertyChange("UI", oldUi, uiTemp);
    this.revalidate();
    this.repaint();
  } // setUI
  public File[] getSelectedFiles() {
    FileListModel model = ((MultiFileChooserUI) getUI()).selectedFilesModel;
    return ((model != null) ? model.getFiles() : new File[0]);
  } // getSelectedFiles
  public boolean isUiReady() {
    return chooserUI.isMacBinary();
  }

  /**
   * Copies the selected browsing entries into the chosen model, in canonical form when that
   * succeeds, then moves the selection. Example: with 10 entries and 2 selected, a first selected
   * index of 3, below 8, is kept; a first index of 8 becomes 7; if every entry was selected, the
   * selection is cleared.
   */
  public void removeSelectedFiles() {
    JList list = ((MultiFileChooserUI) getUI()).fileList;
    ListModel model = list.getModel();
    int pos = model.getSize();    // Starting model size
    int[] selIndices = list.getSelectedIndices();
    int len = selIndices.length;
    File[] selFiles = new File[len];
    File tempFile;
    int i;
    for (i = 0; i < len; ++i) {
      tempFile = (File)model.getElementAt(selIndices[i]);
      try {
        tempFile = new File(tempFile.getCanonicalPath());
      } catch (Exception ex) {
      }
      selFiles[i] = tempFile;
    } // for
    if ((selFiles.length == 0) || (selFiles[0] == null)) {
      return;
    }

    for (i = 0; i < selFiles.length ; ++i) {
      ((MultiFileChooserUI) getUI()).selectedFilesModel.addFile(selFiles[i]);
    }
    
    if (selIndices[0] < (pos - len)) {
      list.setSelectedIndex(selIndices[0]);
    } else if ((pos - len) > 0) {
      list.setSelectedIndex((pos - len) - 1);
    } else {
      list.clearSelection();
    }
  } // removeSelectedFiles

  /**
   * Adds every entry of the current directory by its canonical path, falling back to the absolute
   * path, and skips names ending in a carriage return; an unreadable directory adds nothing.
   */
  public void addDirectoryFiles() {
    File dir = super.getCurrentDirectory();
    String strDir;
    try {
      strDir = dir.getCanonicalPath();
    } catch (Exception ex) {
      strDir = dir.getAbsolutePath();
    }
    if (!strDir.endsWith(fileSeparator)) {
      strDir = strDir + fileSeparator;
    }
    String[] sFiles = dir.list();
    if (sFiles == null) {
      return;
    }
    for (int i = 0; i < sFiles.length; ++i) {
      if (!sFiles[i].endsWith("\r")) {
        ((MultiFileChooserUI) getUI()).selectedFilesModel.addFile(new File(strDir + sFiles[i]));
      }
    }
  } // addDirectoryFiles

  /**
   * Only the first selected entry of the chosen list is removed.
   */
  public void activateSelected() {
    FileListModel model = ((MultiFileChooserUI) getUI()).selectedFilesModel;
    JList list = ((MultiFileChooserUI) getUI()).selectedFilesList;
    if (!list.isSelectionEmpty()) {
      model.removeElementAt(list.getSelectedIndex());
    }
  } // activateSelected
  /**
   * Any failure while changing directory restores the previous one.
   */
  public void setCurrentDirectory(File dir) {
    File oldDir = this.getCurrentDirectory();
    try {
      super.setCurrentDirectory(dir);
    } catch (Exception e) {
      super.setCurrentDirectory(oldDir);
    }
  }
}
