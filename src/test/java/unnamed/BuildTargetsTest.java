/*
 * Runs two Build-tab tests on a designer window opened from the start class. The first writes a
 * single Linux VM pack into the designer's shared vmpacks folder and clears the pack registry so
 * it scans again. It then checks which target boxes are usable, that the boxes write the build
 * settings, that Select All and Deselect All toggle them, and that the choices survive a save and
 * reload. The second runs on a Unix host: it stalls a build by holding BuildContext's class lock,
 * cancels it, then builds to the end and lets Try Installer run the silent Unix installer into a
 * temp folder. Shared state is put back in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Build tab's targets and VM pack lists, Select/Deselect All, Cancel of a running build and Try Installer (Xvfb). */
class BuildTargetsTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void targetsWithAndWithoutVmAndSelectAllReachTheSavedProject(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // one Linux VM pack in the designer's vmpacks folder; no packs for the other platforms
        File packs = new File(SystemUtil.getResourceDirectory(), "vmpacks");
        File pack = new File(packs, "testlinux.vm");
        // Records whether this test created the folder, so finally deletes only a folder made
        // here.
        boolean madeFolder = packs.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("vm.properties"));
            // The pack is a zip holding only vm.properties, whose vm.platform=linux ties it to the
            // Linux box.
            zip.write("vm.platform=linux\nvm.name=Test Linux VM\n".getBytes("UTF-8"));
        }
        // The registry is cleared before the window opens so that it scans again and finds the new
        // pack.
        resetPacks();
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TBuild tab = (TBuild)DesignerJobs.field(window, "build");
            DesignerJobs.showTab(tab);
            BuildSettings settings = window.installer.getBuildSettings();
            Object targets = tab.targetPlatforms;
            AbstractButton linux = box(targets, "linuxBox"), windows = box(targets, "windowsBox"), pureJava = box(targets, "pureJavaBox");
            AbstractButton windowsNoVm = box(targets, "windowsNoVmBox"), aixNoVm = box(targets, "aixNoVmBox"), unixNoVm = box(targets, "unixNoVmBox");
            JComboBox linuxPacks = (JComboBox)DesignerJobs.field(targets, "linuxCombo"), windowsPacks = (JComboBox)DesignerJobs.field(targets, "win32Combo");

            // with a pack the platform can be built with a VM, and its first pack is chosen; without, the box is off and locked
            assertTrue(linux.isEnabled() && linux.isSelected());
            assertEquals(1, linuxPacks.getItemCount());
            assertEquals(pack.getAbsolutePath(), settings.getPathToLinuxVMPack());
            assertFalse(windows.isEnabled() || windows.isSelected() || windowsPacks.isEnabled());
            // A platform without packs still gets one combo entry, a VMPack whose name is the
            // notice text.
            assertEquals("No VM Packs are Installed For This Platform", ((VMPack)windowsPacks.getSelectedItem()).getVmName());
            assertFalse(settings.getWantWindows());

            // the boxes write the settings; the Unix boxes without VM share one
            DesignerJobs.edt(() -> { windowsNoVm.doClick(); aixNoVm.doClick(); return null; });
            // The expected values come from isSelected rather than a constant because the boxes'
            // starting state is not asserted. Whatever the click left, settings and box must
            // agree.
            assertEquals(windowsNoVm.isSelected(), settings.getWantWindowsNoVM());
            assertEquals(aixNoVm.isSelected(), settings.getWantUnixNoVM());
            // Ticking the AIX box without a VM also changes the generic Unix box, because both
            // write the same setting.
            assertEquals(aixNoVm.isSelected(), unixNoVm.isSelected());

            // Select All while fewer than half the boxes that can be ticked are: it ticks them all; then Deselect All
            AbstractButton all = (AbstractButton)DesignerJobs.field(targets, "deselectAllButton");
            assertEquals("Select All", all.getText().trim());
            DesignerJobs.edt(() -> { all.doClick(); return null; });
            assertEquals("Deselect All", all.getText().trim());
            assertTrue(settings.getWantLinux() && settings.getWantPureJava() && settings.getWantUnixNoVM() && settings.getWantWindowsNoVM() && settings.getWantMacOSXNoVM());
            // Select All leaves Windows with a VM off because its box stays disabled without a
            // pack.
            assertFalse(settings.getWantWindows(), "no Windows pack");
            assertTrue(tab.hasPlatforms && pureJava.isSelected() && unixNoVm.isSelected());
            DesignerJobs.edt(() -> { all.doClick(); return null; });
            assertEquals("Select All", all.getText().trim());
            assertFalse(settings.getWantLinux() || settings.getWantPureJava() || settings.getWantUnixNoVM() || settings.getWantWindowsNoVM() || settings.getWantMacOSXNoVM());
            assertFalse(tab.hasPlatforms);
            // A single ticked target is enough for hasPlatforms to become true again.
            DesignerJobs.edt(() -> { pureJava.doClick(); return null; });
            assertTrue(tab.hasPlatforms);

            // The settings are read back from the saved file, so these checks cover what was
            // written to disk, not the in-memory settings.
            BuildSettings saved = DesignerJobs.saveAndReopen(window).getBuildSettings();
            assertTrue(saved.getWantPureJava());
            assertFalse(saved.getWantLinux() || saved.getWantUnixNoVM() || saved.getWantWindowsNoVM());
            // The Linux pack path is kept even though the Linux target was turned off.
            assertEquals(pack.getAbsolutePath(), saved.getPathToLinuxVMPack());
        } finally {
            window.dispose();
            // The pack is deleted and the registry cleared again, so later tests see the vmpacks
            // folder as it was.
            pack.delete();
            if (madeFolder) packs.delete();
            resetPacks();
        }
    }

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void cancelStopsARunningBuildAndTryInstallerRunsTheBuiltOne(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // Try Installer runs the generic Unix script, so the test needs /bin/sh and a host that is
        // neither Windows nor Mac OS X.
        Assumptions.assumeTrue(new File("/bin/sh").canExecute() && !SystemUtil.isWindows && !SystemUtil.isMacOSX, "a Unix host");
        // a project that builds the Unix installer without VM, installs silently into a folder of dir
        File project = StartCommandLineTest.savedProject(dir);
        File target = new File(dir, "installed");
        // The object MagicFolder.get returns is changed in place below, so its Solaris parent and
        // path are saved first and restored in finally.
        CustomizableMF installFolder = (CustomizableMF)MagicFolder.get(155);
        MagicFolder oldParent = installFolder.getSolarisMagicFolder();
        String oldPath = installFolder.getSolarisMagicFolderPath();
        DesignerFrame window = null;
        try {
            Installer made = ZeroGProjectHandler.loadInstaller(null, project, null, false);
            BuildSettings wanted = made.getBuildSettings();
            wanted.setWantLinux(false);
            wanted.setWantUnixNoVM(true);
            wanted.setWantPureJava(true);
            // With only the silent UI enabled, the installer started by Try Installer finishes
            // without waiting for input.
            made.setSupportsAWTUI(false);
            made.setSupportsSwingUI(false);
            made.setSupportsConsoleUI(false);
            made.setSupportsSilentUI(true);
            installFolder.setSolarisMagicFolder(MagicFolder.get(1111)); // an absolute path
            // The path is stored relative to its absolute parent, so the leading slash is dropped.
            // For example, /tmp/junit1/installed becomes tmp/junit1/installed.
            installFolder.setSolarisMagicFolderPath(target.getAbsolutePath().substring(1));
            // Written before opening, so the window loads these UI and folder settings.
            ZeroGProjectHandler.write(made, project);
            window = DesignerJobs.open(project);
            TBuild tab = (TBuild)DesignerJobs.field(window, "build");
            DesignerJobs.showTab(tab);
            AbstractButton build = (AbstractButton)DesignerJobs.field(tab, "buildButton");
            AbstractButton tryIt = (AbstractButton)DesignerJobs.field(tab, "tryButton");
            File bin = new File(dir, "Demo_Build_Output/Web_Installers/InstData/GenericUnix/NoVM/install.bin");

            // Cancel in the progress dialog: the build thread stops before its first platform
            // (it waits for the build context the window holds until Cancel is pressed)
            Installer installer = window.installer;
            BuildThread thread = DesignerJobs.edt(() -> {
                // The EDT holds BuildContext's class monitor while it clicks Build and Cancel, and
                // releases it only when this block ends. By then the build thread has a stop
                // request waiting.
                synchronized (BuildContext.class) {
                    build.doClick();
                    // The running build is reached through the settings' background builder; its
                    // progress dialog must already be showing when doClick returns.
                    BuildThread running = (BuildThread)installer.getBuildSettings().getBackgroundBuilder();
                    BuildProgressDialog progress = (BuildProgressDialog)DesignerJobs.field(running, "progressDialog");
                    assertTrue(progress.isShowing());
                    progress.cancelButton.doClick();
                    // Pressing Cancel disables the button, so a second cancel cannot be sent.
                    assertFalse(progress.cancelButton.isEnabled());
                    return running;
                }
            });
            // Waits up to 60 s for the cancelled thread to end before checking that no script was
            // written and Try Installer stayed disabled.
            thread.join(60000);
            assertFalse(thread.isAlive());
            assertTrue(thread.isStopRequested());
            assertEquals(Boolean.FALSE, DesignerJobs.field(tab, "built"));
            assertFalse(bin.exists());
            assertFalse(tryIt.isEnabled());

            // built again to the end: Try Installer starts the Unix installer, which installs the file
            DesignerJobs.edt(() -> { build.doClick(); return null; });
            // A full build gets up to 600 polls of 100 ms, about 60 s.
            for (int i = 0; i < 600 && !Boolean.TRUE.equals(DesignerJobs.field(tab, "built")); i++) Thread.sleep(100);
            assertTrue(bin.isFile());
            // Try Installer is waited for because it may be enabled after the built flag is set.
            InstallTabTest.waitFor(() -> tryIt.isEnabled());
            assertEquals(bin.getCanonicalFile(), tab.getInstallerFile().getCanonicalFile());
            DesignerJobs.edt(() -> { tryIt.doClick(); return null; });
            File installed = new File(target, "readme.txt");
            // The installer runs outside this thread, so the test polls up to about 60 s for
            // readme.txt to appear in the target folder.
            for (int i = 0; i < 600 && !installed.isFile(); i++) Thread.sleep(100);
            assertTrue(installed.isFile(), "the installer did not install into " + target);
        } finally {
            if (window != null) window.dispose();
            installFolder.setSolarisMagicFolder(oldParent);
            installFolder.setSolarisMagicFolderPath(oldPath);
        }
    }

    private static AbstractButton box(Object targets, String name) throws Exception {
        return (AbstractButton)DesignerJobs.field(targets, name);
    }

    /** The designer reads its vmpacks folder once; the next use reads it again. */
    private static void resetPacks() throws Exception {
        // Setting the static instance field to null by reflection makes the next lookup build a
        // fresh registry.
        Field instance = VMPackRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
