package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

/**
 * File system view for Mac OS X, where mounted volumes appear under /Volumes.
 */
public class MacOSXFileSystemView extends FileSystemView {
  /**
   * Is dir the root directory?
   *
   * @param dir File to be checked
   * @return boolean is dir the root?
   */
  public boolean isRoot(File dir) {
    if (dir == null) {
      return false;
    }
    // "/" and every direct child of /Volumes are roots.
    if (dir.getParent() == null || dir.getParent().equalsIgnoreCase("/Volumes")) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * Create a new folder
   *
   * @param containingDir Containing directory
   * @exception IOException if folder cannot be created
   * @return File Returns the new folder
   */
  public File createNewFolder(File containingDir) throws IOException {
    if (containingDir == null) {
      throw new IOException("Containing folder is null");
    } else {
      File newFolder = createFileObject(containingDir, "untitled folder");
      int folderIndex = 1;
      /*
       At most 100 folder names are tried.
       */
      while (newFolder.exists() && (folderIndex < 100)) {
        // Same naming rule as the classic view: the plain name, then numbered names up to 99.
        newFolder = createFileObject(containingDir, "untitled folder " + folderIndex);
        folderIndex++;
      }
      if (newFolder.exists()) {
        throw new IOException("Folder already exists:" + newFolder.getAbsolutePath());
      } else {
        if (!newFolder.mkdirs()) {
          throw new IOException("Could not create folder:" + newFolder.getAbsolutePath());
        }
      }
      return newFolder;
    }
  } // createNewFolder
  /**
   * Check whether file is hidden or not
   *
   * @param file File to check
   * @return boolean returns true if file is hidden, false otherwise
   */
  public boolean isHiddenFile(File file) {
    boolean hiddenFlag = false;
    String fileName = (file != null) ? file.getName() : "";
    // Names ending in a carriage return are hidden, as is /Volumes itself, because its volumes are
    // already listed as roots.
    if (fileName.endsWith("\r")) {
      hiddenFlag = true;
    } else if (file.isDirectory() && file.getAbsolutePath().equalsIgnoreCase("/Volumes")) {
      hiddenFlag = true;
    }
    return hiddenFlag;
  }
  /**
   * Returns roots on system. Returns /, and any mounted
   * volumes, if applicable
   *
   * @return File[] Array of roots
   */
  public File[] getRoots() {
    File parentDir = new File("/Volumes");
    String[] dirs = parentDir.list();
    // Index 0 is always "/"; the mounted volumes follow. Example: two volumes give an array of 3.
    File[] rootDirs = new File[dirs.length + 1];
    rootDirs[0] = new File("/");
    for (int i = 0; i < dirs.length; i++) {
      rootDirs[i + 1] = new File(parentDir.getPath() + "/" + dirs[i]);
    }
    return rootDirs;
  } // getRoots
  /**
   * Gets files in a directory. Will not return hidden files if
   * showHiddendFiles is true. An empty array will be returned if directory does
   * not exist or access to files is not allowed.
   *
   * @param parentDir File to the directory listing
   * @param showHiddendFiles boolean indicates whether hidden files are left out
   * @return File[] Array of all subfiles. An empty array is returned if
   * directory doesn't exist or access to files is not allowed.
   */
  public File[] getFiles(File parentDir, boolean showHiddendFiles) {
    Vector fileEntries = new Vector();
    if (parentDir == null) {
      parentDir = new File("/");
    }
    File[] files = null;
    String[] childNames = parentDir.list();
    int i = (childNames == null) ? 0 : childNames.length;
    for (int j = 0; j < i; j++) {
      File f = createFileObject(parentDir, childNames[j]);
      // As in the classic view, a true flag drops hidden files.
      if (showHiddendFiles) {
        if (!isHiddenFile(f)) {
          fileEntries.addElement(f);
        }
      } else {
        fileEntries.addElement(f);
      }
    }
    files = new File[fileEntries.size()];
    fileEntries.copyInto(files);
    return files;
  } // getFiles
}
