package unnamed;

/**
 * A ZeroGDoubleClickEvent under the name ListEventHandler takes.
 */
public class ListEvent extends ZeroGDoubleClickEvent {

    /**
     * Carries only the source; ListEventHandler makes one per double-click.
     */
    public ListEvent(Object source) {
        super(source);
    }
}
