package unnamed;

/**
 * The frame's glass pane: a PlainPanel, so nothing of it is seen.
 */
public class GlassPanel extends PlainPanel {

    /**
     * Takes the PlainPanel defaults unchanged.
     */
    public GlassPanel() {
        super();
    }
}
