package unnamed;

/**
 * A build's report, under the name the Build tab uses.
 */
public class BuildResult extends BuildReport
{
}
