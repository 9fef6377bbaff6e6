package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Window;

/**
 * The check before a build, under the name the Build tab uses.
 */
public class BuildPrecheck extends BuildValidator
{
    public BuildPrecheck(Window owner)
    {
        super(owner);
    }

    public boolean check(Installer installer)
    {
        // This returns what validate returns for the installer.
        return this.validate(installer);
    }
}
