package unnamed;

/**
 * A ScrollingTextArea under the name its callers use.
 */
public class MessageTextArea extends ScrollingTextArea {

    public MessageTextArea(String text) {
        // The text goes unchanged to ScrollingTextArea.
        super(text);
    }
}
