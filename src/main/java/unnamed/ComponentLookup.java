package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ComponentLookup.
 */
public class ComponentLookup extends GuiUtil
{
}
