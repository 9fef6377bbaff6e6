package unnamed;

import java.io.File;

/**
 * What a build made: its status (1 success, 2 failure, 0 not finished), the web and CD-ROM
 * output folders and the installer file of each platform in each.
 */
public class BuildReport
{
    /**
     * status is 1 on success, 2 on failure and 0 until the build finishes. CommandLineBuilder sets
     * 2 itself when it has no project or cannot read it.
     */
    public int status;
    public File webDir;
    public File cdRomDir;
    public File webWindowsInstaller;
    public File webWindowsAltInstaller;
    public File cdRomWindowsInstaller;
    public File webMacOSInstaller;
    public File webMacOSAltInstaller;
    public File cdRomMacOSInstaller;
    public File webMacOSXInstaller;
    public File cdRomMacOSXInstaller;
    public File webLinuxInstaller;
    public File cdRomLinuxInstaller;
    public File webSolarisInstaller;
    public File cdRomSolarisInstaller;
    public File webHpUxInstaller;
    public File cdRomHpUxInstaller;
    public File webAixInstaller;
    public File cdRomAixInstaller;
    public File webUnixInstaller;
    public File cdRomUnixInstaller;
    public File webPureJavaInstaller;
    public File cdRomPureJavaInstaller;
}
