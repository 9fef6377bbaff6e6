package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * The properties card of the pre-install tab: the ActionEditorPanel.
 */
public class ActionPropertiesPanel extends ActionEditorPanel {
    /**
     * The host is passed to ActionEditorPanel unchanged.
     */
    public ActionPropertiesPanel(TaskCustomizer host) {
        super(host);
    }
}
