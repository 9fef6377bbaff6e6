package unnamed;

/**
 * The project file handler, under the name the wizard uses.
 */
public class ProjectStore extends ZeroGProjectHandler
{
}
