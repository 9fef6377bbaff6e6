/*
 * Starts the designer window, opening a project file when one is given and can be loaded, and
 * keeps every open designer frame in the shared openFrames list. startDesigner first creates a
 * designerTemp working folder under the class path entry ending in "resource", then builds a frame
 * for it. closeFrame stops any background build, closes the project handler, removes the frame and
 * ends the JVM once no frames remain. getBuildVersion reads a build number from a file in that
 * same resource folder.
 */
package unnamed;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZeroGDesignerLauncher
{
	/**
	 * Frames added by startDesigner and removed by closeFrame; when it becomes empty, closeFrame
	 * exits the JVM.
	 */
	public static Vector openFrames;
	
	static {
		// Starts with room for three frames and grows by one element at a time.
		ZeroGDesignerLauncher.openFrames = new Vector(3, 1);
	}
	
	/**
	 * Returns whether the frame was in openFrames; a null installer skips the build-thread
	 * shutdown but is still passed to getHandler.
	 */
	public static boolean closeFrame(final Frame frame, final Installer installer) {
		if (installer != null) {
			final BuildSettings buildSettings = installer.getBuildSettings();
			final Thread backgroundBuilder = buildSettings.getBackgroundBuilder();
			if (backgroundBuilder != null) {
				if (backgroundBuilder.isAlive()) {
					backgroundBuilder.stop();
				}
				try {
					// The one-second pause runs whenever a builder thread exists, even if it had
					// already finished, before the project handler is closed.
					Thread.sleep(1000L);
				}
				catch (InterruptedException ex) {}
			}
		}
		((ZeroGProjectHandler)ZeroGProjectHandler.getHandler(installer)).close();
		final boolean removeElement = ZeroGDesignerLauncher.openFrames.removeElement(frame);
		// the application ends when its last frame is closed
		if (ZeroGDesignerLauncher.openFrames.isEmpty()) {
			System.exit(0);
		}
		return removeElement;
	}
	
	/**
	 * Returns the first class path entry whose normalized path ends with suffix. If none matches, it
	 * returns the last entry, or null when the class path is empty.
	 */
	public static String findClassPathEntry(final String suffix) {
		// Splits the class path on the platform separator, for example ':' on Unix and ';' on
		// Windows.
		final StringTokenizer stringTokenizer = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
		String entry = null;
		while (stringTokenizer.hasMoreElements()) {
			entry = (String)stringTokenizer.nextElement();
			// Both sides go through normalizePath, so they are compared in the same path form.
			if (ZeroGUtil.normalizePath(entry).endsWith(ZeroGUtil.normalizePath(suffix))) {
				break;
			}
		}
		return entry;
	}
	
	/**
	 * Returns "Build N", where N is the first four-byte big-endian int in BuildVersion; a missing
	 * file quietly keeps "Development build", and any other error prints a trace and keeps it too.
	 */
	public static String getBuildVersion() {
		String version = "Development build";
		try {
			final DataInputStream in = new DataInputStream(new FileInputStream(findClassPathEntry("resource") + File.separator + "BuildVersion"));
			version = "Build " + in.readInt();
			in.close();
		}
		catch (FileNotFoundException missing) {}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return version;
	}
	
	public static void launchDesigner() {
		startDesigner(null);
	}
	
	/**
	 * A null path, a path that doesn't exist, or a project that fails to open all lead to a new
	 * empty designer frame; the "doesn't exist" message is printed only when a path was given.
	 */
	public static void startDesigner(final String projectPath) {
		Beans.setDesignTime(true);
		final File tempDir = new File(findClassPathEntry("resource"), "designerTemp");
		// creates the temp folder through the parent of a dummy entry
		final File dummyFile = new ZeroGFile(tempDir.getPath(), "dummy.txt");
		// mkdirs turns dummy.txt itself into a directory along with designerTemp; deleting that
		// empty directory leaves designerTemp in place.
		dummyFile.mkdirs();
		dummyFile.delete();
		File projectFile = null;
		File absoluteFile = null;
		if (projectPath != null) {
			projectFile = new File(projectPath);
			absoluteFile = new File(projectFile.getAbsolutePath());
		}
		Installer installer = null;
		if (absoluteFile != null && absoluteFile.exists()) {
			final Frame frame = new Frame();
			// Gives the hidden frame a native peer before it is handed to openProject as its
			// parent.
			frame.addNotify();
			ZeroGFrameUtil.prepareFrame(frame);
			try {
				// Any exception leaves installer null, which sends control to the empty-designer
				// branch below.
				installer = ZeroGProjectHandler.openProject(frame, absoluteFile, tempDir, true);
			}
			catch (Exception ex) {}
		}
		// absoluteFile is set whenever projectPath is non-null, so this check cannot reach a null
		// absoluteFile.
		if (projectPath != null && absoluteFile.exists() && installer != null) {
			// The splash stays up while the frame is built and the project handler refreshes, and
			// is hidden just before the frame is shown.
			final ZeroGSplashWindow splashWindow = new ZeroGSplashWindow(null, true);
			splashWindow.setShowing(true);
			installer.setProjectFile(absoluteFile);
			final ZeroGDesignerFrame designerFrame = new ZeroGDesignerFrame(false, tempDir);
			designerFrame.initialize();
			designerFrame.setInstaller(installer);
			ZeroGDesignerLauncher.openFrames.addElement(designerFrame);
			((ZeroGProjectHandler)ZeroGProjectHandler.getHandler(installer)).refresh();
			splashWindow.finish();
			splashWindow.setShowing(false);
			designerFrame.setVisible(true);
		}
		else {
			if (projectPath != null) {
				System.err.println("InstallAnywhere: " + projectPath + " doesn't exist.");
			}
			ZeroGDesignerFrame designerFrame = null;
			new Frame().addNotify();
			try {
				designerFrame = new ZeroGDesignerFrame(tempDir);
				designerFrame.initialize();
				ZeroGDesignerLauncher.openFrames.addElement(designerFrame);
			}
			catch (Exception t) {
				// The stack trace is captured as text for the alert dialog and also printed to
				// standard error.
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				t.printStackTrace(new PrintWriter(byteArrayOutputStream, true));
				t.printStackTrace();
				// designerFrame is still null here if its constructor threw, so the alert then has
				// no owner frame.
				final ZeroGAlertDialog alertDialog = new ZeroGAlertDialog(designerFrame, "InstallAnywhere Designer Error", "An error has occurred. Please report the following information to Example Software (support@vendor.example):\n\n" + byteArrayOutputStream.toString() + "\n\n" + "You may be able to continue working, but you should save and quit the program to avoid data loss.");
				alertDialog.setDefaultButtonLabel("Quit now");
				alertDialog.setCancelButtonLabel("Continue");
				alertDialog.setCancelButtonVisible(true);
				alertDialog.setVisible(true);
				// Button 1 is treated as "Quit now": the temp folder is deleted and the JVM exits
				// with status 1; any other answer keeps the program running.
				if (alertDialog.getLastButtonPressed() == 1) {
					tempDir.delete();
					System.exit(1);
				}
			}
		}
	}
}
