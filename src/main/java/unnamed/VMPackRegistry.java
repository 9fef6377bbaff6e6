package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The VM packs installed for the designer: the .vm files (zip archives with a vm.properties entry)
 * in the vmpacks folder of the resource folder, by platform (vm.platform: win32, macos, aix,
 * hpux, linux, solaris or unix). Each list given out is a copy, so a screen that adds to its list
 * changes no other screen's.
 */
public class VMPackRegistry
{
    private static VMPackRegistry instance;
    private final Hashtable packs = new Hashtable();

    /**
     * Synchronized so that concurrent first calls still scan the folder only once.
     */
    public static synchronized VMPackRegistry getInstance()
    {
        if (instance == null) {
            instance = new VMPackRegistry(new File(SystemUtil.getResourceDirectory(), "vmpacks"));
        }
        return instance;
    }

    private VMPackRegistry(File folder)
    {
        // list() gives null when the folder is missing or unreadable, and then there are no packs.
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].endsWith(".vm")) {
                File file = new File(folder, names[i]);
                try {
                    ZipFile zip = new ZipFile(file);
                    ZipEntry entry = zip.getEntry("vm.properties");
                    if (entry != null) {
                        // Named after the file, for example "jre.vm", until vm.properties sets
                        // vm.name.
                        VMPack pack = new VMPack(file.getAbsolutePath(), names[i]);
                        InputStream in = zip.getInputStream(entry);
                        pack.load(in);
                        in.close();
                        // A pack without vm.platform is filed under the empty platform, which none
                        // of the getters returns.
                        this.getPacks(pack.getProperty("vm.platform", "")).addElement(pack);
                    }
                    zip.close();
                }
                catch (Exception e) {
                    // A file that cannot be read as a pack is reported and skipped, and the scan
                    // goes on.
                    System.err.println("Not a VM pack: " + file + " (" + e.getMessage() + ")");
                }
            }
        }
    }

    /**
     * Creates the platform's list on first request, so the getters never return null.
     */
    private Vector getPacks(String platform)
    {
        Vector list = (Vector)this.packs.get(platform);
        if (list == null) {
            list = new Vector();
            this.packs.put(platform, list);
        }
        return list;
    }

    public Vector getWin32Packs()
    {
        return (Vector)this.getPacks("win32").clone();
    }

    public Vector getWindowsPacks()
    {
        // The Windows packs are the win32 ones.
        return this.getWin32Packs();
    }

    public Vector getMacOSPacks()
    {
        return (Vector)this.getPacks("macos").clone();
    }

    public Vector getAixPacks()
    {
        return (Vector)this.getPacks("aix").clone();
    }

    public Vector getHpUxPacks()
    {
        return (Vector)this.getPacks("hpux").clone();
    }

    public Vector getLinuxPacks()
    {
        return (Vector)this.getPacks("linux").clone();
    }

    public Vector getSolarisPacks()
    {
        return (Vector)this.getPacks("solaris").clone();
    }

    public Vector getUnixPacks()
    {
        return (Vector)this.getPacks("unix").clone();
    }
}
