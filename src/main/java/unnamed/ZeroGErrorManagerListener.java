package unnamed;

import java.util.Enumeration;

/**
 * Told by ZeroGErrorManager of its entries when its window closes (fixed) or when the entries are
 * retried and some are still open.
 */
public interface ZeroGErrorManagerListener
{
    /**
     * closed is true when the window closed, false when a retry left entries open.
     */
    void setItems(Enumeration entries, boolean closed);
}
