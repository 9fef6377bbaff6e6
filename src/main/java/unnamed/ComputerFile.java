/*
 * A File fixed at "/" that reports itself as an existing directory with no parent, named rootName.
 * That lets the combo and the up action show a Computer level above the boot volume. getPath gives
 * "//" plus the name, while toString keeps "/".
 */
package unnamed;

import java.io.File;

// Stand-in for the top-level "Computer" entry that lists the mounted volumes
public class ComputerFile extends File {
	public String rootName;
	private final AddFilesChooserUI owner;
	
	public ComputerFile(AddFilesChooserUI owner,String rootName) {
		super("/");
		this.owner = owner;
		this.rootName = "";
		this.rootName = rootName;
	}
	
	public String getPath() {
		return "//" + rootName;
	}
	
	public String getCanonicalPath() {
		return "/";
	}
	
	public String getAbsolutePath() {
		return "/";
	}
	
	public String toString() {
		return super.getPath();
	}
	
	public String getName() {
		return rootName;
	}
			
	public boolean isDirectory() {
		return true;
	}	
	
	public boolean isFile() {
		return false;
	}
	
	public boolean exists() {
		return true;
	}
	
	/**
	 * On Mac OS X it lists "/" first and then "/Volumes/<name>" for each volume. For example,
	 * volumes [Data] give ["/", "/Volumes/Data"]. Elsewhere it returns null.
	 */
	public String[] list() {
		if (AddFilesChooserUI.isMacOsX()) {
			String[] volumes = new File("/Volumes").list();
			String[] newVolumes = new String[volumes.length+1];
			newVolumes[0] = "/";
			for (int i = 0; i < volumes.length; i++) newVolumes[i+1] = "/Volumes/" + volumes[i];
			return newVolumes;
		}
		return null;
	}
	
	public String getParent() {
		return null;
	}
	
}
