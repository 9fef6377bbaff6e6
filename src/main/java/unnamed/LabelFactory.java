package unnamed;

/**
 * Makes the labels of the wizard's headers.
 */
public class LabelFactory
{
    /**
     * Each call makes a new label; no label is shared between headers.
     */
    public static TitleLabel createTitleLabel(String text) {
        return new TitleLabel(text);
    }
}
