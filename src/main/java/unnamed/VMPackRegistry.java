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
 * hpux, linux, solaris or unix).
 */
public class VMPackRegistry
{
    private static VMPackRegistry instance;
    private final Hashtable packs = new Hashtable();

    public static synchronized VMPackRegistry getInstance()
    {
        if (instance == null) {
            instance = new VMPackRegistry(new File(SystemUtil.getResourceDirectory(), "vmpacks"));
        }
        return instance;
    }

    private VMPackRegistry(File folder)
    {
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].endsWith(".vm")) {
                File file = new File(folder, names[i]);
                try {
                    ZipFile zip = new ZipFile(file);
                    ZipEntry entry = zip.getEntry("vm.properties");
                    if (entry != null) {
                        VMPack pack = new VMPack(file.getAbsolutePath(), names[i]);
                        InputStream in = zip.getInputStream(entry);
                        pack.load(in);
                        in.close();
                        this.getPacks(pack.getProperty("vm.platform", "")).addElement(pack);
                    }
                    zip.close();
                }
                catch (Exception e) {
                    System.err.println("Not a VM pack: " + file + " (" + e.getMessage() + ")");
                }
            }
        }
    }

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
        return this.getPacks("win32");
    }

    public Vector getWindowsPacks()
    {
        return this.getWin32Packs();
    }

    public Vector getMacOSPacks()
    {
        return this.getPacks("macos");
    }

    public Vector getAixPacks()
    {
        return this.getPacks("aix");
    }

    public Vector getHpUxPacks()
    {
        return this.getPacks("hpux");
    }

    public Vector getLinuxPacks()
    {
        return this.getPacks("linux");
    }

    public Vector getSolarisPacks()
    {
        return this.getPacks("solaris");
    }

    public Vector getUnixPacks()
    {
        return this.getPacks("unix");
    }
}
