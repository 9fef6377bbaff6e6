package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class EditEvent extends FieldEvent {

    /**
     * The source is the field or area whose text was edited.
     */
    public EditEvent(Object source) {
        super(source);
    }
}
