package unnamed;

/**
 * A progress bar as ProgressBarFactory makes it (a Component that holds a ProgressValue).
 */
public interface ProgressIndicator extends ProgressValue
{
}
