/*
 * Collects error entries and shows them in one dialog. A list of entry names sits on top, and a
 * card panel below it shows the component of the entry picked in the list, with Previous, Next and
 * Close buttons underneath. Entries go through queueEntry into a pending vector, and flushPending
 * moves them into the list, the card panel and the entries vector, which stay in step by index,
 * and then shows the dialog. An entry whose selected flag is set counts as unfixed, and Close is
 * enabled only while no entry is unfixed. closeDialog either hands the entries to the registered
 * listeners and clears everything, or, at the user's choice, keeps only the unfixed entries and
 * shows them again; in headless mode no widgets are built and only the entries vector is kept.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class ZeroGErrorManager
    implements Runnable
{

    public Object dialog;
    /**
     * Holds entries in the same order as the list items, so list index i is entries.elementAt(i);
     * the selection listener relies on this to find the card to show.
     */
    public Vector entries;
    public Object cardPanel;
    public Object cardLayout;
    public Object list;
    public Object previousButton;
    public Object nextButton;
    public Object closeButton;
    public Vector listeners;
    public Object selectionListener;
    /**
     * Shared instance, set by the first getInstance call and returned by every later one.
     */
    public static ZeroGErrorManager instance = null;
    /**
     * Created on every constructor run, whether or not a parent is given, but it becomes the
     * dialog's owner only when the parent is null.
     */
    public static Object ownerFrame;
    /**
     * True when no parent frame was given; setShown then shows and hides ownerFrame together with
     * the dialog.
     */
    public boolean ownsFrame;
    /**
     * Source of card names; it is never reset when entries are cleared, so names stay unique
     * across rounds. Example: after entries "0" and "1" are cleared, the next entry added gets
     * "2".
     */
    public int entryCount;
    public Vector pendingEntries;
    public long lastFlush;
    public Thread worker;
    /**
     * Result of the last updateButtons call: true when no entry has its selected flag set.
     */
    public boolean allFixed;

    public ZeroGErrorManager(Object parent)
    {
        entries = new Vector();
        ownsFrame = false;
        entryCount = 0;
        pendingEntries = new Vector();
        lastFlush = 0L;
        worker = null;
        allFixed = true;
        if(parent == null)
            ownsFrame = true;
        // In headless mode construction stops here, so dialog, list, cardPanel, the buttons and
        // selectionListener stay null, and every UI method checks isHeadless before touching them.
        if(ZeroGUtil.isHeadless())
            return;
        Object owner = null;
        final ZeroGList entryList = new ZeroGList(4, false);
        ActionListener buttonListener = new ActionListener() {

            public void actionPerformed(ActionEvent event)
            {
                Component source = (Component)event.getSource();
                if(source == previousButton)
                {
                    // Previous moves only when the selection is past the first item.
                    if(entryList.getSelectedIndex() > 0)
                        selectEntry(entryList.getSelectedIndex() - 1);
                } else
                if(source == nextButton)
                {
                    // Next moves only when the selection is before the last item; with three items
                    // and index 2 selected, Next does nothing.
                    if(entryList.getSelectedIndex() < entryList.getItemCount() - 1)
                        selectEntry(entryList.getSelectedIndex() + 1);
                } else
                if(source == closeButton)
                    closeDialog();
            }

        };
        ownerFrame = new Frame();
        Object errorDialog = null;
        errorDialog = new Dialog(parent != null ? (Frame)parent : (Frame)ownerFrame);
        ((Dialog)errorDialog).setLayout(new BorderLayout());
        ((Dialog)errorDialog).addWindowListener(new WindowAdapter() {

            // Closing the window takes the same path as the Close button, including the alert when
            // entries are still unfixed.
            public void windowClosed(WindowEvent event)
            {
                closeDialog();
            }

        });
        final ZeroGGridBagPanel layout = new ZeroGGridBagPanel();
        selectionListener = new ItemListener() {

            public void itemStateChanged(ItemEvent event)
            {
                // Deselection events are ignored; the event built by selectEntry has state change
                // 0, which is not DESELECTED, so it passes through.
                if(event.getStateChange() == ItemEvent.DESELECTED)
                    return;
                // Maps the list index to that entry's path, which is the name its component was
                // added under in the card layout.
                int i = ((ZeroGList)event.getSource()).getSelectedIndex();
                ((CardLayout)cardLayout).show((Container)cardPanel, ((ZeroGErrorEntry)entries.elementAt(i)).path);
            }

        };
        entryList.addItemListener((ItemListener)selectionListener);
        cardPanel = new ZeroGPanel();
        cardLayout = new ZeroGCardLayout();
        ((Container)cardPanel).setLayout((ZeroGCardLayout)cardLayout);
        previousButton = new Button("Previous");
        nextButton = new Button("Next");
        closeButton = new Button("Close");
        ((Button)previousButton).addActionListener(buttonListener);
        ((Button)nextButton).addActionListener(buttonListener);
        ((Button)closeButton).addActionListener(buttonListener);
        // Pixel gap used for all insets between the widgets and between them and the dialog edge.
        int gap = 10;
        // The list gets vertical weight 1 and the card panel weight 2, so extra height is split
        // one to two between them while the button row keeps its preferred height.
        layout.addComponent(entryList, 0, 0, 3, 1, GridBagConstraints.BOTH, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0D, 1.0D);
        layout.addComponent((Component)cardPanel, 0, 1, 3, 1, GridBagConstraints.BOTH, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 2D, 2D);
        // The buttons share row 2: Previous at the left of column 0, and Next and Close at the
        // right of columns 1 and 2.
        layout.addComponent((Component)previousButton, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.addComponent((Component)nextButton, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, 0), GridBagConstraints.EAST, 0.0D, 0.0D);
        layout.addComponent((Component)closeButton, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, gap), GridBagConstraints.EAST, 0.0D, 0.0D);
        ((Dialog)errorDialog).add(BorderLayout.CENTER, layout);
        ((Dialog)errorDialog).setSize(300, 300);
        dialog = errorDialog;
        list = entryList;
    }

    /**
     * Only the first call creates the manager. Every later call returns the existing
     * instance.
     */
    public static ZeroGErrorManager getInstance(Object parent)
    {
        if(instance != null)
            return instance;
        instance = new ZeroGErrorManager(parent);
        return instance;
    }

    /**
     * Same as queueEntry with a value of 500.
     */
    public void addEntry(ZeroGErrorEntry et)
    {
        queueEntry(et, 500L);
    }

    /**
     * Synchronized with flushPending on this instance, so adding to pendingEntries and draining it
     * never interleave.
     */
    public synchronized void queueEntry(ZeroGErrorEntry et, long l)
    {
        pendingEntries.addElement(et);
        flushPending();
    }

    /**
     * Moves the pending entries into the panel in arrival order, empties the pending vector and
     * recomputes allFixed and the Close button. It then shows the dialog, which selects entry 0
     * only if the dialog was hidden.
     */
    public synchronized void flushPending()
    {
        worker = null;
        Enumeration enumeration = pendingEntries.elements();
        while(enumeration.hasMoreElements())
            addEntryToPanel((ZeroGErrorEntry)enumeration.nextElement());

        pendingEntries.removeAllElements();
        updateButtons();
        if(!ZeroGUtil.isHeadless())
            setShown(true);
    }

    public void addEntryToPanel(ZeroGErrorEntry et)
    {
        // Card names are consecutive numbers as strings: the first entry ever added gets "0", the
        // next "1".
        et.path = Integer.toString(entryCount++);
        // In headless mode the entry is only recorded; otherwise et.value must be a Component,
        // since it is cast to one for the card panel.
        if(!ZeroGUtil.isHeadless())
        {
            ((ZeroGList)list).add(et.name);
            ((Container)cardPanel).add(et.path, (Component)et.value);
        }
        entries.addElement(et);
    }

    /**
     * Runnable entry point that performs one flush of the pending entries.
     */
    public void run()
    {
        flushPending();
    }

    public void updateButtons()
    {
        // Recomputed from scratch over all entries; a single entry with selected set makes it
        // false.
        allFixed = true;
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();)
        {
            ZeroGErrorEntry et = (ZeroGErrorEntry)enumeration.nextElement();
            if(et.selected)
                allFixed = false;
        }

        if(!ZeroGUtil.isHeadless())
            ((Button)closeButton).setEnabled(allFixed);
    }

    public void setShown(boolean flag)
    {
        if(ZeroGUtil.isHeadless())
            return;
        // Returns early when visibility already matches, so entry 0 is selected only on a change
        // from hidden to shown.
        if(((Dialog)dialog).isVisible() == flag)
            return;
        ((Dialog)dialog).setVisible(flag);
        if(ownsFrame)
            ((Frame)ownerFrame).setVisible(flag);
        if(flag)
            selectEntry(0);
    }

    public void closeDialog()
    {
        if(ZeroGUtil.isHeadless())
            return;
        // The Close button is enabled exactly when allFixed is true, so pressing Close always
        // takes this branch; the alert branch is reached through the window closing or a direct
        // call.
        if(allFixed)
        {
            setShown(false);
            // Listeners get an enumeration over the live entries vector before it is cleared, with
            // true meaning every entry was fixed; nothing is sent when listeners is null.
            if(listeners != null)
            {
                for(Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements();)
                    ((ZeroGErrorManagerListener)enumeration.nextElement()).setItems(entries.elements(), true);

            }
            ((ZeroGList)list).removeAll();
            entries.removeAllElements();
            ((Container)cardPanel).removeAll();
        } else
        {
            ZeroGAlertDialog alertdialog = new ZeroGAlertDialog("InstallAnywhere Alert", "Some errors were not fixed through the Error Manager.");
            alertdialog.setDefaultButtonLabel("Fix Errors");
            alertdialog.setCancelButtonLabel("Close Anyway");
            alertdialog.setCancelButtonVisible(true);
            alertdialog.setVisible(true);
            // Button 1 of the alert keeps the dialog open with only the unfixed entries. Any other
            // result closes as in the all-fixed case but reports false to the listeners.
            if(alertdialog.getLastButtonPressed() == 1)
            {
                // keep only the entries that are still unfixed and show them again
                Vector vector = new Vector();
                for(Enumeration entryEnumeration = entries.elements(); entryEnumeration.hasMoreElements();)
                {
                    ZeroGErrorEntry et = (ZeroGErrorEntry)entryEnumeration.nextElement();
                    if(et.selected)
                        vector.addElement(et);
                }

                ((ZeroGList)list).removeAll();
                entries.removeAllElements();
                ((Container)cardPanel).removeAll();
                // Each kept entry goes back through addEntry, so it gets a new card name from
                // entryCount, and the dialog, still visible, stays shown.
                for(Enumeration retryEnumeration = vector.elements(); retryEnumeration.hasMoreElements();)
                {
                    ZeroGErrorEntry retryEntry = (ZeroGErrorEntry)retryEnumeration.nextElement();
                    if(retryEntry.selected)
                        addEntry(retryEntry);
                }

            } else
            {
                setShown(false);
                if(listeners != null)
                {
                    for(Enumeration listenerEnumeration = listeners.elements(); listenerEnumeration.hasMoreElements();)
                        ((ZeroGErrorManagerListener)listenerEnumeration.nextElement()).setItems(entries.elements(), false);

                }
                ((ZeroGList)list).removeAll();
                entries.removeAllElements();
                ((Container)cardPanel).removeAll();
            }
        }
    }

    /**
     * Selects the list item, then calls the selection listener directly with a synthetic event so
     * the card panel shows entry i's card.
     */
    public void selectEntry(int i)
    {
        if(ZeroGUtil.isHeadless())
            return;
        ((ZeroGList)list).select(i);
        ((ItemListener)selectionListener).itemStateChanged(new ItemEvent((ItemSelectable)list, ItemEvent.ITEM_STATE_CHANGED, null, 0));
    }

}
