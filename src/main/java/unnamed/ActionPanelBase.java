/*
 * Extends BeanDashboard; its static setActionProperty hands a bean, property name and old and new
 * values unchanged to setProperty.
 */
package unnamed;

/**
 * CustomizerPanel under the name its callers use.
 */
public class ActionPanelBase extends BeanDashboard
{
    public static void setActionProperty(Object bean, String property, Object oldValue, Object newValue) {
        setProperty(bean, property, oldValue, newValue);
    }

    public ActionPanelBase() {
    }

    public ActionPanelBase(String title) {
        super(title);
    }
}
