/*
 * Drives the Platforms tab's win32, Mac OS, Mac OS X and Unix (solarisPanel) cards in a real
 * designer window and checks that each widget change reaches the project model and survives a save
 * and reload. Each test opens a saved project and records the installer's customizable folders. It
 * then works the combos, text fields and check boxes on the event thread through pick, type and
 * ProjectTabTest.click. In finally it puts the folders back. Both tests are skipped, not failed,
 * when no display is available.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TPanelLF;
import com.zerog.ia.designer.customizers.TPlatforms;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Platforms tab's cards driven through their own widgets in the designer window (Xvfb). */
class PlatformsTabTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void win32MacAndMacOSXFoldersAuthenticationAndPermissions(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        // the folders' platform settings are the designer's own (shared by every project): put back after
        java.util.Hashtable folders = window.installer.getCustomizableFolders();
        try {
            TPlatforms platforms = DesignerFrame.getPlatformsTab(window);
            DesignerJobs.showTab(platforms);
            Installer installer = window.installer;
            // The folder objects returned by MagicFolder.get are held for the whole test, because
            // the cards write their platform settings into these same objects.
            CustomizableMF installDir = (CustomizableMF) MagicFolder.get(155);
            CustomizableMF shortcuts = (CustomizableMF) MagicFolder.get(158);

            // Win32: the cards show the project's folders; a folder is picked and a subfolder typed
            TaskCustomizer win32 = (TaskCustomizer) DesignerJobs.field(platforms, "win32Panel");
            DesignerJobs.showTab(win32);
            JComboBox winInstall = (JComboBox) DesignerJobs.field(win32, "installFolderCombo");
            assertSame(installDir.getWin32MagicFolder(), winInstall.getSelectedItem());
            // The freshly opened project starts clean, so the dirty flag seen after typing proves
            // the folder edit itself marked it.
            assertFalse(installer.getSaveDirty());
            // pick returns the combo's selection after the listeners ran, and later assertSame
            // calls compare that exact object with the folder's stored setting.
            MagicFolder winPick = pick(winInstall, MagicFolder.get(996));
            type(win32, "installFolderField", "Acme");
            assertTrue(installer.getSaveDirty(), "a folder edit is a change to save");
            assertFalse(items((JComboBox) DesignerJobs.field(win32, "shortcutFolderCombo")).contains(shortcuts), "no folder is offered as its own base");
            MagicFolder winShortcutPick = pick((JComboBox) DesignerJobs.field(win32, "shortcutFolderCombo"), MagicFolder.get(1111));
            type(win32, "shortcutFolderField", "Acme Tools");
            assertSame(winPick, installDir.getWin32MagicFolder());
            assertEquals("Acme", installDir.getWin32MagicFolderPath());
            assertSame(winShortcutPick, shortcuts.getWin32MagicFolder());
            assertEquals("Acme Tools", shortcuts.getWin32MagicFolderPath());

            // Mac OS
            TaskCustomizer mac = (TaskCustomizer) DesignerJobs.field(platforms, "macOsPanel");
            DesignerJobs.showTab(mac);
            MagicFolder macPick = pick((JComboBox) DesignerJobs.field(mac, "macInstallCombo"), MagicFolder.get(22));
            type(mac, "installPathField", "Acme Mac");
            assertSame(macPick, installDir.getMacMagicFolder());
            assertEquals("Acme Mac", installDir.getMacMagicFolderPath());

            // Mac OS X: folders, authentication, permissions
            TaskCustomizer macX = (TaskCustomizer) DesignerJobs.field(platforms, "macOsXPanel");
            DesignerJobs.showTab(macX);
            MagicFolder macXPick = pick((JComboBox) DesignerJobs.field(macX, "installFolderChoice"), MagicFolder.get(996));
            type(macX, "installFolderPathField", "Acme X");
            assertSame(macXPick, installDir.getMacXMagicFolder());
            assertEquals("Acme X", installDir.getMacXMagicFolderPath());
            AbstractButton showGui = (AbstractButton) DesignerJobs.field(macX, "showGuiCheckBox");
            // The show-GUI box stays disabled until authentication is turned on; ticking
            // authentication enables and ticks it, and unticking it then clears the show-GUI
            // setting.
            assertFalse(showGui.isEnabled());
            ProjectTabTest.click(macX, "authenticationCheckBox");
            BuildSettings build = installer.getBuildSettings();
            assertTrue(build.getWantAuthenticationMacOSX());
            assertTrue(showGui.isEnabled());
            assertTrue(showGui.isSelected());
            ProjectTabTest.click(macX, "showGuiCheckBox");
            assertFalse(build.getWantAuthenticationMacOSXShowGUI());
            // Permissions start at 775; ticking others' write adds write (2) to the last octal
            // digit, so 5 becomes 7 and the value 777.
            assertEquals("775", installer.getMacOSXPermissions());
            ProjectTabTest.click(macX, "otherWriteBox");
            assertEquals("777", installer.getMacOSXPermissions());

            // saved, and read back into a designer whose folders were set otherwise
            DesignerJobs.edt(() -> { window.saveInstaller(); return null; });
            // The shared folder settings are reset before loading, so the values asserted
            // afterwards can only have come from the saved project file.
            installDir.setWin32MagicFolder(MagicFolder.get(155));
            installDir.setWin32MagicFolderPath("");
            installDir.setMacXMagicFolderPath("");
            // The reload is expected to write the saved folder settings back into the shared
            // folder objects, which is why installDir and shortcuts are checked rather than the
            // returned installer.
            Installer back = ProjectManager.loadInstaller(null, installer.getProjectFile(), null, false);
            assertSame(winPick, installDir.getWin32MagicFolder());
            assertEquals("Acme", installDir.getWin32MagicFolderPath());
            assertEquals("Acme Tools", shortcuts.getWin32MagicFolderPath());
            assertEquals("Acme Mac", installDir.getMacMagicFolderPath());
            assertEquals("Acme X", installDir.getMacXMagicFolderPath());
            assertTrue(back.getBuildSettings().getWantAuthenticationMacOSX());
            assertFalse(back.getBuildSettings().getWantAuthenticationMacOSXShowGUI());
            assertEquals("777", back.getMacOSXPermissions());
        } finally {
            window.installer.setCustomizableFolders(folders);
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void unixPermissionsAndDefaultUiModeAmongTheSupportedOnes(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        // the folders' platform settings are the designer's own (shared by every project): put back after
        java.util.Hashtable folders = window.installer.getCustomizableFolders();
        try {
            Installer installer = window.installer;
            BuildSettings build = installer.getBuildSettings();
            // Console and Silent allowed on the Project tab's Installer UI card
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TPanelLF ui = (TPanelLF) DesignerJobs.field(project, "panelLfTab");
            DesignerJobs.showTab(ui);
            // These two clicks make the project support Console and Silent, which the Unix card's
            // combo is then expected to list after GUI.
            ProjectTabTest.click(ui.globalSettingsPanel, "consoleCheckBox");
            ProjectTabTest.click(ui.globalSettingsPanel, "silentCheckBox");

            TPlatforms platforms = DesignerFrame.getPlatformsTab(window);
            DesignerJobs.showTab(platforms);
            TaskCustomizer unix = (TaskCustomizer) DesignerJobs.field(platforms, "solarisPanel");
            DesignerJobs.showTab(unix);
            // idle lets the card finish its queued event-thread work, so the combo is filled
            // before it is read.
            ProjectTabTest.idle();
            // the default UI mode is offered among the supported ones only
            JComboBox modes = (JComboBox) DesignerJobs.field(unix, "uiModeCombo");
            assertEquals(List.of("GUI", "Console", "Silent"), items(modes));
            // Index 1 is Console in the list just checked.
            DesignerJobs.edt(() -> { modes.setSelectedIndex(1); return null; });
            assertEquals("Console", build.getDefaultUnixUIMode());
            // the boxes show 775; taking the others' execute away gives 774
            assertTrue(((AbstractButton) DesignerJobs.field(unix, "otherExecuteBox")).isSelected());
            ProjectTabTest.click(unix, "otherExecuteBox");
            assertEquals("774", installer.getUnixPermissions());
            // install folder and subfolder
            CustomizableMF installDir = (CustomizableMF) MagicFolder.get(155);
            MagicFolder unixPick = pick((JComboBox) DesignerJobs.field(unix, "installFolderCombo"), MagicFolder.get(996));
            type(unix, "installFolderField", "acme");
            assertSame(unixPick, installDir.getSolarisMagicFolder());
            assertEquals("acme", installDir.getSolarisMagicFolderPath());

            // saveAndReopen returns the reloaded installer, and the Unix folder path is read from
            // the shared folder object, as in the other test.
            Installer back = DesignerJobs.saveAndReopen(window);
            assertEquals("774", back.getUnixPermissions());
            assertEquals("Console", back.getBuildSettings().getDefaultUnixUIMode());
            assertEquals("acme", installDir.getSolarisMagicFolderPath());
        } finally {
            window.installer.setCustomizableFolders(folders);
            window.dispose();
        }
    }

    /**
     * Copies the combo's items in order so a whole list can be compared with assertEquals or
     * searched with contains.
     */
    static List<Object> items(JComboBox combo) {
        List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) items.add(combo.getItemAt(i));
        return items;
    }

    /** Picks the folder in the combo as the user does (the item listeners hear it). */
    static MagicFolder pick(JComboBox combo, MagicFolder folder) throws Exception {
        // Items are compared by id, so a different instance with the same id still matches. If
        // several match, the last one is selected. If none matches, the selection stays as it was
        // and that current item is returned.
        DesignerJobs.edt(() -> {
            for (int i = 0; i < combo.getItemCount(); i++)
                if (((MagicFolder) combo.getItemAt(i)).getId() == folder.getId()) combo.setSelectedIndex(i);
            return null;
        });
        // idle waits for further event-thread work that the item listeners queued.
        ProjectTabTest.idle();
        return (MagicFolder) combo.getSelectedItem();
    }

    /**
     * Types the text into the text component held in the card's named field, on the event thread.
     */
    static void type(Object card, String field, String text) throws Exception {
        DesignerJobs.edt(() -> { DesignerJobsTest.type((JTextComponent) DesignerJobs.field(card, field), text); return null; });
    }
}
