package unnamed;

import java.util.EventListener;

/**
 * Listener for ZeroGEvent notifications.
 */
public interface ZeroGEventListener extends EventListener
{
	public void handleEvent(ZeroGEvent e);
}
