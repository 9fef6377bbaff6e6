package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class TextFieldEvent extends FieldEvent {

    /**
     * Passes source unchanged to FieldEvent and adds no state of its own.
     */
    public TextFieldEvent(Object source) {
        super(source);
    }
}
