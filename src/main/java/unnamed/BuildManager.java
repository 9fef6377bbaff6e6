package unnamed;

import com.zerog.ia.installer.Installer;

import java.util.Observer;

/**
 * The project's installer builder, under the names the wizard uses. Every builder is made as
 * this class, so it is also an InstallerBuilder.
 */
public class BuildManager extends InstallerBuilder
{
    public static Object forProject(Installer installer)
    {
        // Builders are made as this class, so callers may cast the result to BuildManager.
        return getBuilder(installer);
    }

    public void registerObserver(Observer observer)
    {
        this.addBuildObserver(observer);
    }

    public void unregisterObserver(Observer observer)
    {
        this.removeBuildObserver(observer);
    }

    public void startBuild(Object owner, BuildReport report, boolean background)
    {
        // The background flag is passed to build unchanged, along with the owner and report.
        this.build(owner, report, background);
    }
}
