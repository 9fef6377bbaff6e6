package unnamed;

/**
 * A DesignerButton under the name its callers use. (made by the wizard's navigation bars)
 */
public class ToolbarButton extends DesignerButton {

    public ToolbarButton(String text) {
        super(text);
    }
}
