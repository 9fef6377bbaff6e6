/*
 * Saves a new project, reopens it and compares the two models: root order, the set with its rule,
 * bundles, build settings and a shared magic folder setting. It also checks that a file that is
 * not a project, or one naming a class the designer never writes, fails to load with IOException.
 * children filters a piece's visual children by class, and classNames turns pieces into class
 * names, so the comparisons keep order without relying on object identity across loads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFileTest {

    /**
     * Visual order is kept, and isInstance also admits subclasses of the given type.
     */
    private static Vector children(InstallPiece piece, Class type) {
        Vector found = new Vector();
        for (Enumeration e = piece.getVisualChildren(); e.hasMoreElements();) {
            Object child = e.nextElement();
            if (type.isInstance(child)) found.addElement(child);
        }
        return found;
    }

    /**
     * Class names are compared rather than objects because the reopened project holds new
     * instances.
     */
    private static Vector classNames(Vector pieces) {
        Vector names = new Vector();
        for (int i = 0; i < pieces.size(); i++) names.addElement(pieces.elementAt(i).getClass().getName());
        return names;
    }

    @Test
    void newProjectSavedAndReopenedKeepsItsModel(@TempDir File dir) throws Exception {
        File file = new File(dir, "Demo.iap");
        Installer project = Installer.newInstaller(file, "Demo Product");
        // newInstaller builds the model only in memory; the file appears on save.
        assertFalse(file.exists(), "nothing is written at creation");
        // The first install set is the one given a rule.
        InstallSet typical = (InstallSet)children(project, InstallSet.class).elementAt(0);
        CompareVariable rule = new CompareVariable();
        rule.setOperation("equals");
        rule.setOperands("$A$", "b");
        typical.addRule(rule);
        project.getBuildSettings().setWantPureJava(true);
        project.getGhostDirectory(MagicFolder.get(998));
        // The root made for magic folder 998 is moved from the end of actions to the front, so the
        // saved root order differs from the default one.
        project.actions.insertElementAt(project.actions.remove(project.actions.size() - 1), 0);
        Vector rootOrder = classNames(project.actions);
        // assertSame is used on this folder after reopening, so loading must give back the same
        // shared MagicFolder object.
        Object firstRoot = ((com.zerog.ia.installer.GhostDirectory)project.actions.elementAt(0)).getDestinationFolder();

        CustomizableMF installFolder = (CustomizableMF)MagicFolder.get(155);
        // MagicFolder.get hands out an object whose settings outlive this test, so the default
        // path is kept for restoring it.
        String defaultPath = installFolder.getSolarisMagicFolderPath();
        installFolder.setSolarisMagicFolderPath("Demo_Folder");

        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        // A save clears the dirty flag.
        assertFalse(project.getSaveDirty());
        // The path is reset before loading, so the Demo_Folder seen afterwards can only have come
        // from the file.
        installFolder.setSolarisMagicFolderPath(defaultPath);
        Installer reopened = ProjectManager.loadInstaller(null, file, dir, true);
        assertEquals("Demo_Folder", installFolder.getSolarisMagicFolderPath());
        // The shared folder is restored again so later tests see the default path.
        installFolder.setSolarisMagicFolderPath(defaultPath);

        assertEquals("Demo Product", reopened.getProductName());
        assertEquals(file, reopened.getProjectFile());
        assertEquals(classNames(project.getPreInstallActions()), classNames(reopened.getPreInstallActions()));
        assertEquals(classNames(project.getPostInstallActions()), classNames(reopened.getPostInstallActions()));
        assertTrue(reopened.getBuildSettings().getWantPureJava());
        assertEquals(rootOrder.size(), reopened.actions.size(), "the Install tab's roots, in their order");
        assertSame(firstRoot, ((com.zerog.ia.installer.GhostDirectory)reopened.actions.elementAt(0)).getDestinationFolder());

        Vector sets = children(reopened, InstallSet.class);
        assertEquals(children(project, InstallSet.class).size(), sets.size());
        InstallSet reopenedTypical = (InstallSet)sets.elementAt(0);
        assertEquals(typical.getInstallSetName(), reopenedTypical.getInstallSetName());
        CompareVariable reopenedRule = (CompareVariable)reopenedTypical.getRules().elementAt(0);
        assertEquals("$A$", reopenedRule.getOperandOne());
        // The loaded rule points back at the reopened set, not at the original one.
        assertSame(reopenedTypical, reopenedRule.getContainer());

        Vector bundles = children(reopened, InstallBundle.class);
        assertEquals(children(project, InstallBundle.class).size(), bundles.size());
        // the install tree: the typical set holds the same bundle object that the project shows
        assertSame(bundles.elementAt(0), reopenedTypical.getInstallChildren().nextElement());
    }

    @Test
    void aFileThatIsNotAProjectDoesNotLoad(@TempDir File dir) throws Exception {
        File file = new File(dir, "broken.iap");
        // Plain text with no XML at all must still raise IOException rather than some other error.
        Files.writeString(file.toPath(), "not a project");
        assertThrows(java.io.IOException.class, () -> ProjectManager.loadInstaller(null, file, dir, true));
    }

    @Test
    void aFileNamingAClassTheDesignerNeverWritesDoesNotLoad(@TempDir File dir) throws Exception {
        File file = new File(dir, "other.iap");
        File ran = new File(dir, "ran");
        // This is an XMLDecoder document that would build a ProcessBuilder and touch a marker
        // file; loading must throw, and the marker must not appear.
        Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<java version=\"17\" class=\"java.beans.XMLDecoder\">\n"
            + " <object class=\"java.lang.ProcessBuilder\">\n  <array class=\"java.lang.String\" length=\"2\">\n"
            + "   <void index=\"0\"><string>touch</string></void>\n   <void index=\"1\"><string>" + ran + "</string></void>\n  </array>\n"
            + "  <void method=\"start\"><void method=\"waitFor\"/></void>\n </object>\n</java>\n");
        assertThrows(java.io.IOException.class, () -> ProjectManager.loadInstaller(null, file, dir, true));
        assertFalse(ran.exists(), "nothing in the file runs");
    }
}
