/*
 * Extends DashboardPanel; postPropertyChange hands a bean, property name and old and new values
 * unchanged to setProperty.
 */
package unnamed;

/**
 * CustomizerPanel under the name its callers use.
 */
public class BeanDashboard extends DashboardPanel
{
    public static void postPropertyChange(Object bean, String property, Object oldValue, Object newValue) {
        setProperty(bean, property, oldValue, newValue);
    }

    public BeanDashboard() {
    }

    public BeanDashboard(String title) {
        super(title);
    }
}
