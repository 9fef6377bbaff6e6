package unnamed;

/**
 * A TextLabel under the name its callers use. (made by the label factory)
 */
public class TitleLabel extends TextLabel {

    public TitleLabel(String text) {
        super(text);
    }
}
