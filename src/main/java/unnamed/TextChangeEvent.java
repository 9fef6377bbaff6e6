package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class TextChangeEvent extends FieldEvent {

    public TextChangeEvent(Object source) {
        // The source is the ScrollingTextArea itself when sent to its change listeners.
        super(source);
    }
}
