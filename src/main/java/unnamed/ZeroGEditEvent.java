package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class ZeroGEditEvent extends FieldEvent {

    /**
     * The source goes to FieldEvent unchanged; no fields are added.
     */
    public ZeroGEditEvent(Object source) {
        super(source);
    }
}
