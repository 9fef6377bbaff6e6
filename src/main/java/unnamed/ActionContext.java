package unnamed;

/**
 * Which of the project's actions an action chooser offers (an InstallPieceFilter).
 */
public interface ActionContext extends InstallPieceFilter
{
}
