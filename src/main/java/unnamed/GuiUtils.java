package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name GuiUtils.
 */
public class GuiUtils extends GuiUtil
{
}
