package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ZeroGUIUtil.
 */
public class ZeroGUIUtil extends GuiUtil
{
}
