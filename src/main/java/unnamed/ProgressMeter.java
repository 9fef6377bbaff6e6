package unnamed;

/**
 * The progress bar the designer frame shows while it opens a project; removeNotify() lets it go.
 */
public interface ProgressMeter extends ProgressIndicator
{
    /**
     * Called when the frame is done with the bar, so it can go.
     */
    void removeNotify();
}
