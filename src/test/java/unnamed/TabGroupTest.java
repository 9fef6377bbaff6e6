package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The designer window's tabs: a click selects a tab, the group clears the one selected before,
 * and the tab listeners hear the tab's name.
 */
class TabGroupTest
{
    private static void click(TabButton tab) {
        // Sized first, so the point (5, 5) falls inside the tab.
        tab.setSize(tab.getPreferredSize());
        // Press and release go straight to processMouseEvent and skip the event queue.
        tab.processMouseEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
        tab.processMouseEvent(new MouseEvent(tab, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false));
    }

    @Test
    void oneTabStaysSelectedAndListenersHearTheClick() {
        TabGroup tabGroup = new TabGroup();
        TabButton project = new TabButton("Project", tabGroup);
        TabButton build = new TabButton("Build", tabGroup);
        Vector commands = new Vector();
        Vector states = new Vector();
        project.addTabListener(e -> commands.addElement(e.getActionCommand()));
        build.addTabListener(e -> commands.addElement(e.getActionCommand()));
        build.addItemListener(e -> states.addElement(Integer.valueOf(e.getStateChange())));

        // setSelected is not heard by the tab listeners: commands starts with Build.
        project.setSelected(true);
        assertTrue(project.isSelected());

        click(build);
        assertTrue(build.isSelected());
        assertFalse(project.isSelected());
        assertEquals(build, tabGroup.getSelected());

        // clicking the selected tab again does not leave the group without a tab
        click(build);
        assertTrue(build.isSelected());

        click(project);
        assertTrue(project.isSelected());
        assertFalse(build.isSelected());
        assertEquals("[Build, Build, Project]", commands.toString());
        // Build's first item event is SELECTED, from the first click.
        assertEquals(Integer.valueOf(ItemEvent.SELECTED), states.firstElement());
    }
}
