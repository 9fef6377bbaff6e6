package unnamed;

/**
 * A ScrollingTextArea under the name its callers use.
 */
public class MessageArea extends ScrollingTextArea {

    public MessageArea(String text, int rows, int columns) {
        // All three arguments go unchanged to ScrollingTextArea.
        super(text, rows, columns);
    }
}
