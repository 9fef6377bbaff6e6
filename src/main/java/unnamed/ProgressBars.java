package unnamed;

/**
 * ProgressBarFactory under the name its callers use.
 */
public class ProgressBars extends ProgressBarFactory
{
}
