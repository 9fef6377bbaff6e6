package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class ActionPerformer extends FieldEvent {

    /**
     * The source is passed to FieldEvent unchanged.
     */
    public ActionPerformer(Object source) {
        super(source);
    }
}
