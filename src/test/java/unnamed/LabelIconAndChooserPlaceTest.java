package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The label-icon chooser of the Installer UI settings (a chosen icon and a default one kept through
 * Save and reopening, Cancel undoing), and the action chooser's size and place kept in Preferences
 * (Xvfb).
 */
class LabelIconAndChooserPlaceTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void labelIconsAreChosenAndSaved(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "step.png"));
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            Object labels = InstallTabTest.find(Class.forName("com.zerog.ia.designer.customizers.TPanelLF$PanelSettingsCustomizer"));
            InstallFrameConfigurator configurator = window.installer.getInstallFrameConfigurator();

            // the icons belong to the list of installer steps
            press(labels, "stepsListRadio");
            // The steps-list radio sets decoration type 2, the type InstallerLookTest builds with.
            assertEquals(2, configurator.getDecorationType());

            // Choose Icon... for the active step takes the image chosen; Default Icon for the completed one; OK
            LabelIconChooserDialog dialog = open(labels);
            MoreActionCardsTest.choose(dialog, "chooseActiveButton", dir, "step.png");
            // The chooser sets the name after the file dialog closes, so this waits for it.
            InstallTabTest.waitFor(() -> "step.png".equals(configurator.getCurrentLabelIconName()));
            press(dialog, "defaultCompletedButton");
            press(dialog, "okButton");
            assertTrue(dialog.accepted);
            assertEquals("previousLabelIcon.gif", configurator.getPreviousLabelIconName());

            // Cancel puts back what the dialog found
            LabelIconChooserDialog again = open(labels);
            press(again, "defaultActiveButton");
            // The dialog writes to the configurator at once; only Cancel puts step.png back.
            assertEquals("currentLabelIcon.gif", configurator.getCurrentLabelIconName());
            press(again, "cancelButton");
            assertEquals("step.png", configurator.getCurrentLabelIconName());

            Installer reopened = DesignerJobs.saveAndReopen(window);
            InstallFrameConfigurator saved = reopened.getInstallFrameConfigurator();
            assertEquals("step.png", saved.getCurrentLabelIconName());
            // A chosen icon keeps the directory it was picked from, compared canonically; a
            // default icon keeps a resource path in the installer's images package.
            assertEquals(new File(dir.getPath()).getCanonicalFile(), new File(saved.getCurrentLabelIconPath()).getCanonicalFile());
            assertEquals("com/zerog/ia/installer/images/", saved.getPreviousLabelIconPath());
            assertEquals("previousLabelIcon.gif", saved.getPreviousLabelIconName());
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void theActionChooserKeepsItsSizeAndPlace(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            InstallTabTest.click(tab, "addActionButton");
            ActionDialog chooser = (ActionDialog)InstallTabTest.find(ActionDialog.class);
            Dimension size = new Dimension(400, 620);
            Point place = new Point(30, 40);
            // the dialog takes back the shared size and place when it is activated: set them until they hold
            InstallTabTest.waitFor(() -> {
                boolean placed = chooser.getLocationOnScreen().equals(place) && chooser.getSize().equals(size);
                // Set again on every poll, because activation can put back the shared size and
                // place.
                if (!placed) { chooser.setSize(size); chooser.setLocation(place); }
                return placed;
            });
            press(chooser, "closeButton");
            assertFalse(chooser.isShowing());
            Preferences preferences = Preferences.getInstance();
            // Closing stores the size and place in Preferences; the 0 default makes a missing key
            // fail.
            assertEquals(400, preferences.getInt("designer.dialog.action.size.width", 0));
            assertEquals(620, preferences.getInt("designer.dialog.action.size.height", 0));
            assertEquals(30, preferences.getInt("designer.dialog.action.location.x", 0));
            assertEquals(40, preferences.getInt("designer.dialog.action.location.y", 0));
            java.util.Properties file = new java.util.Properties();
            // other windows of earlier tests may be rewriting the file: read it until it is whole
            for (int i = 0; i < 20 && file.getProperty("designer.dialog.action.size.width") == null; i++) {
                Thread.sleep(100);
                // The file is named by the designer.preferences property. The loop stops when the
                // key appears or after 20 tries, about 2 s.
                try (java.io.FileReader in = new java.io.FileReader(System.getProperty("designer.preferences"))) { file.load(in); }
            }
            assertEquals("400", file.getProperty("designer.dialog.action.size.width"));

            // a later session (the size and place the dialogs share are not yet known) opens it there
            DesignerJobs.edt(() -> { tab.actionsContainer.disposeChooser(); return null; });
            Thread.sleep(300);
            DesignerJobs.edt(() -> null);
            // Clearing the static dialogSize and dialogLocation makes the next chooser read
            // Preferences, as a new session would.
            for (String name : new String[] {"dialogSize", "dialogLocation"}) {
                Field f = ActionDialog.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
            InstallTabTest.click(tab, "addActionButton");
            // Waits for a showing ActionDialog other than the disposed one.
            ActionDialog reopened = ProjectWizardTest.waitFor(() -> {
                ActionDialog d = ProjectWizardTest.showing(ActionDialog.class);
                return d != chooser ? d : null;
            });
            assertEquals(size, DesignerJobs.edt(reopened::getSize));
            assertEquals(place, DesignerJobs.edt(reopened::getLocation));
            DesignerJobs.edt(() -> { reopened.closeDialog(); return null; });
        } finally {
            window.dispose();
        }
    }

    /** Presses the Installer UI settings' Choose Icon... and returns the dialog it opens. */
    private static LabelIconChooserDialog open(Object labels) throws Exception {
        MoreActionCardsTest.press(labels, "chooseIconButton");
        return ProjectWizardTest.waitFor(() -> ProjectWizardTest.showing(LabelIconChooserDialog.class));
    }

    /** Presses the button and waits for the event thread to have handled it. */
    private static void press(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton)DesignerJobs.field(owner, button);
        // Queues the click, then an empty call that returns once the event thread has handled it.
        // Buttons that open a dialog go through MoreActionCardsTest.press instead, as open does.
        SwingUtilities.invokeLater(b::doClick);
        DesignerJobs.edt(() -> null);
    }
}
