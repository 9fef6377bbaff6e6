/*
 * Drives the cards of the designer's Project tab (installer UI, rules, features, components,
 * locales, billboards and classpath) through their widgets in an open window. Each test checks its
 * changes in the installer model and again after a save and reopen. Button presses go through
 * click, which queues doClick on the event thread and then waits with idle. File dialogs, label
 * inputs and alerts that the clicks open are answered by answerFile, input and answer once they
 * appear.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.Bundle;
import com.zerog.ia.designer.customizers.InstallSetCust;
import com.zerog.ia.designer.customizers.TBillboards;
import com.zerog.ia.designer.customizers.TBundles;
import com.zerog.ia.designer.customizers.TInstallSets;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TLanguageKit;
import com.zerog.ia.designer.customizers.TPanelLF;
import com.zerog.ia.designer.customizers.TRules;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.FileDialog;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Project tab's cards driven through their own widgets in the designer window (Xvfb). */
class ProjectTabTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void installerUiModesSplashBackgroundAndStepLabels(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TPanelLF ui = (TPanelLF) DesignerJobs.field(project, "panelLfTab");
            DesignerJobs.showTab(ui);
            Installer installer = window.installer;
            BuildSettings build = installer.getBuildSettings();
            Object general = ui.globalSettingsPanel;

            // UI modes: Console on, Swing off (the Unix default mode follows, with a warning), Console off is refused
            assertTrue(installer.getSupportsSwingUI());
            // Console goes on before Swing goes off, so a UI mode stays supported; the later
            // attempt to untick Console while Swing is off is refused with an error alert.
            click(general, "consoleCheckBox");
            click(general, "swingCheckBox");
            // answer waits for the alert with this title and presses its OK button.
            answer("Default Unix Installer UI Mode Has Been Changed", "OK");
            idle();
            assertFalse(installer.getSupportsSwingUI());
            assertEquals("Console", build.getDefaultUnixUIMode());
            click(general, "consoleCheckBox");
            answer("Installer UI Error", "OK");
            idle();
            assertTrue(installer.getSupportsConsoleUI());
            click(general, "swingCheckBox");
            click(general, "swingRadio");
            assertTrue(installer.getSupportsSwingUI());
            assertEquals(2, installer.getPreferredGUIMode());

            // splash and background images chosen from files
            File image = new File(dir, "splash.png");
            // A 40 by 30 image, so the splash size read from the chosen file can be checked.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
            click(general, "chooseSplashButton");
            answerFile(image);
            idle();
            // Only the file name is stored here; the folder goes into the user splash path, which
            // is checked after reopening, ending with a separator.
            assertEquals("splash.png", installer.getUserSplashName());
            assertEquals(40, installer.getSplashWidth());
            assertEquals(30, installer.getSplashHeight());
            click(general, "useBackgroundCheckBox");
            click(general, "chooseBackgroundButton");
            answerFile(image);
            idle();
            click(general, "fitWidthCheckBox");
            InstallFrameConfigurator frame = installer.getInstallFrameConfigurator();
            assertTrue(frame.getUseBackgroundImage());
            assertEquals("splash.png", frame.getBackgroundImageName());
            assertTrue(frame.getFitBackgroundImageHorizontally());

            // step labels: add, edit, move, remove, label icons, auto-populate
            click(general, "additionsCheckBox");
            Object steps = ui.panelSettingsPanel;
            click(steps, "stepsListRadio");
            // Choosing the steps list sets decoration type 2, the value also read back after
            // reopening.
            assertEquals(2, frame.getDecorationType());
            click(steps, "addLabelButton");
            input("Step One");
            click(steps, "addLabelButton");
            input("Step Two");
            // Labels are appended in order; editLabelButton then renames the selected label, the
            // last one added, so Step Two becomes Step 2.
            assertEquals(List.of("Step One", "Step Two"), installer.getInstallLabels());
            click(steps, "editLabelButton");
            input("Step 2");
            // Move Up and Move Down act on the edited label, and Remove then drops it, leaving
            // Step One.
            click(steps, "moveUpButton");
            assertEquals(List.of("Step 2", "Step One"), installer.getInstallLabels());
            click(steps, "moveDownButton");
            assertEquals(List.of("Step One", "Step 2"), installer.getInstallLabels());
            click(steps, "removeLabelButton");
            assertEquals(List.of("Step One"), installer.getInstallLabels());
            click(steps, "chooseIconButton");
            // The icon chooser is its own dialog; its choose button opens a file dialog that
            // answerFile fills.
            LabelIconChooserDialog icons = DesignerJobsTest.await(LabelIconChooserDialog.class);
            click(icons, "chooseActiveButton");
            answerFile(image);
            idle();
            click(icons, "okButton");
            assertEquals("splash.png", frame.getCurrentLabelIconName());
            click(steps, "autoPopulateButton");
            // Auto-population rebuilds the list. Only its first label and the position of
            // Installing... are checked, and that position must equal the progress label index.
            answer("Confirm Installer Label List Auto-Population", "OK");
            idle();
            Vector labels = installer.getInstallLabels();
            assertEquals("Introduction", labels.firstElement());
            assertEquals(labels.indexOf("Installing..."), installer.getInstallProgressLabelIndex());

            // the Install Progress card: the label of the previous panel
            click(ui.installProgressSettingsPanel, "sameLabelRadio");
            // sameLabelRadio stores option 3.
            assertEquals(3, installer.getInstallProgressLabelOption());

            Installer back = DesignerJobs.saveAndReopen(window);
            // AWT stays unsupported through all the changes above.
            assertTrue(back.getSupportsSwingUI() && back.getSupportsConsoleUI() && !back.getSupportsAWTUI());
            assertEquals("Console", back.getBuildSettings().getDefaultUnixUIMode());
            // The splash path is the image's folder followed by the platform separator, as
            // answerFile supplied it.
            assertEquals(image.getParent() + File.separator, back.getUserSplashPath());
            assertEquals(40, back.getSplashWidth());
            InstallFrameConfigurator backFrame = back.getInstallFrameConfigurator();
            assertEquals("splash.png", backFrame.getBackgroundImageName());
            assertTrue(backFrame.getFitBackgroundImageHorizontally());
            assertEquals(2, backFrame.getDecorationType());
            assertEquals("splash.png", backFrame.getCurrentLabelIconName());
            assertEquals(labels, back.getInstallLabels());
            assertEquals(3, back.getInstallProgressLabelOption());
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void installerRulesAddRemoveAndFailureMessage(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TRules tab = (TRules) DesignerJobs.field(project, "rulesTab");
            DesignerJobs.showTab(tab);
            Installer installer = window.installer;
            RulesPanel rules = (RulesPanel) DesignerJobs.field(tab, "rulesList");
            click(rules, "addButton");
            RuleChooserDialog chooser = DesignerJobsTest.await(RuleChooserDialog.class);
            JList list = (JList) DesignerJobs.field(chooser, "ruleList");
            // Offers are matched by their string form, so the one containing PlatformChk is
            // selected; the assertion fails if none matched.
            DesignerJobs.edt(() -> {
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (String.valueOf(list.getModel().getElementAt(i)).contains("PlatformChk")) list.setSelectedIndex(i);
                assertTrue(list.getSelectedIndex() >= 0, "Check Platform not offered");
                ((AbstractButton) DesignerJobs.field(chooser, "addButton")).doClick();
                return null;
            });
            idle();
            // The opened project has no installer rules, so the added rule is the only one.
            assertEquals(1, installer.getRules().size());
            assertTrue(installer.getRules().elementAt(0) instanceof PlatformChk);
            ScrollingTextArea message = (ScrollingTextArea) DesignerJobs.field(tab, "failMessageField");
            DesignerJobs.edt(() -> {
                // The viewport of the ScrollingTextArea holds the JTextArea; replacing its whole
                // text is how the failure message reaches the installer.
                JTextArea area = (JTextArea) message.getViewport().getView();
                area.selectAll();
                area.replaceSelection("Not on this system.");
                return null;
            });
            assertEquals("Not on this system.", installer.getRulesFailedMessage());
            Installer back = DesignerJobs.saveAndReopen(window);
            assertTrue(back.getRules().elementAt(0) instanceof PlatformChk);
            assertEquals("Not on this system.", back.getRulesFailedMessage());
            // The window still edits the original installer after saveAndReopen, so Remove is
            // checked on window.installer.
            click(rules, "removeButton");
            assertEquals(0, installer.getRules().size());
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void featuresReorderDefaultAndProperties(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TInstallSets tab = (TInstallSets) DesignerJobs.field(project, "installSetsTab");
            DesignerJobs.showTab(tab);
            Installer installer = window.installer;
            TreeTable table = (TreeTable) DesignerJobs.field(tab, "treeTable");
            // n is the number of features before Add: the new one lands at index n, and Move Up
            // later puts it at n - 1.
            int n = installer.installSets.size();
            // the project's features are listed, with the default-feature column
            assertEquals(n, table.getTree().getRowCount());
            // The table part has a single column, the default-feature boxes; the names are in the
            // tree.
            assertEquals(1, table.table.getColumnCount());

            click(tab, "addButton");
            InstallSet added = (InstallSet) installer.installSets.lastElement();
            InstallSetCust props = (InstallSetCust) DesignerJobs.field(tab, "customizer");
            // The test waits until the properties card holds the new feature and its name field
            // shows that feature's name, so the typing cannot land on the previously selected
            // feature.
            InstallTabTest.waitFor(() -> props.installSet == added);
            Thread.sleep(1000); // the tab hands each selection to its Properties card from threads of its own
            JTextComponent nameField = (JTextComponent) DesignerJobs.field(props, "nameField");
            InstallTabTest.waitFor(() -> added.getVisualName().equals(nameField.getText()));
            idle();
            DesignerJobs.edt(() -> {
                DesignerJobsTest.type((JTextComponent) DesignerJobs.field(props, "nameField"), "Everything Here");
                JTextArea area = (JTextArea) ((ScrollingTextArea) DesignerJobs.field(props, "descriptionField")).getViewport().getView();
                area.selectAll();
                area.replaceSelection("All of it.");
                return null;
            });
            assertEquals("Everything Here", added.getInstallSetName());
            // The short name follows the name; here it equals the first 7 characters, so
            // Everything Here gives Everyth.
            assertEquals("Everyth", added.getShortName());
            assertEquals("All of it.", added.getDescription());
            File image = new File(dir, "icon.png");
            ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", image);
            click(props, "chooseImageButton");
            answerFile(image);
            idle();
            assertEquals("icon.png", added.getImageName());

            // reorder: up one; the default column's box of its row makes it the default
            click(tab, "moveUpButton");
            assertEquals(n - 1, installer.installSets.indexOf(added));
            // Ticking the box in row n - 1, the feature's row after the move, makes it the
            // default.
            DesignerJobs.edt(() -> { table.table.setValueAt(Boolean.TRUE, n - 1, 0); return null; });
            assertSame(added, installer.getDefaultInstallSet());

            Installer back = DesignerJobs.saveAndReopen(window);
            // After reopening the feature is found at the same index, n - 1.
            InstallSet saved = (InstallSet) back.installSets.elementAt(n - 1);
            assertEquals("Everything Here", saved.getInstallSetName());
            assertEquals("Everyth", saved.getShortName());
            assertEquals("All of it.", saved.getDescription());
            assertEquals("icon.png", saved.getImageName());
            assertSame(saved, back.getDefaultInstallSet());
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void componentsAddMoveRemoveAndMembership(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        // Exceptions thrown on other threads, the event thread included, are collected rather than
        // lost, and the list must be empty at the end; the previous handler is restored in
        // finally.
        List<Throwable> failures = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TBundles tab = (TBundles) DesignerJobs.field(project, "bundlesTab");
            DesignerJobs.showTab(tab);
            idle();
            assertTrue(tab.isShowing(), "the Components card is shown by its tab");
            Installer installer = window.installer;
            TreeTablePane table = (TreeTablePane) DesignerJobs.field(tab, "bundleView");
            // one check-box column per feature
            assertEquals(installer.installSets.size(), table.table.getColumnCount());
            int n = installer.installBundles.size();
            InstallBundle first = (InstallBundle) installer.installBundles.firstElement();

            // Add with the first component selected: the new one goes in it; then out, up, down, in, out
            select(table, first);
            click(tab, "addButton");
            // Added under the selected component, the new one is its last visual child and becomes
            // the lead selection.
            InstallBundle added = (InstallBundle) first.visualChildren.lastElement();
            assertSame(added, table.getTree().getLeadSelectedNode());
            // Move Left lifts it to the top level right after its former parent, so the top-level
            // list grows to n + 1.
            click(tab, "moveLeftButton");
            assertSame(installer, added.getVisualParent());
            assertEquals(List.of(first, added), installer.installBundles.subList(0, 2));
            assertEquals(n + 1, installer.installBundles.size());
            click(tab, "moveUpButton");
            assertEquals(0, installer.installBundles.indexOf(added));
            click(tab, "moveDownButton");
            assertEquals(1, installer.installBundles.indexOf(added));
            // Move Right nests it under the component above it, first, and takes it out of the
            // top-level list; Move Left then puts it back at index 1.
            click(tab, "moveRightButton");
            assertSame(first, added.getVisualParent());
            assertFalse(installer.installBundles.contains(added));
            click(tab, "moveLeftButton");
            assertEquals(1, installer.installBundles.indexOf(added));

            // the membership matrix: the box of its row and the first feature's column takes it out of that feature
            assertSame(added, table.getTree().getLeadSelectedNode());
            InstallSet feature = (InstallSet) installer.installSets.elementAt(0);
            int row = table.getTree().getLeadSelectedRow();
            // A new component starts as a member of the first feature, shown as TRUE in column 0
            // of its row.
            assertEquals(Boolean.TRUE, table.table.getValueAt(row, 0));
            DesignerJobs.edt(() -> { table.table.setValueAt(Boolean.FALSE, row, 0); return null; });
            assertFalse(InstallPiece.isInstallChildOf(feature, added));
            Bundle props = (Bundle) DesignerJobs.field(tab, "propertyEditor");
            DesignerJobs.edt(() -> { DesignerJobsTest.type((JTextComponent) DesignerJobs.field(props, "nameField"), "Docs"); return null; });
            assertEquals("Docs", added.getBundleName());

            Installer back = DesignerJobs.saveAndReopen(window);
            assertEquals(n + 1, back.installBundles.size());
            InstallBundle saved = (InstallBundle) back.installBundles.elementAt(1);
            assertEquals("Docs", saved.getBundleName());
            assertFalse(InstallPiece.isInstallChildOf((InstallPiece) back.installSets.elementAt(0), saved));

            // shown again with nothing selected
            DesignerJobs.edt(() -> { table.getTree().clearSelection(); return null; });
            DesignerJobs.showTab((TaskCustomizer) DesignerJobs.field(project, "rulesTab"));
            DesignerJobs.showTab(tab);
            idle();

            // Remove, but not the last
            select(table, added);
            click(tab, "removeButton");
            assertFalse(installer.installBundles.contains(added));
            // The loop asks to remove the first component n times, yet one must remain. With n =
            // 3, three removals from 3 components would leave none, so the last one is refused and
            // the size stays 1.
            for (int i = 0; i < n; i++) {
                select(table, installer.installBundles.firstElement());
                click(tab, "removeButton");
            }
            assertEquals(1, installer.installBundles.size());
            assertEquals(List.of(), failures);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void localesTickSelectAllDeselectAllKeepEnglish(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TLanguageKit tab = (TLanguageKit) DesignerJobs.field(project, "languageTab");
            DesignerJobs.showTab(tab);
            idle();
            Installer installer = window.installer;
            TreeTablePane table = (TreeTablePane) DesignerJobs.field(tab, "languagePanel");
            // one row per locale whose installer text ships (the tests add French), one check-box column
            assertEquals(ExternalPropertyLoader.getAvailableLocales().size(), table.getTree().getRowCount());
            assertEquals(1, table.table.getColumnCount());
            // fr must come after index 0, the English row.
            int fr = ExternalPropertyLoader.getAvailableLocales().indexOf(Locale.FRENCH);
            assertTrue(fr > 0);
            AbstractButton selectAll = (AbstractButton) DesignerJobs.field(tab, "selectAllButton");
            AbstractButton deselectAll = (AbstractButton) DesignerJobs.field(tab, "deselectAllButton");
            assertTrue(selectAll.isEnabled());
            // At the start Select All is enabled and Deselect All is not.
            assertFalse(deselectAll.isEnabled());

            // tick French; English cannot be unticked
            DesignerJobs.edt(() -> { table.table.setValueAt(Boolean.TRUE, fr, 0); table.table.setValueAt(Boolean.FALSE, 0, 0); return null; });
            // Locales are kept as language codes in list order, English first; the FALSE set on
            // row 0 leaves English in the list.
            assertEquals(List.of("en", "fr"), installer.getLocalesToBuild());
            assertEquals(Boolean.TRUE, table.table.getValueAt(fr, 0));
            click(tab, "deselectAllButton");
            // Deselect All still keeps English.
            assertEquals(List.of("en"), installer.getLocalesToBuild());
            click(tab, "selectAllButton");
            assertEquals(ExternalPropertyLoader.getAvailableLocales().size(), installer.getLocalesToBuild().size());
            // With every locale ticked, Select All turns disabled and Deselect All enabled.
            assertFalse(selectAll.isEnabled());
            assertTrue(deselectAll.isEnabled());
            assertTrue(installer.getSaveDirty());

            Installer back = DesignerJobs.saveAndReopen(window);
            assertEquals(installer.getLocalesToBuild(), back.getLocalesToBuild());
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void billboardsAddReorderAndAssign(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TBillboards tab = (TBillboards) DesignerJobs.field(project, "billboardsTab");
            DesignerJobs.showTab(tab);
            idle();
            Installer installer = window.installer;
            TreeTablePane table = (TreeTablePane) DesignerJobs.field(tab, "billboardTree");
            // the placeholder billboard, one check-box column per component
            assertEquals(1, table.getTree().getRowCount());
            assertEquals(installer.countAllBundles(), table.table.getColumnCount());
            File one = new File(dir, "one.png");
            File two = new File(dir, "two.png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", one);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", two);
            click(tab, "addButton");
            answerFile(one);
            idle();
            click(tab, "addButton");
            answerFile(two);
            idle();
            // the first one added replaced the placeholder
            assertEquals(List.of("one.png", "two.png"), imageNames(installer));
            // The dirty flag is cleared so the next check proves Up alone marked the project
            // changed.
            installer.setSaveDirty(false);
            // Up moves the selected billboard, the last one added, above the other.
            click(tab, "upButton");
            assertEquals(List.of("two.png", "one.png"), imageNames(installer));
            assertTrue(installer.getSaveDirty());
            // the box of its row and the first component's column takes it out of that component
            int row = table.getTree().getLeadSelectedRow();
            assertEquals(Boolean.TRUE, table.table.getValueAt(row, 0));
            DesignerJobs.edt(() -> { table.table.setValueAt(Boolean.FALSE, row, 0); return null; });
            InstallPiece component = (InstallPiece) installer.getBundleListFlattened().elementAt(0);
            assertFalse(InstallPiece.isInstallChildOf(component, (InstallPiece) installer.billboards.elementAt(0)));

            Installer back = DesignerJobs.saveAndReopen(window);
            assertEquals(List.of("two.png", "one.png"), imageNames(back));
            InstallPiece savedComponent = (InstallPiece) back.getBundleListFlattened().elementAt(0);
            assertFalse(InstallPiece.isInstallChildOf(savedComponent, (InstallPiece) back.billboards.elementAt(0)));
            // The other billboard keeps its membership in that component.
            assertTrue(InstallPiece.isInstallChildOf(savedComponent, (InstallPiece) back.billboards.elementAt(1)));
        } finally {
            window.dispose();
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void classpathListRemoveUpDown(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // The project is built in code with three jar install actions in its install folder and
        // saved; only then is it opened in the window.
        File projectFile = new File(dir, "Classpath.iap");
        Installer made = Installer.newInstaller(projectFile, "Classpath");
        GhostDirectory installDir = made.getGhostDirectory(MagicFolder.get(155));
        for (String name : new String[] {"a.jar", "b.jar", "c.jar"}) {
            java.nio.file.Files.writeString(new File(dir, name).toPath(), name);
            InstallFile jar = new InstallFile();
            jar.setSourcePath("$IA_PROJECT_DIR$/");
            jar.setSourceName(name);
            jar.setDestinationName(name);
            installDir.addVisualChild(jar);
        }
        // an entry with no folder in its name has no row, so rows and entries are counted apart
        made.getClasspath().addElement("plain.jar");
        // parseAndAddToClasspath adds the folder's three file actions after plain.jar, and
        // LIB/extra.jar comes last, giving five entries.
        FileAction.parseAndAddToClasspath(installDir);
        made.getClasspath().addElement("LIB/extra.jar");
        ((ProjectManager) ProjectManager.forInstaller(made)).save(null, true);
        DesignerFrame window = DesignerJobs.open(projectFile);
        try {
            TInstaller project = DesignerFrame.getInstallerTab(window);
            DesignerJobs.showTab(project);
            TaskCustomizer tab = (TaskCustomizer) DesignerJobs.field(project, "operationTab");
            DesignerJobs.showTab(tab);
            idle();
            Installer installer = window.installer;
            ItemList list = (ItemList) DesignerJobs.field(tab, "classpathList");
            // The list shows 4 rows for those 5 entries because plain.jar has no row; the LIB
            // entry is shown as <LIB>/extra.jar.
            assertEquals(4, list.getItemCount());
            assertEquals("<LIB>/extra.jar", list.getItemAt(3));
            // Row 1 is b.jar (rows a.jar, b.jar, c.jar, <LIB>/extra.jar); Up swaps it with a.jar,
            // and the selection follows it to row 0.
            DesignerJobs.edt(() -> { list.selectIndex(1); return null; });
            click(tab, "upButton");
            assertEquals(List.of("plain.jar", "b.jar", "a.jar", "c.jar", "LIB/extra.jar"), names(installer.getClasspath()));
            assertEquals(0, list.getSelectedIndex());
            // Two Downs carry b.jar past a.jar and c.jar; Remove then deletes it, since it is
            // still the selected row.
            click(tab, "downButton");
            click(tab, "downButton");
            assertEquals(List.of("plain.jar", "a.jar", "c.jar", "b.jar", "LIB/extra.jar"), names(installer.getClasspath()));
            click(tab, "removeButton");
            assertEquals(List.of("plain.jar", "a.jar", "c.jar", "LIB/extra.jar"), names(installer.getClasspath()));
            assertEquals(3, list.getItemCount());
            assertEquals(List.of("plain.jar", "a.jar", "c.jar", "LIB/extra.jar"), names(DesignerJobs.saveAndReopen(window).getClasspath()));
        } finally {
            window.dispose();
        }
    }

    /** The classpath's entries by their names (a file action's installed name). */
    static List<String> names(Vector classpath) {
        List<String> names = new java.util.ArrayList<>();
        for (Object o : classpath) names.add(o instanceof FileAction ? ((FileAction) o).getDestinationName() : (String) o);
        return names;
    }

    /** The billboards' image names in the project's order. */
    static List<String> imageNames(Installer installer) {
        List<String> names = new java.util.ArrayList<>();
        for (Object b : installer.billboards) names.add(((Billboard) b).getImageName());
        return names;
    }

    /** Selects the piece's row in a tree table, as a click on it does. */
    static void select(TreeTablePane table, Object piece) throws Exception {
        // getPathTo gives the piece's path in the table's tree model, and setting it as the
        // selection fires the tree's selection listeners.
        DesignerJobs.edt(() -> { table.getTree().setSelectionPath(table.treeModel.getPathTo(piece)); return null; });
        idle();
    }

    /**
     * doClick is queued rather than run with invokeAndWait, so a dialog the click opens does not
     * hold up the test thread that must answer it; idle then lets the rest of the handler run.
     */
    static void click(Object panel, String button) throws Exception {
        AbstractButton b = (AbstractButton) DesignerJobs.field(panel, button);
        SwingUtilities.invokeLater(b::doClick);
        idle();
    }

    /**
     * Flushes the event queue, sleeps 200 ms for work started from other threads, then flushes
     * again for events that this work posted.
     */
    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> {});
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> {});
    }

    /**
     * Fills the showing file dialog with the file's folder, ending in the separator, and its name,
     * then hides it, which ends the dialog so the code that opened it reads the choice.
     */
    static void answerFile(File file) throws Exception {
        FileDialog d = DesignerJobsTest.await(FileDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            d.setDirectory(file.getParent() + File.separator);
            d.setFile(file.getName());
            d.setVisible(false);
        });
    }

    /** Types the text into the label dialog that is showing and presses OK. */
    static void input(String text) throws Exception {
        ZeroGInputDialog d = DesignerJobsTest.await(ZeroGInputDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The text goes into the dialog's inputField, and press then clicks its button
            // labelled OK.
            javax.swing.JTextField f = (javax.swing.JTextField) DesignerJobs.fieldQuietly(d, "inputField");
            f.setText(text);
            DesignerJobsTest.press(d, "OK");
        });
        idle();
    }

    static void answer(String text, String button) throws Exception {
        // Waits for the alert with the given text and presses the named button.
        DesignerJobsTest.answerAlert(text, button);
    }
}
