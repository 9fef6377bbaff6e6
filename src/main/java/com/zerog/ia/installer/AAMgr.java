package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import unnamed.AlertDialog;
import unnamed.GuiUtil;
import unnamed.SystemInfo;
import unnamed.VariableManager;
import unnamed.ZeroGButtonComponent;
import unnamed.ZeroGProxyPanel;
import unnamed.ZeroGSplash;
import unnamed.ZeroGSplashFactory;

/**
 * The graphical installer's wizard: one frame with the title of the current step, its panel and
 * the navigation (Back, Next or Install, Cancel). The installer's thread calls show for each step
 * and waits there until the user leaves it (NEXT, BACK or CANCEL); the buttons act on the event
 * thread. A step is a panel action, shown by the panel named after its class in
 * com.zerog.ia.installer.installpanels, or a message dialog. While the files install the frame
 * shows the install progress panel with the project's billboards. Beside the panels the frame
 * shows the decoration the project chooses; the project's splash shows until the frame does.
 */
public class AAMgr
{
    public static final int NEXT = 1;
    public static final int BACK = 2;
    public static final int CANCEL = 3;

    private static AAMgr instance;
    private final CustomCodePanelProxy proxy = new CustomCodePanelProxy();
    private final Object lock = new Object();
    private Installer installer;
    private AAFrame frame;
    private ZeroGProxyPanel current;
    private JPanel shown;
    private InstallProgressActionPanel progressPanel;
    private ZeroGSplash splash;
    /**
     * 0 while the current step waits for the user, else the NEXT, BACK or CANCEL that ends it;
     * read and written only under lock.
     */
    private int choice;

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    public Installer getInstaller() {
        return this.installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public AAFrame getAAFrame() {
        if (this.frame == null) {
            this.frame = new AAFrame();
            this.frame.decorate(this.installer);
        }
        return this.frame;
    }

    /**
     * Shows the project's splash, packed as Splash with the extension of its name, until the
     * frame first shows.
     */
    public void showSplash() {
        String name = this.installer.getUserSplashName();
        // For example, a splash named "logo.png" is loaded as "Splash.png", and a name without a
        // dot as "Splash".
        Image image = GuiUtil.loadImage(name.lastIndexOf('.') < 0 ? "Splash" : "Splash" + name.substring(name.lastIndexOf('.')));
        if (image != null) {
            this.onEventThread(() -> {
                this.splash = ZeroGSplashFactory.createSplash(image, null, null);
                this.splash.setVisible(true);
            });
        }
    }

    /**
     * The text of a license or note action: its file as packed in the installer, else as found
     * from the designer.
     */
    public static String getLicenseText(LicenseAgrAction action) {
        try {
            // The packed resource is tried first; the file is read from the designer's path only
            // when that resource is absent.
            InputStream in = AAMgr.class.getClassLoader().getResourceAsStream(SystemInfo.toArchiveEntry(action.getResourcePath(), action.getResourceName()));
            if (in == null) {
                return Files.readString(new File(ZGPathManager.getInstance().resolve(action.getResourcePath()), action.getResourceName()).toPath());
            }
            try (in) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        catch (Exception e) {
            // Any read failure gives empty text instead of an exception.
            return "";
        }
    }

    /**
     * Shows the step and waits for the user to leave it. back enables Back; nextLabel names the
     * Next button. Once the install has started there is no Back or Cancel. A panel whose set-up
     * refuses it is passed over (NEXT).
     */
    public int show(InstallPiece step, boolean back, String nextLabel) {
        // invokeAndWait throws when called on the event thread, so show must be called from the
        // installer's thread.
        this.onEventThread(() -> {
            synchronized (this.lock) {
                // Cleared before the step shows, so a choice left over from the previous step
                // cannot end this one.
                this.choice = 0;
            }
            if (step instanceof ShowDialogAction) {
                ShowDialogAction message = (ShowDialogAction)step;
                VariableManager variables = VariableManager.getInstance();
                new AlertDialog(this.getAAFrame(), variables.substitute(message.getTitle()), variables.substitute(message.getLabel()), variables.substitute(message.getNarrative()), message.getAlertLevel()).setVisible(true);
                // Dismissal 0 goes back, 1 goes on, and any other value cancels.
                this.leave(message.getDismissalAction() == 0 ? BACK : message.getDismissalAction() == 1 ? NEXT : CANCEL);
                return;
            }
            // Any step that is not a message is cast to InstallPanelAction; another type fails
            // here.
            ZeroGProxyPanel panel = panelFor((InstallPanelAction)step).getPanel();
            if (((InstallPanelAction)step).getLabelOption() == 2) {
                this.getAAFrame().setCurrentLabel(((InstallPanelAction)step).getLabelIndex());
            }
            NavigationPanel navigation = this.getAAFrame().getNavigationPanel();
            // Once showProgress has run, Back and Cancel stay disabled for every later step.
            navigation.back.setEnabled(back && this.progressPanel == null);
            navigation.next.setText(nextLabel);
            navigation.next.setEnabled(true);
            navigation.cancel.setEnabled(this.progressPanel == null);
            // A panel that refuses set-up is never displayed and counts as Next.
            if (!panel.setupUI(this.proxy)) {
                this.leave(NEXT);
                return;
            }
            this.display(panel, panel.getTitle());
            panel.panelIsDisplayed();
        });
        synchronized (this.lock) {
            // Waits in a loop, so a wakeup without a choice keeps waiting.
            while (this.choice == 0) {
                try {
                    this.lock.wait();
                }
                catch (InterruptedException e) {
                    // Interruption ends the step as Cancel; the thread's interrupt flag is left
                    // cleared.
                    return CANCEL;
                }
            }
            return this.choice;
        }
    }

    /**
     * The panel of the action: the class named after the action's class (or a superclass'), with
     * GetPassword and SetSerialNumber shown by GetPasswordInstallPanel and SerialNumberInstallPanel,
     * and a custom code action by InstallPanelActionPanel.
     */
    public static ZGInstallPanelProxy panelFor(InstallPanelAction action) {
        // Walks up from the action's own class; the first class with a matching panel wins, and
        // its first public constructor is called with the action.
        for (Class c = action.getClass();; c = c.getSuperclass()) {
            String name = c.getSimpleName().equals("GetPassword") ? "GetPasswordInstallPanel" : c.getSimpleName().equals("SetSerialNumber") ? "SerialNumberInstallPanel"
                : c.getSimpleName() + "Panel";
            try {
                return (ZGInstallPanelProxy)Class.forName("com.zerog.ia.installer.installpanels." + name).getConstructors()[0].newInstance(action);
            }
            catch (ClassNotFoundException e) {
            }
            catch (Exception e) {
                // Any failure other than a missing class, such as a failing panel constructor,
                // ends the search with an exception.
                throw new RuntimeException(e);
            }
        }
    }

    private void display(JPanel panel, String title) {
        AAFrame frame = this.getAAFrame();
        // The old panel is removed first; adding to CENTER alone would leave it in the container.
        if (this.shown != null) {
            frame.getContentPane().remove(this.shown);
        }
        frame.title.setText(title);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        this.shown = panel;
        this.current = panel instanceof ZeroGProxyPanel ? (ZeroGProxyPanel)panel : null;
        frame.validate();
        frame.repaint();
        // Only the first display shows the frame and closes the splash.
        if (!frame.isVisible()) {
            frame.setVisible(true);
            if (this.splash != null) {
                this.splash.dispose();
                this.splash = null;
            }
        }
    }

    private void leave(int choice) {
        synchronized (this.lock) {
            this.choice = choice;
            this.lock.notifyAll();
        }
    }

    private void onEventThread(Runnable task) {
        try {
            EventQueue.invokeAndWait(task);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Next: the current panel checks its input first. Only the first Next or Back of a step
     * counts (Enter in a field may press Next twice).
     */
    public void next() {
        // Reached from the button and from Enter; the left check drops a second press once the
        // step is decided, and the enabled check keeps Next inert during install.
        if (this.current != null && !this.left() && this.getAAFrame().getNavigationPanel().next.isEnabled() && this.current.okToContinue()) {
            this.leave(NEXT);
        }
    }

    public void previous() {
        // Same guards as next, with the panel's own check for going back.
        if (this.current != null && !this.left() && this.getAAFrame().getNavigationPanel().back.isEnabled() && this.current.okToGoPrevious()) {
            this.leave(BACK);
        }
    }

    private boolean left() {
        synchronized (this.lock) {
            return this.choice != 0;
        }
    }

    /**
     * Unguarded: Cancel ends the step without the panel checking its input.
     */
    public void cancel() {
        this.leave(CANCEL);
    }

    /**
     * Shows the install progress panel, the navigation disabled.
     */
    public void showProgress() {
        this.onEventThread(() -> {
            InstallProgressAction action = new InstallProgressAction();
            action.setInstaller(this.installer);
            // progressPanel is never cleared, so from here on show treats the install as started.
            this.progressPanel = new InstallProgressActionPanel(action);
            NavigationPanel navigation = this.getAAFrame().getNavigationPanel();
            navigation.back.setEnabled(false);
            navigation.next.setEnabled(false);
            navigation.cancel.setEnabled(false);
            if (this.installer.getInstallProgressLabelOption() == 2) {
                this.getAAFrame().setCurrentLabel(this.installer.getInstallProgressLabelIndex());
            }
            this.display(this.progressPanel.getPanel(), this.progressPanel.getTitleProxy());
            // Without a current panel, next and previous do nothing while the files install.
            this.current = null;
        });
    }

    /**
     * Moves the progress bar to done of total pieces, naming the piece; the project's billboards
     * share the bar, each shown for an equal part (the default billboard when it has none).
     */
    public void setProgress(int done, int total, String name) {
        // Read once, off the event thread; setProgress must follow showProgress.
        InstallProgressActionPanel panel = this.progressPanel;
        int billboards = this.installer.billboards.size();
        // Index is done * count / total, capped at the last; with 3 billboards and 10 pieces, done
        // 0-3 shows the first, 4-6 the second, 7-10 the third.
        Billboard billboard = billboards == 0 ? new Billboard() : (Billboard)this.installer.billboards.elementAt(Math.min(billboards - 1, done * billboards / Math.max(total, 1)));
        this.onEventThread(() -> {
            // Integer percent: 3 of 8 gives 37; zero pieces counts as complete.
            panel.setProgress(total == 0 ? 100 : done * 100 / total, name);
            panel.setBillboardImage(GuiUtil.loadImage(SystemInfo.toArchiveEntry(billboard.getImagePath(), billboard.getImageName())));
        });
    }

    public void dispose() {
        if (this.frame != null) {
            this.onEventThread(() -> this.frame.dispose());
        }
    }

    /**
     * The installer's frame: the step title, the step's panel, the navigation, and the decoration
     * on the left.
     */
    public static class AAFrame extends JFrame
    {
        public final JLabel title = new JLabel(" ");
        private final NavigationPanel navigation = new NavigationPanel();
        /** The step labels of decoration type 2, and their previous, current and future icons. */
        private final Vector labels = new Vector();
        private Icon[] labelIcons;

        public AAFrame() {
            super(VariableManager.getInstance().substitute("$PRODUCT_NAME$"));
            this.title.setFont(this.title.getFont().deriveFont(Font.BOLD, 16f));
            this.title.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
            this.getContentPane().add(this.title, BorderLayout.NORTH);
            this.getContentPane().add(this.navigation, BorderLayout.SOUTH);
            // Enter presses Next.
            this.getRootPane().setDefaultButton(this.navigation.next);
            this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the window cancels only while Cancel is enabled, so it cannot end
                    // the install once it has started.
                    if (navigation.cancel.isEnabled()) {
                        AAMgr.getInstance().cancel();
                    }
                }
            });
            this.setSize(620, 440);
            GuiUtil.centerOnScreen(this);
        }

        public NavigationPanel getNavigationPanel() {
            return this.navigation;
        }

        /**
         * The decoration the project's InstallFrameConfigurator chooses, from the packed
         * resources: type 1 the panel image, type 2 the list of install step labels.
         */
        public void decorate(Installer installer) {
            InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
            JPanel side = new JPanel();
            side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
            side.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
            // Any other decoration type leaves the side panel empty.
            if (configurator.getDecorationType() == 1) {
                Image image = GuiUtil.loadImage(SystemInfo.toArchiveEntry(installer.getPanelImagePath(), installer.getPanelImageName()));
                if (image != null) {
                    side.add(new JLabel(new ImageIcon(image)));
                }
            }
            else if (configurator.getDecorationType() == 2) {
                // The order previous, current, future matches the index setCurrentLabel picks; an
                // icon that fails to load is null, and the label then shows none.
                this.labelIcons = new Icon[] { icon(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName()),
                    icon(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName()),
                    icon(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName()) };
                for (int i = 0; i < installer.getInstallLabels().size(); i++) {
                    JLabel label = new JLabel(VariableManager.getInstance().substitute(String.valueOf(installer.getInstallLabels().elementAt(i))));
                    label.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
                    this.labels.addElement(label);
                    side.add(label);
                }
                // -1 marks no step current: every label takes the future icon and none is bold.
                this.setCurrentLabel(-1);
            }
            this.getContentPane().add(side, BorderLayout.WEST);
        }

        private static Icon icon(String path, String name) {
            Image image = GuiUtil.loadImage(SystemInfo.toArchiveEntry(path, name));
            return image == null ? null : new ImageIcon(image);
        }

        /**
         * Marks the step label at the index current (in bold, with the current icon); the ones
         * before it take the previous icon, the ones after it the future icon.
         */
        public void setCurrentLabel(int index) {
            // With no step labels (any decoration but type 2) nothing changes and labelIcons is
            // never read.
            for (int i = 0; i < this.labels.size(); i++) {
                JLabel label = (JLabel)this.labels.elementAt(i);
                // For example, with index 2, labels 0 and 1 take the previous icon, 2 the current
                // one, and 3 on the future one.
                label.setIcon(this.labelIcons[i < index ? 0 : i == index ? 1 : 2]);
                label.setFont(label.getFont().deriveFont(i == index ? Font.BOLD : Font.PLAIN));
            }
        }
    }

    /**
     * Cancel on the left; Back and Next on the right, Next the default button (Enter).
     */
    public static class NavigationPanel extends JPanel
    {
        public final ZeroGButtonComponent cancel = new ZeroGButtonComponent("Cancel");
        public final ZeroGButtonComponent back = new ZeroGButtonComponent("Previous");
        public final ZeroGButtonComponent next = new ZeroGButtonComponent("Next");

        public NavigationPanel() {
            super(new BorderLayout());
            this.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
            this.cancel.addActionListener(e -> AAMgr.getInstance().cancel());
            this.back.addActionListener(e -> AAMgr.getInstance().previous());
            this.next.addActionListener(e -> AAMgr.getInstance().next());
            JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            right.add(this.back);
            right.add(this.next);
            this.add(this.cancel, BorderLayout.WEST);
            this.add(right, BorderLayout.EAST);
        }

        public ZeroGButtonComponent getDefaultButton() {
            return this.next;
        }
    }
}
