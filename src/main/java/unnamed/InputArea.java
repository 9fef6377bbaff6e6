package unnamed;

/**
 * A ScrollingTextArea under the name its callers use.
 */
public class InputArea extends ScrollingTextArea {

    /**
     * Takes the ScrollingTextArea defaults unchanged.
     */
    public InputArea() {
        super();
    }
}
