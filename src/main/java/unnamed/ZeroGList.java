/*
 * Adapts an AWT List to the ZeroGListComponent method names, forwarding each one to the matching
 * List call. Lists start black on white, and setEnabled swaps them to the ZeroGColors enabled or
 * disabled colors.
 */
package unnamed;

import java.awt.Color;
import java.awt.List;

public final class ZeroGList extends List
    implements ZeroGListComponent
{

    public ZeroGList()
    {
        initColors();
    }

    public ZeroGList(int i, boolean flag)
    {
        super(i, flag);
        initColors();
    }

    private void initColors()
    {
        setForeground(Color.black);
        setBackground(Color.white);
    }

    public Object getItemAt(int i)
    {
        return getItem(i);
    }

    public void addItem(Object obj)
    {
        // The cast resolves to List.addItem(String), not back to this method; a non-String item
        // throws ClassCastException.
        addItem((String)obj);
    }

    public Object[] getItemObjects()
    {
        return getItems();
    }

    public int countItems()
    {
        return getItemCount();
    }

    public void selectIndex(int i)
    {
        select(i);
    }

    public Object getSelectedObject()
    {
        return getSelectedItem();
    }

    /**
     * Selects only the first item equal to the string; a non-String or unmatched item leaves the
     * selection unchanged.
     */
    public void setSelectedItem(Object item)
    {
        if(item instanceof String)
        {
            String s = (String)item;
            String items[] = getItems();
            for(int i = 0; i < items.length; i++)
            {
                if(s.equals(items[i]))
                {
                    select(i);
                    return;
                }
            }
        }
    }

    /**
     * In single-selection mode each select call replaces the previous one, so only the last index
     * stays selected.
     */
    public void setSelectedIndices(int indices[])
    {
        for(int i = 0; i < indices.length; i++)
            select(indices[i]);

    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        if(flag)
        {
            setBackground(ZeroGColors.getEnabledBackground());
            setForeground(ZeroGColors.getEnabledForeground());
        } else
        {
            setBackground(ZeroGColors.getDisabledBackground());
            setForeground(ZeroGColors.getDisabledForeground());
        }
    }
}
