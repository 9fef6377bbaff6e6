package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class FieldChangeEvent extends FieldEvent {

    /**
     * The source is the text field whose text was edited.
     */
    public FieldChangeEvent(Object source) {
        super(source);
    }
}
