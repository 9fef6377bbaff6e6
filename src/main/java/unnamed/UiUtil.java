package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name UiUtil.
 */
public class UiUtil extends GuiUtil
{
}
