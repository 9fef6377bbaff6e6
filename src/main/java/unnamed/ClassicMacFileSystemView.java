package unnamed;

import com.apple.mrj.MRJFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

/**
 * File system view for classic Mac OS, where the children of "/" are the mounted volumes.
 */
public class ClassicMacFileSystemView extends FileSystemView {
  /**
   * Is dir the root directory?
   *
   * @param path File path to be checked
   * @return boolean True if dir is a root directory
   */
  public boolean isRoot(File path) {
    if (path == null || path.getParent() == null) {
      return false;
    } else {
      // A root is a direct child of "/", so "/" itself, with no parent, is not a root.
      return path.getParent().equals("/");
    }
  }
  /**
   * Creates a new folder in the specified folder
   *
   * @param containingDir File in which to put the new folder
   * @exception IOException if the folder cannot be created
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
        // folder already exists - create new one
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
    // Only the exact name "Icon\r" counts as hidden; a null file gives an empty name and is not
    // hidden.
    if ("Icon\r".equals(fileName)) {
      hiddenFlag = true;
    }
    return hiddenFlag;
  }
  /**
   * Returns the entries of "/" as roots.
   *
   * @return File[] Array of root files.
   */
  public File[] getRoots() {
    File parentDir = new File("/");
    String[] dirs = parentDir.list();
    File[] rootDirs = new File[dirs.length];
    for (int i = 0; i < dirs.length; i++) {
      // The path "/" already ends with a separator, so each root is "/" followed by the volume
      // name.
      rootDirs[i] = new File(parentDir.getPath() + dirs[i]);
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
    boolean inDefaultcurDir = false;
    boolean inRootDir = false;
    String desktopFolderName = null;
    if (parentDir == null) {
      parentDir = new File("/");
    }
    // At "/" the listing also gets each volume's desktop items; directly inside a volume the
    // desktop folder itself is left out.
    if (parentDir.toString().equals("/")) {
      inDefaultcurDir = true;
    } else {
      if (isRoot(parentDir)) {
        inRootDir = true;
      }
    }
    if (inDefaultcurDir || inRootDir) {
      try {
        // If the desktop folder cannot be found its name stays null, and no desktop filtering or
        // merging is done.
        File f = MRJFileUtils.findFolder(MRJFileUtils.kDesktopFolderType);
        desktopFolderName = f.getName();
      } catch (FileNotFoundException e) {
        desktopFolderName = null;
      } catch (Exception e) {
        desktopFolderName = null;
      }
    }
    File[] files = null;
    String[] childNames = parentDir.list();
    // A folder that cannot be listed yields an empty array.
    int i = (childNames == null) ? 0 : childNames.length;
    for (int j = 0; j < i; j++) {
      File f = createFileObject(parentDir, childNames[j]);
      // if f is _not_ inRootDir and f is _not_ the desktop,
      // add it to the list
      if (!inRootDir || (desktopFolderName == null) || (f != null && !f.equals(createFileObject(parentDir, desktopFolderName)))) {
        // A true flag means hidden files are filtered out, which is the reverse of what the name
        // suggests.
        if (showHiddendFiles) {
          if (!isHiddenFile(f)) {
            fileEntries.addElement(f);
          }
        } else {
          fileEntries.addElement(f);
        }
      }
    }
    /*
     If we are at the top directory level, then
     add the items of each root's desktop folder
     */
    if (inDefaultcurDir && (desktopFolderName != null)) {
      File[] roots = getRoots();
      for (int j = 0; j < roots.length; j++) {
        String[] kids = null;
        File desktopDir = createFileObject(roots[j], desktopFolderName);
        if (desktopDir != null) {
          kids = desktopDir.list();
        }
        if (kids != null) {
          // The outer count i is reused here; that is harmless only because the first loop has
          // already finished.
          for (i = 0; i < kids.length; i++) {
            File f = createFileObject(desktopDir, kids[i]);
            if (showHiddendFiles) {
              if (!isHiddenFile(f)) {
                fileEntries.addElement(f);
              }
            } else {
              fileEntries.addElement(f);
            }
          }
        }
      }
    }
    files = new File[fileEntries.size()];
    fileEntries.copyInto(files);
    return files;
  } // getFiles
}
