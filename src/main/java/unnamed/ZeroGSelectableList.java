/*
 * Contract for list controls whose items are arbitrary objects, selectable by index, index array
 * or item, with ItemListener notification and a switchable multiple-selection mode.
 */
package unnamed;

import java.awt.event.ItemListener;

public interface ZeroGSelectableList extends ZeroGControl
{

	public void addItemListener(ItemListener listener);

	public void setMultipleMode(boolean multi);

	public Object getItemAt(int index);

	public void addItem(Object item);

	public void removeAll();

	public Object[] getItems();

	public int getItemCount();

	public void selectIndex(int i);

	public int getSelectedIndex();

	public void setSelectedIndices(int[] s);

	public Object getSelectedItem();

	public void setSelectedItem(Object item);

	/**
	 * Get the set of selected objects in an array.
	 */
	public Object[] getSelectedObjects();
}
