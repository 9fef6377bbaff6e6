/*
 * Provides the main designer window, which edits one installer project through seven customizer
 * panels. The panels are stacked in a card layout and switched by tab buttons, with File, Edit,
 * Wizard and Help menus around them. Startup runs the constructor, which can show a welcome dialog
 * whose New and Open buttons work on background threads, and then initialize() to build the
 * panels. setInstaller() waits for initialize() and then hands the project to the tabs. New, Open,
 * Open Recent and Quit follow one pattern: a dirty project triggers confirmSave(), a chosen save
 * starts, and update() carries on with the pending action when the save reports back. Window
 * closing, the Exit item and requestQuit() can all lead to quit(), and exitNow() stores the window
 * state and ends the process.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TPlatforms;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPowerUpdateLink;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class DesignerFrame extends JFrame implements ActionListener, ComponentListener, WindowListener, Observer, ApplicationHandler {
   /**
    * Same object as this; the static getSelf accessor hands it to the anonymous listeners.
    */
   private DesignerFrame self = this;
   /**
    * Set by quit() when the user chose Save; update() calls exitNow() once the save completes.
    */
   private boolean quitAfterSave = false;
   /**
    * Set by saveProject() when Save was chosen before a new project; update() then runs
    * saveNewProject() and clears it.
    */
   private boolean newAfterSave = false;
   /**
    * Set by openProject() when Save was chosen; update() then shows the open dialog and clears it.
    */
   private boolean openAfterSave = false;
   /**
    * Set together with pendingRecentProject by openProjectPath(); after the save, update() loads
    * that recent entry by its display name.
    */
   private boolean openRecentAfterSave = false;
   private String pendingRecentProject = null;
   /**
    * Computed once in the static block from the screen size. The minimums equal the defaults, so
    * the window never shrinks below its opening size.
    */
   private static int defaultWidth;
   private static int defaultHeight;
   private static int minimumWidth;
   private static int minimumHeight;
   /**
    * Static, so all frames share it. disposeAll() nulls it, and initialize() then reloads the
    * plain logo.
    */
   private static Image titleImage;
   private SplashDialog aboutDialog = null;
   private PreferencesDialog preferencesDialog = null;
   private Dimension offscreenSize;
   private Image offscreenImage;
   private Graphics offscreenGraphics;
   private ImagePanel titlePanel = new ImagePanel();
   private GridPanel contentPanel;
   private LinkButton helpButton;
   /**
    * setProgress() does nothing while this is null.
    */
   public ProgressMeter progressMeter;
   private TPreActions preActions;
   private TActions installActions;
   private TPostActions postActions;
   private TPlatforms platforms;
   private TInstaller project;
   private TBuild build;
   private TPowerUpdateLink powerUpdate;
   /**
    * Set last in initialize(). The content panel paints nothing and setInstaller() blocks until it
    * is true.
    */
   public boolean initialized = false;
   private DesignerCardLayout cardLayout;
   private DesignerPanel cardPanel;
   private DesignerPanel projectGroup;
   private DesignerPanel actionsGroup;
   private DesignerPanel platformsGroup;
   private DesignerPanel buildGroup;
   public MenuItem wizardItem;
   public File sessionFile;
   public SplashDialog welcomeDialog;
   public Installer installer;
   /**
    * Name of the card on screen, which is also the tab name the card was added under. It is null
    * until a tab is clicked or showCurrentCard() runs, and getActiveCustomizer() needs it set.
    */
   public String currentCard = null;
   private MenuItem cutItem;
   private MenuItem copyItem;
   private MenuItem pasteItem;
   private MenuItem clearItem;
   private GlassPanel glassPanel;
   private Menu recentMenu;
   public ActionListener menuListener;
   /**
    * MenuItems now in the Open Recent submenu; refreshRecentMenu() replaces the whole list each
    * time.
    */
   public Vector recentItems;
   private static Color highlightColor;
   private static Color baseColor;
   /**
    * Built in the static block from the edition string; every title set by updateTitle() starts
    * with it.
    */
   private static final String frameTitle;
   private static String logoName;
   /**
    * Decided in the static block from today's date and a stored preference, then read by
    * loadTitleImage().
    */
   private static boolean showHolidayLogo;
   /**
    * Created lazily by addQuitApprover(); requestQuit() asks the entries in insertion order.
    */
   private Vector quitApprovers = null;
   /**
    * One-slot clipboard for cutting, copying and pasting actions; updatePasteState() enables Paste
    * only while it holds a piece.
    */
   public InstallPiece copiedPiece = null;
   /**
    * Kept current by the window listener methods. quit() beeps when its prompt appears while this
    * is false.
    */
   private boolean windowActive = true;
   /**
    * Set on entry to quit() and cleared on Cancel or a failed save. requestQuit() will not start a
    * second quit while it is true.
    */
   private boolean quitting = false;

   /**
    * Shows the welcome dialog by default.
    */
   public DesignerFrame(File file) {
      this(true, file);
   }

   /**
    * Creates the frame hidden and keeps sessionFile for later project loads. initialize() must
    * still be called to build the panels.
    */
   public DesignerFrame(boolean showWelcome, File sessionFile) {
      super(frameTitle);
      // DO_NOTHING_ON_CLOSE leaves window closing to windowClosing, which routes it through
      // quit(true).
      this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      DesignerClassProvider.getInstance().initialize();
      this.sessionFile = sessionFile;
      if(showWelcome) {
         // Puts java.beans into design-time mode for the whole VM before the welcome dialog
         // appears.
         Beans.setDesignTime(true);
         ActionListener welcomeListener = new ActionListener() {
            private final DesignerFrame frame;

            {
               this.frame = DesignerFrame.this;
            }

            public void actionPerformed(ActionEvent event) {
               Component source = (Component)event.getSource();
               // New and Open run on fresh threads so this listener returns at once.
               // setInstaller() on those threads may then have to wait for initialize() to finish.
               if(source == this.frame.welcomeDialog.newButton) {
                  Runnable newTask = new Runnable() {
                     public void run() {
                        // Disabling the welcome buttons stops a second click from starting another
                        // run while this one is still prompting.
                        frame.showSplash();
                        frame.saveProject();
                        // installer stays null when the user cancels the save dialog. In that case
                        // the welcome buttons are re-enabled instead of showing the frame.
                        if(frame.installer != null) {
                           frame.setVisible(true);
                           frame.welcomeDialog.display(false);
                        } else {
                           frame.hideSplash();
                        }

                     }
                  };
                  (new Thread(newTask)).start();
               } else if(source == this.frame.welcomeDialog.openButton) {
                  Runnable openTask = new Runnable() {
                     public void run() {
                        frame.showSplash();
                        DesignerFrame.openProjectCommand(frame);
                        if(frame.installer != null) {
                           frame.setVisible(true);
                           frame.welcomeDialog.display(false);
                        } else {
                           frame.hideSplash();
                        }

                        // A freshly opened project starts clean, even though setInstaller()
                        // restores whatever dirty flag it had.
                        if(frame.installer != null) {
                           frame.installer.setSaveDirty(false);
                        }

                     }
                  };
                  (new Thread(openTask)).start();
               } else if(source == this.frame.welcomeDialog.exitButton) {
                  // Deletes the session file and ends the VM directly, without going through
                  // quit() or exitNow().
                  DesignerFrame.getSelf(this.frame).sessionFile.delete();
                  System.exit(0);
               }

            }
         };
         // One listener serves all three buttons and tells them apart by the event source.
         this.welcomeDialog = new SplashDialog(null, true, false);
         this.welcomeDialog.display(true);
         this.welcomeDialog.openButton.addActionListener(welcomeListener);
         this.welcomeDialog.newButton.addActionListener(welcomeListener);
         this.welcomeDialog.exitButton.addActionListener(welcomeListener);
      }

      // Lets componentResized enforce the minimum size and componentShown run its checks whenever
      // the frame appears.
      this.addComponentListener(this);
      this.pack();
   }

   /**
    * Builds the menus, all seven customizers and the layout, reporting progress from 5 to 70. It
    * sets initialized at the end, which setInstaller() waits on.
    */
   public void initialize() {
      this.setProgress(5);
      this.setIconImage(Images.load("com/zerog/ia/designer/images/IAIconSmall.gif", this));
      this.contentPanel = new GridPanel() {
         private final DesignerFrame frame;

         {
            this.frame = DesignerFrame.this;
         }

         public void paint(Graphics graphics) {
            // Before initialize() completes, the group panels are still null, so nothing is
            // painted.
            if(!this.frame.initialized) {
               return;
            }

            Color background = this.getBackground();
            super.paint(graphics);
            Color shadow;
            Color highlight;
            // Mac special colour schemes use a doubly darkened shadow. On Mac OS X the highlight
            // line keeps the plain background colour.
            if(!Platform.isMacOSX && !Platform.isMac || !ColorScheme.isSpecialScheme()) {
               shadow = background.darker();
               highlight = background.brighter();
            } else {
               shadow = background.darker().darker();
               if(Platform.isMacOSX) {
                  highlight = background;
               } else {
                  highlight = background.brighter();
               }
            }

            // Separator lines above the first tab group and below the last one
            graphics.setColor(shadow);
            // The shadow line sits one pixel above projectGroup's top edge and the highlight line
            // just under buildGroup's bottom edge; each is as wide as its group.
            graphics.drawLine(DesignerFrame.getProjectGroup(this.frame).getLocation().x, DesignerFrame.getProjectGroup(this.frame).getLocation().y - 1, DesignerFrame.getProjectGroup(this.frame).getLocation().x + DesignerFrame.getProjectGroup(this.frame).getSize().width, DesignerFrame.getProjectGroup(this.frame).getLocation().y - 1);
            graphics.setColor(highlight);
            graphics.drawLine(DesignerFrame.getBuildGroup(this.frame).getLocation().x, DesignerFrame.getBuildGroup(this.frame).getLocation().y + DesignerFrame.getBuildGroup(this.frame).getSize().height, DesignerFrame.getBuildGroup(this.frame).getLocation().x + DesignerFrame.getBuildGroup(this.frame).getSize().width, DesignerFrame.getBuildGroup(this.frame).getLocation().y + DesignerFrame.getBuildGroup(this.frame).getSize().height);
         }
      };
      this.glassPanel = new GlassPanel();
      TabGroup tabGroup = new TabGroup();
      this.setForeground(UIColors.getTextColor());
      this.setBackground(baseColor);
      this.setSize(defaultWidth, defaultHeight);
      this.contentPanel.setBackground(baseColor);
      this.setResizable(true);
      Dimension screenSize = this.getToolkit().getScreenSize();
      Dimension size = this.getSize();
      // Centres the window, then raises it 15 pixels; e.g. a 900x720 window on a 1280x1024 screen
      // lands at (190, 137).
      this.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2 - 15);
      // Null after an earlier frame's disposeAll(); this reload always uses the plain logo, never
      // a holiday one.
      if(titleImage == null) {
         System.err.println("TitleImage was null, resetting...");
         titleImage = Images.loadResource("com/zerog/ia/designer/images/Logo.png");
      }

      this.titlePanel.setImage(titleImage);
      this.createMenuBar();
      this.setProgress(15);
      // Every tab button joins the shared tab group with the same active and inactive colours.
      // Each customizer builds its UI straight away so the meter advances between steps.
      TabButton projectTab = new TabButton("Project", tabGroup);
      projectTab.activeColor = highlightColor;
      projectTab.inactiveColor = baseColor;
      this.project = new TInstaller(projectTab, this);
      this.project.createUI();
      this.setProgress(20);
      TabButton platformsTab = new TabButton("Platforms", tabGroup);
      platformsTab.activeColor = highlightColor;
      platformsTab.inactiveColor = baseColor;
      this.platforms = new TPlatforms(platformsTab);
      this.platforms.createUI();
      this.setProgress(25);
      TabButton preInstallTab = new TabButton("Pre-Install", tabGroup);
      preInstallTab.activeColor = highlightColor;
      preInstallTab.inactiveColor = baseColor;
      this.preActions = new TPreActions(preInstallTab, this);
      this.preActions.createUI();
      this.setProgress(30);
      TabButton installTab = new TabButton("Install", tabGroup);
      installTab.activeColor = highlightColor;
      installTab.inactiveColor = baseColor;
      this.installActions = new TActions(installTab, this);
      this.installActions.createUI();
      this.setProgress(35);
      TabButton postInstallTab = new TabButton("Post-Install", tabGroup);
      postInstallTab.activeColor = highlightColor;
      postInstallTab.inactiveColor = baseColor;
      this.postActions = new TPostActions(postInstallTab, this);
      this.postActions.createUI();
      this.setProgress(40);
      TabButton powerUpdateTab = new TabButton("PowerUpdate", tabGroup);
      powerUpdateTab.activeColor = highlightColor;
      powerUpdateTab.inactiveColor = baseColor;
      this.powerUpdate = new TPowerUpdateLink(powerUpdateTab);
      this.powerUpdate.createUI();
      this.setProgress(45);
      TabButton buildTab = new TabButton("Build", tabGroup);
      buildTab.activeColor = highlightColor;
      buildTab.inactiveColor = baseColor;
      this.build = new TBuild(buildTab);
      this.build.createUI();
      this.setProgress(50);
      // Must come after all seven customizers exist, since it wires their tab buttons into the
      // card panel.
      this.layoutPanels();
      this.setProgress(70);
      // Mask 1 is AWTEvent.COMPONENT_EVENT_MASK, which turns on component events for this frame.
      this.enableEvents(1L);
      this.addWindowListener(this);
      this.initialized = true;
   }

   /**
    * Wires each customizer's tab button to a card and a section group, then lays out the content
    * grid. The logo spans row 0, the section groups and help link run down column 0, and the card
    * panel fills column 1 from row 1.
    */
   private void layoutPanels() {
      this.setGlassPane(this.glassPanel);
      this.helpButton = new LinkButton("Show Help");
      // The help link uses the button's own font shrunk by the platform's size offset.
      this.helpButton.setTextFont(new Font(this.helpButton.getFont().getName(), this.helpButton.getFont().getStyle(), this.helpButton.getFont().getSize() - Fonts.getSizeOffset()));
      this.helpButton.addActionListener(this);
      this.cardPanel = new DesignerPanel();
      this.cardPanel.setLayout(this.cardLayout = new DesignerCardLayout());
      // Shared by every tab button. The action command is the tab name, which doubles as the card
      // key because each card is added under getTabName().
      ActionListener tabListener = new ActionListener() {
         private final DesignerFrame frame;

         {
            this.frame = DesignerFrame.this;
         }

         public void actionPerformed(ActionEvent event) {
            // The action panels are refreshed on every tab change, not only when an action tab is
            // chosen.
            DesignerFrame.refreshActions(this.frame);
            if(event.getSource().equals(((TaskCustomizer)DesignerFrame.getInstallerTab(this.frame)).tabButton)) {
               DesignerFrame.getInstallerTab(this.frame).afterSetObject();
            }

            if(event.getSource().equals(((TaskCustomizer)DesignerFrame.getPlatformsTab(this.frame)).tabButton)) {
               DesignerFrame.getPlatformsTab(this.frame).refresh();
            }

            DesignerFrame.getCardLayout(this.frame).show(DesignerFrame.getCardPanel(this.frame), event.getActionCommand());
            // A newly shown card has no selection, so Cut, Copy, Paste and Clear start disabled
            // until the customizer enables them.
            this.frame.disableEditItems();
            this.frame.disableClear();
            this.frame.currentCard = event.getActionCommand();
         }
      };
      this.setProgress(55);
      // Four groups: project alone, the three action tabs, platforms with powerUpdate, and build
      // alone.
      this.projectGroup = new SectionPanel();
      this.actionsGroup = new SectionPanel();
      this.platformsGroup = new SectionPanel();
      this.buildGroup = new SectionPanel();
      this.cardPanel.add(((TaskCustomizer)this.project).tabButton.getTabName(), this.project);
      ((TaskCustomizer)this.project).tabButton.addTabListener(tabListener);
      this.projectGroup.add(((TaskCustomizer)this.project).tabButton);
      ((TaskCustomizer)this.project).tabButton.setSelected(true);
      this.cardPanel.add(((TaskCustomizer)this.preActions).tabButton.getTabName(), this.preActions);
      ((TaskCustomizer)this.preActions).tabButton.addTabListener(tabListener);
      this.actionsGroup.add(((TaskCustomizer)this.preActions).tabButton);
      this.cardPanel.add(((TaskCustomizer)this.installActions).tabButton.getTabName(), this.installActions);
      ((TaskCustomizer)this.installActions).tabButton.addTabListener(tabListener);
      this.actionsGroup.add(((TaskCustomizer)this.installActions).tabButton);
      this.cardPanel.add(((TaskCustomizer)this.postActions).tabButton.getTabName(), this.postActions);
      ((TaskCustomizer)this.postActions).tabButton.addTabListener(tabListener);
      this.actionsGroup.add(((TaskCustomizer)this.postActions).tabButton);
      this.cardPanel.add(((TaskCustomizer)this.platforms).tabButton.getTabName(), this.platforms);
      ((TaskCustomizer)this.platforms).tabButton.addTabListener(tabListener);
      this.platformsGroup.add(((TaskCustomizer)this.platforms).tabButton);
      this.setProgress(60);
      this.cardPanel.add(((TaskCustomizer)this.powerUpdate).tabButton.getTabName(), this.powerUpdate);
      ((TaskCustomizer)this.powerUpdate).tabButton.addTabListener(tabListener);
      this.platformsGroup.add(((TaskCustomizer)this.powerUpdate).tabButton);
      this.cardPanel.add(((TaskCustomizer)this.build).tabButton.getTabName(), this.build);
      ((TaskCustomizer)this.build).tabButton.addTabListener(tabListener);
      this.buildGroup.add(((TaskCustomizer)this.build).tabButton);
      // Gap above each group after the first; zero puts them flush, while projectGroup gets 30
      // pixels below the logo.
      int groupGap = 0;
      this.contentPanel.addComponent(this.titlePanel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0D, 0.0D);
      this.contentPanel.addComponent(this.projectGroup, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(30, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);
      this.contentPanel.addComponent(this.actionsGroup, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(groupGap, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);
      this.contentPanel.addComponent(this.platformsGroup, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(groupGap, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 0.0D);
      // Only buildGroup has vertical weight 1.0, so it absorbs the extra height and pushes the
      // help link to the bottom row.
      this.contentPanel.addComponent(this.buildGroup, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(groupGap, 0, 0, 0), GridBagConstraints.NORTH, 0.0D, 1.0D);
      this.contentPanel.addComponent(this.helpButton, 0, 5, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), GridBagConstraints.SOUTH, 0.0D, 0.0D);
      this.setContentPane(this.contentPanel);
      this.setProgress(65);
      // On wrapped-layout platforms the card panel is laid out once and placed in its own
      // GridPanel, and that wrapper then fills the same grid cell.
      if(Platform.useWrappedLayout) {
         this.cardPanel.validate();
         this.cardPanel.doLayout();
         GridPanel wrapper = new GridPanel();
         wrapper.setBackground(baseColor);
         wrapper.addComponent(this.cardPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
         wrapper.validate();
         wrapper.doLayout();
         this.contentPanel.addComponent(wrapper, 1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
      } else {
         this.contentPanel.addComponent(this.cardPanel, 1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
      }

      this.addKeyBindings();
   }

   /**
    * Runs on each tab change and whenever the view is reset, so the three action tabs reflect the
    * current installer.
    */
   private void refreshActionPanels() {
      this.preActions.showDashboard();
      this.installActions.refreshTree();
      this.postActions.refresh();
   }

   public void onProjectLoaded() {
   }

   public void onFileOpened(File file) {
   }

   public void onFileSaved(File file) {
   }

   /**
    * Asks each approver in order. The first refusal or exception beeps and cancels the quit, and
    * later approvers are not asked.
    */
   public void requestQuit() {
      if(this.quitApprovers != null) {
         int count = this.quitApprovers.size();

         for(int index = 0; index < count; ++index) {
            try {
               if(!((QuitApprover)this.quitApprovers.elementAt(index)).quitApprovalRequested()) {
                  Toolkit.getDefaultToolkit().beep();
                  return;
               }
            } catch (Exception ex) {
               ex.printStackTrace();
               Toolkit.getDefaultToolkit().beep();
               return;
            }
         }
      }

      // Skipped when a quit is already under way, for example while its save prompt is still open.
      if(!this.quitting) {
         this.quit(true);
      }

   }

   /**
    * Synchronized around the lazy creation of the list; an approver already present is not added
    * twice.
    */
   public synchronized void addQuitApprover(QuitApprover approver) {
      if(this.quitApprovers == null) {
         this.quitApprovers = new Vector();
      }

      if(!this.quitApprovers.contains(approver)) {
         this.quitApprovers.addElement(approver);
      }

   }

   /**
    * Does nothing before any approver has been added.
    */
   public void removeQuitApprover(QuitApprover approver) {
      if(this.quitApprovers != null) {
         this.quitApprovers.removeElement(approver);
      }

   }

   /**
    * Called from setVisible(), closeProject() and exitNow(), so the frame sits in FrameRegistry
    * only while it is shown.
    */
   private void setObserving(boolean observing) {
      if(observing) {
         FrameRegistry.getInstance().register(this);
      } else {
         FrameRegistry.getInstance().unregister(this);
      }

   }

   /**
    * Builds the menus and one shared listener that picks an action by comparing the event's action
    * command with each item's label.
    */
   private void createMenuBar() {
      Font menuFont = null;
      // A menu font is applied only on wrapped-layout platforms other than Mac OS X; elsewhere the
      // default menu font is kept.
      if(Platform.useWrappedLayout && !Platform.isMacOSX) {
         menuFont = Fonts.menuFont;
      }

      MenuBar menuBar = new MenuBar();
      if(menuFont != null) {
         menuBar.setFont(menuFont);
      }

      Menu fileMenu = new Menu("File");
      if(menuFont != null) {
         fileMenu.setFont(menuFont);
      }

      // Shortcut key codes 78, 79, 83 and 81 are the letters N, O, S and Q.
      final MenuItem newItem = new MenuItem("New", new MenuShortcut(78));
      final MenuItem openItem = new MenuItem("Open...", new MenuShortcut(79));
      final MenuItem saveItem = new MenuItem("Save", new MenuShortcut(83));
      final MenuItem saveCopyItem = new MenuItem("Save a Copy As...");
      final MenuItem quitItem;
      // Mac OS X gets no Quit item. quitItem stays null there, and each later use checks the
      // platform or null first.
      if(!Platform.isMacOSX) {
         quitItem = new MenuItem(Platform.isMac?"Quit":"Exit", new MenuShortcut(81));
      } else {
         quitItem = null;
      }

      this.recentMenu = new Menu("Open Recent");
      fileMenu.add(newItem);
      fileMenu.add(openItem);
      fileMenu.add(this.recentMenu);
      fileMenu.addSeparator();
      fileMenu.add(saveItem);
      fileMenu.add(saveCopyItem);
      if(!Platform.isMacOSX) {
         fileMenu.addSeparator();
         fileMenu.add(quitItem);
      }

      menuBar.add(fileMenu);
      Menu editMenu = new Menu("Edit");
      if(menuFont != null) {
         editMenu.setFont(menuFont);
      }

      this.cutItem = new MenuItem("Cut Action");
      this.copyItem = new MenuItem("Copy Action");
      this.pasteItem = new MenuItem("Paste Action");
      this.clearItem = new MenuItem("Clear Action");
      final MenuItem preferencesItem = new MenuItem("Preferences...");
      editMenu.add(this.cutItem);
      editMenu.add(this.copyItem);
      editMenu.add(this.pasteItem);
      editMenu.add(this.clearItem);
      editMenu.addSeparator();
      editMenu.add(preferencesItem);
      this.cutItem.setEnabled(false);
      this.copyItem.setEnabled(false);
      this.pasteItem.setEnabled(false);
      this.clearItem.setEnabled(false);
      menuBar.add(editMenu);
      Menu wizardMenu = new Menu("Wizard");
      if(menuFont != null) {
         wizardMenu.setFont(menuFont);
      }

      final MenuItem startWizardItem = new MenuItem("Start Wizard...");
      this.wizardItem = new MenuItem("not set");
      wizardMenu.add(startWizardItem);
      menuBar.add(wizardMenu);
      Menu helpMenu = new Menu("Help");
      if(menuFont != null) {
         helpMenu.setFont(menuFont);
      }

      // setHelpMenu places Help in the platform's help-menu position.
      menuBar.setHelpMenu(helpMenu);
      final MenuItem aboutItem = new MenuItem("About InstallAnywhere...");
      final MenuItem registerItem = new MenuItem("Register...");
      final MenuItem updateItem = new MenuItem("Check for Update...");
      final MenuItem manualItem = new MenuItem("InstallAnywhere Help...");
      helpMenu.add(aboutItem);
      helpMenu.addSeparator();
      // The update item appears only on Windows variants, though its listener is attached on every
      // platform.
      if(Platform.isWindows || Platform.isWindowsNT || Platform.isWindows2000 || Platform.isWindowsXP) {
         helpMenu.add(updateItem);
      }

      helpMenu.add(registerItem);
      helpMenu.addSeparator();
      helpMenu.add(manualItem);
      menuBar.add(helpMenu);
      this.setMenuBar(menuBar);
      // Menu building counts as progress step 10, between the 5 and 15 reported by initialize().
      this.setProgress(10);
      // Items without an explicit setActionCommand still match here, because a MenuItem reports
      // its label when no command was set.
      this.menuListener = new ActionListener() {
         private final MenuItem newMenuItem;
         private final MenuItem openMenuItem;
         private final MenuItem saveMenuItem;
         private final MenuItem saveCopyMenuItem;
         private final MenuItem quitMenuItem;
         private final MenuItem registerMenuItem;
         private final MenuItem updateMenuItem;
         private final MenuItem manualMenuItem;
         private final MenuItem aboutMenuItem;
         private final MenuItem preferencesMenuItem;
         private final MenuItem startWizardMenuItem;
         private final DesignerFrame frame;

         {
            this.frame = DesignerFrame.this;
            this.newMenuItem = newItem;
            this.openMenuItem = openItem;
            this.saveMenuItem = saveItem;
            this.saveCopyMenuItem = saveCopyItem;
            this.quitMenuItem = quitItem;
            this.registerMenuItem = registerItem;
            this.updateMenuItem = updateItem;
            this.manualMenuItem = manualItem;
            this.aboutMenuItem = aboutItem;
            this.preferencesMenuItem = preferencesItem;
            this.startWizardMenuItem = startWizardItem;
         }

         public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();
            if(command.equals(this.newMenuItem.getLabel())) {
               // New goes through saveProject(), which asks about unsaved changes before prompting
               // for the new file.
               this.frame.saveProject();
               this.frame.showCurrentCard();
            } else if(command.equals(this.openMenuItem.getLabel())) {
               // Compared after the open so that only a project actually loaded is marked clean; a
               // cancelled or failed open keeps the old project's dirty state.
               Installer previous = this.frame.installer;
               DesignerFrame.openProjectCommand(this.frame);
               ProjectWizard.applyPlatformFrame(DesignerFrame.getSelf(this.frame));
               this.frame.showCurrentCard();
               if(this.frame.installer != null && this.frame.installer != previous) {
                  this.frame.installer.setSaveDirty(false);
               }
            } else if(command.startsWith("OPEN_RECENT ")) {
               command = command.substring(12);
               DesignerFrame.openProjectFile(this.frame, command);
            } else if(command.equals(this.saveMenuItem.getLabel())) {
               this.frame.saveInstaller();
            } else if(command.equals(this.saveCopyMenuItem.getLabel())) {
               this.frame.saveCopyAs();
            } else if(this.quitMenuItem != null && command.equals(this.quitMenuItem.getLabel())) {
               this.frame.quit(true);
            } else if(command.equals(this.registerMenuItem.getLabel())) {
               // Register opens the preferences dialog through show2(), while Preferences... uses
               // setVisible(true). Each click builds a new dialog.
               DesignerFrame.setPreferencesDialog(this.frame, new PreferencesDialog(DesignerFrame.getSelf(this.frame), "InstallAnywhere Preferences"));
               DesignerFrame.getPreferencesDialog(this.frame).show2();
            } else if(command.equals(this.updateMenuItem.getLabel())) {
               this.frame.checkForUpdates();
            } else if(command.equals(this.manualMenuItem.getLabel())) {
               DesignerFrame.showHelp(this.frame);
            } else if(command.equals(this.aboutMenuItem.getLabel())) {
               // A new About dialog is made only when none exists yet or the last one is no longer
               // displayed.
               if(DesignerFrame.getStartupDialog(this.frame) == null || !DesignerFrame.getStartupDialog(this.frame).isDisplayed()) {
                  DesignerFrame.setStartupDialog(this.frame, new SplashDialog(DesignerFrame.getSelf(this.frame), false)).display(true);
               }
            } else if(command.equals(this.preferencesMenuItem.getLabel())) {
               DesignerFrame.setPreferencesDialog(this.frame, new PreferencesDialog(DesignerFrame.getSelf(this.frame), "InstallAnywhere Preferences")).setVisible(true);
            } else if(command.equals(this.startWizardMenuItem.getLabel())) {
               // Start Wizard hands the current project to a new ProjectWizard and disposes this
               // frame.
               this.frame.closeProject();
            } else if(command.equals(DesignerFrame.getCutItem(this.frame).getLabel())) {
               this.frame.getActiveCustomizer().cutSelection();
            } else if(command.equals(DesignerFrame.getCopyItem(this.frame).getLabel())) {
               this.frame.getActiveCustomizer().copySelection();
            } else if(command.equals(DesignerFrame.getPasteItem(this.frame).getLabel())) {
               this.frame.getActiveCustomizer().pasteSelection();
            } else if(command.equals(DesignerFrame.getClearItem(this.frame).getLabel())) {
               this.frame.getActiveCustomizer().clearSelection();
            }

         }
      };
      newItem.addActionListener(this.menuListener);
      openItem.addActionListener(this.menuListener);
      // Built only now, after menuListener exists, because the recent items get the same listener.
      this.refreshRecentMenu();
      saveItem.addActionListener(this.menuListener);
      saveCopyItem.addActionListener(this.menuListener);
      updateItem.addActionListener(this.menuListener);
      if(!Platform.isMacOSX) {
         quitItem.addActionListener(this.menuListener);
      }

      manualItem.addActionListener(this.menuListener);
      aboutItem.addActionListener(this.menuListener);
      startWizardItem.addActionListener(this.menuListener);
      registerItem.addActionListener(this.menuListener);
      preferencesItem.addActionListener(this.menuListener);
      this.cutItem.addActionListener(this.menuListener);
      this.copyItem.addActionListener(this.menuListener);
      this.pasteItem.addActionListener(this.menuListener);
      this.clearItem.addActionListener(this.menuListener);
      // The commands equal the labels the listener compares against.
      newItem.setActionCommand(newItem.getLabel());
      openItem.setActionCommand(openItem.getLabel());
      saveItem.setActionCommand(saveItem.getLabel());
      saveCopyItem.setActionCommand(saveCopyItem.getLabel());
      if(!Platform.isMacOSX) {
         quitItem.setActionCommand(quitItem.getLabel());
      }

      aboutItem.setActionCommand(aboutItem.getLabel());
      startWizardItem.setActionCommand(startWizardItem.getLabel());
      this.cutItem.setActionCommand(this.cutItem.getLabel());
      this.copyItem.setActionCommand(this.copyItem.getLabel());
      this.pasteItem.setActionCommand(this.pasteItem.getLabel());
      this.clearItem.setActionCommand(this.clearItem.getLabel());
      preferencesItem.setActionCommand(preferencesItem.getLabel());
   }

   public void addKeyBindings() {
      this.addKeyListener(new KeyAdapter() {
         private final DesignerFrame frame;

         {
            this.frame = DesignerFrame.this;
         }

         public void keyPressed(KeyEvent event) {
            int keyCode = event.getKeyCode();
            // Control is the shortcut modifier elsewhere, Meta on Mac
            if((event.isControlDown() || Platform.isMac || Platform.isMacOSX) && (event.isMetaDown() || !Platform.isMac && !Platform.isMacOSX)) {
               // Key codes 67, 86 and 88 are C, V and X. Each acts only while its menu item is
               // enabled, so the shortcuts follow the same rules as the Edit menu.
               if(keyCode == 67 && DesignerFrame.getCopyItem(this.frame).isEnabled()) {
                  this.frame.getActiveCustomizer().copySelection();
               }

               if(keyCode == 86 && DesignerFrame.getPasteItem(this.frame).isEnabled()) {
                  this.frame.getActiveCustomizer().pasteSelection();
               }

               if(keyCode == 88 && DesignerFrame.getCutItem(this.frame).isEnabled()) {
                  this.frame.getActiveCustomizer().cutSelection();
               }

            }
         }
      });
   }

   /**
    * Detaches the listener from the old items, then rebuilds the submenu from the stored project
    * list, keeping at most the first 10 entries.
    */
   private void refreshRecentMenu() {
      if(this.recentItems != null) {
         for(int index = 0; index < this.recentItems.size(); ++index) {
            ((MenuItem)this.recentItems.elementAt(index)).removeActionListener(this.menuListener);
         }

         this.recentMenu.removeAll();
      }

      this.recentItems = new Vector();
      Vector projectFiles = Preferences.getInstance().getProjectFiles();

      int index;
      for(index = 0; index < projectFiles.size() && index < 10; ++index) {
         MenuItem item = new MenuItem(LocalFile.displayName((File)projectFiles.elementAt(index)));
         // The command carries the display name, not the path. Two files with equal display names
         // therefore both open whichever comes first in loadProject().
         item.setActionCommand("OPEN_RECENT " + LocalFile.displayName((File)projectFiles.elementAt(index)));
         this.recentItems.addElement(item);
         this.recentMenu.add(item);
      }

      Enumeration items = this.recentItems.elements();

      while(items.hasMoreElements()) {
         ((MenuItem)items.nextElement()).addActionListener(this.menuListener);
      }

   }

   /**
    * Paste is left to updatePasteState(), and Copy also needs the copy feature to be enabled.
    */
   public void enableEditItems() {
      this.cutItem.setEnabled(true);
      if(Installer.featureIsEnabled(Installer.FEATURE_COPY)) {
         this.copyItem.setEnabled(true);
      }

      this.clearItem.setEnabled(true);
   }

   public void disableCopy() {
      this.copyItem.setEnabled(false);
   }

   /**
    * Clear is untouched here; disableClear() turns it off separately.
    */
   public void disableEditItems() {
      this.cutItem.setEnabled(false);
      this.copyItem.setEnabled(false);
      this.pasteItem.setEnabled(false);
   }

   public void disableClear() {
      this.clearItem.setEnabled(false);
   }

   /**
    * Needs currentCard set, since getActiveCustomizer() reads it.
    */
   public void updatePasteState() {
      if(this.copiedPiece != null && this.getActiveCustomizer().canPaste(this.copiedPiece)) {
         this.pasteItem.setEnabled(true);
      } else {
         this.pasteItem.setEnabled(false);
      }

   }

   /**
    * Hands out the clipboard piece and empties the slot, so a piece can be taken only once until
    * the next copy.
    */
   public InstallPiece takeInstallPiece() {
      InstallPiece piece = this.copiedPiece;
      this.copiedPiece = null;
      return piece;
   }

   /**
    * Registers the frame with FrameRegistry when shown and removes it when hidden, before the AWT
    * visibility changes.
    */
   public void setVisible(boolean visible) {
      this.setObserving(visible);
      super.setVisible(visible);
   }

   /**
    * Hands the current installer to a new ProjectWizard, then hides and fully disposes this frame.
    * Afterwards its panel fields are null and the frame must not be reused.
    */
   public void closeProject() {
      this.setObserving(false);
      this.setCursor(Cursor.WAIT_CURSOR);
      this.refreshActionPanels();
      new ProjectWizard(this.installer);
      this.setVisible(false);
      System.gc();
      System.gc();
      this.setCursor(Cursor.DEFAULT_CURSOR);
      this.disposeAll();
   }

   private void afterShow() {
      CompatibilityDialog.showIfNeeded(this);
   }

   public void componentHidden(ComponentEvent event) {
   }

   public void componentMoved(ComponentEvent event) {
   }

   /**
    * Clamps each dimension to its minimum; e.g. resizing to 600x900 with an 850x650 minimum sets
    * 850x900.
    */
   public void componentResized(ComponentEvent event) {
      if(this.getSize().width < minimumWidth) {
         if(this.getSize().height < minimumHeight) {
            this.setSize(minimumWidth, minimumHeight);
         } else {
            this.setSize(minimumWidth, this.getSize().height);
         }
      } else if(this.getSize().height < minimumHeight) {
         this.setSize(this.getSize().width, minimumHeight);
      }

   }

   /**
    * Each time the frame is shown, it shows the compatibility dialog if needed and applies the
    * platform frame settings.
    */
   public void componentShown(ComponentEvent event) {
      this.afterShow();
      ProjectWizard.applyPlatformFrame(this);
   }

   public Dimension getMinimumSize() {
      return new Dimension(minimumWidth, minimumHeight);
   }

   /**
    * Runs the update file as an external command without waiting for it; any failure is only
    * printed.
    */
   public void checkForUpdates() {
      try {
         Runtime.getRuntime().exec(LocalFile.toCommand(DesignerUtil.getUpdateFile()));
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Opens manual/UserGuide.html beside the application file as a file URL. If the browser launch
    * throws IOException, an alert shows that URL so it can be opened by hand.
    */
   private void openManual() {
      File applicationFile = Platform.getApplicationFile();
      String url = "file://" + applicationFile.getParent() + File.separator + "manual" + File.separator + "UserGuide.html";

      try {
         BrowserLauncher.openURL(url);
      } catch (IOException ex) {
         ex.printStackTrace();
         (new AlertDialog(this, "InstallAnywhere Advanced Designer", "Error Opening InstallAnywhere Manual", "InstallAnywhere was unable to open the manual in your system\'s default browser.  To view the manual, please open the document located at: <" + url + "> in the web browser of your choice.")).show();
      }

   }

   /**
    * The frame's own listener handles only the help link; menu items go to menuListener.
    */
   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      if(source == this.helpButton) {
         this.openManual();
      }

   }

   public void windowClosing(WindowEvent event) {
      this.quit(true);
   }

   /**
    * While the frame is disabled its glass pane is shown over the content; enabling hides it
    * again.
    */
   public void setEnabled(boolean enabled) {
      this.getGlassPane().setVisible(!enabled);
      super.setEnabled(enabled);
   }

   public void windowActivated(WindowEvent event) {
      this.windowActive = true;
   }

   public void windowDeactivated(WindowEvent event) {
      this.windowActive = false;
   }

   public void windowDeiconified(WindowEvent event) {
      this.windowActive = true;
   }

   public void windowIconified(WindowEvent event) {
      this.windowActive = false;
   }

   public void windowClosed(WindowEvent event) {
   }

   public void windowOpened(WindowEvent event) {
   }

   /**
    * For callers that must not prompt; ends the process even when changes are unsaved.
    */
   public void quitWithoutPrompt() {
      this.quit(false);
   }

   /**
    * With prompt set and a dirty project, asks Save, Don't Save or Cancel. Save defers the exit
    * until update() sees the save finish, Don't Save exits at once, and Cancel clears quitting and
    * returns. A clean project or prompt=false exits at once.
    */
   public void quit(boolean prompt) {
      this.quitting = true;
      // Clears any flag left by an earlier attempt, so only this call decides whether update()
      // exits.
      this.quitAfterSave = false;
      if(prompt) {
         if(this.installer != null && this.installer.getSaveDirty()) {
            // The beep draws attention when the prompt appears while the window is hidden,
            // iconified or behind another window.
            if(!this.windowActive || !this.isVisible() || !this.isShowing()) {
               Toolkit.getDefaultToolkit().beep();
            }

            switch(this.confirmSave()) {
            case 0:
               this.quitAfterSave = true;
               ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
               this.saveInstaller();
               break;
            case 1:
            default:
               this.quitting = false;
               return;
            case 2:
               this.exitNow();
            }
         } else {
            this.exitNow();
         }
      } else {
         this.exitNow();
      }

   }

   /**
    * Never returns. It unregisters and hides the frame, stores the window state with the current
    * installer, closes all project managers, disposes the frame and exits the VM.
    */
   private void exitNow() {
      this.setObserving(false);
      this.setVisible(false);
      DesignerSettings.saveState(this, this.installer);
      ProjectManager.closeAll();
      this.dispose();
      System.exit(0);
   }

   /**
    * Requires welcomeDialog, which exists only when the constructor was asked to show the welcome
    * screen; the same holds for hideSplash().
    */
   public void showSplash() {
      this.welcomeDialog.setButtonsEnabled(false);
   }

   public void hideSplash() {
      this.welcomeDialog.setButtonsEnabled(true);
   }

   /**
    * Persists the file in the preferences and rebuilds the Open Recent menu right away.
    */
   private void addRecentProject(File file) {
      Preferences preferences = Preferences.getInstance();
      preferences.addProjectFile(file);
      preferences.save();
      this.refreshRecentMenu();
   }

   /**
    * Handles New. A dirty project gets the save prompt first: Save starts a save and update()
    * later calls saveNewProject(), Don't Save goes straight on, and Cancel stops.
    */
   public void saveProject() {
      if(this.installer != null && this.installer.getSaveDirty()) {
         switch(this.confirmSave()) {
         case 0:
            this.newAfterSave = true;
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
            this.saveInstaller();
            break;
         case 1:
         default:
            return;
         case 2:
            this.saveNewProject();
         }
      } else {
         this.saveNewProject();
      }

   }

   /**
    * Nothing happens if the dialog is cancelled, since getFile() then returns null.
    */
   public void saveNewProject() {
      ProjectFileDialog dialog = new ProjectFileDialog(this, "Save new project as", FileDialog.SAVE);
      dialog.setFile("My_Product.iap");
      dialog.setVisible(true);
      if(dialog.getFile() != null) {
         this.setCursor(Cursor.WAIT_CURSOR);
         // The formatted name plus ".iap" forms the file in the chosen directory, and the same
         // formatted name names the project and its installer window.
         String projectName = DesignerUtil.formatProjectFilename(dialog.getFile());
         LocalFile projectFile = new LocalFile(dialog.getDirectory() + projectName + ".iap");
         Installer newInstaller = Installer.newInstaller(projectFile, projectName);
         newInstaller.setInstallerWindowName(projectName);
         this.setInstaller(newInstaller);
         this.updateTitle();
         this.addRecentProject(projectFile);
         ((ProjectManager)ProjectManager.forInstaller(this.installer)).projectOpened();
         this.setCursor(Cursor.DEFAULT_CURSOR);
      }

   }

   /**
    * Same prompt pattern as saveProject(), ending in openProjectDialog().
    */
   private void openProject() {
      if(this.installer != null && this.installer.getSaveDirty()) {
         switch(this.confirmSave()) {
         case 0:
            this.openAfterSave = true;
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
            this.saveInstaller();
            break;
         case 1:
         default:
            return;
         case 2:
            this.openProjectDialog();
         }
      } else {
         this.openProjectDialog();
      }

   }

   /**
    * Keeps reopening the dialog until the user cancels or picks a path ending in ".iap"; any other
    * pick shows an invalid-project error and loops.
    */
   private void openProjectDialog() {
      ProjectFileDialog dialog = new ProjectFileDialog(this, "Open", FileDialog.LOAD);

      while(true) {
         dialog.setVisible(true);
         if(dialog.getFile() == null) {
            return;
         }

         String path = dialog.getDirectory() + dialog.getFile();
         if(path.endsWith(".iap")) {
            LocalFile projectFile = new LocalFile(path);
            this.setCursor(Cursor.WAIT_CURSOR);
            Installer loaded = null;

            try {
               // A failed load (the loader says why) leaves the current installer unchanged.
               loaded = ProjectManager.loadInstaller(this, projectFile, this.sessionFile, true);
            } catch (Exception ex) {
               ;
            }

            if(loaded != null) {
               loaded.setProjectFile(projectFile);
               this.setInstaller(loaded);
               this.updateTitle();
               this.addRecentProject(projectFile);
               ((ProjectManager)ProjectManager.forInstaller(this.installer)).projectOpened();
               // a window still hidden (the welcome dialog's Open) shows it as it is shown
               if(this.isShowing()) {
                  CompatibilityDialog.showIfNeeded(this);
               }
            }

            this.setCursor(Cursor.DEFAULT_CURSOR);
            if(this.installer != null) {
               this.installer.setSaveDirty(false);
            }
            break;
         }

         ProjectWizard.showInvalidProjectError((Component)this);
      }

   }

   /**
    * Null or blank names are ignored. Only Save (0) and Don't Save (2) proceed; Cancel (1) falls
    * to the default branch and returns.
    */
   private void openProjectPath(String name) {
      if(name != null && !name.trim().equals("")) {
         if(this.installer != null && this.installer.getSaveDirty()) {
            switch(this.confirmSave()) {
            case 0:
               this.openRecentAfterSave = true;
               this.pendingRecentProject = name;
               ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
               this.saveInstaller();
               break;
            case 2:
               this.loadProject(name);
               break;
            default:
               return;
            }
         } else {
            this.loadProject(name);
         }

      }
   }

   /**
    * Finds the first stored project whose display name equals name, and loads it only if that file
    * exists.
    */
   public void loadProject(String name) {
      Vector projectFiles = Preferences.getInstance().getProjectFiles();
      boolean found = false;
      File file = null;
      Installer loaded = null;

      for(int index = 0; index < projectFiles.size() && !found; ++index) {
         if(LocalFile.displayName((File)projectFiles.elementAt(index)).equals(name)) {
            file = (File)projectFiles.elementAt(index);
            found = true;
         }
      }

      // A name with no matching entry, or an entry whose file is gone from disk, takes the alert
      // branch. The alert shows the full path when an entry matched, else the given name.
      if(file != null && file.exists()) {
         this.setCursor(Cursor.WAIT_CURSOR);

         try {
            // On a load failure (the loader says why) "loaded" stays null and the current project
            // is kept.
            loaded = ProjectManager.loadInstaller(this, file, this.sessionFile, true);
         } catch (Exception ex) {
            ;
         }

         if(loaded != null) {
            loaded.setProjectFile(file);
            this.setInstaller(loaded);
            this.updateTitle();
            this.addRecentProject(file);
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).projectOpened();
            CompatibilityDialog.showIfNeeded(this);
         }

         // Runs on load success and failure alike, returning the view to the Project tab.
         ProjectWizard.applyPlatformFrame(this.self);
         this.showCurrentCard();
         this.setCursor(Cursor.DEFAULT_CURSOR);
      } else {
         String shownName = name;
         if(file != null) {
            shownName = file.getAbsolutePath();
         }

         (new AlertDialog(this, "Warning: Error Loading Project File", "InstallAnywhere was unable to load the requested project: \'" + shownName + "\'.  The project could not be found on the development system " + "and could not be loaded.")).show();
      }

      if(this.installer != null) {
         this.installer.setSaveDirty(false);
      }

   }

   /**
    * Needs a non-null installer; the title becomes the frame title, " - " and the project's visual
    * name.
    */
   public void updateTitle() {
      this.setTitle(frameTitle + " - " + this.installer.getVisualName());
   }

   // Returns 0 for Save, 2 for Don't Save and 1 for Cancel
   private int confirmSave() {
      AlertDialog dialog = new AlertDialog(this, "InstallAnywhere", "Do you want to save the \'" + this.installer.getVisualName() + "\' project?", "Would you like to save the current InstallAnywhere project before proceeding?");
      dialog.setDefaultButtonLabel("Save");
      dialog.setCancelButtonLabel("Cancel");
      dialog.setAlternateButtonLabel("Don\'t Save");
      dialog.setCancelButtonVisible(true);
      dialog.setDetailsButtonVisible(true);
      dialog.setAlertLevel(2);
      dialog.setVisible(true);
      // Dialog button 1 is Save and 3 is Don't Save. Any other result, including closing the
      // dialog, counts as Cancel.
      switch(dialog.getLastButtonPressed()) {
      case 1:
         return 0;
      case 3:
         return 2;
      default:
         return 1;
      }
   }

   /**
    * Does nothing without a project. Registers this frame as save listener so update() restores
    * the cursor and runs any pending action once the save reports back.
    */
   public void saveInstaller() {
      if(this.installer != null) {
         this.setCursor(Cursor.WAIT_CURSOR);
         ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
         ((ProjectManager)ProjectManager.forInstaller(this.installer)).save(this, true);
      }

   }

   // Called when a save finishes; carries on with the action that asked for it, unless the save
   // failed (the failure was reported) and the project would be lost
   public void update(Observable observable, Object arg) {
      ((ProjectManager)ProjectManager.forInstaller(this.installer)).removeSaveListener(this);
      // The listener was removed first, so later saves call back here only if something registers
      // it again.
      this.setCursor(Cursor.DEFAULT_CURSOR);
      if(arg instanceof IOException) {
         this.newAfterSave = this.openAfterSave = this.openRecentAfterSave = this.quitAfterSave = this.quitting = false;
         return;
      }
      // Flags are checked in this order and each is cleared after its action runs. Quit comes last
      // because exitNow() never returns.
      if(this.newAfterSave) {
         this.saveNewProject();
         this.newAfterSave = false;
      }

      if(this.openAfterSave) {
         this.openProjectDialog();
         this.openAfterSave = false;
      }

      if(this.openRecentAfterSave) {
         this.loadProject(this.pendingRecentProject);
         this.openRecentAfterSave = false;
      }

      if(this.quitAfterSave) {
         this.exitNow();
      }

   }

   /**
    * Saves the project to another file without switching to it. The default name prefixes the
    * current file name, so "Demo.iap" is offered as "Copy of Demo.iap"; formatting and ".iap" then
    * apply as in saveNewProject().
    */
   public void saveCopyAs() {
      if(this.installer != null) {
         System.getProperty("file.separator");
         ProjectFileDialog dialog = new ProjectFileDialog(this, "Save", FileDialog.SAVE);
         dialog.setFile("Copy of " + this.installer.getProjectFile().getName());
         dialog.setVisible(true);
         if(dialog.getFile() != null) {
            this.setCursor(Cursor.WAIT_CURSOR);
            String projectName = DesignerUtil.formatProjectFilename(dialog.getFile());
            File copyFile = new File(dialog.getDirectory() + projectName + ".iap");
            System.err.println("DesignerGUI: Saving a copy of project to " + copyFile.getPath());
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveListener(this);
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).prepareCopy();
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).saveCopy(this, copyFile, true);
            // The copy, not the open project, is added to the recent list.
            this.addRecentProject(copyFile);
         }

      }
   }

   /**
    * Resets the view to the Project tab with fresh action panels and no edit items enabled, as
    * done after each project change.
    */
   public void showCurrentCard() {
      this.refreshActionPanels();
      this.project.showInfoTab();
      this.platforms.refresh();
      ((TaskCustomizer)this.project).tabButton.setSelected(true);
      this.cardLayout.show(this.cardPanel, ((TaskCustomizer)this.project).tabButton.getTabName());
      this.currentCard = ((TaskCustomizer)this.project).tabButton.getTabName();
      this.disableEditItems();
      this.disableClear();
   }

   /**
    * Maps currentCard back to its customizer by tab name. It returns null for any other name,
    * including the powerUpdate tab's, and throws NullPointerException while currentCard is still
    * null.
    */
   public TaskCustomizer getActiveCustomizer() {
      TaskCustomizer active = null;
      if(this.currentCard.equals(((TaskCustomizer)this.preActions).tabButton.getTabName())) {
         active = this.preActions;
      } else if(this.currentCard.equals(((TaskCustomizer)this.installActions).tabButton.getTabName())) {
         active = this.installActions;
      } else if(this.currentCard.equals(((TaskCustomizer)this.postActions).tabButton.getTabName())) {
         active = this.postActions;
      } else if(this.currentCard.equals(((TaskCustomizer)this.platforms).tabButton.getTabName())) {
         active = this.platforms;
      } else if(this.currentCard.equals(((TaskCustomizer)this.project).tabButton.getTabName())) {
         active = this.project;
      } else if(this.currentCard.equals(((TaskCustomizer)this.build).tabButton.getTabName())) {
         active = this.build;
      }

      return active;
   }

   /**
    * Casts the argument to Installer and gives it to the tabs in the order pre-install, install,
    * post-install, platforms, project, build, moving the meter from 75 to 100. It is also called
    * from welcome-dialog worker threads, and interrupts during the wait are swallowed.
    */
   public void setInstaller(Object object) {
      // Waits until initialize() has built the customizers
      while(!this.initialized) {
         try {
            Thread.sleep(200L);
         } catch (InterruptedException ex) {
            ;
         }
      }

      this.installer = (Installer)object;
      // the tabs write some of the project's values back as they show them: that is no change
      boolean dirty = this.installer.getSaveDirty();
      this.setProgress(75);
      this.preActions.setObject(this.installer);
      this.installActions.setObject(this.installer);
      this.postActions.setObject(this.installer);
      this.setProgress(80);
      this.platforms.setObject(this.installer);
      this.setProgress(85);
      this.project.setObject(this.installer);
      this.setProgress(90);
      this.build.setObject(this.installer);
      this.installer.setSaveDirty(dirty);
      this.setProgress(95);
      this.updateTitle();
      this.setProgress(100);
   }

   /**
    * No-op when no meter is attached; values run from 5 to 100 across initialize() and
    * setInstaller().
    */
   public void setProgress(int value) {
      if(this.progressMeter != null) {
         this.progressMeter.setValue(value);
      }

   }

   /**
    * Disposes the window and releases images, native peers and panels, leaving every customizer
    * and panel field null.
    */
   public void disposeAll() {
      System.gc();
      this.dispose();
      // titleImage is static, so clearing it here makes the next frame's initialize() reload the
      // logo.
      if(titleImage != null) {
         titleImage.flush();
         titleImage = null;
      }

      this.offscreenSize = null;
      if(this.offscreenImage != null) {
         this.offscreenImage.flush();
         this.offscreenImage = null;
      }

      if(this.offscreenGraphics != null) {
         this.offscreenGraphics.dispose();
         this.offscreenGraphics = null;
      }

      if(this.titlePanel != null) {
         this.titlePanel.removeNotify();
         this.titlePanel = null;
      }

      if(this.helpButton != null) {
         this.helpButton.removeNotify();
         this.helpButton = null;
      }

      if(this.progressMeter != null) {
         this.progressMeter.removeNotify();
         this.progressMeter = null;
      }

      this.cardLayout = null;
      if(this.cardPanel != null) {
         this.cardPanel.removeNotify();
         this.cardPanel = null;
      }

      if(this.projectGroup != null) {
         this.projectGroup.removeNotify();
         this.projectGroup = null;
      }

      if(this.wizardItem != null) {
         this.wizardItem.removeNotify();
         this.wizardItem = null;
      }

      this.sessionFile = null;
      if(this.welcomeDialog != null) {
         this.welcomeDialog.release();
         this.welcomeDialog = null;
      }

      if(this.preActions != null) {
         this.preActions.removeNotify();
         this.preActions = null;
      }

      if(this.installActions != null) {
         this.installActions.removeNotify();
         this.installActions = null;
      }

      if(this.postActions != null) {
         this.postActions.removeNotify();
         this.postActions = null;
      }

      if(this.platforms != null) {
         this.platforms.removeNotify();
         this.platforms = null;
      }

      if(this.project != null) {
         this.project.removeNotify();
         this.project = null;
      }

      if(this.build != null) {
         this.build.removeNotify();
         this.build = null;
      }

      if(this.powerUpdate != null) {
         this.powerUpdate.removeNotify();
         this.powerUpdate = null;
      }

      this.removeNotify();
      System.gc();
   }

   /**
    * Picks a holiday logo name when showHolidayLogo is set and today matches one of the fixed
    * month and day pairs, where Calendar months count from zero, or isThanksgiving() holds.
    * Otherwise logoName keeps the "Logo.png" set in the static block.
    */
   private static Image loadTitleImage() {
      Calendar today = new GregorianCalendar();
      if(showHolidayLogo) {
         if(today.get(2) == 0 && today.get(5) == 1) {
            logoName = "LogoNewYears.png";
         } else if(today.get(2) == 1 && today.get(5) == 14) {
            logoName = "LogoValentines.png";
         } else if(today.get(2) == 2 && today.get(5) == 17) {
            logoName = "LogoStPatrick.png";
         } else if(today.get(2) == 3 && today.get(5) == 1) {
            logoName = "LogoAprilFools.png";
         } else if(today.get(2) == 6 && today.get(5) == 4) {
            logoName = "LogoFourthOfJuly.png";
         } else if(today.get(2) == 9 && today.get(5) == 31) {
            logoName = "LogoHalloween.png";
         } else if(isThanksgiving()) {
            logoName = "LogoThanksgiving.png";
         }
      }

      return Images.loadResource("com/zerog/ia/designer/images/" + logoName);
   }

   // True on the fourth Thursday of November
   private static boolean isThanksgiving() {
      // Only month index 10 qualifies. From day 1 the loop counts Thursdays (day of week 5) and
      // advances one day after every check, so it stops on the day after the fourth Thursday; a
      // month starting on a Thursday counts days 1, 8, 15 and 22 and ends on day 23.
      Calendar today = new GregorianCalendar();
      Calendar day;
      if(today.get(2) == 10) {
         day = new GregorianCalendar();
         day.set(day.get(1), day.get(2), 1);

         int thursdays;
         for(thursdays = 0; thursdays < 4; day.add(5, 1)) {
            if(day.get(7) == 5) {
               ++thursdays;
            }
         }

         // Subtracting one from that day of year steps back to the fourth Thursday itself.
         return today.get(6) == day.get(6) - 1;
      } else {
         return false;
      }
   }

   static {
      // Default size is 850x650, or 900x720 on wrapped-layout platforms other than Mac OS X,
      // capped at the screen size minus a 20-pixel margin; an 800x600 screen gives 780x580.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      byte margin = 20;
      int width = 850;
      int height = 650;
      if(Platform.useWrappedLayout && !Platform.isMacOSX) {
         width = 900;
         height = 720;
      }

      if(screenSize.width - margin > width) {
         defaultWidth = width;
      } else {
         defaultWidth = screenSize.width - margin;
      }

      if(screenSize.height - margin > height) {
         defaultHeight = height;
      } else {
         defaultHeight = screenSize.height - margin;
      }

      minimumWidth = defaultWidth;
      minimumHeight = defaultHeight;
      highlightColor = ColorScheme.getDarkColor();
      baseColor = ColorScheme.getBaseColor();
      frameTitle = "InstallAnywhere " + Installer.getEditionString();
      logoName = "Logo.png";
      showHolidayLogo = true;
      Calendar today = new GregorianCalendar();
      Preferences preferences = Preferences.getInstance();
      // The flag reads "true" until the first holiday start stores "false", and any non-holiday
      // start writes "true" back, ready for the next holiday. A stored value that is neither keeps
      // showHolidayLogo true.
      String flag = preferences.getValue("designer.user.special.title.flag", "true");
      // On a holiday the special logo is shown only on the first start of the day
      if((today.get(2) != 0 || today.get(5) != 1) && (today.get(2) != 1 || today.get(5) != 14) && (today.get(2) != 2 || today.get(5) != 17) && (today.get(2) != 3 || today.get(5) != 1) && (today.get(2) != 6 || today.get(5) != 4) && (today.get(2) != 9 || today.get(5) != 31) && !isThanksgiving()) {
         preferences.setValue("designer.user.special.title.flag", "true");
         preferences.save();
         showHolidayLogo = false;
      } else if(flag.trim().equalsIgnoreCase("true")) {
         preferences.setValue("designer.user.special.title.flag", "false");
         preferences.save();
         showHolidayLogo = true;
      } else if(flag.trim().equalsIgnoreCase("false")) {
         showHolidayLogo = false;
      }

      // Loaded when the class loads, so the holiday choice is fixed for every frame later created
      // in this VM.
      titleImage = loadTitleImage();
   }

   /**
    * The static accessors from here on let the anonymous listeners reach private fields and
    * methods.
    */
   public static void openProjectCommand(DesignerFrame frame) {
      frame.openProject();
   }

   public static DesignerFrame getSelf(DesignerFrame frame) {
      return frame.self;
   }

   public static DesignerPanel getProjectGroup(DesignerFrame frame) {
      return frame.projectGroup;
   }

   public static DesignerPanel getBuildGroup(DesignerFrame frame) {
      return frame.buildGroup;
   }

   public static void refreshActions(DesignerFrame frame) {
      frame.refreshActionPanels();
   }

   public static TInstaller getInstallerTab(DesignerFrame frame) {
      return frame.project;
   }

   public static TPlatforms getPlatformsTab(DesignerFrame frame) {
      return frame.platforms;
   }

   public static DesignerPanel getCardPanel(DesignerFrame frame) {
      return frame.cardPanel;
   }

   public static DesignerCardLayout getCardLayout(DesignerFrame frame) {
      return frame.cardLayout;
   }

   /**
    * Entry point for Open Recent items; the name is a display name, not a path.
    */
   public static void openProjectFile(DesignerFrame frame, String name) {
      frame.openProjectPath(name);
   }

   /**
    * Returns the dialog it stores so callers can chain show2() or setVisible().
    */
   public static PreferencesDialog setPreferencesDialog(DesignerFrame frame, PreferencesDialog dialog) {
      frame.preferencesDialog = dialog;
      return dialog;
   }

   public static PreferencesDialog getPreferencesDialog(DesignerFrame frame) {
      return frame.preferencesDialog;
   }

   public static void showHelp(DesignerFrame frame) {
      frame.openManual();
   }

   public static SplashDialog getStartupDialog(DesignerFrame frame) {
      return frame.aboutDialog;
   }

   /**
    * Returns the stored dialog so the About handler can call display(true) in the same expression.
    */
   public static SplashDialog setStartupDialog(DesignerFrame frame, SplashDialog dialog) {
      frame.aboutDialog = dialog;
      return dialog;
   }

   public static MenuItem getCutItem(DesignerFrame frame) {
      return frame.cutItem;
   }

   public static MenuItem getCopyItem(DesignerFrame frame) {
      return frame.copyItem;
   }

   public static MenuItem getPasteItem(DesignerFrame frame) {
      return frame.pasteItem;
   }

   public static MenuItem getClearItem(DesignerFrame frame) {
      return frame.clearItem;
   }
}
