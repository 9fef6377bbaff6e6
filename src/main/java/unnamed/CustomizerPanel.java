package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.beans.Statement;

/**
 * The base of the designer's customizers: a grid-bag panel that edits one object. setObject keeps
 * the object under each of the names the customizers read it by, then calls the load hook (each
 * customizer overrides the one it names). setProperty is how a customizer changes its object: it
 * calls the property's setter and reports the change to the project, which becomes dirty.
 * BaseCustomizer, FormPanel, DashboardPanel, BeanDashboard, ActionPanelBase, BeanCustomizer,
 * Customizer and ZeroGCustomizerPanel extend it in that order, so each can stand for the others.
 */
public class CustomizerPanel extends GridBagPanel
{
    /**
     * The three names are one colour, so panels and tab areas always match.
     */
    public static final Color backgroundColor = DesignerColors.panelBackground;
    public static final Color panelBackground = backgroundColor;
    public static final Color tabAreaBackground = backgroundColor;

    public Font labelFont = DesignerFonts.labelFont;
    /** The customizer's property-change listeners, where a customizer keeps them. */
    public PropertyChangeSupport support = null;
    /** Set to null by the customizers that show their title in a border. */
    public Component headerPanel = null;

    /** What a tab keeps of the designer when made: its tab handle, session, style and colours. */
    public DesignerContext context = null;
    public DesignerSession session = null;
    public CustomizerStyle style = null;
    public CustomizerStyle panelSettings = null;
    public Color panelColor = null;
    public Color darkColor = null;

    public Object editedObject = null;
    public Object installPiece = null;
    public Object bean = null;
    public Object action = null;
    public Object customizedObject = null;
    public Object managedObject = null;
    public Object targetObject = null;

    public CustomizerPanel() {
        // The background is set at construction, and paintComponent fills it.
        this.setBackground(backgroundColor);
    }

    /**
     * The title is not used here, so this panel is the same as one built with no title.
     */
    public CustomizerPanel(String title) {
        this();
    }

    /** A customizer shows in its own background colour (a lightweight component paints none). */
    protected void paintComponent(Graphics g) {
        // The fill comes before super paints, so children and borders draw over it.
        g.setColor(this.getBackground());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        super.paintComponent(g);
    }

    public void setObject(Object object) {
        // Every alias is set before any hook runs, so a hook may read the object by any of these
        // names.
        this.editedObject = object;
        this.installPiece = object;
        this.bean = object;
        this.action = object;
        this.customizedObject = object;
        this.managedObject = object;
        this.targetObject = object;
        // Every hook runs, in this order, on each call. A customizer that overrides several has
        // each of them called.
        this.updateFields();
        this.refreshFields();
        this.loadValues();
        this.loadFromBean();
        this.loadFromAction();
        this.reloadFromAction();
        this.populateFromRule();
        this.refresh();
        this.loadSettings();
        this.updateFromProject();
    }

    /** The project the edited object belongs to, or null. */
    public Installer getInstaller() {
        // Also null when the object is not an InstallPiece, or is one with no project.
        return this.editedObject instanceof InstallPiece ? ((InstallPiece)this.editedObject).getInstaller() : null;
    }

    public Installer getEditedInstaller() {
        return this.getInstaller();
    }

    public Installer getProject() {
        return this.getInstaller();
    }

    /** The project whose classes a dashboard's main-class search looks through. */
    public Installer getDesignerContext() {
        return this.getInstaller();
    }

    /** A new chooser of the install-time magic folders. */
    public static MagicFolderChooser createFolderChooser() {
        return new MagicFolderChooser();
    }

    /** The folder of the designer's images, as a resource path ending with a slash. */
    public String getImagePath() {
        // Ends with a slash so an image's file name can be appended directly.
        return "com/zerog/ia/designer/images/";
    }

    // the load hooks: a customizer overrides the one it uses
    public void updateFields() {
    }

    public void refreshFields() {
    }

    public void loadValues() {
    }

    public void loadFromBean() {
    }

    public void loadFromAction() {
    }

    public void reloadFromAction() {
    }

    public void populateFromRule() {
    }

    public void refresh() {
    }

    public void loadSettings() {
    }

    public void updateFromProject() {
    }

    /**
     * Sets the bean's property through its setter (a null property sets nothing and only
     * notifies), then reports the change to the PropertyChangeManager of the bean's project, which
     * marks the project dirty.
     */
    public static void setProperty(Object bean, String property, Object oldValue, Object newValue) {
        if (property != null) {
            // Follows bean naming, so "title" calls setTitle. property must not be empty, because
            // charAt(0) runs outside the try.
            String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
            try {
                // A missing or failing setter is only logged, and the change is still reported
                // below.
                new Statement(bean, setter, new Object[] { newValue }).execute();
            } catch (Exception e) {
                System.err.println("Cannot set " + property + " on " + bean + ": " + e);
            }
        }
        // The change is reported even when the setter failed or property was null. Beans outside a
        // project are never reported.
        if (bean instanceof InstallPiece) {
            Installer project = ((InstallPiece)bean).getInstaller();
            if (project != null) {
                // The old and new values are passed on as given; they are not read back from the
                // bean.
                project.getPropertyChangeManager().propertyChange(new PropertyChangeEvent(bean, property, oldValue, newValue));
            }
        }
    }

    public static void setBeanProperty(Object bean, String property, Object oldValue, Object newValue) {
        setProperty(bean, property, oldValue, newValue);
    }
}
