package unnamed;

/**
 * A DesignerCardLayout under the name its callers use.
 */
public class ZeroGCardLayout extends DesignerCardLayout {
}
