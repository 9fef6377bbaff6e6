/*
 * Native file chooser that opens in the directory used last and, once the user picks a file, saves
 * that directory for the next dialog. On macOS the returned file and directory names are decoded
 * before use. getSelectedPath joins directory and file into one absolute path, or gives null when
 * either is missing.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;

public class DesignerFileDialog extends FileDialog {

    public DesignerFileDialog(Frame parent, String title) {
        // Type 0 is FileDialog.LOAD, an open dialog.
        this(parent, title, 0);
    }

    public DesignerFileDialog(Frame parent, String title, int type) {
        super(parent, title, type);
        this.setDirectory(DesignerUtil.getLastDirectory());
    }

    public void show() {
        this.positionForMicrosoftJvm();

        super.show();
        // Cancelling leaves getFile null, so the last directory is updated only when a file was
        // chosen.
        if(this.getFile() != null) {
            if(DesignerUtil.isMacOS) {
                this.setFile(FileNameUtil.decodeEscapes(this.getFile()));
                this.setDirectory(FileNameUtil.decodeEscapes(this.getDirectory()));
            }

            DesignerUtil.setLastDirectory(this.getDirectory());
        }

    }
    
    public String getSelectedPath() {
        return this.getDirectory() != null && this.getFile() != null?(new LocalFile(this.getDirectory(), this.getFile())).getAbsolutePath():null;
    }

    /**
     * Only when the java.vendor property starts with the checked vendor name does it place the
     * dialog 3 pixels right of and 25 below the parent's corner; the parent must be a Frame.
     */
    public void positionForMicrosoftJvm() {
        if(System.getProperty("java.vendor").toLowerCase().startsWith("microsoft")) {
            Frame parentFrame = (Frame)this.getParent();
            Point parentLoc = parentFrame.getLocation();
            int yOffset = 25;
            int xOffset = 3;
            this.setLocation(parentLoc.x + xOffset, parentLoc.y + yOffset);
        }

    }

    /**
     * Checks the extension without regard to case; a null or blank name also fails and is logged.
     */
    public boolean isImageFile() {
        String fileName = this.getFile();
        if(fileName != null && !fileName.trim().equals("")) {
            fileName = fileName.toLowerCase();
            if(fileName.endsWith(".gif") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
            return true;
            }
        }

        System.err.println("AWTFileDialog:  " + fileName + " is not a GIF, JPEG, or PNG file.");
        return false;
    }
}
