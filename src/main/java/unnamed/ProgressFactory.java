package unnamed;

/**
 * ProgressBarFactory under the name the project wizard uses, with createProgressBar as create.
 */
public class ProgressFactory extends ProgressBarFactory
{
    public static ProgressIndicator create(int type) {
        // Same as createProgressBar; the type is passed on unchanged.
        return createProgressBar(type);
    }
}
