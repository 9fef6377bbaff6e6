/*
 * Edits four action cards in a live designer window and checks the edits through Save and
 * reopening. The test writes sample files to the temp folder and opens a saved project. It adds an
 * Expand Archive action on the install tab and three panel actions on the pre-install tab, and
 * works each card by pressing its buttons and answering the file dialogs. After saving and
 * reopening, it finds each piece by exact class. The static helpers are also called from other
 * tests, which is why they are not private.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.AExpandFile;
import com.zerog.ia.designer.customizers.AInstallPanelAction;
import com.zerog.ia.designer.customizers.ALicenseAgrAction;
import com.zerog.ia.designer.customizers.ALicenseAgrActionConsole;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file and panel cards not covered by ActionCardsTest, each edited through its own widgets in
 * the designer window (file dialogs answered as the user does), the edits surviving Save and
 * reopening (Xvfb).
 */
class MoreActionCardsTest {

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void archiveCustomCodeAndLicenseCards(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // Only the file names matter to these cards; each archive holds just two letters.
        Files.writeString(new File(dir, "data.zip").toPath(), "PK");
        Files.writeString(new File(dir, "panel.jar").toPath(), "PK");
        Files.writeString(new File(dir, "license.txt").toPath(), "the licence text");
        // Text content under a .pdf name, so only the file type can cause the refusal checked
        // below.
        Files.writeString(new File(dir, "license.pdf").toPath(), "not text");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            // Expand Archive: Choose Archive takes the file dialog's choice
            TActions install = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(install);
            ExpandFile expand = new ExpandFile();
            // Adds the action and selects it on the event thread, so its card is shown before
            // cardOf searches for it.
            DesignerJobs.edt(() -> { install.actionsContainer.addAction(expand); install.reloadSelection(expand); return null; });
            AExpandFile expandCard = (AExpandFile)cardOf(expand);
            choose(expandCard, "chooseArchiveButton", dir, "data.zip");
            // waitFor, because the choice reaches the action only after the file dialog has been
            // answered.
            InstallTabTest.waitFor(() -> "data.zip".equals(expand.getSourceName()));
            assertTrue(DesignerJobs.edt(() -> ((JTextComponent)DesignerJobs.field(expandCard, "sourceNameField")).getText()).endsWith("data.zip"));

            TPreActions pre = (TPreActions)DesignerJobs.field(window, "preActions");
            DesignerJobs.showTab(pre);

            // Custom code panel: the code archive, the class, the Javadocs link
            InstallPanelAction custom = new InstallPanelAction();
            addPanel(pre, custom);
            AInstallPanelAction customCard = (AInstallPanelAction)cardOf(custom);
            choose(customCard, "chooseArchiveButton", dir, "license.txt");
            // A .txt offered as the code archive leaves the resource name empty.
            assertEquals("", custom.getResourceName(), "only a .jar or .zip is taken");
            choose(customCard, "chooseArchiveButton", dir, "panel.jar");
            InstallTabTest.waitFor(() -> "panel.jar".equals(custom.getResourceName()));
            DesignerJobs.edt(() -> { RulesTabTest.type((JTextComponent)DesignerJobs.field(customCard, "classNameField"), "com.acme.Panel"); return null; });
            assertEquals("com.acme.Panel", custom.getInstallPanelClassName());
            // The Javadocs button is pressed only where browserOpens finds no way to open a
            // browser; the card then shows a MessageDialog naming javadoc/index.html.
            if (!browserOpens()) {
                press(customCard, "openJavadocsButton");
                Window message = (Window)InstallTabTest.find(MessageDialog.class);
                String said = DesignerJobs.edt(() -> ProjectWizardTest.texts((Container)message));
                DesignerJobs.edt(() -> { message.setVisible(false); return null; });
                assertTrue(said.contains("javadoc" + File.separator + "index.html"), said);
            }

            // License agreement: a file of another type is refused, a .txt taken and previewed
            LicenseAgrAction license = new LicenseAgrAction();
            addPanel(pre, license);
            ALicenseAgrAction licenseCard = (ALicenseAgrAction)cardOf(license);
            choose(licenseCard, "chooseFileButton", dir, "license.pdf");
            // The .pdf brings up an AlertDialog, which is hidden before the name is checked.
            Window refused = (Window)InstallTabTest.find(AlertDialog.class);
            DesignerJobs.edt(() -> { refused.setVisible(false); return null; });
            assertNotEquals("license.pdf", license.getResourceName());
            choose(licenseCard, "chooseFileButton", dir, "license.txt");
            InstallTabTest.waitFor(() -> "license.txt".equals(license.getResourceName()));
            // The GUI licence card previews in a JDialog; the console card below uses a
            // TextPreviewDialog.
            assertEquals("the licence text", previewText(licenseCard, JDialog.class));

            // its console twin: any file, previewed as text
            LicenseAgrActionConsole console = new LicenseAgrActionConsole();
            addPanel(pre, console);
            ALicenseAgrActionConsole consoleCard = (ALicenseAgrActionConsole)cardOf(console);
            choose(consoleCard, "chooseFileButton", dir, "license.txt");
            InstallTabTest.waitFor(() -> "license.txt".equals(console.getResourceName()));
            assertEquals("the licence text", previewText(consoleCard, TextPreviewDialog.class));

            Installer reopened = DesignerJobs.saveAndReopen(window);
            // The Expand Archive action is looked up under MagicFolder.get(155); the panel actions
            // are looked up in the pre-install actions vector.
            GhostDirectory installDir = reopened.getGhostDirectory(MagicFolder.get(155));
            ExpandFile savedExpand = (ExpandFile)find(installDir, ExpandFile.class);
            assertEquals("data.zip", savedExpand.getSourceName());
            // Comparing canonical files lets two paths that differ in form but name the same
            // folder pass.
            assertEquals(new File(dir.getPath()).getCanonicalFile(), new File(savedExpand.getSourcePath()).getCanonicalFile());
            InstallPanelAction savedCustom = (InstallPanelAction)find(reopened.getPreInstallActions(), InstallPanelAction.class);
            assertEquals("panel.jar", savedCustom.getResourceName());
            assertEquals("com.acme.Panel", savedCustom.getInstallPanelClassName());
            assertEquals("license.txt", ((LicenseAgrAction)find(reopened.getPreInstallActions(), LicenseAgrAction.class)).getResourceName());
            assertEquals("license.txt", ((LicenseAgrActionConsole)find(reopened.getPreInstallActions(), LicenseAgrActionConsole.class)).getResourceName());
        } finally {
            window.dispose();
        }
    }

    static boolean browserOpens() {
        boolean browser = false;
        // True if any PATH folder holds an executable xdg-open. Since && binds tighter than ||,
        // the Desktop BROWSE check is used only when none does, and getDesktop is called only when
        // the Desktop is supported.
        for (String d : System.getenv("PATH").split(File.pathSeparator)) browser |= new File(d, "xdg-open").canExecute();
        return browser || java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE);
    }

    /** Presses the card's button (which opens a file dialog) and answers the dialog with dir/name. */
    static void choose(Object card, String button, File dir, String name) throws Exception {
        // The answer is set up before the press, and the wait lasts until offered[0] is non-null
        // and no FileDialog is showing.
        String[] offered = ProjectWizardTest.answerFileDialog(dir, name);
        press(card, button);
        ProjectWizardTest.waitFor(() -> offered[0] != null && ProjectWizardTest.showing(java.awt.FileDialog.class) == null);
    }

    /** Presses the card's button on the event thread without waiting (it may open a modal dialog). */
    static void press(Object card, String button) throws Exception {
        AbstractButton b = (AbstractButton)DesignerJobs.field(card, button);
        // invokeLater, so a modal dialog opened by doClick cannot block the caller.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Presses the card's Preview button; the text the preview dialog shows; the dialog closed. */
    static String previewText(Object card, Class<? extends Window> type) throws Exception {
        press(card, "previewButton");
        Window preview = (Window)InstallTabTest.find(type);
        // The text is read on the event thread, then the dialog is disposed so it does not linger
        // over later steps.
        String text = DesignerJobs.edt(() -> {
            JTextComponent area = (JTextComponent)InstallTabTest.find(preview, javax.swing.JTextArea.class);
            return area.getText();
        });
        DesignerJobs.edt(() -> { preview.dispose(); return null; });
        return text;
    }

    /** Adds the panel step as the action chooser's choice is added: given the project, then inserted and selected. */
    static void addPanel(TPreActions pre, InstallPiece panel) throws Exception {
        ActionEditorPanel editor = (ActionEditorPanel)DesignerJobs.field(pre, "propertiesPanel");
        // Done on the event thread: the piece is added, then announced as chosen, which brings up
        // its card.
        DesignerJobs.edt(() -> { editor.addPiece(panel); editor.fireItemStateChanged(panel); return null; });
    }

    /** The card in the window that edits the piece (pieces of several classes may share one class of card). */
    static CustomizerPanel cardOf(Object piece) throws Exception {
        // Retries the whole scan, each pass on the event thread, until a showing window holds a
        // card whose editedObject is this very piece; the test is identity, not equals.
        return ProjectWizardTest.waitFor(() -> DesignerJobs.edt(() -> {
            for (Window w : Window.getWindows()) {
                CustomizerPanel c = w.isShowing() ? cardOf(w, piece) : null;
                if (c != null) return c;
            }
            return null;
        }));
    }

    /**
     * Depth-first, so the first match in component order wins.
     */
    private static CustomizerPanel cardOf(Container in, Object piece) {
        for (java.awt.Component c : in.getComponents()) {
            if (c instanceof CustomizerPanel && ((CustomizerPanel)c).editedObject == piece) return (CustomizerPanel)c;
            if (c instanceof Container) {
                CustomizerPanel f = cardOf((Container)c, piece);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Takes an InstallPiece, whose visual children are searched, or else a Vector. The class must
     * match exactly, so subclasses never match; when nothing matches, an AssertionError names the
     * class.
     */
    static Object find(Object in, Class type) {
        Vector pieces = new Vector();
        if (in instanceof InstallPiece) {
            for (int i = 0; i < ((InstallPiece)in).getNumberVisualChildren(); i++) pieces.add(((InstallPiece)in).getVisualChildAt(i));
        } else {
            pieces.addAll((Vector)in);
        }
        for (Object p : pieces) if (p.getClass() == type) return p;
        throw new AssertionError(type.getSimpleName() + " not saved");
    }
}
