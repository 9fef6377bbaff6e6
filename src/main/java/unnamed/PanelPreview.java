package unnamed;

/**
 * The preview of an installer step from the panel action dashboards: the ZeroGPreviewDialog.
 */
public class PanelPreview extends ZeroGPreviewDialog {
}
