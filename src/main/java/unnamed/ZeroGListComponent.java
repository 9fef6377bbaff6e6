package unnamed;

/**
 * The list operations of the AWT list control.
 */
public interface ZeroGListComponent extends ZeroGSelectableList
{
}
