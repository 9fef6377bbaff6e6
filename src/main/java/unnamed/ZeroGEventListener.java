package unnamed;

import java.util.EventListener;

/**
 * Listener for DesignerEvent notifications.
 */
public interface ZeroGEventListener extends EventListener
{
	public void handleEvent(DesignerEvent e);
}
