package unnamed;

/**
 * A build's report, under the name the wizard's Build page uses; active is true while the build
 * runs.
 */
public class BuildRequest extends BuildResult
{
    /**
     * True only while the build runs. The rest is the inherited report.
     */
    public boolean active;
}
