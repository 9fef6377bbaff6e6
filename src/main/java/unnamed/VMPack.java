package unnamed;

import java.util.Properties;

/**
 * A VM that installers can carry: the file it is packed in (path) and its properties, read from
 * the vm.properties entry of that file (vm.name, vm.platform, vm.exe.path).
 */
public class VMPack extends Properties
{
    public String path;

    /**
     * The registry passes the pack file's absolute path and the file's name.
     */
    public VMPack(String path, String vmName)
    {
        this.path = path;
        // Stored as vm.name, which a loaded vm.properties holding vm.name then overwrites.
        this.put("vm.name", vmName);
    }

    public String getVmName()
    {
        return this.getProperty("vm.name");
    }

    /**
     * The pack's description (vm.description), else its name.
     */
    public String getDescription()
    {
        return this.getProperty("vm.description", this.getVmName());
    }

    /** The VM's name, as the Build tab's VM boxes show it. */
    public String toString()
    {
        // Null if vm.name has been removed.
        return this.getVmName();
    }
}
