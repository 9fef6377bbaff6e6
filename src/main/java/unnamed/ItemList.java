/*
 * Shows a selectable list inside a scroll pane and turns the inner JList's events into events of
 * its own. initList builds the model, the list and the border, and registers this object as the
 * list's selection listener. Every selection change therefore comes back through valueChanged,
 * which passes it on to the selection listeners and the item listeners with this component as the
 * source. Mouse clicks go to the double-click listeners or to the action listeners. Item methods
 * work on the shared DefaultListModel; selection methods work on the JList.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * The list displays a list of selectable items.
 * Items may be added in several ways.
 * By default the mode is single-selection
 */

public class ItemList extends JScrollPane implements ListSelectionListener, ZeroGComponent, ZeroGSelectableList, ItemSelectable
{
	/**
	 * Selection listeners in the order they were added; null until the first one is added, and
	 * each listener is held only once.
	 */
	public Vector selectionListeners;
	/**
	 * Double-click listeners, kept the same way as selectionListeners.
	 */
	public Vector dataListeners;
	public ItemListener itemListeners;
	public ActionListener actionListeners = null;
	public DefaultListModel listModel;
	/**
	 * Read only by initList, which runs from the constructor before any caller can set these, so
	 * at that point both are still null.
	 */
	public Vector initialItemVector;
	public Object[] initialItemArray;
	public JList list;
	/**
	 * Becomes true once a font has been applied to the list, which stops resetFont from replacing
	 * it.
	 */
	private boolean fontSet = false;


	public ItemList()
	{
		// JScrollPane(20, 30) asks for vertical and horizontal scroll bars only when they are
		// needed.
		super(20, 30);
		initList();
	}

	public void setVisibleRows(int r)
	{
		list.setVisibleRowCount(r);
	}

	public void setMultipleMode(boolean multi)
	{
		if (multi)
		{
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		else
		{
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	public void setSelectionMode(int mode)
	{
		list.setSelectionMode(mode);
	}

	public int getItemCount()
	{
		return listModel.getSize();
	}

	public Object[] getItems()
	{
		// Returns a fresh array, so changing it does not change the list.
		Object[] items = new Object[listModel.getSize()];
		listModel.copyInto(items);
		return items;
	}

	public void addItem(Object item)
	{
		listModel.addElement(item);
	}

	public void removeItem(Object item)
	{
		listModel.removeElement(item);
	}

	public void removeAll()
	{
		listModel.removeAllElements();
	}

	public Object getItemAt(int index)
	{
		return listModel.getElementAt(index);
	}

	public void setItems(Object[] itemArray)
	{
		// Clears and refills the model, so model listeners see one removal and then one add per
		// item.
		listModel.removeAllElements();
		for (int i = 0; i < itemArray.length; i++)
		{
			listModel.addElement(itemArray[i]);
		}
	}

	public void setItemsFromVector(Vector vector)
	{
		listModel.removeAllElements();
		for (int i = 0; i < vector.size(); i++)
		{
			listModel.addElement(vector.elementAt(i));
		}
	}

	public void selectIndex(int i)
	{
		list.setSelectedIndex(i);
		list.ensureIndexIsVisible(i);
	}

	public int getSelectedIndex()
	{
		return list.getSelectedIndex();
	}

	public void setSelectedIndices(int[] i)
	{
		list.setSelectedIndices(i);
	}

	public int[] getSelectedIndices()
	{
		return list.getSelectedIndices();
	}

	public void setSelectedItem(Object item)
	{
		// The true argument scrolls the list to the matched item.
		list.setSelectedValue(item, true);
	}

	public Object getSelectedItem()
	{
		return list.getSelectedValue();
	}

	public Object[] getSelectedObjects()
	{
		return list.getSelectedValues();
	}

	// listeners for list events
	synchronized public void addListSelectionListener(ListSelectionListener l)
	{
		if (selectionListeners == null)
		{
			selectionListeners = new Vector();
		}
		// A listener that is already present is not added a second time.
		if (!selectionListeners.contains(l))
		{
			selectionListeners.addElement(l);
		}
	}

	synchronized public void addSelectionHandler(ZeroGDoubleClickListener l)
	{
		if (dataListeners == null)
		{
			dataListeners = new Vector();
		}
		if (!dataListeners.contains(l))
		{
			dataListeners.addElement(l);
		}
		return;
	}

	public void addItemListener(ItemListener l)
	{
		// The multicaster chains the listeners; a null result means none are left.
		itemListeners = AWTEventMulticaster.add(itemListeners, l);
	}

	public void removeItemListener(ItemListener l)
	{
		itemListeners = AWTEventMulticaster.remove(itemListeners, l);
	}

	synchronized public void addActionListener(ActionListener l)
	{
		actionListeners = AWTEventMulticaster.add(actionListeners, l);
	}

	private void fireSelectionChanged(ListSelectionEvent e)
	{

		if (selectionListeners != null)
		{
			for (int i = 0; i < selectionListeners.size(); i++)
			{
				ListSelectionListener s = (ListSelectionListener)selectionListeners.elementAt(i);
				s.valueChanged(e);
			}
		}
		return;
	}

	private void fireClickEvent(ZeroGDoubleClickEvent e)
	{

		if (dataListeners != null)
		{
			for (int i = 0; i < dataListeners.size(); i++)
			{
				((ZeroGDoubleClickListener)dataListeners.elementAt(i)).doubleClicked(e);
			}
		}
		return;
	}

	private void fireActionEvent(ActionEvent e)
	{
		if (actionListeners != null)
		{
			actionListeners.actionPerformed(e);
		}
	}

	// this is from ListSelectionListener
	public void valueChanged(ListSelectionEvent e)
	{
		// The event is re-created with this component as its source, so listeners see the ItemList
		// instead of the inner JList. The indexes and the adjusting flag carry over, so listeners
		// also receive the in-between events of a drag.
		ListSelectionEvent r = new ListSelectionEvent(this,
			e.getFirstIndex(), e.getLastIndex(), e.
			getValueIsAdjusting());

		this.fireSelectionChanged(r); // forward the ListSelectionEvent
		// also fire an ItemEvent type
		if (itemListeners != null)
		{
			// The item event always says SELECTED and names the component itself as the item, even
			// when the change was a deselection.
			itemListeners.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
				this, ItemEvent.SELECTED));
		}
	}

	public void setToolTipText(String tip)
	{
		super.setToolTipText(tip);
		list.setToolTipText(tip);
	}

	public void ensureRowVisible(int index)
	{
		list.ensureIndexIsVisible(index);
	}

	public void setEnabled(boolean en)
	{
		super.setEnabled(en);
		list.setEnabled(en);
		// Switches to the enabled or disabled color pair from the shared UI colors.
		if (en)
		{
			this.setBackground(ZeroGUIColors.getEnabledBackground());
			this.setForeground(ZeroGUIColors.getEnabledForeground());
		}
		else
		{
			this.setBackground(ZeroGUIColors.getDisabledBackground());
			this.setForeground(ZeroGUIColors.getDisabledForeground());
		}
	}

	private void initList()
	{

		if (listModel == null)
		{
			listModel = new DefaultListModel();
		}

		if (initialItemVector != null)
		{
			for (int i = 0; i < initialItemVector.size(); i++)
			{
				listModel.addElement(initialItemVector.elementAt(i));
			}
		}
		if (initialItemArray != null)
		{
			for (int i = 0; i < initialItemArray.length; i++)
			{
				listModel.addElement(initialItemArray[i]);
			}
		}

		list = new JList(listModel);
		// Starts in single selection; setMultipleMode or setSelectionMode can change this.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, ZeroGUIColors.getControlColor().brighter(),
			ZeroGUIColors.getControlColor(),
			ZeroGUIColors.getControlColor().darker().darker().darker().darker(),
			ZeroGUIColors.getControlColor().darker()));

		this.getViewport().setView(list);
		this.setBackground(ZeroGUIColors.getEnabledBackground());
		this.setForeground(ZeroGUIColors.getEnabledForeground());

		// listen to this list's list selection events
		list.addListSelectionListener(this);
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A double click first delivers a click with count 1, which fires an action event,
				// and then one with count 2, which fires the double-click event. Counts of 3 or
				// more fire action events again.
				if (e.getClickCount() == 2)
				{
					ItemList.fireMouseClick(ItemList.this, new ZeroGDoubleClickEvent(ItemList.this));
				}
				else
				{
					ItemList.fireActionForList(ItemList.
						this, new ActionEvent(ItemList.this, 0, "Click"));
				}
			}
		});

	}

	public void setFont(Font f)
	{
		super.setFont(f);
		// list is null until initList runs, so a font set before then, for example during
		// superclass construction, reaches only the scroll pane and does not set fontSet.
		if (list != null)
		{
			fontSet = true;
			list.setFont(f);
		}
	}

	public void resetFont()
	{
		if (!fontSet)
		{
			// This needs a parent. It gives the pane and the list the parent's font, unless
			// setFont has already set one.
			super.setFont(getParent().getFont());
			list.setFont(getParent().getFont());
		}
	}

	/**
	 * Static entry points that the anonymous mouse listener in initList calls to reach the private
	 * fire methods.
	 */
	public static void fireMouseClick(ItemList zgList, ZeroGDoubleClickEvent e)
	{
		zgList.fireClickEvent(e);
		return;
	}

	public static void fireActionForList(ItemList zgList, ActionEvent e)
	{
		zgList.fireActionEvent(e);
	}
}
