package unnamed;

/**
 * A FieldEvent under the name its listeners take.
 */
public class MessageEvent extends FieldEvent {

    public MessageEvent(Object source) {
        // Carries only the source; everything else is FieldEvent's.
        super(source);
    }
}
