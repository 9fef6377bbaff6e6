package unnamed;

/**
 * A list's double-click listener that receives the click as a ZeroGListEvent in onLabelListEvent.
 */
public interface ZeroGListEventHandler extends ZeroGDoubleClickListener {

    public void onLabelListEvent(ZeroGListEvent event);

    public default void doubleClicked(ZeroGDoubleClickEvent event) {
        // The new ZeroGListEvent carries only the source of the double-click event.
        onLabelListEvent(new ZeroGListEvent(event.getSource()));
    }
}
