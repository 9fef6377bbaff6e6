package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name UIUtil.
 */
public class UIUtil extends GuiUtil
{
}
