package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * What is done when a window closes its project: the project's handler (ZeroGProjectHandler) is
 * closed and forgotten.
 */
public class ProjectCleanup {
    public static void cleanup(Object owner, Installer installer) {
        ((ZeroGProjectHandler) ZeroGProjectHandler.forInstaller(installer)).close();
    }
}
