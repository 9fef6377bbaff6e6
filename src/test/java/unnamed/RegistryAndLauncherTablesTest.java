/*
 * Drives the designer window through its keyed-record tables, then saves the project and checks
 * the reopened copy. A registry action is added to the install actions, and its card first loads
 * entries from a .zgr file and then from a .reg file. It then switches to its own entries and adds
 * two values through the table editor dialog. A launcher action's LAX property list gets one more
 * row through the same dialog. The registry entries, in order, and the new property must come back
 * from the reopened project.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.AExecutableGeneral;
import com.zerog.ia.designer.customizers.AMakeExecutable;
import com.zerog.ia.designer.customizers.ASpeedRegistry;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.SpeedRegistryData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The keyed-record tables of the action cards: the registry card's entries (edited in its table,
 * or read from a .zgr or .reg file) and the launcher card's LAX properties, each surviving Save and
 * reopening (Xvfb).
 */
class RegistryAndLauncherTablesTest {

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void registryEntriesAndLaxPropertiesAreEditedAndSaved(@TempDir File dir) throws Exception {
        // The test opens real windows and dialogs, so it is skipped without a display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // Each line holds four tab-separated fields, so the card's table gets one row per line,
        // with the value name in column 1 and the type in column 2.
        Files.writeString(new File(dir, "values.zgr").toPath(),
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme\tPath\tSTRING\tC:\\Acme\n"
                + "HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme\tCount\tDWORD\t2\n");
        // The .reg text has a header, a blank line, a bracketed key shared by the values below it,
        // a quoted name whose string holds escaped quotes, a dword, and a hex value continued by a
        // trailing backslash onto an indented line, which makes three rows.
        Files.writeString(new File(dir, "values.reg").toPath(),
                "Windows Registry Editor Version 5.00\r\n\r\n[HKEY_CURRENT_USER\\Software\\Acme]\r\n"
                + "\"Name\"=\"Demo \\\"one\\\"\"\r\n\"Count\"=dword:00000002\r\n\"Blob\"=hex:01,02,\\\r\n  03\r\n");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions install = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(install);

            SpeedRegistry registry = new SpeedRegistry();
            // Adding the action and reloading the selection on the event thread is what builds the
            // card that cardOf returns.
            DesignerJobs.edt(() -> { install.actionsContainer.addAction(registry); install.reloadSelection(registry); return null; });
            ASpeedRegistry card = (ASpeedRegistry)MoreActionCardsTest.cardOf(registry);
            JTable table = (JTable)DesignerJobs.field(card, "table");
            // Text typed into the card's comment field must reach the action itself, as the next
            // assertion reads it from the registry object.
            DesignerJobs.edt(() -> { RulesTabTest.type((JTextComponent)DesignerJobs.field(card, "commentField"), "acme keys"); return null; });
            assertEquals("acme keys", registry.getComment());

            // a file: .zgr lines are key, value name, type and data separated by tabs
            DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(card, "chooseFileRadio")).doClick(); return null; });
            assertTrue(registry.getUseFile());
            MoreActionCardsTest.choose(card, "chooseFileButton", dir, "values.zgr");
            // The table fills after the file choice, so the test polls rather than reading the row
            // count at once.
            InstallTabTest.waitFor(() -> table.getRowCount() == 2);
            assertEquals("Count", table.getValueAt(1, 1));
            assertEquals("DWORD", table.getValueAt(1, 2));
            // a .reg file: quoted names and strings, dword and continued hex values
            MoreActionCardsTest.choose(card, "chooseFileButton", dir, "values.reg");
            InstallTabTest.waitFor(() -> table.getRowCount() == 3);
            // The key loses its brackets, and each of the three values carries the section's key.
            assertEquals("HKEY_CURRENT_USER\\Software\\Acme", table.getValueAt(0, 0));
            assertEquals("Demo \"one\"", table.getValueAt(0, 3));
            // The dword keeps its eight hex digits as text, without being turned into a number.
            assertEquals("00000002", table.getValueAt(1, 3));
            assertEquals("BINARY", table.getValueAt(2, 2));
            // The continued hex value is joined into one list, with the line break and the
            // backslash dropped.
            assertEquals("01,02,03", table.getValueAt(2, 3));

            // entries: switching drops the file's entries; Edit Entries adds one in the table editor
            DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(card, "registryEntriesRadio")).doClick(); return null; });
            assertFalse(registry.getUseFile());
            // Switching to entries clears the rows loaded from the file.
            assertEquals(0, table.getRowCount());
            MoreActionCardsTest.press(card, "editEntriesButton");
            // Four cells fill key, value name, type and data.
            editTable(ASpeedRegistry.class, card, "editor", "HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme", "Version", "STRING", "1.0");
            InstallTabTest.waitFor(() -> table.getRowCount() == 1);
            // a second value of the same key is kept
            MoreActionCardsTest.press(card, "editEntriesButton");
            // The second value has the same key as the first, and the row count of 2 shows it is
            // kept as its own entry.
            editTable(ASpeedRegistry.class, card, "editor", "HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme", "InstallDir", "STRING", "C:\\Acme");
            InstallTabTest.waitFor(() -> table.getRowCount() == 2);

            // the launcher card's LAX properties
            MakeExecutable launcher = new MakeExecutable();
            DesignerJobs.edt(() -> { install.actionsContainer.addAction(launcher); install.reloadSelection(launcher); return null; });
            AExecutableGeneral general = ((AMakeExecutable)MoreActionCardsTest.cardOf(launcher)).executableGeneralPanel;
            // A new launcher may have no property list yet, so it counts as 0, and the wait below
            // expects exactly one more row.
            int before = launcher.getPropertyList() == null ? 0 : ((Vector)launcher.getPropertyList()).size();
            MoreActionCardsTest.press(general, "editPropertiesButton");
            // Two cells fill the property's key and value.
            editTable(AExecutableGeneral.class, general, "propertyEditor", "lax.nl.java.option.java.heap.size.max", "256m");
            InstallTabTest.waitFor(() -> ((Vector)launcher.getPropertyList()).size() == before + 1);

            // Later checks read the reopened project, so they test what Save wrote, not the live
            // objects.
            Installer reopened = DesignerJobs.saveAndReopen(window);
            // Both actions are looked up under this ghost directory of the reopened project.
            GhostDirectory installDir = reopened.getGhostDirectory(MagicFolder.get(155));
            SpeedRegistry savedRegistry = (SpeedRegistry)MoreActionCardsTest.find(installDir, SpeedRegistry.class);
            assertEquals("acme keys", savedRegistry.getComment());
            assertEquals(2, savedRegistry.getPropertyList().size());
            // Entries keep the order in which they were added.
            SpeedRegistryData entry = (SpeedRegistryData)savedRegistry.getPropertyList().elementAt(0);
            assertEquals("HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme", entry.getKey());
            assertEquals("Version", entry.getValueName());
            assertEquals("STRING", entry.getDataType());
            assertEquals("1.0", entry.getData());
            assertEquals("InstallDir", ((SpeedRegistryData)savedRegistry.getPropertyList().elementAt(1)).getValueName());
            Vector properties = (Vector)((MakeExecutable)MoreActionCardsTest.find(installDir, MakeExecutable.class)).getPropertyList();
            // The new property is appended after any the launcher already had.
            LAXPropertyData last = (LAXPropertyData)properties.lastElement();
            assertEquals("lax.nl.java.option.java.heap.size.max", last.getKey());
            assertEquals("256m", last.getValue());
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            window.dispose();
        }
    }

    /** In the table editor dialog the card opened: Add, the new row's key and fields typed, OK. */
    private static void editTable(Class cardClass, Object card, String editorField, String... cells) throws Exception {
        // The card's button press has already opened this dialog, and it is found before anything
        // is typed.
        Window dialog = (Window)InstallTabTest.find(EditorDialog.class);
        TableEditorPanel editor = (TableEditorPanel)DesignerJobs.field(card, editorField);
        DesignerJobs.edt(() -> {
            // Add is sent with the add button as source and an empty command, as a press would.
            editor.actionPerformed(new java.awt.event.ActionEvent(editor.addButton, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
            // Add puts its blank row last.
            int row = editor.model.getRowCount() - 1;
            // Cells fill columns from 0, so the first is always the key.
            for (int c = 0; c < cells.length; c++) editor.model.setValueAt(cells[c], row, c);
            return null;
        });
        // invokeLater queues the OK click on the event thread and returns at once, and the test
        // thread then polls until the dialog is gone.
        SwingUtilities.invokeLater(() -> ProjectWizardTest.click((Container)dialog, "OK"));
        ProjectWizardTest.waitFor(() -> !dialog.isShowing());
    }
}
