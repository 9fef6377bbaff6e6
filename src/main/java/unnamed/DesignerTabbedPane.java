package unnamed;

/**
 * A TabPanel under the name its callers use.
 */
public class DesignerTabbedPane extends TabPanel {

    /**
     * The tab placement goes unchanged to TabPanel.
     */
    public DesignerTabbedPane(int tabPlacement) {
        super(tabPlacement);
    }
}
