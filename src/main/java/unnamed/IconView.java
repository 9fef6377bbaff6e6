package unnamed;

/**
 * The component that shows a step's icon; it is repainted when the header beside it changes.
 */
public interface IconView
{
    /**
     * Matches Component.repaint, so a component class meets this interface with no code of its
     * own.
     */
    void repaint();
}
