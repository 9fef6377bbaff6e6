package unnamed;

/**
 * Changes to the project from the panels: projectSet sets a piece's property through its setter
 * and tells the project it changed (CustomizerPanel.setProperty under this name).
 */
public class ZeroGProjectSupport extends DesignerUtil
{
    public static void projectSet(Object bean, String property, Object oldValue, Object newValue)
    {
        // Both the old and the new value are passed on to setProperty, so callers must supply the
        // value before the change.
        setProperty(bean, property, oldValue, newValue);
    }
}
