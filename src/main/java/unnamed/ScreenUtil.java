package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ScreenUtil.
 */
public class ScreenUtil extends GuiUtil
{
}
