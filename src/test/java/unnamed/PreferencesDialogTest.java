/*
 * Opens the Preferences dialog through the designer's Edit menu, changes the color scheme and adds
 * an access path, and checks each change in the preferences file. The current scheme and access
 * paths are recorded first and written back in finally, because Preferences and ZGPathManager are
 * single shared instances that outlive the test. choose fires a menu item's listeners. nextStart
 * loads the file named by the designer.preferences system property.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.GraphicsEnvironment;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Preferences dialog opened from the designer window's Edit menu: OK on Designer Colors and
 * on Access Paths saves them in the preferences file, where a fresh load (the next start) finds
 * them (Xvfb).
 */
class PreferencesDialogTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void designerColorsAndAccessPathsAreSavedAndReadBack(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Preferences prefs = Preferences.getInstance();
        // The current scheme may be unset, hence the null default here and the fallback in
        // finally.
        String scheme = prefs.getString("designer.color.currentScheme", null);
        String[][] paths = ZGPathManager.getInstance().getAccessPaths();
        // a custom scheme renamed earlier by the user
        prefs.setString("designer.color.scheme2.title", "Pine");
        prefs.save();
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            choose(window, "Edit", "Preferences...");
            PreferencesDialog colors = DesignerJobsTest.await(PreferencesDialog.class);
            // invokeAndWait keeps the tab switch and the radio click on the event thread; an
            // assertion failing inside it reaches the test wrapped in an
            // InvocationTargetException.
            SwingUtilities.invokeAndWait(() -> {
                colors.tabbedPane.setSelectedIndex(colors.tabbedPane.indexOfTab("Designer Colors"));
                assertEquals("Pine", colors.colorPanel.forestRadio.getText());
                colors.colorPanel.forestRadio.doClick();
            });
            // invokeLater lets the test thread go straight on to poll for the dialog closing
            // instead of waiting inside the click.
            SwingUtilities.invokeLater(colors.okButton::doClick);
            InstallTabTest.waitFor(() -> !colors.isShowing());
            Properties next = nextStart();
            // Only the current scheme changes; the titles of schemes 1, 2 and 3 are expected to
            // stay as they were, Pine included.
            assertEquals("5", next.getProperty("designer.color.currentScheme"));
            assertEquals("Pine", next.getProperty("designer.color.scheme2.title"));
            assertEquals("Grape", next.getProperty("designer.color.scheme1.title"));
            assertEquals("Tangerine", next.getProperty("designer.color.scheme3.title"));

            File libs = new File(dir, "libs");
            choose(window, "Edit", "Preferences...");
            PreferencesDialog access = DesignerJobsTest.await(PreferencesDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                // The tab title carries padding spaces and indexOfTab needs the exact string; -1
                // means the tab is not there.
                int tab = access.tabbedPane.indexOfTab("   Access Paths   ");
                assertNotEquals(-1, tab, "the team edition shows Access Paths");
                access.tabbedPane.setSelectedIndex(tab);
                DataTable table = access.accessPathPanel.accessPathTable;
                // rows is the count before Add, so it is also the index of the new row; column 0
                // takes the name and column 1 the path.
                int rows = table.model.getRowCount();
                table.actionPerformed(new ActionEvent(table.addButton, ActionEvent.ACTION_PERFORMED, ""));
                table.model.setValueAt("TEAM_LIBS", rows, 0);
                table.model.setValueAt(libs.getPath(), rows, 1);
            });
            SwingUtilities.invokeLater(access.okButton::doClick);
            InstallTabTest.waitFor(() -> !access.isShowing());
            next = nextStart();
            // The file stores access paths as path.access.count plus indexed name and path keys,
            // with the new entry at count - 1. For example, with 2 earlier paths count is 3 and
            // the keys are path.access.2.name and path.access.2.path.
            int count = Integer.parseInt(next.getProperty("path.access.count"));
            assertEquals(paths.length + 1, count);
            assertEquals("TEAM_LIBS", next.getProperty("path.access." + (count - 1) + ".name"));
            assertEquals(libs.getPath(), next.getProperty("path.access." + (count - 1) + ".path"));
            // resolve replaces $TEAM_LIBS$ with the new folder, showing that the in-memory manager
            // took the change too.
            assertEquals(libs.getPath() + "/a.jar", ZGPathManager.getInstance().resolve("$TEAM_LIBS$/a.jar"));
        } finally {
            window.dispose();
            // ColorSchemes.defaultScheme is written back when no scheme was set before the test.
            prefs.setString("designer.color.currentScheme", scheme != null ? scheme : String.valueOf(ColorSchemes.defaultScheme));
            ZGPathManager.getInstance().setAccessPaths(paths);
            prefs.save();
        }
    }

    /** The preferences file as the next start reads it. */
    static Properties nextStart() throws Exception {
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(System.getProperty("designer.preferences"))) {
            saved.load(in);
        }
        return saved;
    }

    /** Sends the item's action as a click on the window's menu does (on the EDT, not waiting for it). */
    static void choose(DesignerFrame window, String menu, String item) {
        MenuBar bar = window.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            Menu mm = bar.getMenu(m);
            // Items are searched only inside the menu whose label matches. The first matching item
            // is fired and the method returns; fail reports a menu and item pair that matched
            // nothing.
            for (int i = 0; mm.getLabel().equals(menu) && i < mm.getItemCount(); i++) {
                MenuItem it = mm.getItem(i);
                if (it.getLabel().equals(item)) {
                    // The listeners run later on the event thread, so a dialog they open does not
                    // hold up the caller, which waits for it with await.
                    SwingUtilities.invokeLater(() -> {
                        for (ActionListener l : it.getActionListeners())
                            l.actionPerformed(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
                    });
                    return;
                }
            }
        }
        fail("no item " + menu + " > " + item);
    }
}
