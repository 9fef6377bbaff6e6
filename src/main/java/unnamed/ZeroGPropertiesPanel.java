package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * The properties card of the post-install tab: the ActionEditorPanel.
 */
public class ZeroGPropertiesPanel extends ActionEditorPanel {
    public ZeroGPropertiesPanel(TaskCustomizer host) {
        // The host customizer goes to ActionEditorPanel as given; this class adds nothing else.
        super(host);
    }
}
