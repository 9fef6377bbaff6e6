package unnamed;

import java.awt.event.ActionListener;

/**
 * The Swing ItemList under the name its callers use; a selection handler given as an
 * ActionListener hears each click on the list.
 */
public class ListBox extends ItemList
{
	public void addSelectionHandler(ActionListener l)
	{
		// The same as addActionListener, so the handler is an ordinary action listener.
		addActionListener(l);
	}
}
