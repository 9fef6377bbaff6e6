package unnamed;

/**
 * The base of the customizers: a grid-bag panel that edits one object.
 */
public class ZeroGCustomizerPanel extends GridBagPanel
{
}
