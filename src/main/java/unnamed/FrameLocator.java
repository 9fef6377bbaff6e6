package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name FrameLocator.
 */
public class FrameLocator extends GuiUtil
{
}
