package unnamed;

/**
 * A ZeroGDoubleClickEvent under the name ZeroGListEventHandler takes.
 */
public class ZeroGListEvent extends ZeroGDoubleClickEvent {

    /**
     * The source is passed on unchanged; no fields are added.
     */
    public ZeroGListEvent(Object source) {
        super(source);
    }
}
