package unnamed;

/**
 * The project file handler, under the name the designer window uses. Every handler is made as
 * this class, so it is also a ProjectStore and a ZeroGProjectHandler.
 */
public class ProjectManager extends ProjectStore
{
}
