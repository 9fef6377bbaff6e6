/*
 * Runs the wizard's final build step: a grid of checkboxes, one per target platform with or
 * without a bundled Java VM, whose states are mirrored into the project's BuildSettings.
 * initComponents creates the widgets and attaches listeners, layoutComponents places them, and
 * loadSettings copies the stored flags into the boxes while disabling the With VM box of any
 * platform that has no registered VM pack. Each checkbox change is written back in
 * itemStateChanged, which may also pick a default VM pack path, and then refreshes the Build
 * button's tooltip. Pressing Build validates the project, registers this page as an observer of
 * the project's BuildManager and starts a build; update later unregisters the page and opens the
 * finish page.
 */
package unnamed;

import com.zerog.ia.designer.util.BuildSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

/**
 * The page is its own listener for the Build button and every platform checkbox, and its own
 * observer of build progress, so all three callbacks work on the same fields.
 */
public class BuildPage
extends WizardPage
implements ActionListener, ItemListener, Observer
{
  /**
   * Both buttons belong to the superclass's navigation panel and are only referenced here; they
   * stay null until initComponents runs.
   */
  private WizardButton backButton;
  private WizardButton buildButton;
  private JCheckBox windowsWithVmCheck;
  private JCheckBox solarisWithVmCheck;
  private JCheckBox macOsWithVmCheck;
  private JCheckBox macOsXNoVmCheck;
  private JCheckBox hpUxWithVmCheck;
  private JCheckBox aixWithVmCheck;
  private JCheckBox windowsNoVmCheck;
  private JCheckBox macOsNoVmCheck;
  private JCheckBox unixNoVmCheck;
  private JCheckBox pureJavaCheck;
  private GridBagPanel platformPanel;
  private JLabel withVmLabel;
  private JLabel withoutVmLabel;
  private JLabel windowsLabel;
  private JLabel macOs8Label;
  private JLabel macOsXLabel;
  private JLabel hpUxLabel;
  private JLabel aixLabel;
  private JLabel solarisLabel;
  private JLabel unixLabel;
  private JLabel otherPlatformsLabel;
  private JCheckBox linuxWithVmCheck;
  private JLabel linuxLabel;
  /**
   * Filled from the title bar in initComponents and joined with buildImageFile to load the page
   * icon.
   */
  private String imageDir;
  private String buildImageFile = "wBuild.png";
  /**
   * An empty pack list for a platform makes loadSettings disable that platform's With VM box, and
   * makes itemStateChanged store an empty pack path.
   */
  public VMPackRegistry vmPacks = null;
  /**
   * Holds the request of the most recent build started from actionPerformed; each new build
   * replaces it.
   */
  private BuildRequest buildRequest;
  /**
   * The wizard that owns this page; update asks it to show the finish page once a build reports
   * status 1.
   */
  private ProjectWizard controller;
  
  
  // Constructor

  public BuildPage(ProjectWizard wizard) {
    // Only references are kept here; no widget exists until initComponents, so any method that
    // touches a checkbox must not run before it.
    this.controller = wizard;
    this.vmPacks = VMPackRegistry.getInstance();
  }

  
  public void initComponents() { 
    super.initComponents();
    
    // The image path and file name are joined by plain concatenation, so the path must end with a
    // separator: a path of "img/" loads "img/wBuild.png".
    this.imageDir = titleBar.getImagePath();
    setIcon(GuiUtils.loadImage(this.imageDir + this.buildImageFile, this));
    

    setTitle("Select all desired platforms and click \"Build\" to create the installer(s).  To choose specific Java VMs to be bundled with your installer, go to the Advanced Designer.");
    

    this.windowsLabel = new JLabel("Windows");
    
    this.windowsNoVmCheck = new JCheckBox();
    
    this.macOsXLabel = new JLabel("Mac OS X");
    
    this.macOs8Label = new JLabel("Mac OS 8.1 - 9.x");
    
    this.macOsNoVmCheck = new JCheckBox();
    
    this.unixLabel = new JLabel("Unix (All)");
    
    this.unixNoVmCheck = new JCheckBox();
    
    this.otherPlatformsLabel = new JLabel("Other Java-Enabled Platforms");
    
    this.pureJavaCheck = new JCheckBox();
    

    // super.initComponents must already have built the navigation panel; the back button is read
    // through a cast to NavigationPanel, while the panel's next button is reused as the Build
    // button.
    this.backButton = ((NavigationPanel) super.navigation).backButton;
    
    this.buildButton = super.navigation.nextButton;
    
    this.withVmLabel = new JLabel("With VM");
    
    this.withoutVmLabel = new JLabel("Without VM");
    
    this.windowsWithVmCheck = new JCheckBox();
    
    this.macOsWithVmCheck = new JCheckBox();
    
    this.macOsXNoVmCheck = new JCheckBox();
    
    this.hpUxLabel = new JLabel("HP-UX");
    
    this.aixLabel = new JLabel("AIX");
    
    this.hpUxWithVmCheck = new JCheckBox();
    
    this.aixWithVmCheck = new JCheckBox();
    
    this.solarisLabel = new JLabel("Solaris");
    
    this.solarisWithVmCheck = new JCheckBox();
    
    this.linuxLabel = new JLabel("Linux");
    
    this.linuxWithVmCheck = new JCheckBox();
    
    
    // One shared zero Insets removes each checkbox's default margin so the boxes line up tightly
    // in their grid cells.
    Insets noMargin = new Insets(0, 0, 0, 0);
    this.windowsWithVmCheck.setMargin(noMargin);
    this.windowsNoVmCheck.setMargin(noMargin);
    this.macOsWithVmCheck.setMargin(noMargin);
    this.macOsXNoVmCheck.setMargin(noMargin);
    this.hpUxWithVmCheck.setMargin(noMargin);
    this.aixWithVmCheck.setMargin(noMargin);
    this.macOsNoVmCheck.setMargin(noMargin);
    this.solarisWithVmCheck.setMargin(noMargin);
    this.unixNoVmCheck.setMargin(noMargin);
    this.pureJavaCheck.setMargin(noMargin);
    this.linuxWithVmCheck.setMargin(noMargin);
    
    // The panel overrides paint to draw an underline beneath the two column headers, reading them
    // through the static accessors at the end of the class.
    this.platformPanel = new GridBagPanel()
    {
      public void paint(Graphics graphics) {
        // Children are painted first so the underlines land on top of the labels instead of being
        // painted over.
        super.paint(graphics);
        
        // Underline the "With VM" and "Without VM" column headers
        int x = BuildPage.getWithVmLabel(BuildPage.this).getLocation().x;
        int y = BuildPage.getWithVmLabel(BuildPage.this).getLocation().y;
        int width = BuildPage.getWithVmLabel(BuildPage.this).getSize().width;
        int height = BuildPage.getWithVmLabel(BuildPage.this).getSize().height;
        graphics.setColor(Color.black);
        // Each line runs along the label's bottom pixel row: a label at (100, 5) sized 60 by 16
        // gets a line from (100, 20) to (159, 20).
        graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        
        int x1 = BuildPage.getWithoutVmLabel(BuildPage.this).getLocation().x;
        int y1 = BuildPage.getWithoutVmLabel(BuildPage.this).getLocation().y;
        int width1 = BuildPage.getWithoutVmLabel(BuildPage.this).getSize().width;
        int height1 = BuildPage.getWithoutVmLabel(BuildPage.this).getSize().height;
        graphics.drawLine(x1, y1 + height1 - 1, x1 + width1 - 1, y1 + height1 - 1);
      }
    };
    this.platformPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Build Installer for... ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
    

    getFont();
    
    // actionPerformed only starts a build while the label reads exactly "Build", so this text and
    // that check must change together.
    this.buildButton.setLabel("Build");
    

    // Listeners are attached only after every checkbox exists, since addListeners dereferences
    // each one; tooltips follow because setToolTips needs both buttons.
    addListeners();
    setToolTips();
  }
  
  /**
   * Grid layout: column 0 holds platform names, column 1 is "Without VM", and column 2 is "With
   * VM". Row 0 holds the headers. Rows 1-4 are Windows, Mac OS 8/9, Mac OS X and Unix. Rows 5-8
   * are Unix variants, indented 40 instead of 20. Row 10 is other Java platforms.
   */
  public void layoutComponents() {
    super.layoutComponents();
    
    this.platformPanel.addComponent(this.windowsLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.windowsNoVmCheck, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.macOs8Label, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.macOsNoVmCheck, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.macOsXLabel, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.macOsXNoVmCheck, 1, 3, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.unixLabel, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.unixNoVmCheck, 1, 4, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    // Rows 9 holds no component, and GridBagLayout gives an empty row no height, so Other
    // Java-Enabled Platforms sits directly under Solaris.
    this.platformPanel.addComponent(this.otherPlatformsLabel, 0, 10, 1, 1, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.pureJavaCheck, 1, 10, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    
    // An empty filler in row 11 with fill BOTH and weight 1.0 takes up the spare space, so the
    // rows stay packed at the top-left.
    this.platformPanel.addComponent(new JLabel(), 0, 11, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    

    // Headers are on row 0 with a left inset of 20, while the boxes below use 24, so each box sits
    // roughly centred under its header.
    this.platformPanel.addComponent(this.withVmLabel, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.withoutVmLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    
    this.platformPanel.addComponent(this.windowsWithVmCheck, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    
    this.platformPanel.addComponent(this.macOsWithVmCheck, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    
    // These four rows place a box only in column 2, so each of these platforms offers a With VM
    // build alone.
    this.platformPanel.addComponent(this.aixLabel, 0, 5, 1, 1, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.aixWithVmCheck, 2, 5, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.hpUxLabel, 0, 6, 1, 1, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.hpUxWithVmCheck, 2, 6, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.linuxLabel, 0, 7, 1, 1, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.linuxWithVmCheck, 2, 7, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.solarisLabel, 0, 8, 1, 1, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    this.platformPanel.addComponent(this.solarisWithVmCheck, 2, 8, 1, 1, GridBagConstraints.NONE, new Insets(2, 24, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    
    // The platform panel fills the page's single cell with weight 1 in both directions, so it
    // grows with the page.
    addComponent(this.platformPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1, 1);
  }
  

  /**
   * Besides setting initial tooltips, this stores two texts on each button as client properties
   * under "default" and "alternate"; updateBuildButton and updateBackButton later switch between
   * them by key, and both buttons start on the default text.
   */
  public void setToolTips()
  {
    setToolTip(this.windowsNoVmCheck, "Select to build an installer (without a VM) for Windows systems.");
    
    setToolTip(this.macOsNoVmCheck, "Select to build an installer (without a VM) for Mac OS systems.");
    
    setToolTip(this.macOsXNoVmCheck, "Select to build an installer for Mac OS X systems.");
    

    setToolTip(this.hpUxWithVmCheck, "Select to build an installer (with a VM) for HP-UX systems.");
    


    setToolTip(this.aixWithVmCheck, "Select to build an installer (with a VM) for AIX systems.");
    

    setToolTip(this.unixNoVmCheck, "Select to build an installer (without a VM) for all UNIX systems.");
    
    setToolTip(this.pureJavaCheck, "Select to build an installer for other Java enabled platforms.");
    


    setToolTip(this.windowsWithVmCheck, "Select to build an installer (with a Java VM) for Windows systems.");
    

    setToolTip(this.macOsWithVmCheck, "Select to build an installer (with Apple's MRJ) for Mac OS systems.");
    

    setToolTip(this.solarisWithVmCheck, "Select to build an installer (with a Java VM) for Solaris systems.");
    

    setToolTip(this.linuxWithVmCheck, "Select to build an installer (with a Java VM) for Linux systems.");
    


    setToolTip(this.aixWithVmCheck, "Select to build an installer (with a Java VM) for AIX systems.");
    
    setToolTip(this.hpUxWithVmCheck, "Select to build an installer (with a Java VM) for HP-UX systems.");
    
    // Which of these two texts shows is decided in updateBackButton from whether the project has a
    // main class set.
    this.backButton.putClientProperty("default", "Click to go back to the \"Choose Main\" step.");
    this.backButton.putClientProperty("alternate", "Click to go back to the \"Set Classpath\" step.");
    

    this.buildButton.putClientProperty("default", "Click to build the installer(s) for the platforms you have selected.");
    
    // updateBuildButton switches to this text whenever no platform box is checked.
    this.buildButton.putClientProperty("alternate", "You must select at least one platform before attempting to build your installer(s).");
    

    setToolTip(this.backButton, (String)this.backButton.getClientProperty("default"));
    
    setToolTip(this.buildButton, (String)this.buildButton.getClientProperty("default"));
  }
  
  /**
   * All eleven checkboxes share this page as ItemListener, and itemStateChanged tells them apart
   * by comparing the event source against each field.
   */
  private void addListeners()
  {
    this.buildButton.addActionListener(this);
    
    this.windowsNoVmCheck.addItemListener(this);
    this.macOsNoVmCheck.addItemListener(this);
    this.unixNoVmCheck.addItemListener(this);
    this.macOsXNoVmCheck.addItemListener(this);
    this.pureJavaCheck.addItemListener(this);
    this.windowsWithVmCheck.addItemListener(this);
    this.macOsWithVmCheck.addItemListener(this);
    this.solarisWithVmCheck.addItemListener(this);
    this.linuxWithVmCheck.addItemListener(this);
    this.hpUxWithVmCheck.addItemListener(this);
    this.aixWithVmCheck.addItemListener(this);
  }
  
  /**
   * Copies each stored want flag into its checkbox, then overrides the six With VM boxes for
   * platforms that have no VM pack. If listeners are already attached, each setSelected that
   * changes a box's state also runs itemStateChanged, which writes the flag straight back into the
   * settings.
   */
  public void loadSettings() { BuildSettings settings = getProject().getBuildSettings();
    

    this.windowsNoVmCheck.setSelected(settings.getWantWindowsNoVM());
    
    this.macOsNoVmCheck.setSelected(settings.getWantMacOSNoVM());
    
    this.unixNoVmCheck.setSelected(settings.getWantUnixNoVM());
    
    this.macOsXNoVmCheck.setSelected(settings.getWantMacOSXNoVM());
    
    this.pureJavaCheck.setSelected(settings.getWantPureJava());
    


    this.windowsWithVmCheck.setSelected(settings.getWantWindows());
    
    this.macOsWithVmCheck.setSelected(settings.getWantMacOS());
    
    this.solarisWithVmCheck.setSelected(settings.getWantSolaris());
    
    this.linuxWithVmCheck.setSelected(settings.getWantLinux());
    
    this.hpUxWithVmCheck.setSelected(settings.getWantHpUx());
    
    this.aixWithVmCheck.setSelected(settings.getWantAIX());
    


    // With zero Windows packs the box is cleared and disabled, and false is written back so the
    // stored setting matches the unchecked box; the same pattern repeats below for each With VM
    // platform.
    if (this.vmPacks.getWindowsPacks().size() < 1) {
      this.windowsWithVmCheck.setSelected(false);
      this.windowsWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantWindows", null, new Boolean(false));
    } else {
      // With at least one pack the box keeps the stored flag and stays in whatever enabled state
      // it already has.
      this.windowsWithVmCheck.setSelected(settings.getWantWindows());
    }
    if (this.vmPacks.getMacOSPacks().size() < 1) {
      this.macOsWithVmCheck.setSelected(false);
      this.macOsWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantMacOS", null, new Boolean(false));
    } else {
      this.macOsWithVmCheck.setSelected(settings.getWantMacOS());
    }
    if (this.vmPacks.getSolarisPacks().size() < 1) {
      this.solarisWithVmCheck.setSelected(false);
      this.solarisWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantSolaris", null, new Boolean(false));
    } else {
      this.solarisWithVmCheck.setSelected(settings.getWantSolaris());
    }
    if (this.vmPacks.getLinuxPacks().size() < 1) {
      this.linuxWithVmCheck.setSelected(false);
      this.linuxWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantLinux", null, new Boolean(false));
    } else {
      this.linuxWithVmCheck.setSelected(settings.getWantLinux());
    }
    if (this.vmPacks.getHpUxPacks().size() < 1) {
      this.hpUxWithVmCheck.setSelected(false);
      this.hpUxWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantHpUx", null, new Boolean(false));
    } else {
      this.hpUxWithVmCheck.setSelected(settings.getWantHpUx());
    }
    if (this.vmPacks.getAixPacks().size() < 1) {
      this.aixWithVmCheck.setSelected(false);
      this.aixWithVmCheck.setEnabled(false);
      WizardPage.setSettingsProperty(settings, "wantAIX", null, new Boolean(false));
    } else {
      this.aixWithVmCheck.setSelected(settings.getWantAIX());
    }
  }
  
  /**
   * Picks the Build button's tooltip: if any of the eleven checkboxes is selected the "default"
   * text is shown, otherwise the "alternate" text telling the user to choose a platform.
   */
  public void updateBuildButton() {
    if (((this.windowsWithVmCheck != null) && (this.windowsWithVmCheck.isSelected())) || (this.windowsNoVmCheck.isSelected()) || ((this.macOsWithVmCheck != null) && (this.macOsWithVmCheck.isSelected())) || (this.macOsNoVmCheck.isSelected()) || ((this.solarisWithVmCheck != null) && (this.solarisWithVmCheck.isSelected())) || (this.unixNoVmCheck.isSelected()) || ((this.linuxWithVmCheck != null) && (this.linuxWithVmCheck.isSelected())) || ((this.hpUxWithVmCheck != null) && (this.hpUxWithVmCheck.isSelected())) || ((this.aixWithVmCheck != null) && (this.aixWithVmCheck.isSelected())) || (this.pureJavaCheck.isSelected()) || ((this.macOsXNoVmCheck != null) && (this.macOsXNoVmCheck.isSelected())))
    {

      setToolTip(this.buildButton, (String)this.buildButton.getClientProperty("default"));
    } else {
      setToolTip(this.buildButton, (String)this.buildButton.getClientProperty("alternate"));
    }
  }
  
  public void onShow()
  {
    // The base class runs its own show handling first; the back tooltip is then refreshed from the
    // project's current state.
    super.onShow();
    
    updateBackButton();
  }
  
  private void updateBackButton()
  {
    // Reads the main class from the project each time the page is shown; null, empty or
    // all-whitespace values count as unset, so "  " selects the default tooltip just as null does.
    String str = getProject().getWizardME().getPropertyValue("lax.main.class");
    
    if ((str == null) || (str.trim().equals(""))) {
      setToolTip(this.backButton, (String)this.backButton.getClientProperty("default"));
    }
    else {
      setToolTip(this.backButton, (String)this.backButton.getClientProperty("alternate"));
    }
  }
  
  /**
   * Called by the BuildManager during a build. Arguments that are not a BuildRequest are ignored;
   * any BuildRequest, whatever its status, unregisters this page, so each build started in
   * actionPerformed must register again.
   */
  public void update(Observable observable, Object arg)
  {
    if ((arg instanceof BuildRequest)) {
      // Only a request whose status equals 1 moves the wizard on to the finish page; other
      // statuses leave the user on this page.
      if (((BuildRequest)arg).status == 1)
      {
        this.controller.showFinishPage((BuildRequest)arg);
      }
      ((BuildManager)BuildManager.forProject(getProject())).unregisterObserver(this);
    }
  }
  

  /**
   * Acts only for the Build button while its label is "Build". With no platform selected it shows
   * an alert instead; otherwise it validates the project and hands a new BuildRequest to the
   * project's BuildManager.
   */
  public void actionPerformed(ActionEvent event)
  {
    Component source = (Component)event.getSource();
    
    if ((source == this.buildButton) && (this.buildButton.getLabel().equals("Build")))
    {
      // Same eleven-box test as updateBuildButton, repeated here so a click with nothing selected
      // never reaches validation.
      if (((this.windowsWithVmCheck != null) && (this.windowsWithVmCheck.isSelected())) || (this.windowsNoVmCheck.isSelected()) || ((this.macOsWithVmCheck != null) && (this.macOsWithVmCheck.isSelected())) || (this.macOsNoVmCheck.isSelected()) || ((this.solarisWithVmCheck != null) && (this.solarisWithVmCheck.isSelected())) || (this.unixNoVmCheck.isSelected()) || ((this.linuxWithVmCheck != null) && (this.linuxWithVmCheck.isSelected())) || ((this.macOsXNoVmCheck != null) && (this.macOsXNoVmCheck.isSelected())) || ((this.hpUxWithVmCheck != null) && (this.hpUxWithVmCheck.isSelected())) || ((this.aixWithVmCheck != null) && (this.aixWithVmCheck.isSelected())) || (this.pureJavaCheck.isSelected()))
      {


        // The wait cursor is set on the enclosing window, so the whole wizard shows it during
        // validation and the start of the build.
        Window window = GuiUtils.getWindow(this);
        // The wait cursor is set before validation because validation may itself take time or
        // open dialogs on this window.
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
        BuildValidator validator = new BuildValidator(window);
        // A failed validation returns early; the finally block still restores the default cursor,
        // and no request is created or observer registered.
        if (!validator.validate(getProject()))
          return;
        // The page is registered as an observer before startBuild is called, so no status
        // notification for this request can be missed.
        this.buildRequest = new BuildRequest();
        this.buildRequest.active = false;
        

        ((BuildManager)BuildManager.forProject(getProject())).registerObserver(this);
        

        ((BuildManager)BuildManager.forProject(getProject())).startBuild(window, this.buildRequest, true);
        

        } finally {
        // The default cursor is reset however validation and startBuild end.
        window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

      }
      else
      {
        showNoPlatformAlert();
      }
    }
  }
  
  /**
   * Writes the changed box's flag into BuildSettings under its property name, then refreshes the
   * Build button tooltip. For a With VM box that has just been checked while no pack path is
   * stored, a default path is also filled in.
   */
  public void itemStateChanged(ItemEvent event)
  {
    Component source = (Component)event.getSource();
    
    BuildSettings settings = getProject().getBuildSettings();
    
    if (source == this.windowsWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantWindows", null, new Boolean(this.windowsWithVmCheck.isSelected()));
      

      // The path is chosen only when it is null; an empty string already counts as set, so once ""
      // is stored later checks never replace it with a real pack.
      if ((this.windowsWithVmCheck.isSelected()) && (settings.getPathToWin32VMPack() == null))
      {
        if (this.vmPacks.getWindowsPacks().size() > 0) {
          // The first registered pack wins: with two Windows packs listed, the path of the one at
          // index 0 is stored.
          VMPack pack = (VMPack)this.vmPacks.getWindowsPacks().elementAt(0);
          if (pack == null) {
            // A null entry at index 0 is stored as an empty path instead of failing on pack.path.
            WizardPage.setSettingsProperty(settings, "pathToWin32VMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToWin32VMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToWin32VMPack", null, "");
        }
      }
      // Every branch ends by refreshing the tooltip, since each change can flip whether any
      // platform is selected.
      updateBuildButton();
    } else if (source == this.windowsNoVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantWindowsNoVM", null, new Boolean(this.windowsNoVmCheck.isSelected()));
      
      updateBuildButton();
    } else if (source == this.macOsXNoVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantMacOSXNoVM", null, new Boolean(this.macOsXNoVmCheck.isSelected()));
      
      updateBuildButton();
    } else if (source == this.macOsWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantMacOS", null, new Boolean(this.macOsWithVmCheck.isSelected()));
      

      if ((this.macOsWithVmCheck.isSelected()) && (settings.getPathToMacOSVMPack() == null))
      {
        if (this.vmPacks.getMacOSPacks().size() > 0) {
          VMPack pack = (VMPack)this.vmPacks.getMacOSPacks().elementAt(0);
          if (pack == null) {
            WizardPage.setSettingsProperty(settings, "pathToMacOSVMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToMacOSVMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToMacOSVMPack", null, "");
        }
      }
      updateBuildButton();
    } else if (source == this.macOsNoVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantMacOSNoVM", null, new Boolean(this.macOsNoVmCheck.isSelected()));
      
      updateBuildButton();
    } else if (source == this.hpUxWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantHpUx", null, new Boolean(this.hpUxWithVmCheck.isSelected()));
      

      if ((this.hpUxWithVmCheck.isSelected()) && (settings.getPathToHpUxVMPack() == null))
      {
        if (this.vmPacks.getHpUxPacks().size() > 0) {
          VMPack pack = (VMPack)this.vmPacks.getHpUxPacks().elementAt(0);
          if (pack == null) {
            WizardPage.setSettingsProperty(settings, "pathToHpUxVMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToHpUxVMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToHpUxVMPack", null, "");
        }
      }
      updateBuildButton();
    } else if (source == this.solarisWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantSolaris", null, new Boolean(this.solarisWithVmCheck.isSelected()));
      

      if ((this.solarisWithVmCheck.isSelected()) && (settings.getPathToSolarisVMPack() == null))
      {
        if (this.vmPacks.getSolarisPacks().size() > 0) {
          VMPack pack = (VMPack)this.vmPacks.getSolarisPacks().elementAt(0);
          if (pack == null) {
            WizardPage.setSettingsProperty(settings, "pathToSolarisVMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToSolarisVMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToSolarisVMPack", null, "");
        }
      }
      updateBuildButton();
    } else if (source == this.unixNoVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantUnixNoVM", null, new Boolean(this.unixNoVmCheck.isSelected()));
      
      updateBuildButton();
    } else if (source == this.linuxWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantLinux", null, new Boolean(this.linuxWithVmCheck.isSelected()));
      

      if ((this.linuxWithVmCheck.isSelected()) && (settings.getPathToLinuxVMPack() == null))
      {
        if (this.vmPacks.getLinuxPacks().size() > 0) {
          VMPack pack = (VMPack)this.vmPacks.getLinuxPacks().elementAt(0);
          if (pack == null) {
            WizardPage.setSettingsProperty(settings, "pathToLinuxVMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToLinuxVMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToLinuxVMPack", null, "");
        }
      }
      updateBuildButton();
    } else if (source == this.aixWithVmCheck) {
      WizardPage.setSettingsProperty(settings, "wantAIX", null, new Boolean(this.aixWithVmCheck.isSelected()));
      

      if ((this.aixWithVmCheck.isSelected()) && (settings.getPathToAIXVMPack() == null))
      {
        if (this.vmPacks.getAixPacks().size() > 0) {
          VMPack pack = (VMPack)this.vmPacks.getAixPacks().elementAt(0);
          if (pack == null) {
            WizardPage.setSettingsProperty(settings, "pathToAIXVMPack", null, "");
          } else {
            WizardPage.setSettingsProperty(settings, "pathToAIXVMPack", null, pack.path);
          }
        } else {
          WizardPage.setSettingsProperty(settings, "pathToAIXVMPack", null, "");
        }
      }
      updateBuildButton();
    } else if (source == this.pureJavaCheck) {
      WizardPage.setSettingsProperty(settings, "wantPureJava", null, new Boolean(this.pureJavaCheck.isSelected()));
      
      updateBuildButton();
    }
  }
  
  /**
   * Shows an alert on the page's enclosing window, at alert level 0, saying that at least one
   * platform must be selected.
   */
  private void showNoPlatformAlert() {
    Window window = GuiUtils.getWindow(this);
    AlertDialog alert = new AlertDialog(window, "InstallAnywhere", "Please Select a Platform", "You must select at least one platform before attempting to build your installer(s).");
    

    alert.setAlertLevel(0);
    alert.setVisible(true);
  }
  
  /**
   * Static accessors let the platform panel's paint override reach the header labels through the
   * enclosing page instance.
   */
  public static JLabel getWithVmLabel(BuildPage page) { return page.withVmLabel; }
  
  public static JLabel getWithoutVmLabel(BuildPage page) { return page.withoutVmLabel; }
}
