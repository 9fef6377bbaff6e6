package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.util.Vector;

/**
 * The preview of an installer step from the billboard card: the ZeroGPreviewDialog, shown by
 * show.
 */
public class ZeroGPreview extends ZeroGPreviewDialog {
    public static void show(Component owner, String title, InstallFrameConfigurator configurator, Component panel,
            String image, Vector labels, int labelIndex) {
        // Same as showPreview; the image argument may also be text shown under the panel.
        showPreview(owner, title, configurator, panel, image, labels, labelIndex);
    }
}
