package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ComponentUtil.
 */
public class ComponentUtil extends GuiUtil
{
}
