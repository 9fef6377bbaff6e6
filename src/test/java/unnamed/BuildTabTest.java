/*
 * Opens the designer through its start class on a project whose saved build settings ask for Pure
 * Java and Unix without a VM. The test checks that the Build tab's target boxes reflect those
 * settings and then presses Build Installer. It polls the tab's private built flag, then expects
 * the jar and the Unix script under the web output folder and the web location field pointing at
 * that folder. It is skipped when there is no display.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.util.BuildSettings;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Build tab's Build Installer in the designer window opened from the start (Xvfb). */
class BuildTabTest {

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void buildInstallerWritesTheChosenInstallers(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // a project whose build wants Pure Java and Unix without a VM (no VM packs here)
        File project = StartCommandLineTest.savedProject(dir);
        // The settings are changed on a copy loaded from disk and written back before the window
        // opens, so the window reads them from the project file.
        com.zerog.ia.installer.Installer made = ZeroGProjectHandler.loadInstaller(null, project, null, false);
        BuildSettings wanted = made.getBuildSettings();
        wanted.setWantLinux(false);
        wanted.setWantUnixNoVM(true);
        wanted.setWantPureJava(true);
        ZeroGProjectHandler.write(made, project);
        DesignerFrame window = DesignerJobs.open(project);
        try {
            TBuild tab = (TBuild)DesignerJobs.field(window, "build");
            BuildSettings settings = window.installer.getBuildSettings();
            DesignerJobs.showTab(tab);
            Object targets = DesignerJobs.field(tab, "targetPlatforms");
            assertTrue(((javax.swing.AbstractButton)DesignerJobs.field(targets, "pureJavaBox")).isSelected());
            assertTrue(((javax.swing.AbstractButton)DesignerJobs.field(targets, "unixNoVmBox")).isSelected());
            assertTrue(tab.hasPlatforms);
            InstallTabTest.click(tab, "buildButton");
            File jar = new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar");
            File bin = new File(dir, "Demo_Build_Output/Web_Installers/InstData/GenericUnix/NoVM/install.bin");
            // Polls the private built flag at most 300 times, 100 ms apart, which gives the
            // background build about 30 s.
            for (int i = 0; i < 300 && !Boolean.TRUE.equals(DesignerJobs.field(tab, "built")); i++) Thread.sleep(100);
            assertEquals(Boolean.TRUE, DesignerJobs.field(tab, "built"));
            assertTrue(jar.isFile());
            // The field's text is read on the EDT.
            String shown = DesignerJobs.edt(() -> ((javax.swing.text.JTextComponent)DesignerJobs.field(tab, "webLocationField")).getText());
            // Both sides are made canonical so that a relative or differently spelled path to the
            // same folder still compares equal.
            assertEquals(new File(dir, "Demo_Build_Output/Web_Installers").getCanonicalFile(), new File(shown).getCanonicalFile());
            assertTrue(bin.isFile());
        } finally {
            // DesignerJobs.open returns the first showing DesignerFrame it finds, so a window left
            // open here could be picked up by a later test instead of its own.
            window.dispose();
        }
    }
}
