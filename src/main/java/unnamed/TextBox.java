package unnamed;

/**
 * A ScrollingTextArea under the name its callers use.
 */
public class TextBox extends ScrollingTextArea {

    public TextBox() {
        // Empty text with zero rows and columns, so the layout sets its size.
        super();
    }
}
