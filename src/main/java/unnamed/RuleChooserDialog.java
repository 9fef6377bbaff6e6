/*
 * Shows a dialog that lets the user pick one rule class for a given install piece. The constructor
 * filters the supplied classes down to rules that report themselves compatible with the piece and
 * displayable, and lists them with RuleClassRenderer. Add, a double-click, Close and closing the
 * window all end in close(). That method records the outcome in the public confirmed,
 * selectedClass and selectedClassName fields, saves the bounds and disposes the dialog. Size and
 * location are kept in static fields shared by every instance and persisted through Preferences,
 * so a new dialog opens with the bounds the last one saved.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public class RuleChooserDialog extends DesignerDialog
                      implements ActionListener,
                                 MouseListener,
                                 WindowListener
                            
{
    private JList ruleList;
    /**
     * The filtered classes in list order, so a row index from ruleList indexes this vector
     * directly.
     */
    private Vector ruleClasses;
    private DesignerButton addButton;
    private DesignerButton closeButton;
    private JTabbedPane tabbedPane;
    private GridBagPanel contentPanel;
    /**
     * These result fields are set by close(). confirmed is true only when a rule was chosen;
     * otherwise selectedClass and selectedClassName keep their initial null.
     */
    public boolean confirmed = false;
    public String selectedClassName;
    public Class selectedClass;
    private static Dimension defaultSize  = new Dimension(315, 245);
    /**
     * Shared by all instances. They are filled from preferences on first use and updated by
     * saveBounds.
     */
    private static Dimension savedSize = null;
    private static Point savedLocation = null;
    private Vector allRuleClasses;
    private static Preferences preferences;
    private static final GridBagConstraints emptyConstraints;
    /**
     * Class objects resolved on first use by the constructor through loadClass and cached here.
     */
    public static Class installPieceClass;
    public static Class ruleClass;

    /*
     * Static Initializer
     */
    static
    {
        preferences = Preferences.getInstance();
        emptyConstraints = null;
    }
    
    public RuleChooserDialog(Frame frame, String s, Vector vector, InstallPiece installPiece)
    {
        super(frame, true);
        super.managedBounds = true;
        allRuleClasses = vector;
        addNotify();
        setInitialBounds(frame);
        setForeground(Color.black);
        setTitle(s);
        addWindowListener(this);
        ruleClasses = new Vector();
        final Enumeration elements = vector.elements();
        // The parameter type for the isCompatibleWith lookup, resolved once and kept in the static
        // field.
        final Class[] parameterTypes = { (RuleChooserDialog.installPieceClass == null)
                               ? (RuleChooserDialog.installPieceClass = loadClass("com.zerog.ia.installer.InstallPiece"))
                               : RuleChooserDialog.installPieceClass };
        while (elements.hasMoreElements())
        {
            final Class c = (Class)elements.nextElement();
            // Classes that are not assignable to Rule are skipped without any message.
            if (((RuleChooserDialog.ruleClass == null) ? (RuleChooserDialog.ruleClass = loadClass("com.zerog.ia.installer.Rule"))
                                             : RuleChooserDialog.ruleClass).isAssignableFrom(c))
            {
                Method method;
                try {
                    // A class without a public isCompatibleWith(InstallPiece) is reported on
                    // stderr, and with method left null it stays out of the list.
                    method = c.getMethod("isCompatibleWith", parameterTypes);
                }
                catch (Exception ex) {
                    method = null;
                    System.err.println(new StringBuffer().append(c).append(" doesn't implement isCompatibleWith").toString());
                }
                Method displayMethod;
                try
                {
                    // canBeDisplayed is optional, and a compatible class without it counts as
                    // displayable.
                    displayMethod = c.getMethod("canBeDisplayed", (Class[])null);
                }
                catch (Exception ex)
                {
                    displayMethod = null;
                }
                try
                {
                    int compatible = 0;
                    if (method != null) {
                        // Both methods are invoked with a null target, so only static methods
                        // succeed. An instance method throws here, and the exception is printed
                        // and the class skipped.
                        final Object result = method.invoke(null, new Object[] { installPiece });
                        // Only Boolean.TRUE counts; false, null or any other return value leaves
                        // the class out.
                        compatible = (Boolean.TRUE.equals(result) ? 1 : 0);
                    }
                    int displayable = 0;
                    if (compatible != 0)
                    {
                        if (displayMethod != null) {
                            final Object displayResult = displayMethod.invoke(null, (Object[])null);
                            displayable = (Boolean.TRUE.equals(displayResult) ? 1 : 0);
                        }
                        else {
                            displayable = 1;
                        }
                        if (displayable != 0)
                        {
                            ruleClasses.addElement(c);
                        }
                    }
                }
                catch (Exception ex)
                {
                    System.err.println(ex);
                    ex.printStackTrace();
                }
            }
        }
        // The list is built from ruleClasses, which lets close() look up the selected index in
        // that vector.
        ruleList = new JList(ruleClasses);
        ruleList.setCellRenderer(new RuleClassRenderer());
        // Single selection, so close() reads at most one index.
        ruleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ruleList.addMouseListener(this);
        ruleList.setVisibleRowCount(7);
        final JScrollPane component = new JScrollPane(ruleList);
        component.setDoubleBuffered(true);
        tabbedPane = new JTabbedPane();
        final GridBagPanel rulesPanel = new GridBagPanel();
        rulesPanel.addComponent(component, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
        tabbedPane.add("Rules", rulesPanel);
        closeButton = new DesignerButton("Close");
        closeButton.addActionListener(this);
        addButton = new DesignerButton("Add");
        addButton.addActionListener(this);
        contentPanel = new GridBagPanel();
        final JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 2, 10, 0));
        panel.add(closeButton);
        panel.add(addButton);
        // The tabs fill the top row and take all spare space. The button pair sits at the lower
        // right at its preferred size.
        contentPanel.addComponent(tabbedPane, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 1.0, 1.0);
        contentPanel.addComponent(panel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), GridBagConstraints.EAST, 0.0, 0.0);
        setContentPane(contentPanel);
        // HIDE_ON_CLOSE only hides the window. close() does the disposing and saves the
        // bounds.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }
    
    /**
     * Sizes and places the dialog from the shared static bounds, filling them on first use. The
     * size comes from preferences or defaultSize. The location comes from preferences or, failing
     * that, is centred on the frame and raised 75 pixels.
     */
    public void setInitialBounds(final Frame frame)
    {
        if (RuleChooserDialog.savedSize == null)
        {
            final int width = RuleChooserDialog.preferences.getInt("designer.dialog.rule.size.width", RuleChooserDialog.defaultSize.width);
            final int height = RuleChooserDialog.preferences.getInt("designer.dialog.rule.size.height", RuleChooserDialog.defaultSize.height);
            RuleChooserDialog.savedSize = new Dimension(width, height);
        }
        if (RuleChooserDialog.savedLocation == null)
        {
            final Point location = frame.getLocation();
            final Dimension size = frame.getSize();
            // Example: a frame at (100, 100) sized 800 by 600 with a 315 by 245 dialog gives x =
            // 100 + 485 / 2 = 342 and y = 100 + 355 / 2 - 75 = 202. Both fit on a 1024 by 768
            // screen, so they pass the clamp unchanged.
            int x = RuleChooserDialog.preferences.getInt("designer.dialog.rule.location.x", location.x + (size.width - RuleChooserDialog.savedSize.width) / 2);
            int y = RuleChooserDialog.preferences.getInt("designer.dialog.rule.location.y", location.y + (size.height - RuleChooserDialog.savedSize.height) / 2 - 75);
            final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            final int minX = Math.min(x, screenSize.width - RuleChooserDialog.savedSize.width - 10);
            // Math.min keeps the far edges on screen, with a 10-pixel right margin and a bottom
            // margin of 35 when InstallerUtil.largeBottomInset is set, else 10. A result below
            // zero becomes 20 below.
            final int minY = Math.min(y, screenSize.height - RuleChooserDialog.savedSize.height - (InstallerUtil.largeBottomInset ? 35 : 10));
            x = ((minX < 0) ? 20 : minX);
            y = ((minY < 0) ? 20 : minY);
            RuleChooserDialog.savedLocation = GuiUtil.adjustLocation(this, x, y);
        }
        setSize(RuleChooserDialog.savedSize);
        setLocation(RuleChooserDialog.savedLocation);
    }
    
    /**
     * Each dimension is floored at defaultSize before it is stored, so a dialog shrunk to 200 by
     * 300 is saved as 315 by 300. savedSize is changed in place, which relies on setInitialBounds
     * having filled it in the constructor.
     */
    public void saveBounds()
    {
        RuleChooserDialog.savedSize.width = Math.max(this.getSize().width, RuleChooserDialog.defaultSize.width);
        RuleChooserDialog.savedSize.height = Math.max(this.getSize().height, RuleChooserDialog.defaultSize.height);
        RuleChooserDialog.preferences.setInt("designer.dialog.rule.size.width", RuleChooserDialog.savedSize.width);
        RuleChooserDialog.preferences.setInt("designer.dialog.rule.size.height", RuleChooserDialog.savedSize.height);
        RuleChooserDialog.savedLocation = GuiUtil.adjustPoint(this, this.getLocation());
        RuleChooserDialog.preferences.setInt("designer.dialog.rule.location.x", RuleChooserDialog.savedLocation.x);
        RuleChooserDialog.preferences.setInt("designer.dialog.rule.location.y", RuleChooserDialog.savedLocation.y);
        RuleChooserDialog.preferences.save();
    }
    
    public void close(boolean confirmed)
    {
        // The parameter shadows the field. It stays true only if a confirm was requested and a row
        // is selected, and it is copied to the field after the bounds logic. Bounds are saved
        // before dispose whether or not a rule was chosen.
        confirmed = (confirmed && ruleList.getSelectedIndex() >= 0);
        if (confirmed)
        {
            final int selectedIndex = ruleList.getSelectedIndex();
            if (selectedIndex >= 0)
            {
                selectedClass = (Class)ruleClasses.elementAt(selectedIndex);
                selectedClassName = selectedClass.getName();
            }
            else
            {
                confirmed = false;
            }
        }
        this.confirmed = confirmed;
        this.saveBounds();
        this.setVisible(false);
        this.dispose();
    }
    
    public void actionPerformed(final ActionEvent actionEvent)
    {
        final Component component = (Component)actionEvent.getSource();
        if (component == addButton)
        {
            // Add with nothing selected does nothing and leaves the dialog open.
            if (ruleList.getSelectedIndex() >= 0)
            {
                this.close(true);
            }
        }
        else if (component == closeButton)
        {
            this.close(false);
        }
    }
    
    public void mouseClicked(final MouseEvent mouseEvent)
    {
        // Any double-click on the list asks to confirm. close() turns it into a cancel when no row
        // is selected.
        if (mouseEvent.getClickCount() == 2)
        {
            this.close(true);
        }
    }
    
    public void mouseEntered(final MouseEvent mouseEvent)
    {
    }
    
    public void mouseExited(final MouseEvent mouseEvent)
    {
    }
    
    public void mousePressed(final MouseEvent mouseEvent)
    {
    }
    
    public void mouseReleased(final MouseEvent mouseEvent)
    {
    }
    
    public void windowActivated(final WindowEvent windowEvent)
    {
        // Each activation reapplies the shared saved bounds, which change only in saveBounds, and
        // then lays out the content again.
        this.setSize(RuleChooserDialog.savedSize);
        this.setLocation(RuleChooserDialog.savedLocation);
        this.invalidate();
        this.validate();
    }
    
    public void windowDeactivated(final WindowEvent windowEvent)
    {
    }
    
    public void windowClosed(final WindowEvent windowEvent)
    {
    }
    
    public void windowClosing(final WindowEvent windowEvent)
    {
        // Closing the window counts as a cancel, but it still saves the bounds and disposes the
        // dialog.
        this.close(false);
    }
    
    public void windowDeiconified(final WindowEvent windowEvent)
    {
    }
    
    public void windowIconified(final WindowEvent windowEvent)
    {
    }
    
    public void windowOpened(final WindowEvent windowEvent)
    {
    }
    
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message, so callers
     * need no checked-exception handling.
     */
    public static Class loadClass(String message)
    {
        try
        {
            return Class.forName(message);
        }
        catch (ClassNotFoundException ex)
        {
            message = ex.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
}
