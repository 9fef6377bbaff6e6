package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Hashtable;

/**
 * The state of a project's build: whether one is running and the temporary folder it works in.
 * Each project has one context.
 */
public class BuildContext
{
    private static final Hashtable contexts = new Hashtable();

    public File tempDirectory;
    private boolean building;

    /**
     * This is synchronized so that two threads asking for the same installer get one context and
     * one folder.
     */
    public static synchronized Object forInstaller(Installer installer)
    {
        BuildContext context = (BuildContext)contexts.get(installer);
        if (context == null) {
            context = new BuildContext();
            // The folder name comes from the installer's identity hash, e.g. build12345678 under
            // java.io.tmpdir. A folder left from an earlier run with the same name is reused.
            context.tempDirectory = new File(System.getProperty("java.io.tmpdir"), "build" + System.identityHashCode(installer));
            context.tempDirectory.mkdirs();
            // This class never removes a context, so each one lasts as long as the process.
            contexts.put(installer, context);
        }
        return context;
    }

    public boolean isBuilding()
    {
        return this.building;
    }

    public void setBuilding(boolean building)
    {
        this.building = building;
    }
}
