/*
 * Checks that every file and directory referenced by a loaded installer project still exists, and
 * lets the user repair or drop the ones that do not. checkResources drives the pass. It validates
 * the installer's own images, then walks every action and visual child through validatePiece,
 * where type-specific validators call checkResource. Each missing item becomes a MissingResource
 * grouped by directory in missingResources. After sorting and printing them, the manager either
 * strips them silently in command-line mode or prompts per item through locateMissingFile. Fixes
 * are written back onto the owning objects by reflection in setResourceProperty, and flush must
 * end each pass.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.SimpleImageResourceUser;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * One instance serves one checkResources pass; flush at its end clears the per-pass collections
 * and resets the shared static flag, so create a fresh instance for the next project.
 */
public final class ResourceManager implements Runnable
{
	/** A Hashtable containing the resources that are missing. tuples are grouped by the key value into vectors */
	private Hashtable missingResources = new Hashtable();
	/**
	 * Only billboards whose image is not the built-in default are collected here; removeFromSearch
	 * reads its size to decide whether a billboard is reset or removed.
	 */
	private Vector billboards = new Vector();
	/**
	 * Static and reassigned by every constructor, so all instances share the last fetched manager.
	 */
	private static ZGPathManager pathManager = null;
	private Hashtable resourceTable = new Hashtable();
	/**
	 * Static, so it is set by any constructor and cleared by any flush, across all instances at
	 * once.
	 */
	private static boolean initialized = false;
	/** the frame upon which to show progress */
	private Object parentFrame = null;
	/**
	 * Created lazily by checkResource when the first missing item is found and a parent frame
	 * exists; null means no dialog has been shown this pass.
	 */
	private Object progressDialog = null;
	/**
	 * Set only by cancelLoad; checkResources returns its negation, and resolveMissingFiles stops
	 * prompting once it is true.
	 */
	public boolean loadCancelled = false;
	private boolean flushed = false;
	public Installer installer = null;
	/**
	 * Starting folder for every locate dialog, replaced by the folder of each successful pick so
	 * later prompts open where the user last looked.
	 */
	private String lastDirectory = System.getProperty( "user.dir");
	private Thread worker = null;
	/**
	 * Only ever incremented, once per missing item including shared children; resolveMissingFiles
	 * prompts only while it is above zero.
	 */
	private int missingCount = 0;
	private boolean verbose = false;
	/**
	 * Shared by all instances; flush deletes every observer registered here.
	 */
	private static ResourceObservable observers = new ResourceObservable();
	/**
	 * Cached by checkResources before validation, because validateInstaller and validateImageUser
	 * read decoration and image settings from it.
	 */
	private InstallFrameConfigurator frameConfigurator = null;

	//////////////////////////////
	//////////CONSTRUCTORS//////////
	//////////////////////////////

	/** This is a public constructor for the ResourceManager class.
	 *
	 * @param parentFrame		The frame upon which to show progress
	 */
	public ResourceManager( Object parentFrame)
	{
		// Marks the manager active and caches the path manager before starting the worker thread
		// on this object's run method.
		initialized = true;
		this.parentFrame = parentFrame;
		pathManager = ZGPathManager.b();
		worker = new Thread( this);
		worker.start();
	}

	public void run()
	{
	}

	/** This public method returns whether or not this is a valid object or not.
	 * Invoking flush() makes this object unusable.
	 *
	 * @return initialized		Whether or not this object is still usable or not
	 */
	public static boolean isActive()
	{
		// Reflects the static flag, so a flush on any instance makes this false for all of them.
		return initialized;
	}

	/** This public method adds an observer to the list of observers.
	 *
	 * @param o					The object to be added to the List of observers
	 */
	public static void addObserver( Observer o)
	{
		observers.addObserver( o);
	}

	/** This public method removes an observer to the list of observers.
	 *
	 * @param o					The object to be removed to the List of observers
	 */
	public static void removeObserver( Observer o)
	{
		observers.deleteObserver( o);
	}

	/** private method that take a given object and propagates it to all listing beans to see who cares
	 *
	 * @param o					The object to propagate to the Listing beans
	 */
	private void notifyChange( Object o)
	{
		// The observable is marked dirty before notifying, so that registered observers receive o.
		observers.setDirty( true);
		observers.notifyObservers( o);
	}

	/** This public method Flushes, or clears the ResourceManager of all it's data.
	 * The parent frame is set to null and all observers are removed.
	 */
	public void flush()
	{
		if( verbose)
			System.err.println( "ResourceManager: FLUSHING");

		// Clears the missing table and billboard list and drops the parent frame, so later code
		// that tests parentFrame behaves as headless; cancelLoad also calls this mid-pass.
		missingResources.clear();
		billboards.removeAllElements();
		parentFrame = null;
		flushed = true;
		initialized = false;
		observers.deleteObservers();
	}

	/** This checks all the resources of the given project file
	 *
	 * @param installer			The IAData project you wish to check
	 * @return					Whether the loading was not cancelled
	 */
	public boolean checkResources( Installer installer)
	{
		System.err.println( "ResourceManager: Checking For Missing Resources...");

		try
		{
			// A null project is reported as a cancelled load; flush is skipped on this path
			// because the return happens inside the try.
			if( installer == null) return false;

			// Must be cached before validation starts, since validateInstaller dereferences it.
			frameConfigurator = installer.getInstallFrameConfigurator();
			this.installer = installer;

			//Check validate paths and check various contents
			validateInstaller(); //check for icon images and such

			// The three sources are pre-install actions, post-install actions and the installer's
			// visual children; each entry is expanded to its whole subtree so nested pieces are
			// validated too.
			Vector allPieces = null;
			Vector[] vectors = new Vector[3];
			vectors[0] = installer.getPreInstallActions();
			vectors[1] = installer.getPostInstallActions();
			vectors[2] = installer.getVisualChildrenVector(); //all the objects with children

			int i = 0;
			for( i = 0; i < vectors.length; i++)
			{
				if ( vectors[i] != null)
				{
					for( Enumeration e = vectors[i].elements(); e.hasMoreElements(); )
					{
						// collectPieces yields the piece first and then its descendants depth
						// first, so every nested piece reaches validatePiece exactly once per
						// top-level entry.
						Vector pieceVector = collectPieces( (InstallPiece)e.nextElement());
						for ( Enumeration en = pieceVector.elements(); en.hasMoreElements(); )
							validatePiece( (InstallPiece)en.nextElement());
					}
				}
			}

			// Sorting each directory group by path fixes the order in which the report lists items
			// and the user is prompted.
			sortMissingResources();
			reportMissing();

			if( progressDialog != null)
			{
				((JDialog)progressDialog).hide();
				progressDialog = null;
			}

			// Without a user to prompt, every missing item is dropped or reset to its defaults so
			// the build can proceed without it.
			if ( ProjectUtil.isCommandLineMode())
				ignoreMissingResources();
			else
				resolveMissingFiles();

			getProgressDialog( this);
		}
		catch( Throwable t)
		{
			// Any failure during checking is treated as not cancelled, so the caller still goes on
			// to load the project; the progress dialog is hidden so it does not stay on screen.
			loadCancelled = false; //on crash, go ahead and attempt load
			t.printStackTrace();
			if ( parentFrame != null && progressDialog != null)
				((JDialog)progressDialog).setVisible( false);
		}
		// Runs on both the normal and the failure path, clearing the pass state and the shared
		// active flag.
		flush();

		System.err.println( "ResourceManager: Finished.");
		// True unless the user pressed Cancel in a missing-resource prompt.
		return !loadCancelled;
	}

	/** Removes every missing resource, including shared ones, from the search. */
	private void ignoreMissingResources()
	{
		if( ProjectUtil.isCommandLineMode())
		{
			if( verbose)
				System.err.println( "ResourceManager: Your project will build without the above resources, ");
			if( verbose)
				System.err.println( "provided that the resources that are missing are from actions.");
		}
		Vector sharedResources = null;
		// Each directory list is enumerated through a clone, because removeFromSearch removes
		// entries from the live list through removeMissing.
		for ( Enumeration e = missingResources.keys(); e.hasMoreElements(); )
		{
			Vector rs = (Vector)missingResources.get( e.nextElement());
			for ( Enumeration en = ((Vector)rs.clone()).elements(); en.hasMoreElements(); )
			{
				MissingResource r = (MissingResource)en.nextElement();
				// anything that has shared resources should have them set to null, thus removing them!
				if ( r.hasChildren())
					ignoreSharedResources( r.getChildren());
				removeFromSearch( r);
			}
		}
	}

	private void ignoreSharedResources( Enumeration e)
	{
		while ( e.hasMoreElements())
			removeFromSearch( (MissingResource)e.nextElement());
	}

	private void sortMissingResources()
	{
		for ( Enumeration e = missingResources.keys(); e.hasMoreElements(); )
		{
			Vector out = (Vector)missingResources.get( e.nextElement());
			// Sorts the whole list in place, from index 0 to size-1, using the path comparator; an
			// empty list gives the range 0 to -1.
			ProjectUtil.sort( out, 0, out.size()-1, MissingResource.byPath());
		}
	}

	/** Checks if files are missing, if so then a message dialog is provided
	 */
	private void resolveMissingFiles()
	{
		if( verbose) System.err.println( "Asked to resolve a bunch of files!!!");
		Vector resourceList = null;
		// Works through one directory group at a time, always taking element 0; each iteration
		// must shrink the list, or the inner loop stops through break or cancellation.
		for ( Enumeration e = missingResources.keys(); e.hasMoreElements() && (missingCount > 0); )
		{
			resourceList = (Vector)missingResources.get( e.nextElement());
			if ( resourceList != null && resourceList.size() > 0)
			{
				MissingResource r = null;
				String newPath = null;
				while ( resourceList.size() > 0 && !loadCancelled)
				{
					// Recorded before locating, because updateProjectPath uses the old directory
					// to find siblings that moved along with this one.
					r = (MissingResource)resourceList.elementAt(0);
					if( verbose) System.err.println( "\nResolving: " + r.getFullPath());
					String oldPath = r.directory;
					String parentName;

					// Fix the resources (fields of the appropriate object corresponding to r)
					String resolved[] = locateMissingFile( r);

					// A null result has three causes: Cancel, Remove, or no prompt. Remove already
					// took r out of the list, so the loop goes on; otherwise r stays in the list
					// and the group is abandoned.
					if ( resolved != null)
					{
						if( verbose) System.err.println( "Got the following from resolveMissingFileDialog[0]: " + resolved[0]);
						if( verbose) System.err.println( "Got the following from resolveMissingFileDialog[1]: " + resolved[1]);

						// Taken out of the group before its owner is updated, so the while loop
						// advances past it.
						removeMissing( r);
						// A returned file name means the user picked a file, so both the path and
						// the name properties are rewritten; a directory pick rewrites only the
						// path, and a separator is appended for the sibling search.
						if ( resolved[1] != null)
						{
							updateResourcePaths( r, resolved[0], resolved[1]);
							parentName = "";
						} else
						{
							updateResourcePath( r, resolved[0]);
							parentName = File.separator;
						}
						// For example, if "C:\old" was replaced by "C:\new" with no file,
						// "C:\new\" is passed on, so other items still listed under "C:\old" that
						// exist in the new folder are fixed without further prompts.
						updateProjectPath( oldPath, resolved[0] + parentName);
					} else if ( resourceList.contains( r))
						break; // no prompt was possible, so the rest of this list stays unresolved
					if( verbose) System.err.println( "Must have removed something from the project OR the load was cancelled.");
				}
			} else
			{
				if( verbose) System.err.println( "No files to resolve");
			}
		}
	}

	/** A method that removes the given MissingResource from the missingResources Hashtable
	 *
	 * @param fe				The MissingResource to remove the from missingResources Hashtable
	 */
	private void removeMissing( MissingResource fe)
	{
		// An item is removed only from the list under its own directory key; the key itself is
		// dropped only when this is called while that list is already empty.
		Vector resourceList = getResourceList( fe.directory);
		if ( resourceList != null && resourceList.size() > 0)
		{
			if( resourceList.removeElement( fe))
			if( verbose) System.err.println( "Removed " + fe + " from hashtable vector");
		} else if ( resourceList != null) //no more in the AssociatedObject vectors
			removeEmptyPath( fe.directory);
	}

	/** Updates the other missing resources of the old directory that exist under the new path. */
	private void updateProjectPath( String oldPath, String newPath)
	{
		// A null new path means nothing was located; an unchanged path would match the same
		// missing items again, so both cases return.
		if ( newPath == null) return;

		if ( oldPath.equals( newPath))
		{
			if( verbose) System.err.println( "Path has not changed, not updating project based on new path");
			return;
		}

		if( verbose) System.err.println( "Updating project path: \"" + oldPath + "\" with path: " + newPath);

		Vector resourceList = null;
		String comparingPath = null;
		for ( Enumeration e = missingResources.keys(); e.hasMoreElements(); )
		{
			comparingPath = (String)e.nextElement();
			if( verbose) System.err.println( "    Comparing \"" + comparingPath + "\" with \"" + oldPath + "\"");
			// Keys are compared by exact string equality, so the old path must be spelled exactly
			// as it was recorded by checkResource.
			if ( comparingPath.equals( oldPath))
			{
				if( verbose) System.err.println( "    >> Matched!");
				resourceList = getResourceList( comparingPath);
				if ( resourceList != null && resourceList.size() > 0)
				{
					File f = null;
					MissingResource rf = null;
					// Iterates a clone, because removeMissing shrinks the live list during the
					// loop.
					for ( Enumeration en = ((Vector)resourceList.clone()).elements(); en.hasMoreElements(); )
					{
						rf = (MissingResource)en.nextElement();
						if( verbose) System.err.println( "    investigating: \"" + newPath + "\", \"" + rf.fileName + "\"");
						// Items with a file name are searched for as that file inside the new
						// folder; directory-only items are tested by the new path itself.
						if ( rf.fileName != null)
							f = new File( newPath, rf.fileName);
						else
							f = new File( newPath);
						// Only items that really exist at the new location are rewritten; the rest
						// stay in the group and will still be prompted for.
						if ( f.exists())
						{
							if( verbose) System.err.println( "    updating: " + rf + "\" with path: " + newPath);
							removeMissing( rf);
							updateResourcePath( rf, newPath);
						} else if( verbose) System.err.println( "    the resource: " + rf + " is still missing");
					}
					// Keys are unique, so once the matching directory has been handled there is
					// nothing else to compare.
					break; //get out of the loop
				} else
				{
					if( verbose) System.err.println( "    >> No unresolved files left in " + oldPath);
					break; //no files left, so get out.
				}
			}
		}
	}

	private void updateResourcePath( MissingResource fe, String path)
	{
		// The title field names the property that receives the path; the new path is copied to
		// every shared child as well, so all owners of one file move together.
		setResourceProperty( fe.owner, fe.title, path);

		if ( fe.hasChildren())
		{
			Enumeration e = fe.getChildren();
			while ( e.hasMoreElements())
				updateResourcePath( (MissingResource)e.nextElement(), path);
		}
	}

	private void resetDefaultImages( MissingResource fe)
	{
		// label and tag hold the built-in default path and name set by the validators, so this
		// restores the stock image instead of removing the owner.
		setResourceProperty( fe.owner, fe.title, fe.label);
		setResourceProperty( fe.owner, fe.description, fe.tag);
	}

	private void updateResourcePaths( MissingResource fe, String path, String fileName)
	{
		// Writes the path into the title property and the file name into the description property,
		// then repeats this on every shared child.
		setResourceProperty( fe.owner, fe.title, path);
		setResourceProperty( fe.owner, fe.description, fileName);

		if ( fe.hasChildren())
		{
			Enumeration e = fe.getChildren();
			while( e.hasMoreElements())
			{
				if( verbose) System.err.println( "Updating shares");
				updateResourcePaths( (MissingResource)e.nextElement(), path, fileName);
			}
		}
	}

	private void removeEmptyPath( String key)
	{
		Vector resourceList = getResourceList( key);
		// A null and an empty list are both treated as an empty group and the key is removed.
		if ( resourceList == null || (resourceList != null && resourceList.size() == 0))
		{
			missingResources.remove( key);
			if( verbose) System.err.println( "Removed " + key + " from the hashtable");
		}
	}

	private void validatePiece( InstallPiece piece)
	{
		// The checks are not exclusive; a piece matching several of these types is validated once
		// for each.
		if ( piece instanceof Installer)
		{
			if( verbose) System.err.println( "$$$$$$ VALIDATING INSTALLER");
			validateInstaller();
		}
		if ( piece instanceof ResourceUser)
		{
			if( verbose) System.err.println( "$$$$$$ VALIDATING ResourceUser");
			validateResourceUser( (ResourceUser)piece);
		}
		if ( piece instanceof SimpleImageResourceUser)
		{
			if( verbose) System.err.println( "$$$$$$ VALIDATING SimpleImageResourceUser");
			validateImageUser( (SimpleImageResourceUser)piece);
		}
		if ( piece instanceof FileAction)
		{
			if( verbose) System.err.println( "$$$$$$ VALIDATING FileAction");
			validateFileAction( (FileAction)piece);
		}
	}
	
	public boolean validatePath( String pathName, String fileName)
	{
		// The file-system checks use the path returned by pathManager.b, while the classpath
		// fallback below uses the raw pathName.
		String substitutedPath = pathManager.b( pathName);
		String path = null;
		if( verbose) System.err.println( "ResourceManager: Validating substituted path: " + substitutedPath);
		// A null or blank file name means the resource is a directory, which must exist on disk;
		// with a file name, the file counts as present on disk, on the classpath, or through
		// ProjectUtil.findResource.
		if ( fileName != null && !"".equals( fileName)) // a directory and file combination
		{
			if( verbose) System.err.print( "                 directory and file...");
			File file = new File( substitutedPath, fileName);
			if ( file.exists())
			{
				if ( file.exists())
					if( verbose) System.err.println( fileName + " exists as file");
				return true;
			} else
			{
				if( verbose) System.err.println( fileName + " does not exist as file");
				//Check if the file can be found on its own if it does not exist as part of the path
				URL url = getClass().getClassLoader().getResource( pathName + fileName);
				// pathName and fileName are joined with no separator, so "images/" with "a.gif"
				// looks up "images/a.gif"; a path without a trailing slash yields a different
				// name.
				if ( url != null)
					return true;
				if( ProjectUtil.findResource( pathName + fileName) != null)
					return true;
			}
			// Reached only when all three lookups failed.
			return false;
		} else
		{ // just a directory only no file, check if this exists
			if( verbose) System.err.print( "                 directory... ");
			// Directories are checked only on disk, never on the classpath.
			File file = new File( substitutedPath);
			if ( file.exists())
			{
				if( verbose) System.err.println( "exists");
				return true;
			} else
			{
				if( verbose) System.err.println( "does not exist");
				return false;
			}
		}
	}

	private void validateInstaller()
	{
		MissingResource resource = null;
		if( verbose) System.err.println( "Validating Installer");
		// The installer's images are checked only when both the AWT and the Swing UI are
		// supported; a default path is skipped because built-in images are not looked up on disk.
		if ( installer.getSupportsAWTUI() && installer.getSupportsSwingUI())
		{
			// Each missing custom image records its built-in path in label and its built-in name
			// in tag, for resetDefaultImages to fall back to if the user removes it.
			if ( !Installer.defaultUserSplashPath.equals( installer.getUserSplashPath()))
			{
				resource = checkResource( installer.getUserSplashPath(), "userSplashPath", installer.getUserSplashName(), "userSplashName", installer);
				if ( resource != null)
				{
					resource.label = Installer.defaultUserSplashPath;
					resource.tag = Installer.defaultUserSplashName;
				}
			}
			// The panel image and the install-progress image are checked only for decoration type
			// 1, and both fall back to the panel image defaults.
			if ( frameConfigurator.getDecorationType() == 1)
			{
				if ( !Installer.defaultPanelImagePath.equals( installer.getPanelImagePath()))
				{
					resource = checkResource( installer.getPanelImagePath(), "panelImagePath", installer.getPanelImageName(), "panelImageName", installer);
					if ( resource != null)
					{
						resource.label = Installer.defaultPanelImagePath;
						resource.tag = Installer.defaultPanelImageName;
					}
				}
				if ( !Installer.defaultPanelImagePath.equals( installer.getInstallProgressImagePath()))
				{
					resource = checkResource( installer.getInstallProgressImagePath(), "installProgressImagePath", installer.getInstallProgressImageName(), "installProgressImageName", installer);
					if ( resource != null)
					{
						resource.label = Installer.defaultPanelImagePath;
						resource.tag = Installer.defaultPanelImageName;
					}
				}
			}
			// The background image is checked only when it is enabled and its path differs from
			// the built-in image directory.
			if( frameConfigurator.getUseBackgroundImage() && installer.getSupportsSwingUI() && !"com/zerog/ia/installer/images/".equals( frameConfigurator.getBackgroundImagePath()))
			{
				resource = checkResource( frameConfigurator.getBackgroundImagePath(), "backgroundImagePath", frameConfigurator.getBackgroundImageName(), "backgroundImageName", frameConfigurator);
				if ( resource != null)
				{
					resource.label = "com/zerog/ia/installer/images/";
					resource.tag = "backgroundImage.gif";
				}
			}
			// Decoration type 2 checks the label background, when it is enabled, and the current,
			// previous and future label icons, each with its own built-in fallback name.
			if ( frameConfigurator.getDecorationType() == 2)
			{
				if ( frameConfigurator.getUseLabelBackgroundImage() && !"com/zerog/ia/installer/images/".equals( frameConfigurator.getLabelBackgroundImagePath()))
				{
					resource = checkResource( frameConfigurator.getLabelBackgroundImagePath(), "labelBackgroundImagePath", frameConfigurator.getLabelBackgroundImageName(), "labelBackgroundImageName", frameConfigurator);
					if ( resource != null)
					{
						resource.label = "com/zerog/ia/installer/images/";
						resource.tag = "labelBackground.png";
					}
				}
				if ( !"com/zerog/ia/installer/images/".equals( frameConfigurator.getCurrentLabelIconPath()))
				{
					resource = checkResource( frameConfigurator.getCurrentLabelIconPath(), "currentLabelIconPath", frameConfigurator.getCurrentLabelIconName(), "currentLabelIconName", frameConfigurator);
					if ( resource != null)
					{
						resource.label = "com/zerog/ia/installer/images/";
						resource.tag = "currentLabelIcon.gif";
					}
				}
				if ( !"com/zerog/ia/installer/images/".equals( frameConfigurator.getPreviousLabelIconPath()))
				{
					resource = checkResource( frameConfigurator.getPreviousLabelIconPath(), "previousLabelIconPath", frameConfigurator.getPreviousLabelIconName(), "previousLabelIconName", frameConfigurator);
					if ( resource != null)
					{
						resource.label = "com/zerog/ia/installer/images/";
						resource.tag = "previousLabelIcon.gif";
					}
				}
				if ( !"com/zerog/ia/installer/images/".equals( frameConfigurator.getFutureLabelIconPath()))
				{
					resource = checkResource( frameConfigurator.getFutureLabelIconPath(), "futureLabelIconPath", frameConfigurator.getFutureLabelIconName(), "futureLabelIconName", frameConfigurator);
					if ( resource != null)
					{
						resource.label = "com/zerog/ia/installer/images/";
						resource.tag = "futureLabelIcon.gif";
					}
				}
			}
		}
	}

	private void validateResourceUser( ResourceUser ru)
	{
		if ( ru instanceof SpeedRegistry)
		{
			// A speed registry that does not use a file has no resource to check.
			if ( !((SpeedRegistry)ru).getUseFile())
				return; //this action is not using the native speed registry
		}
		if( verbose) System.err.println( "Validating ResourceUser");
		checkResource( ru.getResourcePath(), "resourcePath", ru.getResourceName(), "resourceName", ru);
	}

	private void validateImageUser( SimpleImageResourceUser iu)
	{
		if ( installer.getSupportsAWTUI() && installer.getSupportsSwingUI())
		{
			if ( iu instanceof ImageResourceUser)
			{
				if( verbose) System.err.println( "Validating ImageResourceUser");
				// Only image option 2 under decoration type 1 has its image checked; any other
				// option or decoration type is skipped.
				if ( ((ImageResourceUser)iu).getImageOption() == 2)
				{
					if ( frameConfigurator.getDecorationType() == 1)
					{
						MissingResource resource = checkResource( iu.getImagePath(), "imagePath", iu.getImageName(), "imageName", iu);
						if ( resource != null)
						{
							resource.label = "com/zerog/ia/installer/images/";
							resource.tag = "billboardImage.gif";
						}
					}
				}
			} else if ( iu instanceof Billboard && !"com/zerog/ia/installer/images/".equals( iu.getImagePath()) && !"billboardImage.gif".equals( iu.getImageName()))
			{
				// Recorded before the check, so removeFromSearch can tell whether this is the only
				// custom billboard left.
				billboards.addElement( iu); //add to the Vector to check if is a lastBillboard
				MissingResource resource = checkResource( iu.getImagePath(), "imagePath", iu.getImageName(), "imageName", iu);
				if ( resource != null)
				{
					resource.label = "com/zerog/ia/installer/images/";
					resource.tag = "billboardImage.gif";
				}
			} else if ( iu instanceof InstallSet && !"com/zerog/ia/installer/images/".equals( iu.getImagePath()) && !"typicalIcon.png".equals( iu.getImageName()))
			{
				// The icon of an install set matters only if some pre- or post-install
				// ChooseInstallSetAction is not set to bundles only; the scan stops at the first
				// such action.
				boolean showSetIcon = false;
				Vector pieces = new Vector();
				ProjectUtil.addAll( pieces, installer.getPreInstallActions());
				ProjectUtil.addAll( pieces, installer.getPostInstallActions());

				int size = 0;
				InstallPiece action = null;
				if ( pieces != null)
				{
					size = pieces.size();
					for( int i = 0; showSetIcon == false && i < size; i++)
					{
						action = (InstallPiece)pieces.elementAt(i); //do check here
						if ( action instanceof ChooseInstallSetAction) //we know this is being used
							showSetIcon = !((ChooseInstallSetAction)action).getBundlesOnly();
					}
				}
				if ( showSetIcon)
				{
					MissingResource resource = checkResource( iu.getImagePath(), "imagePath", iu.getImageName(), "imageName", iu);
					if ( resource != null)
					{
						resource.label = "com/zerog/ia/installer/images/";
						resource.tag = "typicalIcon.png";
					}
				}
			} else if ( iu instanceof ChooseInstallSetAction && ((ChooseInstallSetAction)iu).getCustomize())
			{
				// The custom install-set image is registered and prepared before its existence is
				// checked.
				ProjectUtil.registerImage( DesignerProperties.get( "InstallSet.custom.ImagePath"), DesignerProperties.get( "InstallSet.custom.ImageName"));
				ProjectUtil.prepareImage( DesignerProperties.get( "InstallSet.custom.ImagePath"), DesignerProperties.get( "InstallSet.custom.ImageName"));
				// Property names are passed as null, so setResourceProperty ignores path updates
				// for this item, and removeFromSearch recognises it by its null title and turns
				// customize off.
				checkResource( DesignerProperties.get( "InstallSet.custom.ImagePath"), null, DesignerProperties.get( "InstallSet.custom.ImageName"), null, iu);
			} else
			{
				if( verbose) System.err.println( "Validating SimpleImageResourceUser");
				checkResource( iu.getImagePath(), "imagePath", iu.getImageName(), "imageName", iu);
			}
		}
	}

	private void validateFileAction( FileAction fa)
	{
		// Subtypes are tested before the generic FileAction check; every branch except
		// PowerUpdateClient returns, so those types skip the generic source check at the end.
		if ( fa instanceof MakeRegEntry)
		{
			if( verbose) System.err.println( "Validating MakeRegEntry, doing nothing");
			return;
		} else if ( fa instanceof GhostDirectory)
		{
			if( verbose) System.err.println( "Validating GhostDirectory, doing nothing");
			return;
		} else if ( fa instanceof MakeExecutable)
		{
			if( verbose) System.err.println( "Validating MakeExecutable");
			validateIcons( ((MakeExecutable)fa).getExecutableIcon(), fa);
			return;
		} else if ( fa instanceof CreateShortcut)
		{
			if( verbose) System.err.println( "Validating CreateShortcut");
			validateIcons( ((CreateShortcut)fa).getShortcutIcon(), fa);
			return;
		} else if ( fa instanceof InstallDirectory)
		{
			if( verbose) System.err.println( "Validating InstallDirectory: " + fa.getSourcePath());
			checkResource( fa.getSourcePath(), "sourcePath", null, null, fa);
			return;
		} else if ( fa instanceof InstallDirCont)
		{
			if( verbose) System.err.println( "Validating InstallDirCont");
			checkResource( fa.getSourcePath(), "sourcePath", null, null, fa);
			return;
		} else if ( fa instanceof PowerUpdateClient)
		{
			if( verbose) System.err.println( "Validating PowerUpdateClient");
			PowerUpdateClient client = (PowerUpdateClient)fa;
			MissingResource windows = null;
			MissingResource unix = null;
			// Both platform sources are checked. When both are missing, the Windows entry is
			// linked to the Unix one through addParent.
			windows = checkResource( client.getWindowsSourcePath(), "windowsSourcePath", client.getWindowsSourceName(), "windowsSourceName", fa);
			unix = checkResource( client.getUnixSourcePath(), "unixSourcePath", client.getUnixSourceName(), "unixSourceName", fa);

			if ( windows != null)
			{
				if ( unix != null)
					windows.addParent( unix);
			}
		}
		if( verbose) System.err.println( "Validating FileAction");
		// Also reached for a PowerUpdateClient after its platform checks, so its own source path
		// and name are checked as well.
		checkResource( fa.getSourcePath(), "sourcePath", fa.getSourceName(), "sourceName", fa);
	}

	private void validateIcons( BindingWin32 win, Object listener)
	{
		if ( win != null)
		{
			MissingResource resource = null;
			resource = checkResource( win.getLargeIconPath(), "largeIconPath", win.getLargeIconName(), "largeIconName", win);
			if ( resource != null)
				resource.data = listener;
			resource = checkResource( win.getSmallIconPath(), "smallIconPath", win.getSmallIconName(), "smallIconName", win);
			if ( resource != null)
				resource.data = listener;
			resource = checkResource( win.getMacOSXIconPath(), "macOSXIconPath", win.getMacOSXIconName(), "macOSXIconName", win);
			if ( resource != null)
				resource.data = listener;
		}
	}

	/** Checks one resource; a missing one is recorded and returned, a found one gives null. */
	private MissingResource checkResource( String pathName, String propertyPath, String fileName, String propertyFile, Object listener)
	{
		// A null or empty path counts as nothing to check and is never recorded as missing.
		if ( pathName == null || "".equals( pathName))
		{
			if( verbose)
				System.err.println( "PATH IS NULL!!!! from " + listener.getClass().getName().substring( listener.getClass().getName().lastIndexOf( ".")));
			if( verbose) System.err.println( "PATH IS NULL!!!! " + fileName);
			return null;
		}

		MissingResource rs = new MissingResource( listener, pathName, propertyPath, fileName, propertyFile);
		if( verbose) System.err.println( "Validating: " + rs.getFullPath());
		// Building the MissingResource before the existence test lets verbose output show the full
		// path either way.
		boolean isThere = validatePath( pathName, fileName);
		if ( isThere)
		{
			if( verbose) System.err.println( "	Found!");
			return null;
		}
		//else, we did not find the resource
		if ( parentFrame != null && progressDialog == null)
		{
			// The modal dialog is shown on its own thread so that show does not block validation,
			// and the 200 ms pause gives it time to appear first.
			progressDialog = new ProgressDialog( (Frame)parentFrame, "Resource Manager", "Verifying Project Resources...", true);
			new Thread()
			{
				public void run()
				{
					((JDialog)ResourceManager.getProgressDialog( ResourceManager.this)).show();
				}
			}.start();
			try
			{ Thread.sleep( 200);
			} catch( InterruptedException e) { }
		}
		if( verbose) System.err.println( "ResourceManager: Resource missing: " + rs.getFullPath());
		// Incremented before the shared check, so shared children are counted too.
		missingCount++;
		// An entry equal to an existing one under the same directory, by MissingResource.equals,
		// becomes its child; it is then fixed or removed along with that entry rather than
		// prompted for separately.
		MissingResource shared = findSharedResource( rs);
		if ( shared == null) //this file was not listed as one of the shared resources, then add it!
		{
			if( verbose) System.err.println( "	Adding to missing resources!");
			Vector resourceList = (Vector)missingResources.get( pathName);
			if ( resourceList == null)
			{
				resourceList = new Vector();
				missingResources.put( pathName, resourceList);
			}
			// New directories get a fresh list the first time one of their items is missing.
			resourceList.addElement( rs);
		} else
		{
			shared.addChild( rs);
			if( verbose) System.err.println( "	Adding as a shared resource with\n		" + shared);
		}
		// Returned even when it was added as a child, so callers can set its label, tag or data.
		return rs;
	}
	
	private MissingResource findSharedResource( MissingResource temp)
	{
		int index = -1;
		// Only the group under the same directory is searched, using the list's equality-based
		// indexOf.
		Vector list = (Vector)missingResources.get( temp.directory);
		if ( list != null)
		{
			index = list.indexOf( temp);
			if ( index != -1)
				return (MissingResource)list.elementAt( index);
		}
		return null;
	}

	/** Returns a String array, first is the path, second, if not null, is a filename. For example
	 * C:\mypath\images with and without filename gif.gif
	 */
	private String[] locateMissingFile( MissingResource rs)
	{
		boolean finished = false;
		AlertDialog ad = null;
		StringBuffer sb = new StringBuffer();
		LocateFileDialog dialog = null;
		// The message reads, for example, 'The file "C:\img\a.gif" from an "Install Directory",
		// cannot be found by the resource manager.'
		if ( rs.fileName != null)
			sb.append( "The file \"");
		else
			sb.append( "The directory \"");
		sb.append( rs.getFullPath());
		sb.append( "\"");
		String name = null;
		// Configurator-owned items are named "Installer"; icon bindings are named after the action
		// stored in data, and any failure leaves name null so the "from" clause is left out.
		if ( rs.owner instanceof InstallFrameConfigurator || rs.owner instanceof BindingWin32)
		{
			if ( rs.owner instanceof InstallFrameConfigurator)
				name = "Installer";
			else if ( rs.owner instanceof BindingWin32) //get the InstallPiece related to the BindingWin32
			{
				try
				{ name = PieceNames.getDisplayName( rs.data.getClass());
				} catch ( Exception e) { }
			}
		} else try
		{
			name = rs.getClassDescription();
		} catch( Exception e) { }

		if ( name != null)
		{
			sb.append( " from ");
			// Names starting with "Installer" take "the"; others take "a", plus "n" when the first
			// letter is a vowel or y.
			if ( name.startsWith( "Installer"))
				sb.append( "the \"");
			else
			{
				sb.append( "a");
				char charAt = name.charAt( 0);
				// Each vowel case falls through to the single append, so "Exec" yields "an" while
				// "Copy" stays "a".
				switch( charAt)
				{
					case 'a':
					case 'e':
					case 'i':
					case 'o':
					case 'u':
					case 'y':
					case 'A':
					case 'E':
					case 'I':
					case 'O':
					case 'U':
					case 'Y':
						sb.append( "n");
					default:
				}
				sb.append( " \"");
			}
			sb.append( name);
		}
		sb.append( "\", cannot be found by the resource manager.\n");
		// Prompting needs a parent frame and GUI mode; otherwise the message goes to verbose
		// output only and null is returned.
		if ( parentFrame != null && !ProjectUtil.isCommandLineMode())
		{
			sb.append( "\nPlease locate the missing resource, or click \"Cancel\" to cancel the loading of \"");
			sb.append( installer.getVisualName());
			sb.append( "\", clicking \"Remove\" will remove the action using the resource from you project.");
			String fileName = null;
			String directoryName = lastDirectory;


			// Loops until a suitable file or folder is chosen; Cancel and Remove leave the method
			// directly.
			while ( !finished)
			{
				ad = null;
				ad = new AlertDialog( (Frame)parentFrame, "Resource Manager", "Missing resource", sb.toString(), 1);
				ad.setDefaultButtonLabel( "Locate");
				ad.setAlternateButtonLabel( "Remove");
				ad.setCancelButtonVisible( true);
				ad.setDetailsButtonVisible( true);
				ad.show();
				int buttonResult = ad.getLastButtonPressed();
				// Button 2 cancels the whole load and button 3 drops this resource; any other
				// value is treated as Locate.
				switch( buttonResult)
				{
					case 2: // Cancel
						cancelLoad();
						return null;
		            case 3: // Remove
		                if ( rs.hasChildren())
		                    ignoreSharedResources( rs.getChildren());
		                removeFromSearch( rs);
		                return null;

					default:
						String tempFileName = rs.fileName;
						// Directory-only resources use a folder chooser; continue returns to the
						// loop test, so a chosen folder ends the loop and a null choice shows the
						// alert again.
						if ( tempFileName == null || "".equals( tempFileName.trim()))
						{
							directoryName = FolderChooser.chooseFolder( (Frame)parentFrame, lastDirectory, "Locate " + rs.directory);
							finished = directoryName != null;
							continue;
						}
						dialog = new LocateFileDialog( (Frame)parentFrame, "Locate " + tempFileName);
						// The dialog filter follows the missing file's type: gif or icns for icon
						// bindings, images, or code archives; other types get no filter.
						if ( rs.owner instanceof BindingWin32 && tempFileName.toLowerCase().endsWith( ".gif"))
						{
							if( verbose) System.err.println( "Setting gifFilter");
							dialog.setFilenameFilter( DesignerUtil.getGifFilenameFilter());
						} else if ( rs.owner instanceof BindingWin32 && tempFileName.toLowerCase().endsWith( ".icns"))
						{
							if( verbose) System.err.println( "Setting iconsFilter");
							dialog.setFilenameFilter( DesignerUtil.getIconsFilenameFilter());
						} else if ( DesignerUtil.isImage( tempFileName))
						{
							if( verbose) System.err.println( "Setting imageFilter");
							dialog.setFilenameFilter( DesignerUtil.getImageFilenameFilter());
						} else if ( DesignerUtil.isCodeArchive( tempFileName))
						{
							/* Zip Files or JarFiles to be located */
							if( verbose) System.err.println( "Setting codeArchiveFilter");
							dialog.setFilenameFilter( DesignerUtil.getCodeArchiveFilenameFilter());
						}

						// Every file dialog opens in lastDirectory, not in the folder the previous
						// pick in this loop ended in.
						dialog.setDirectory( lastDirectory);
						dialog.show();
						directoryName = dialog.getDirectory();
						fileName = dialog.getFile();
						// A cancelled file dialog returns a null file and brings the alert back.
						if ( fileName != null)
						{
							/* check to see that the two types are the same, if not then we should loop */
							finished = true;
							// A pick is rejected if its type differs from the missing file's; for
							// example, replacing "icon.gif" with "icon.png" on an icon binding
							// fails the gif test and loops.
							if ( rs.owner instanceof BindingWin32 && tempFileName.toLowerCase().endsWith( ".gif") && !fileName.toLowerCase().endsWith( ".gif"))
								finished = false;
							else if ( rs.owner instanceof BindingWin32 && tempFileName.toLowerCase().endsWith( ".icns") && !fileName.toLowerCase().endsWith( ".icns"))
								finished = false;
							else if ( DesignerUtil.isImage( tempFileName) && !DesignerUtil.isImage( fileName))
								finished = false;
							else if ( DesignerUtil.isCodeArchive( tempFileName) && !DesignerUtil.isCodeArchive( fileName))
								finished = false;
							if ( !finished)
							{
								/* Put up dialog here indicating incorrect type of file has been selected */
								StringBuffer m2 = new StringBuffer();
								m2.append( "The file you have selected \"");
								m2.append( fileName);
								m2.append( "\" is not appropriate for replacing the missing resource \"");
								m2.append( tempFileName);
								m2.append( "\".\n\nPlease select a different file.");
								AlertDialog ad2 = new AlertDialog( (Frame)parentFrame, "Resource Manager", "Incorrect file type", m2.toString(), 1);
								ad2.show();
							}
						} else
							finished = false;
				}
			}
			// A null folder from the chooser keeps the previous lastDirectory, which is what is
			// then returned.
			if ( directoryName != null)
				lastDirectory = directoryName;
			// The file name is null after a folder pick, and resolveMissingFiles then updates only
			// the path.
			return new String[] { lastDirectory, fileName };
		} else if( verbose)
		{
			System.err.println( sb.toString());
			System.err.println( "Your installers will be built but without the resource following resource:");
			
			System.err.println( "     " + ((InstallPiece)rs.owner).getVisualName());
		}

		/* if in cmdLineMode then do nothing but return null */
		return null;
	}

	/** This private method cancels the Loading/checking of the installer and flushes all resources, making it ready for GC
	 */
	private void cancelLoad()
	{
		// flush also clears the parent frame, so the remaining prompt paths turn headless and
		// resolveMissingFiles stops at its loadCancelled test.
		loadCancelled = true;
		if( verbose) System.err.println( "The project loading was cancelled. Flushing resources...");
		flush();//cause the app to stop checking
	}

	/** Drops the given resource from the project or resets it to its defaults, then removes it from the search. */
	private void removeFromSearch( MissingResource fe)
	{
		MissingResource shared = null;
		Object owner = fe.owner;
		if( verbose)
			System.err.println( "Asked to remove " + fe + " from the search.");
		// The owner's type decides the outcome: installer and configurator images revert to
		// defaults, while file actions are taken out of the project.
		if ( owner instanceof Installer || owner instanceof InstallFrameConfigurator)
		{
			if( verbose) System.err.println( "    Set some default image values for the Installer");
			resetDefaultImages( fe);
		} else if ( owner instanceof Billboard)
		{
			// The only tracked custom billboard is kept with the default image; otherwise the
			// billboard is removed from the project and from the tracking list.
			if ( billboards.size() == 1)
			{
				if( verbose) System.err.println( "    Set default image values for the last Billboard");
				resetDefaultImages( fe); //set the default values for the only Billboard left
			} else
			{
				if( verbose) System.err.println( "    Removed Billboard from project");
				billboards.removeElement( owner);
				((InstallPiece)owner).removeFromTrees();
			}
		} else if ( owner instanceof BindingWin32)
		{
			// Icon bindings clear the icon on the action stored in data by validateIcons; bindings
			// whose data is neither action type are left unchanged.
			Object listener = fe.data;
			if ( listener instanceof CreateShortcut)
			{
				((CreateShortcut)listener).setShortcutIcon( null);
				if( verbose) System.err.println( "    Set BindingWin32 to null on a CreateShortcut");
			} else if ( listener instanceof MakeExecutable)
			{
				((MakeExecutable)listener).setExecutableIcon( null);
				if( verbose) System.err.println( "    Set BindingWin32 to null on a MakeExecutable");
			}
		} else if ( owner instanceof ImageResourceUser)
		{
			// A null title marks the custom install-set image checked with no property names, so
			// customize is turned off; other image users go back to image option 1.
			if ( owner instanceof ChooseInstallSetAction && fe.title == null)
			{
				((ChooseInstallSetAction)owner).setCustomize( false);
				if( verbose) System.err.println( "    Setting customize image icon option to DEFAULT on an ChooseInstallSetAction");
			} else
			{
				((ImageResourceUser)owner).setImageOption( 1);
				if( verbose) System.err.println( "    Setting image option to DEFAULT on an ImageResourceUser");
			}
		} else if ( owner instanceof PowerUpdateClient)
		{
			PowerUpdateClient p = (PowerUpdateClient)owner;
			// If both platform sources are set, the missing one is reset through label and tag;
			// otherwise the whole action is removed.
			if ( p.getWindowsSourcePath() != null && p.getUnixSourcePath() != null)
			{
				resetDefaultImages( fe);
				if( verbose) System.err.println( "    Setting resource to null in a PowerUpdateClient");
			} else
			{
				((InstallPiece)owner).removeFromTrees();
				if( verbose) System.err.println( "    Removing PowerUpdateClient");
			}
		} else if ( owner instanceof FileAction)
		{
			//we have to remove this guy
			((InstallPiece)owner).removeFromTrees();
			// Removing the piece from the project does not unregister it, so an action that
			// observes the manager is also removed from the observers.
			if ( owner instanceof Observer) removeObserver( (Observer)owner); // only observers were added
			if( verbose) System.err.println( "    Setting image option to DEFAULT on an ImageResourceUser");
		}
		// Runs for every owner type, so the item always leaves its directory group even when its
		// owner type matched no branch above.
		removeMissing( fe);
		if( verbose)
			System.err.println( "Removed " + fe + " from the search.");
	}

	/** Returns the Vector of missing resources stored under the given directory
	 *
	 * @param key				The directory of the missing resources
	 * @return vector			The Vector of resources for the key specified
	 */
	private Vector getResourceList( String key)
	{
		return (Vector)missingResources.get( key);
	}

	/** Returns the given piece followed by all of its visual descendants. */
	private Vector collectPieces( InstallPiece piece)
	{
		// The tree is flattened in preorder: a piece A with children B (which has child C) and D
		// gives [A, B, C, D].
		if ( piece == null) return null;

		Vector temp = null;
		Vector vectors = new Vector();

		Vector pieces = piece.getVisualChildrenVector();

		vectors.addElement( piece);
		if ( pieces != null && (pieces == null || pieces.size() >= 1))
		{
			for( Enumeration e = pieces.elements(); e.hasMoreElements(); )
			{
				// Each child's subtree is appended whole after the child itself, keeping the
				// preorder.
				temp = collectPieces( (InstallPiece)e.nextElement());
				for ( Enumeration en = temp.elements(); en.hasMoreElements(); )
					vectors.addElement( (InstallPiece)en.nextElement());
			}
		}
		return vectors;
	}

	public void setResourceProperty( Object owner, String property, String propertyValue)
	{
		// A null property name makes the update a no-op, which is how items created with null
		// property names, such as the custom install-set image, are skipped.
		if ( property == null)
			return;

		String errorMsg = property;

		// Get the class of the specific object
		Class clazz = owner.getClass();
		StringBuffer sb = new StringBuffer();

		// Any rewrite marks the project as needing both a save and a rebuild.
		installer.setSaveDirty( true);
		installer.setBuildDirty( true);
		// An action whose visual parent is a file action also tells that parent its contents
		// changed.
		if ( owner instanceof Action)
		{
			InstallPiece piece = ((InstallPiece)owner).getVisualParent();
			if ( piece instanceof FileAction)
				((FileAction)piece).contentsHaveChanged();
		}

		// Only the first letter is raised, so "largeIconPath" resolves to setLargeIconPath.
		sb.append( Character.toUpperCase( property.charAt( 0)));
		sb.append( property.substring( 1));
		String capitalizedProperty = sb.toString();

		try
		{
			// The setter name comes from the property name, so "imagePath" calls
			// setImagePath(String).
			Method setter = clazz.getMethod( "set" + capitalizedProperty, new Class[] { String.class });
			setter.invoke( owner, new Object[] { propertyValue });
			if( verbose) System.err.println( "Invoked \"set" + capitalizedProperty + "( " + propertyValue + " )\t on " + owner.getClass().getName());
			if( verbose) System.err.println();
		}
		catch( Exception e)
		{
			 // discover whether the property we are trying to set is of a primitive type and
			 // then resolve the setter to be used.

			 try
			 {
			 	// If no String setter exists, the wrapper type's static TYPE field gives the
			 	// primitive; the unwrap method name is built from it, and the setter is looked up
			 	// with that method's return type.
			 	Class primitiveClass = (Class)propertyValue.getClass().getField( "TYPE").get( null);
				 String fullTypeName = primitiveClass.getName();
				 String typeName = fullTypeName.substring( fullTypeName.lastIndexOf( '.') + 1);
				 // For a primitive named "int" this gives "intValue"; the leading letter is
				 // lowered and "Value" appended.
				 String valueMethodName = Character.toLowerCase( typeName.charAt( 0)) + typeName.substring( 1) + "Value";
				
				 Method valueMethod = propertyValue.getClass().getMethod( valueMethodName, new Class[] { });
			 	Object arg = valueMethod.invoke( propertyValue, new Object[] { });
				
				 Method setter = clazz.getMethod( "set" + capitalizedProperty, new Class[] { valueMethod.getReturnType() });
			 	setter.invoke( owner, new Object[] { arg });
			 }
			 catch ( Exception ex)
			 {
				if( verbose) System.err.println( "ResourceManager: error while trying to find a");
				if( verbose) System.err.println( "setter for property " + capitalizedProperty + " of " + owner);
				ex.printStackTrace( System.err);
			}
		}
	}
	
	private void reportMissing()
	{
		Vector out = null;
		String key = null;
		int i = 0;
		boolean usedOnceOnly = false;
		for ( Enumeration e = missingResources.keys(); e.hasMoreElements(); )
		{
			// The header prints once, before the first directory, so a run with nothing missing
			// prints nothing.
			if ( usedOnceOnly == false)
			{
				System.err.println( "\nThe following resources are missing from the project:");
				usedOnceOnly = true;
			}
			key = (String)e.nextElement();
			System.err.println( key);
			out = (Vector)missingResources.get( key);
			printResources( out);
		}
	}

	private void printResources( Vector v)
	{
		int num = 1;
		MissingResource fe = null;
		for ( Enumeration e = v.elements(); e.hasMoreElements(); )
		{
			fe = (MissingResource)e.nextElement();
			System.err.print( "	" + (fe.fileName != null ? " f " : " d ") + fe); 
			// The count starts at 1 for the item itself and adds one per shared child; an item
			// with two shared children prints "( 3 in total )".
			num = 1;
			if ( fe.hasChildren())
			{
				// Only items that have shared children print the total.
				for( Enumeration e1 = fe.getChildren(); e1.hasMoreElements(); e1.nextElement())
					num++;
				if ( num > 0)
				{
					System.err.print( " ( ");
					System.err.print( num);
					System.err.print( " in total ) ");
				}
			}
			System.err.println();
		}
	}

	/**
	 * Static accessor used by the anonymous thread in checkResource to reach the dialog of the
	 * enclosing instance.
	 */
	public static Object getProgressDialog( ResourceManager r) {return r.progressDialog;}

}
