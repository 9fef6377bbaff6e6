package unnamed;

/**
 * The window and image helpers (GuiUtil) under the name ZeroGFrameUtil.
 */
public class ZeroGFrameUtil extends GuiUtil
{
}
