package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ZeroGWindowUtil.
 */
public class ZeroGWindowUtil extends GuiUtil
{
}
