package unnamed;

/**
 * A list's double-click listener that receives the click as a ListEvent in onDoubleClick.
 */
public interface ListEventHandler extends ZeroGDoubleClickListener {

    public void onDoubleClick(ListEvent event);

    public default void doubleClicked(ZeroGDoubleClickEvent event) {
        // Only the source is carried over into the new ListEvent.
        onDoubleClick(new ListEvent(event.getSource()));
    }
}
