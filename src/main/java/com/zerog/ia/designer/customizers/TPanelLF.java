package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGButtonPanel;
import unnamed.ZeroGSplashFactory;
import unnamed.ZeroGSplashWindow;
import unnamed.ZeroGButton;
import unnamed.ZeroGTextColors;
import unnamed.ZeroGSplash;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGComponentStyler;
import unnamed.ZeroGBorder;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGTextField;
import unnamed.ZeroGProjectSupport;
import unnamed.ZeroGColorScheme;
import unnamed.ZeroGListPanel;
import unnamed.ZeroGImageObserver;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGDesignerContext;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGListEventHandler;
import unnamed.ZeroGUIUtil;
import unnamed.ZeroGListEvent;
import unnamed.ZeroGPreviewDialog;
import unnamed.ZeroGInputDialog;
import unnamed.ZeroGIconDialog;

/**
 * Customizer shell holding the three tabs; createUI must run before refresh, because the tab
 * panels and labelFont only exist after it.
 */
public class TPanelLF extends TaskCustomizer {
	
	/**
	 * Holds the three settings panels at indices 0, 1 and 2 in the order addTabs adds them;
	 * updateTabs enables tabs 1 and 2 by those positions.
	 */
	private JTabbedPane tabbedPane;
	
	public GlobalSettingsCustomizer globalSettingsPanel;
	public PanelSettingsCustomizer panelSettingsPanel;
	public InstallProgressSettingsCustomizer installProgressSettingsPanel;
	
	/**
	 * Smaller font for the panels' buttons; createUI sets it before any panel's initComponents
	 * reads it through setButtonFont.
	 */
	private Font labelFont = null;
	/**
	 * The installer's step labels as last loaded by the additions tab; the label buttons edit this
	 * Vector in place, and the progress tab reads its size to decide whether labels exist.
	 */
	private Vector labelList;
	/**
	 * Local copy of the installer's install progress label index; -1 until the first updateTabs,
	 * then reloaded at the start of every updateTabs and adjusted by label edits.
	 */
	private int progressIndex = -1;
	/**
	 * True when AWT or Swing is allowed; set by the general tab and used to enable the other two
	 * tabs and the GUI-only controls.
	 */
	private boolean guiEnabled;
	/**
	 * True when the frame configurator's decoration type is not 0; together with guiEnabled it
	 * decides whether tabs 1 and 2 are enabled.
	 */
	private boolean panelDecorationsEnabled;
	/**
	 * True when the decoration type is 1, the value the Images radio writes; gates the image
	 * controls on the progress tab.
	 */
	private boolean imageDecoration;
	/**
	 * True when the decoration type is 2, the value the List of Installer Steps radio writes;
	 * gates the label controls on both later tabs.
	 */
	private boolean listDecoration;
	/**
	 * 1 for AWT and 2 for Swing, as the radios store them; set to 0 locally when neither GUI mode
	 * is allowed, without saving that 0.
	 */
	private int preferredGUIMode;
	
	/**
	 * Spacing values in pixels used as Insets by the inner panels, which can read them because
	 * they are non-static inner classes.
	 */
	public int gap        = 10; 
	public int topGap     = 5;
	public int panelGap   = 10;
	public int indentSize = 40;

   /**
    * Reflective handle for JTabbedPane.setToolTipTextAt, looked up once per class load; null means
    * tab tooltips are skipped.
    */
   private static Method setToolTipTextMethod = null;
   static {
      // Any Throwable from the lookup, not just NoSuchMethodException, leaves the handle null so
      // the class still loads.
      try {
	      // find method if it exists
	      setToolTipTextMethod = JTabbedPane.class.getMethod("setToolTipTextAt", new Class[] { int.class, String.class });
	   } catch(Throwable f) {
	      // Only a note on standard error; the customizer works without tab tooltips.
	      System.err.println("**** PaneLF: setToolTipTextAt() not supported by VM");
	      setToolTipTextMethod = null;
	   }	     
   }

	/**
	 *  Constructor for the TPanelLF object
	 */
	public TPanelLF(ZeroGDesignerContext context) {
		// Only passes the designer context up; no widgets exist until createUI is called.
		super(context);
	}


	/**
	 *  Create the user interface
	 */
    public void createUI() {
		// darkColor is a field inherited from TaskCustomizer and is refreshed from the current
		// color scheme each time the UI is built.
		darkColor = ZeroGColorScheme.getDarkColor();

		setForeground(Color.black);
		setBackground(ZeroGProjectSupport.panelBackground);
		setFont(ZeroGFonts.defaultFont);

		// With the custom look, labelFont is derived from a throwaway button's default font,
		// keeping its name and style and shrinking the size by the platform's reduction; the
		// system look uses the small font directly.
		if (!ZeroGPlatform.useSystemLook) {
         Component com = new ZeroGButton("Temp");
         // Example: a 12-point button font with a size reduction of 2 gives a 10-point label font.
         labelFont = new Font(com.getFont().getName(), com.getFont().getStyle(), com.getFont().getSize() - ZeroGFonts.getSizeReduction()); 
        	com = null;
		}
		else {
    		labelFont = ZeroGFonts.smallFont;
		}
		// The tabbed pane is created before the panels so addTabs can fill it once all three
		// exist.
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(ZeroGFonts.defaultFont);
		// Under the system look the pane is left transparent; otherwise it copies this
		// customizer's background so the tabs match.
		if (ZeroGPlatform.useSystemLook) {
			tabbedPane.setOpaque(false);    	
		}
		else {
 			tabbedPane.setBackground(getBackground());
		}

		// Each panel gets its background and font before initComponents, because its sub-panels
		// copy getBackground while they are laid out and applyStyle runs at the end of
		// initComponents.
		globalSettingsPanel = this.new GlobalSettingsCustomizer();
		globalSettingsPanel.setBackground(getBackground());
		globalSettingsPanel.setFont(ZeroGFonts.defaultFont);
		globalSettingsPanel.initComponents();

		panelSettingsPanel = this.new PanelSettingsCustomizer();
		panelSettingsPanel.setBackground(getBackground());
		panelSettingsPanel.setFont(ZeroGFonts.defaultFont);
		panelSettingsPanel.initComponents();

		installProgressSettingsPanel = this.new InstallProgressSettingsCustomizer();
		installProgressSettingsPanel.setBackground(getBackground());
		installProgressSettingsPanel.setFont(ZeroGFonts.defaultFont);
		installProgressSettingsPanel.initComponents();
		
		// Tabs are added and the whole tree styled only after all three panels are fully built.
		addTabs();
		ZeroGComponentStyler.applyStyle(this);
	}


	/**
	 *  Adds the tabs to the Task Panel
	 */
	private void addTabs() {
		// The add order fixes the tab indices that updateTabs enables and disables by number.
		tabbedPane.add(globalSettingsPanel, "General UI Settings");
		tabbedPane.add(panelSettingsPanel, "Installer Panel Additions");
		tabbedPane.add(installProgressSettingsPanel, "Install Progress Panel");
		// The tabbed pane spans every grid cell and takes all extra space in both directions, with
		// a 10-pixel margin.
		addWithConstraints(tabbedPane, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);
	}


	/**
	 *  Add a property change listener
	 *
	 *@param  l  the property change listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {}


	/**
	 *  Remove the property change listener
	 *
	 *@param  l  the property change listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {}


	/**
	 * Full reload, including the path text fields; all three tabs are re-read from the Installer.
	 */
	public void refresh() {
		updateTabs(true);
	}


	/**
	 * Re-reads all tabs. refreshText is passed to every panel and controls whether the path fields
	 * get their text reset.
	 */
	private void updateTabs(boolean refreshText) {
		// Loaded first so that label edits made after this call shift the index the project
		// currently stores.
		progressIndex = getInstaller().getInstallProgressLabelIndex();
		// Must run before the tab enabling below and before the other two panels, because it
		// computes guiEnabled and panelDecorationsEnabled.
		globalSettingsPanel.updateFromInstaller(refreshText);
		// Tabs 1 and 2 only make sense when a GUI mode is allowed and panel additions are on.
		tabbedPane.setEnabledAt(1, (guiEnabled && panelDecorationsEnabled));
		tabbedPane.setEnabledAt(2, (guiEnabled && panelDecorationsEnabled));
  		// if setToolTipTextAt() is supported, then add xtra text for disabled tabs as tooltip
      if(setToolTipTextMethod != null) {
         try {
            String tt = null;
            // The reason text names the first failing condition; when both hold, tt stays null and
            // the tooltips are cleared.
            if(!guiEnabled) {
               tt = "Disabled because no GUI-based installer modes are currently enabled";                               
            } else if(!panelDecorationsEnabled) {
               tt = "Disabled because Panel Decorations are not enabled";
            }
            // use reflection to invoke setToolTipText
            setToolTipTextMethod.invoke(tabbedPane, new Object[] { new Integer(1), tt });
            setToolTipTextMethod.invoke(tabbedPane, new Object[] { new Integer(2), tt });                                       
   		} catch(Exception ex) {
   		   // A failure here is printed and ignored, so the rest of the refresh still happens.
   		   ex.printStackTrace(); // this had better not happen ever
   		}
		}
		// end of reflective code
		panelSettingsPanel.updateFromInstaller(refreshText);
		installProgressSettingsPanel.updateFromInstaller(refreshText);
	}


	/**
	 * Shared by every Default button; returns true only when the alert reports button 1 as last
	 * pressed, the same test the auto-populate confirmation uses.
	 */
	private boolean confirmUseDefaultImage() {
		String restoreMsg = "Use default image?";
		ZeroGAlertDialog deletePanelAlert = new ZeroGAlertDialog(ZeroGUIUtil.getFrame(this), restoreMsg, restoreMsg, "Are you sure you want to use the default image?");
		deletePanelAlert.setCancelButtonVisible(true);
		deletePanelAlert.setVisible(true);
		// Any other button, including cancel, returns false and callers leave the image unchanged.
		return (deletePanelAlert.getLastButtonPressed() == 1);
	}


	/**
	 * Shared file picker for the image Choose buttons; callers store element 0 as the image path
	 * and element 1 as the image name.
	 */
	private String[] chooseImageFile() {
		ZeroGFileDialog fd = new ZeroGFileDialog(ZeroGUIUtil.getFrame(this), "Select Image File", FileDialog.LOAD);
		ZeroGUIUtil.centerWindow(fd);
		fd.setVisible(true);
		if (fd.wasFileChosen()) {
			// The directory and file are kept separate because the installer stores path and name
			// as two settings, and the panels display them by plain concatenation.
			return new String[]{fd.getDirectory(), fd.getFile()};
		}
		// null when the dialog is dismissed; every caller tests for it and then changes nothing.
		return null;
	}
	

	/**
	 * General UI Settings tab: allowed UI modes, preferred GUI mode, splash image, the switch for
	 * panel additions, and the Swing background image. It reads outer labelFont and the gap
	 * fields, and writes the outer guiEnabled, panelDecorationsEnabled and preferredGUIMode.
	 */
	class GlobalSettingsCustomizer extends ZeroGGridBagPanel implements ActionListener {
	
	   private ZeroGButton chooseBackgroundButton;
	   private ZeroGButton previewBackgroundButton;
	   private ZeroGButton defaultBackgroundButton;
	   private ZeroGButton chooseSplashButton;
	   private ZeroGButton previewSplashButton;
	   private ZeroGButton defaultSplashButton;
	   private ZeroGLabel backgroundFileLabel;
	   private ZeroGLabel scaleLabel;
	   private ZeroGLabel splashFileLabel;
	   private ZeroGLabel guiModeLabel;
	   private ZeroGLabel uiModesLabel;
	   private ZeroGCheckBox fitWidthCheckBox;
	   private ZeroGCheckBox fitHeightCheckBox;
	   private ZeroGTextField backgroundPathField;
	   private ZeroGTextField splashPathField;
	   private ZeroGRadioButton awtRadio;
	   private ZeroGRadioButton swingRadio;
	   private ButtonGroup guiModeGroup;
	   private ZeroGCheckBox awtCheckBox;
	   private ZeroGCheckBox swingCheckBox;
	   private ZeroGCheckBox consoleCheckBox;
	   private ZeroGCheckBox silentCheckBox;
	   private ZeroGCheckBox useBackgroundCheckBox;
	   private ZeroGCheckBox additionsCheckBox;

		/**
		 *  Initialize the components
		 */
		public void initComponents() {

			// All widgets are created first; their states are set later by updateFromInstaller,
			// not here.
			useBackgroundCheckBox = new ZeroGCheckBox("Use Background Image on Swing Installers");
			backgroundFileLabel = new ZeroGLabel("File:");
			backgroundPathField = new ZeroGTextField();
			if (ZeroGPlatform.useSystemLook) backgroundPathField.setFont(ZeroGFonts.smallFont);			
			chooseBackgroundButton = new ZeroGButton("Choose...");
			chooseBackgroundButton.setButtonFont(labelFont);
			previewBackgroundButton = new ZeroGButton("Preview...");
			previewBackgroundButton.setButtonFont(labelFont);
			defaultBackgroundButton = new ZeroGButton("Default");
			defaultBackgroundButton.setButtonFont(labelFont);
			scaleLabel = new ZeroGLabel("Scale Image to Fit:");
			fitWidthCheckBox = new ZeroGCheckBox("the Installer's Width");
			fitHeightCheckBox = new ZeroGCheckBox("the Installer's Height");
			splashFileLabel = new ZeroGLabel("File:");
			splashPathField = new ZeroGTextField();
			if (ZeroGPlatform.useSystemLook) splashPathField.setFont(ZeroGFonts.smallFont);
			chooseSplashButton = new ZeroGButton("Choose...");
			chooseSplashButton.setButtonFont(labelFont);
			previewSplashButton = new ZeroGButton("Preview...");
			previewSplashButton.setButtonFont(labelFont);
			defaultSplashButton = new ZeroGButton("Default");
			defaultSplashButton.setButtonFont(labelFont);
			guiModeLabel = new ZeroGLabel("Choose the Preferred GUI Mode for This Installer:");
			guiModeGroup = new ButtonGroup();
			awtRadio = new ZeroGRadioButton("AWT");
			swingRadio = new ZeroGRadioButton("Swing");
			guiModeGroup.add(awtRadio);
			guiModeGroup.add(swingRadio);
			uiModesLabel = new ZeroGLabel("Allow this Installer to Support the Following UI Modes:");
			awtCheckBox = new ZeroGCheckBox("AWT");
			swingCheckBox = new ZeroGCheckBox("Swing");
			consoleCheckBox = new ZeroGCheckBox("Console");
			silentCheckBox = new ZeroGCheckBox("Silent");
			// Turns the decoration type on or off for the whole installer; choosing between images
			// and a step list happens on the additions tab.
			additionsCheckBox = new ZeroGCheckBox("Add Images or a List of Installer Steps to the Left-Side of Installer Panels");
			
			// The path fields are read-only; their text only changes through the Choose and
			// Default buttons and a later refresh.
			backgroundPathField.setEditable(false);
			splashPathField.setEditable(false);
			
			// Layout must come after creation and before styling; listeners are attached here
			// once.
			layoutComponents();
			registerListeners();
			ZeroGComponentStyler.applyStyle(this);
		}


		/**
		 *  Layout the components
		 */
		public void layoutComponents() {
				
			// The UI-mode checkboxes sit side by side in one grid row with a 5-pixel gap.
			ZeroGGridBagPanel uiModesPanel = new ZeroGGridBagPanel();
			uiModesPanel.setBackground(getBackground());
			uiModesPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Allowable UI Modes ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

			ZeroGPanel uiModeButtons = new ZeroGPanel();
			uiModeButtons.setLayout(new GridLayout(1,4,5,0));
			uiModeButtons.add(awtCheckBox);
			uiModeButtons.add(swingCheckBox);
			// Console and Silent are shown only when the console-install feature is enabled; the
			// boxes are still created, listened to and set from the Installer either way.
			if (Installer.featureIsEnabled(Installer.FEATURE_CONSOLE_INSTALL)) {
   			uiModeButtons.add(consoleCheckBox);
   			uiModeButtons.add(silentCheckBox);
			}
			uiModesPanel.addWithConstraints(uiModesLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
			uiModesPanel.addWithConstraints(uiModeButtons, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 30, 8, 10), GridBagConstraints.WEST, 1, 0);				

			// The label sits in column 0 and the two radios in column 1 of the same row; only the
			// buttons column takes extra width.
			ZeroGGridBagPanel guiModePanel = new ZeroGGridBagPanel();
			guiModePanel.setBackground(getBackground());
			guiModePanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Preferred GUI Mode ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
      	ZeroGPanel guiModeButtons = new ZeroGPanel();
      	guiModeButtons.setLayout(new GridLayout(1,2,5,0));
      	guiModeButtons.add(awtRadio);
      	guiModeButtons.add(swingRadio);
      	guiModePanel.addWithConstraints(guiModeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 0, 0);
      	guiModePanel.addWithConstraints(guiModeButtons, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 10), GridBagConstraints.WEST, 1, 0);
				
			// File label, stretching path field and button strip in one row; only the path field
			// grows horizontally.
			ZeroGGridBagPanel splashPanel = new ZeroGGridBagPanel();
			splashPanel.setBackground(getBackground());
			splashPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Startup Splash Screen Image ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
			ZeroGPanel splashButtons = new ZeroGPanel();
			splashButtons.setLayout(new GridLayout(1,3,5,0));
			splashButtons.add(chooseSplashButton);
			splashButtons.add(defaultSplashButton);
			splashButtons.add(previewSplashButton);
			splashPanel.addWithConstraints(splashFileLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.CENTER, 0, 0);
			splashPanel.addWithConstraints(splashPathField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 8, 0), GridBagConstraints.CENTER, 1, 0);
			splashPanel.addWithConstraints(splashButtons, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 10), GridBagConstraints.CENTER, 0, 0);
			
			// Three rows: the use-background checkbox across the full width, the file row, then
			// the scale options.
			ZeroGGridBagPanel backgroundPanel = new ZeroGGridBagPanel();
			backgroundPanel.setBackground(getBackground());
			backgroundPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Installer Background Image (Swing UI only) ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
			ZeroGPanel backgroundButtons = new ZeroGPanel();
			backgroundButtons.setLayout(new GridLayout(1,3,5,0));
			backgroundButtons.add(chooseBackgroundButton);
			backgroundButtons.add(defaultBackgroundButton);
			backgroundButtons.add(previewBackgroundButton);
			// Only the last scale checkbox takes extra width, keeping the label and both boxes
			// packed to the left.
			ZeroGGridBagPanel scalePanel = new ZeroGGridBagPanel();
			scalePanel.setBackground(getBackground());
			scalePanel.addWithConstraints(scaleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
			scalePanel.addWithConstraints(fitWidthCheckBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
			scalePanel.addWithConstraints(fitHeightCheckBox, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1, 0);
			backgroundPanel.addWithConstraints(useBackgroundCheckBox, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 1, 0);
			backgroundPanel.addWithConstraints(backgroundFileLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 0, 0);
			backgroundPanel.addWithConstraints(backgroundPathField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 1, 0);
			backgroundPanel.addWithConstraints(backgroundButtons, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 10), GridBagConstraints.WEST, 0, 0);				
			backgroundPanel.addWithConstraints(scalePanel, 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), GridBagConstraints.WEST, 1, 0);
			
			// The single checkbox spans the row so its long text is not cut off.
			ZeroGGridBagPanel additionsPanel = new ZeroGGridBagPanel();
			additionsPanel.setBackground(getBackground());
			additionsPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Additions to GUI Installer Panels ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
			additionsPanel.addWithConstraints(additionsCheckBox, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 1, 0);

			// The section panels are stacked top to bottom, one per row, with the same side gaps.
			int row = 0;
			addWithConstraints(uiModesPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
			row++;
			addWithConstraints(guiModePanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
			row++;
			addWithConstraints(splashPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
			row++;
			addWithConstraints(additionsPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
			row++;
			addWithConstraints(backgroundPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, gap, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
			row++;
			// An empty label in the last row takes all extra vertical space, keeping the sections
			// packed at the top.
			addWithConstraints(new ZeroGLabel(), 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		}


		/**
		 *  Register the listeners
		 */
		public void registerListeners() {
			// Every control here reports to this panel's actionPerformed, which tells them apart
			// by the event source.
			awtRadio.addActionListener(this);
			swingRadio.addActionListener(this);
			useBackgroundCheckBox.addActionListener(this);
			chooseBackgroundButton.addActionListener(this);
			previewBackgroundButton.addActionListener(this);
			defaultBackgroundButton.addActionListener(this);
			fitWidthCheckBox.addActionListener(this);
			fitHeightCheckBox.addActionListener(this);
			chooseSplashButton.addActionListener(this);
			previewSplashButton.addActionListener(this);
			defaultSplashButton.addActionListener(this);
			awtCheckBox.addActionListener(this);
			swingCheckBox.addActionListener(this);
			consoleCheckBox.addActionListener(this);
			silentCheckBox.addActionListener(this);
			additionsCheckBox.addActionListener(this);
		}


		/**
		 *  Update the display from the Installer
		 *
		 *@param  refreshText  update the displayed text
		 */
		public void updateFromInstaller(boolean refreshText) {
			// Loads the controls from the Installer, keeps the preferred GUI mode consistent with
			// the allowed modes, and enables controls that depend on it.
			Installer i = getInstaller();

			// Path text is reset only when asked, so refreshes after unrelated changes do not
			// rewrite the fields.
			if (refreshText) {
				// Path and name are joined with nothing in between, matching how they were stored
				// from the file dialog's directory and file.
				backgroundPathField.setText(i.getInstallFrameConfigurator().getBackgroundImagePath() + i.getInstallFrameConfigurator().getBackgroundImageName());
				splashPathField.setText(i.getUserSplashPath() + i.getUserSplashName());
			}
			
			awtCheckBox.setSelected(i.getSupportsAWTUI());
			swingCheckBox.setSelected(i.getSupportsSwingUI());
			consoleCheckBox.setSelected(i.getSupportsConsoleUI());
			silentCheckBox.setSelected(i.getSupportsSilentUI());
			
			useBackgroundCheckBox.setSelected(i.getInstallFrameConfigurator().getUseBackgroundImage());
			fitWidthCheckBox.setSelected(i.getInstallFrameConfigurator().getFitBackgroundImageHorizontally());
			fitHeightCheckBox.setSelected(i.getInstallFrameConfigurator().getFitBackgroundImageVertically());
			
			// Recomputed here and used by updateTabs right after this method returns to enable the
			// other two tabs.
			guiEnabled = awtCheckBox.isSelected() || swingCheckBox.isSelected();
			preferredGUIMode = i.getPreferredGUIMode();
			// Example: preferred mode 2 with Swing unchecked and AWT checked gives guiEnabled
			// true, so the mode becomes 1 and is saved; with both unchecked the mode is only set
			// to 0 locally and nothing is saved.
			if (guiEnabled) {
				// 2 = Swing, 1 = AWT
				if (preferredGUIMode == 2 && !swingCheckBox.isSelected()) {
					preferredGUIMode = 1;
					// The corrected mode is written back so the project never prefers a GUI mode
					// it no longer allows.
					ZeroGProjectSupport.projectSet(i, "preferredGUIMode", null, new Integer(preferredGUIMode));
				}
				else if (preferredGUIMode == 1 && !awtCheckBox.isSelected()) {
					preferredGUIMode = 2;
					ZeroGProjectSupport.projectSet(i, "preferredGUIMode", null, new Integer(preferredGUIMode));
				}
			} else {
				// disable Preferred GUI section if all GUI modes are disabled
				preferredGUIMode = 0;
			}		
			guiModeLabel.setEnabled(guiEnabled);
			// Each radio is usable only when its matching UI mode is allowed, so the user cannot
			// pick a disallowed preferred mode.
			swingRadio.setEnabled(swingCheckBox.isSelected());
			awtRadio.setEnabled(awtCheckBox.isSelected());
			// The read-only splash path field cannot be disabled visually by editing state, so its
			// text color shows whether it applies.
			splashFileLabel.setEnabled(guiEnabled);
			splashPathField.setForeground(guiEnabled ? ZeroGTextColors.getEnabledColor() : ZeroGTextColors.getDisabledColor());
			defaultSplashButton.setEnabled(guiEnabled);
			previewSplashButton.setEnabled(guiEnabled);
      	chooseSplashButton.setEnabled(guiEnabled);
			
			// Swing preferred: the background checkbox is usable and the image controls follow it.
			if (preferredGUIMode == 2) {
				swingRadio.setSelected(true);
				useBackgroundCheckBox.setEnabled(true);
				boolean enabled = useBackgroundCheckBox.isSelected();
				backgroundFileLabel.setEnabled(enabled); 
				backgroundPathField.setForeground(enabled ? ZeroGTextColors.getEnabledColor() : ZeroGTextColors.getDisabledColor());
				chooseBackgroundButton.setEnabled(enabled);
				previewBackgroundButton.setEnabled(enabled);
				defaultBackgroundButton.setEnabled(enabled);
				scaleLabel.setEnabled(enabled);
				fitWidthCheckBox.setEnabled(enabled);
				fitHeightCheckBox.setEnabled(enabled);
			} else if (preferredGUIMode == 1) {
				awtRadio.setSelected(true);
				useBackgroundCheckBox.setEnabled(false);
				backgroundFileLabel.setEnabled(false); 
				backgroundPathField.setForeground(ZeroGTextColors.getDisabledColor());
				chooseBackgroundButton.setEnabled(false);
				previewBackgroundButton.setEnabled(false);
				defaultBackgroundButton.setEnabled(false);
				scaleLabel.setEnabled(false);
				fitWidthCheckBox.setEnabled(false);
				fitHeightCheckBox.setEnabled(false);
			} else {
				// GUI mode unset
				useBackgroundCheckBox.setEnabled(guiEnabled);
				backgroundFileLabel.setEnabled(guiEnabled); 
				backgroundPathField.setForeground(guiEnabled ? ZeroGTextColors.getEnabledColor() : ZeroGTextColors.getDisabledColor());
				chooseBackgroundButton.setEnabled(guiEnabled);
				previewBackgroundButton.setEnabled(guiEnabled);
				defaultBackgroundButton.setEnabled(guiEnabled);
				scaleLabel.setEnabled(guiEnabled);
				fitWidthCheckBox.setEnabled(guiEnabled);
				fitHeightCheckBox.setEnabled(guiEnabled);
			}
			// Only decoration type 0 counts as off; any other stored value, including 3, turns
			// additions on.
			panelDecorationsEnabled = i.getInstallFrameConfigurator().getDecorationType() != 0;
			additionsCheckBox.setSelected(panelDecorationsEnabled);
			// The additions switch stays checked but cannot be changed while no GUI mode is
			// allowed.
			additionsCheckBox.setEnabled(guiEnabled);
		}
		
		
		/**
		 *  Handle the component events
		 *
		 *@param  ae  the action event
		 */
		public void actionPerformed(ActionEvent ae) {
			// Each branch writes one setting, calls projectSet, and refreshes the tabs when other
			// controls depend on what changed.
			Component s 	 = (Component) ae.getSource();		
			Installer i = getInstaller();
			if (s == useBackgroundCheckBox) {
				i.getInstallFrameConfigurator().setUseBackgroundImage(useBackgroundCheckBox.isSelected());
      		ZeroGProjectSupport.projectSet(i, null, null, null);
      		// A refresh is needed because the background file and scale controls are enabled from
      		// this box.
      		updateTabs(false);
			}
			else if (s == fitWidthCheckBox) {
				i.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(fitWidthCheckBox.isSelected());
      		ZeroGProjectSupport.projectSet(i, null, null, null);
			}
			else if (s == fitHeightCheckBox) {
				i.getInstallFrameConfigurator().setFitBackgroundImageVertically(fitHeightCheckBox.isSelected());
      		ZeroGProjectSupport.projectSet(i, null, null, null);
			}
			else if (s == chooseBackgroundButton) {
				// A dismissed file dialog returns null, and nothing is changed.
				String[] paths = chooseImageFile();
				if (paths != null) {
      			i.getInstallFrameConfigurator().setBackgroundImagePath(paths[0]);
      			i.getInstallFrameConfigurator().setBackgroundImageName(paths[1]);
         		ZeroGProjectSupport.projectSet(i, null, null, null);
         		// true so the background path field shows the newly chosen file.
         		updateTabs(true);
				}
			}
			else if (s == defaultBackgroundButton) {
				if (confirmUseDefaultImage()) {
      			// The frame configurator restores its own default background, so only a refresh
      			// with text is needed here.
      			i.getInstallFrameConfigurator().restoreDefaultBackgroundImage();
         		ZeroGProjectSupport.projectSet(i, null, null, null);
         		updateTabs(true);
				}
			}			
			else if (s == previewBackgroundButton) {
   			// The background preview only needs the frame configurator; no image path, labels or
   			// progress index are passed.
   			ZeroGPreviewDialog.showPreview(this, "Installer Background Image Preview", i.getInstallFrameConfigurator(), null, null, null, -1);
			}
			else if (s == chooseSplashButton) {
				String[] paths = chooseImageFile();
				if (paths != null) {
      			// Path and name are saved as two separate installer properties, then the stored
      			// splash size is updated from the image itself.
      			ZeroGProjectSupport.projectSet(i, "userSplashPath", null, paths[0]);
      			ZeroGProjectSupport.projectSet(i, "userSplashName", null, paths[1]);
      			updateSplashSize(i, paths[0], paths[1]);
      			updateTabs(true);
				}
			}
			else if (s == defaultSplashButton) {
				if (confirmUseDefaultImage()) {
      			// The default splash location comes from the Installer's static defaults, and the
      			// size is re-measured from that image too.
      			ZeroGProjectSupport.projectSet(i, "userSplashPath", null, Installer.defaultUserSplashPath);
      			ZeroGProjectSupport.projectSet(i, "userSplashName", null, Installer.defaultUserSplashName);
      			updateSplashSize(i, Installer.defaultUserSplashPath, Installer.defaultUserSplashName);
						updateTabs(true);
				}
			}		
			else if (s == previewSplashButton) {
				// The preview reads the path shown in the field, expanded through the path
				// manager, so it shows the last refreshed text.
				Image im = ZeroGUIUtil.loadImage(ZGPathManager.getInstance().expandPath(splashPathField.getText()), this);
				final Frame frame = ZeroGUIUtil.getFrame(this);
				// The splash preview is built for the English and French locales.
				ZeroGSplash splash = ZeroGSplashFactory.createSplash(im, new Locale[] { Locale.ENGLISH, Locale.FRENCH }, frame);
				// The owning frame stays disabled while the preview is visible, so the designer
				// cannot be used behind it.
				frame.setEnabled(false);
				splash.setVisible(true);
				final ZeroGSplash splashWindow = splash;
				// keep the frame disabled until the splash preview is closed
				new Thread() {
					public void run() {
						// Polls every 250 ms until the splash is hidden; an interrupted sleep is
						// ignored and the loop continues.
						while(splashWindow.isVisible()) {
							try {
								Thread.sleep(250);
							} catch(Exception e) {
							}
						}
						// Re-enables the frame and brings it to front once the splash has closed.
						frame.setEnabled(true);
						frame.toFront();
					}
				}.start();
			}
			else if (s == awtRadio) {
				// Stores 1 for AWT and 2 for Swing; the refresh then moves the background controls
				// to match.
				ZeroGProjectSupport.projectSet(i, "preferredGUIMode", null, new Integer(1));
      		updateTabs(false);
			}
			else if (s == swingRadio) {
				ZeroGProjectSupport.projectSet(i, "preferredGUIMode", null, new Integer(2));
      		updateTabs(false);
			}
			else if (s == awtCheckBox) {
				// Validation runs before saving, so when the last allowed mode was unchecked it is
				// re-checked first and the saved value is true.
				enforceUiSelection(awtCheckBox);
				ZeroGProjectSupport.projectSet(i, "supportsAWTUI", null, new Boolean(awtCheckBox.isSelected()));
      		updateTabs(false);
			} 				
			else if (s == swingCheckBox) {
				enforceUiSelection(swingCheckBox);
				ZeroGProjectSupport.projectSet(i, "supportsSwingUI", null, new Boolean(swingCheckBox.isSelected()));
      		updateTabs(false);
			}
			else if (s == consoleCheckBox) {
				enforceUiSelection(consoleCheckBox);
				ZeroGProjectSupport.projectSet(i, "supportsConsoleUI", null, new Boolean(consoleCheckBox.isSelected()));
      		updateTabs(false);
			}
			else if (s == silentCheckBox) {
				enforceUiSelection(silentCheckBox);
				ZeroGProjectSupport.projectSet(i, "supportsSilentUI", null, new Boolean(silentCheckBox.isSelected()));
      		updateTabs(false);
			}
			else if (s == additionsCheckBox) {
				// Off stores 0. On stores 3, which the additions tab turns into 1 or 2 from its
				// radios during the refresh below.
				if (!additionsCheckBox.isSelected()) {
					i.getInstallFrameConfigurator().setDecorationType(0);
				} else {
					i.getInstallFrameConfigurator().setDecorationType(3);			
				}
				ZeroGProjectSupport.projectSet(i, null, null, null);
 	      	updateTabs(false);
			}
		} // end actionPerformed()
		
		
		/**
		 * Keeps at least one UI mode allowed, and moves the default Unix UI mode when the allowed
		 * modes no longer include it. lastSource is the box the user just clicked.
		 */
		private void enforceUiSelection(ZeroGCheckBox lastSource) {
			// validations
			if (!awtCheckBox.isSelected() && 
				 !swingCheckBox.isSelected() && 
				 !consoleCheckBox.isSelected() && 
				 !silentCheckBox.isSelected()) {
				// must not allow this state
				lastSource.setSelected(true);
				// The clicked box has already been re-checked before the warning is shown, so the
				// user cannot reach a state with no allowed modes.
				new ZeroGAlertDialog(ZeroGUIUtil.getFrame(this), "InstallAnywhere Warning", "Installer UI Error", "You must select at least one (1) UI as allowable for the installer that you are creating.").setVisible(true);
			}
			// sync'up unix vm settings
			boolean gui = awtCheckBox.isSelected();
			boolean swing = swingCheckBox.isSelected();
			boolean console = consoleCheckBox.isSelected();
			boolean silent = silentCheckBox.isSelected();
			boolean guiAvailable = gui || swing;
			BuildSettings b = getInstaller().getBuildSettings();
			 
			// The default Unix mode is changed only when it names a mode that is no longer
			// allowed; it stays put when it is still valid.
			String mode = b.getDefaultUnixUIMode();
			if (mode.equals("GUI")) {
				if (!guiAvailable) {
					updateDefaultUnixUiMode(b, guiAvailable, console, silent);
				}
			} 
			else if (mode.equals("Console")) {
				if (!console) {
					updateDefaultUnixUiMode(b, guiAvailable, console, silent);
				}
			} 
			else if (mode.equals("Silent")) {
				if (!silent) {
					updateDefaultUnixUiMode(b, guiAvailable, console, silent);
				}
			} else {
				// An unrecognized mode string is only logged; the build settings are left as they
				// are.
				System.err.println("TPanelLF: Error: Unrecognized Default Unix UI Mode: '" + mode + "'");
			}
		}
		
		/**
		 * This method will update the default unix UI mode, if necessary and also 
		 * notify the end-user if appropriate that such a change has occured.
		 * 
		 * This should only be called if the default unix UI mode is disabled.
		 *
		 */
		private void updateDefaultUnixUiMode(BuildSettings b, boolean guiAvailable, boolean consoleAvailable, boolean silentAvailable) {
			// Picks a replacement Unix mode in the order Console, Silent, GUI. Example: a default
			// of Console with Console unchecked and both Silent and AWT allowed becomes Silent,
			// not GUI.
			String prev = b.getDefaultUnixUIMode();
			String mode = "GUI";
			if (consoleAvailable) {
				mode = "Console";
			} else if (silentAvailable) {
				mode = "Silent";
			} else {
				// Reaching GUI with no GUI mode allowed should not happen after
				// enforceUiSelection's check; it is only logged, and GUI is still stored.
				if (!guiAvailable) {
					System.err.println("TPanelLF: Error: No UI Mode Available (Unexpected)!!");
				}
			}
			// The new mode is written to the build settings, not to the Installer.
			ZeroGProjectSupport.projectSet(b, "defaultUnixUIMode", null, mode);
			// warn user if unix vm settings in use, as this now will have a different setting
			BuildSettings bs = getInstaller().getBuildSettings();
			// The warning appears only when Unix VM settings are in use and the user has not
			// turned it off.
			if (bs.getWantUnixVMOrNoVM()) {
				Preferences prefs = Preferences.getInstance();
				final String message = "ask.InstallerDefaultUIModeChanges";
				if (prefs.getBoolean(message)) {
					ZeroGAlertDialog bx = new ZeroGAlertDialog(ZeroGUIUtil.getFrame(this),
										"InstallAnywhere Warning",                        
										"Default Unix Installer UI Mode Has Been Changed",
										"To conform to your current UI settings, the settings for the default Unix installer UI mode (see the Platforms:Unix task) has been automatically changed from " + prev + " to " + mode);
					bx.setCheckBoxVisible(true);
					bx.setCheckBoxLabel("Do not show warning again");
					bx.setVisible(true);
					// Stores the inverse of the checkbox, so ticking "Do not show warning again"
					// stores false and later calls skip the dialog.
					prefs.setBoolean(message, !bx.isCheckBoxSelected());
					prefs.save();			
				}
			}
		}
		
		/**
		 * Measures the splash image and saves its height and width; if loading or measuring
		 * throws, the error is printed and the stored size is left unchanged.
		 */
		private void updateSplashSize(Installer i, String path, String name){
		   try {
   		   Image im = ZeroGUIUtil.getImageResource(path + name);
   		   ZeroGImageObserver obs = new ZeroGImageObserver();
   		   // Height and width are read with a fresh image observer and saved as two separate
   		   // installer properties.
   		   ZeroGProjectSupport.projectSet(i, "splashHeight", null, new Integer(im.getHeight(obs)));
   		   ZeroGProjectSupport.projectSet(i, "splashWidth", null, new Integer(im.getWidth(obs)));
   		} catch (Exception e) {
   		   System.err.println("Couldn't get size of splash screen.");
   		   e.printStackTrace();
   		}
		}
	}


	/**
	 * Installer Panel Additions tab: the decoration type (images or step list), the bevel, the
	 * side image, and editing of the installer step labels. It writes the outer imageDecoration,
	 * listDecoration and labelList, and keeps the outer progressIndex pointing at the same label
	 * through every edit.
	 */
	class PanelSettingsCustomizer extends ZeroGGridBagPanel implements ActionListener, ZeroGListEventHandler {

	   private ZeroGRadioButton imagesRadio;
	   private ZeroGRadioButton stepsListRadio;
	   private ZeroGLabel additionTypeLabel;
	   private ButtonGroup additionTypeGroup;
	   private ZeroGCheckBox bevelCheckBox;
	   private ZeroGListPanel labelListPanel;
	   private ZeroGButton addLabelButton;
	   private ZeroGButton editLabelButton;
	   private ZeroGButton removeLabelButton;
	   private ZeroGButton moveUpButton;
	   private ZeroGButton moveDownButton;
	   private ZeroGButton autoPopulateButton;
	   private ZeroGButton chooseIconButton;
	   private ZeroGButton previewButton;
	   private ZeroGMultiLineLabel noteLabel;
	   private ZeroGGridBagPanel imagePanel;
	   private TitledBorder stepsBorder;
	   private TitledBorder defaultBorder;
	   private ZeroGLabel fileLabel;
	   private ZeroGButton chooseImageButton;
	   private ZeroGButton previewImageButton;
	   private ZeroGButton defaultImageButton;
	   private ZeroGTextField filePathField;
	   private ZeroGCheckBox useBackgroundCheckBox;
	   /**
	    * Checkbox text used in list mode, where the image is an optional background behind the
	    * steps.
	    */
	   private final String useBackgroundText = "Use this Image as the Background Behind the List of Installer Steps";
	   /**
	    * Checkbox text used in image mode, where the image is always the default panel image.
	    */
	   private final String useDefaultText = "Use this Image when No Alternate Image is Specified for an Installer Step";

		/**
		 *  Selected item for move and edit operations
		 */
		private int selectedLabelIndex = -1;		


		/**
		 * Empty constructor; widgets are built by initComponents, which createUI calls after
		 * setting background and font.
		 */
		public PanelSettingsCustomizer() {
		}


		/**
		 *  Initialize the components
		 */
		public void initComponents() {

			additionTypeLabel = new ZeroGLabel("Addition Type:"); 
			additionTypeGroup = new ButtonGroup();
			imagesRadio = new ZeroGRadioButton("Images");
			stepsListRadio = new ZeroGRadioButton("List of Installer Steps");
			additionTypeGroup.add(imagesRadio);
			additionTypeGroup.add(stepsListRadio);
			bevelCheckBox = new ZeroGCheckBox("Create Beveled Border Around Image or List of Installer Steps");
			labelListPanel = new ZeroGListPanel();
			addLabelButton = new ZeroGButton("Add Label...");
			addLabelButton.setButtonFont(labelFont);
			editLabelButton = new ZeroGButton("Edit Label...");
			editLabelButton.setButtonFont(labelFont);
			removeLabelButton = new ZeroGButton("Remove Label");
			removeLabelButton.setButtonFont(labelFont);
			autoPopulateButton = new ZeroGButton("Auto Populate...");
			autoPopulateButton.setButtonFont(labelFont);
			// The move buttons use icon images loaded from the classpath plus tooltips instead of
			// text.
			moveUpButton = new ZeroGButton(new ImageIcon(ZeroGUIUtil.getImageResource("com/zerog/ia/designer/images/arrow_up.gif")));
			moveUpButton.setToolTipText("Move Label Up");
			moveDownButton = new ZeroGButton(new ImageIcon(ZeroGUIUtil.getImageResource("com/zerog/ia/designer/images/arrow_down.gif")));
			moveDownButton.setToolTipText("Move Label Down");
			chooseIconButton = new ZeroGButton("Choose Icon...");
			chooseIconButton.setButtonFont(labelFont);
			previewButton = new ZeroGButton("Preview...");
			previewButton.setButtonFont(labelFont);
			noteLabel = new ZeroGMultiLineLabel("Note: The Label to highlight can be selected on each Panel's individual customizer.  See the Pre-Install or Post-Install Tasks.");
			noteLabel.setFont(ZeroGFonts.smallFont);
			
			// Both titled borders are built once and swapped by updateFromInstaller according to
			// the decoration type.
			imagePanel = new ZeroGGridBagPanel();
			imagePanel.setBackground(getBackground());
			defaultBorder = BorderFactory.createTitledBorder(new ZeroGBorder(), " Default Installer/Uninstaller Panel Image ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont);
			stepsBorder = BorderFactory.createTitledBorder(new ZeroGBorder(), " Installer Steps Background Image ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont);
			// Starts with the default-image border; the first refresh replaces it if list mode is
			// active.
			imagePanel.setBorder(defaultBorder);
			
			fileLabel = new ZeroGLabel("File:");
			filePathField = new ZeroGTextField();
			if (ZeroGPlatform.useSystemLook) filePathField.setFont(ZeroGFonts.smallFont);
			chooseImageButton = new ZeroGButton("Choose...");
			chooseImageButton.setButtonFont(labelFont);
			previewImageButton = new ZeroGButton("Preview...");
			previewImageButton.setButtonFont(labelFont);
			defaultImageButton = new ZeroGButton("Default");
			defaultImageButton.setButtonFont(labelFont);
			// Starts with the list-mode text; updateFromInstaller swaps the text whenever the mode
			// changes.
			useBackgroundCheckBox = new ZeroGCheckBox(useBackgroundText);

			layoutComponents();
			registerListeners();
			ZeroGComponentStyler.applyStyle(this);
		}


		/**
		 *  Layout the components
		 */
		public void layoutComponents() {

	  		// Columns 1 to 3 hold the label and the two radios; the last radio takes the spare
	  		// width so the group stays on the left.
	  		ZeroGGridBagPanel typePanel = new ZeroGGridBagPanel();
			typePanel.setBackground(getBackground());
			typePanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Type of Additions to Installer Panels ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
	  		typePanel.addWithConstraints(additionTypeLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 0, 0);	  		
	  		typePanel.addWithConstraints(imagesRadio, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), GridBagConstraints.WEST, 0, 0);
	  		typePanel.addWithConstraints(stepsListRadio, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 8, 10), GridBagConstraints.WEST, 1, 0);

	  		ZeroGGridBagPanel borderPanel = new ZeroGGridBagPanel();
			borderPanel.setBackground(getBackground());
			borderPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Additions Border ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
			borderPanel.addWithConstraints(bevelCheckBox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 8, 10), GridBagConstraints.WEST, 1, 0);

			ZeroGGridBagPanel labelsPanel = new ZeroGGridBagPanel();
			labelsPanel.setBackground(getBackground());
			labelsPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " List of Labels for Installer Steps ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

			ZeroGPanel arrowButtons = new ZeroGPanel();
			arrowButtons.setLayout( new GridLayout(1, 2, 5, 0) );
			arrowButtons.add( moveUpButton );
			arrowButtons.add( moveDownButton );

			labelsPanel.addWithConstraints(labelListPanel, 0, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(-2, 10, 5, 0), GridBagConstraints.WEST, 1.0, 1.0);
	  		labelsPanel.addWithConstraints(addLabelButton, 2, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(editLabelButton, 2, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(removeLabelButton, 2, 2, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(moveUpButton, 3, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(moveDownButton, 3, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(autoPopulateButton, 3, 2, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
			labelsPanel.addWithConstraints(new ZeroGLabel(), 2, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 0, 1.0);
	  		
      	labelsPanel.addWithConstraints(labelListPanel, 0, 0, 1, 6, GridBagConstraints.BOTH, new Insets(-2, 10, 5, 0), GridBagConstraints.WEST, 1.0, 1.0);
   		labelsPanel.addWithConstraints(addLabelButton, 2, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
   		labelsPanel.addWithConstraints(editLabelButton, 2, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
   		labelsPanel.addWithConstraints(removeLabelButton, 2, 2, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
   		labelsPanel.addWithConstraints(autoPopulateButton, 2, 3, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
 		   labelsPanel.addWithConstraints(moveUpButton, 3, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(moveDownButton, 3, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(chooseIconButton, 3, 2, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);
	  		labelsPanel.addWithConstraints(previewButton, 3, 3, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), GridBagConstraints.WEST, 0, 0);    		
			labelsPanel.addWithConstraints(new ZeroGLabel(), 2, 4, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 0, 1.0);
	  		// The note spans the full width under the list and buttons.
	  		labelsPanel.addWithConstraints(noteLabel, 0, 6, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);

	  		// Choose, Default and Preview sit side by side with equal widths.
	  		ZeroGPanel chooserButtons = new ZeroGPanel();
	  		chooserButtons.setLayout(new GridLayout(1,3,5,0));		
			chooserButtons.add(chooseImageButton);
			chooserButtons.add(defaultImageButton);
			chooserButtons.add(previewImageButton);
			
			// The checkbox spans the row above the file row, where only the path field stretches.
			imagePanel.addWithConstraints(useBackgroundCheckBox, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-2, 10, 0, 0), GridBagConstraints.WEST, 1, 0);
			imagePanel.addWithConstraints(fileLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
			imagePanel.addWithConstraints(filePathField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), GridBagConstraints.WEST, 1, 0);
			imagePanel.addWithConstraints(chooserButtons, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), GridBagConstraints.WEST, 0, 0);	
	  
	  
	  		// The fixed-height sections are stacked at the top; the labels section takes the
	  		// remaining space in both directions.
	  		int row = 0;
	  		addWithConstraints(typePanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
	  		row++;
	  		addWithConstraints(borderPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);			
	  		row++;
	  		
			addWithConstraints(imagePanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, 0, gap), GridBagConstraints.NORTHWEST, 1.0, 0);
	  		row++;
	  		addWithConstraints(labelsPanel, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(topGap, gap, gap, gap), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		}


		/**
		 *  Register the listeners
		 */
		public void registerListeners() {
			// Both the radios and the list report to actionPerformed; the list is also registered
			// as a list event handler, which leads to onLabelListEvent.
			imagesRadio.addActionListener(this);
			stepsListRadio.addActionListener(this);
	  		bevelCheckBox.addActionListener(this);
			// The list delivers its handler events to onLabelListEvent, which opens the edit
			// dialog.
			labelListPanel.addSelectionHandler(this);
	  		labelListPanel.addActionListener(this);
			addLabelButton.addActionListener(this);
	  		editLabelButton.addActionListener(this);
	  		removeLabelButton.addActionListener(this);
	  		moveUpButton.addActionListener(this);
	  		moveDownButton.addActionListener(this);
	  		autoPopulateButton.addActionListener(this);
	  		chooseIconButton.addActionListener(this);
	  		previewButton.addActionListener(this);
	  		useBackgroundCheckBox.addActionListener(this);
			chooseImageButton.addActionListener(this);
			previewImageButton.addActionListener(this);
			defaultImageButton.addActionListener(this);
		}


		/**
		 *  Update the display from the Installer
		 *
		 *@param  refreshText  update the displayed text
		 */
		public void updateFromInstaller(boolean refreshText) {

			// Resolves the decoration type, loads the file field and label list, then enables
			// controls for the current mode.
			Installer i = getInstaller();
				
			// take the addition type from the radio buttons when none is set yet
			if (panelDecorationsEnabled &&
				 (i.getInstallFrameConfigurator().getDecorationType() == 0 ||
				  i.getInstallFrameConfigurator().getDecorationType() == 3)) {

				// The general tab has just recomputed panelDecorationsEnabled. Example: turning
				// additions on stores 3; with the Images radio not selected, as when the tab is
				// first built, the type becomes 2, a step list.
				if (imagesRadio.isSelected()) {
					i.getInstallFrameConfigurator().setDecorationType(1);
				}
				else {
					i.getInstallFrameConfigurator().setDecorationType(2);
				}
			}
			// These two flags are read by the progress tab, which updateTabs refreshes after this
			// one.
			imageDecoration = i.getInstallFrameConfigurator().getDecorationType() == 1;
			listDecoration = i.getInstallFrameConfigurator().getDecorationType() == 2;
			// Only image mode keeps the default-image border; all other types show the
			// steps-background border.
			imagePanel.setBorder(imageDecoration ? defaultBorder : stepsBorder);
			if (refreshText) {
				// The same field shows the label background image in list mode and the default
				// panel image otherwise.
				if (listDecoration) {
					filePathField.setText(i.getInstallFrameConfigurator().getLabelBackgroundImagePath() + i.getInstallFrameConfigurator().getLabelBackgroundImageName());								
				} else {
					filePathField.setText(i.getPanelImagePath() + i.getPanelImageName());
				}
			}
	  		imagesRadio.setSelected(imageDecoration);
        	stepsListRadio.setSelected(listDecoration);
        	bevelCheckBox.setSelected(i.getInstallFrameConfigurator().getBevelDecoration());
	  		// The Vector is kept in the outer field so the label buttons and the progress tab work
	  		// on what was just loaded.
	  		labelList = i.getInstallLabels();
			labelListPanel.setItemsFromVector(labelList);
			boolean labelsExist = (labelList.size() > 0);
			if (labelsExist && listDecoration) {
				// The remembered selection is restored only in list mode with at least one label;
				// with no remembered index, row 0 is selected.
				labelListPanel.selectIndex((selectedLabelIndex == -1) ? 0 : selectedLabelIndex);
				labelListPanel.setToolTipText("Double Click a Label To Edit");
			} else {
				labelListPanel.setToolTipText(null);
			}
			
			if (imageDecoration) {
				useBackgroundCheckBox.setLabel(useDefaultText);
			}
			else {
				useBackgroundCheckBox.setLabel(useBackgroundText);
			}
	  		// In image mode the box is forced on and disabled, because the image is always used
	  		// there; in list mode it reflects and controls the label background setting.
	  		useBackgroundCheckBox.setSelected(imageDecoration || i.getInstallFrameConfigurator().getUseLabelBackgroundImage());
	  		useBackgroundCheckBox.setEnabled(listDecoration);
	  		
	  		// From here on, whether the image applies is read from the checkbox state just set,
	  		// not from the configurator.
	  		boolean isLayoutDecoration = useBackgroundCheckBox.isSelected();

	  		// The image controls are usable in image mode, or in list mode only when the
	  		// background image is switched on.
	  		fileLabel.setEnabled(imageDecoration || isLayoutDecoration);
	  		filePathField.setEditable(false);
	  		filePathField.setForeground(isLayoutDecoration ? ZeroGTextColors.getEnabledColor() : ZeroGTextColors.getDisabledColor());
	  		chooseImageButton.setEnabled(imageDecoration || isLayoutDecoration);
	  		previewImageButton.setEnabled(imageDecoration || isLayoutDecoration);
			defaultImageButton.setEnabled(imageDecoration || isLayoutDecoration);

			// Read after the selection was restored above, so a restored row counts as a
			// selection.
			boolean hasSelection = labelListPanel.getSelectedIndex() != -1;
			labelListPanel.setEnabled(listDecoration);
			labelListPanel.setEnabled(listDecoration);
	  		addLabelButton.setEnabled(listDecoration);
	  		// Edit, Remove and both Move buttons need list mode, a non-empty list and a selected
	  		// row; Add, Auto Populate, Choose Icon and Preview need only list mode.
	  		editLabelButton.setEnabled(listDecoration && labelsExist && hasSelection);
	  		removeLabelButton.setEnabled(listDecoration && labelsExist && hasSelection);
	  		moveUpButton.setEnabled(listDecoration && labelsExist && hasSelection);
	  		moveDownButton.setEnabled(listDecoration && labelsExist && hasSelection);
	  		autoPopulateButton.setEnabled(listDecoration);
	  		chooseIconButton.setEnabled(listDecoration);
	  		previewButton.setEnabled(listDecoration);
	  		noteLabel.setEnabled(listDecoration);
		}


		/**
		 *  Handle the button events
		 *
		 *@param  ae  an action event
		 */
		public void actionPerformed(ActionEvent ae) {
			// Each branch changes the installer or the labelList Vector, calls projectSet, and
			// refreshes the tabs so all three stay consistent.
			Component s = (Component) ae.getSource();
			Installer i = getInstaller();
			if (s == imagesRadio || s == stepsListRadio) {
				// Both radios share one branch; whichever is now selected decides between type 1
				// and type 2.
				if (imagesRadio.isSelected()) {
					i.getInstallFrameConfigurator().setDecorationType(1);
      			ZeroGProjectSupport.projectSet(i, null, null, null);
				}
				else {
					i.getInstallFrameConfigurator().setDecorationType(2);
      			ZeroGProjectSupport.projectSet(i, null, null, null);
				}
	      	// true because the file field now shows a different image setting.
	      	updateTabs(true);
			}
			else if (s == bevelCheckBox) {
				i.getInstallFrameConfigurator().setBevelDecoration(bevelCheckBox.isSelected());
      		ZeroGProjectSupport.projectSet(i, null, null, null);
			}
	  		else if (s == labelListPanel) {
	  			// A list action only remembers the selection; editing happens in onLabelListEvent.
	  			selectedLabelIndex = labelListPanel.getSelectedIndex();
	  		}
	  		else if (s == addLabelButton) {
				ZeroGInputDialog labelDialog = new ZeroGInputDialog(ZeroGUIUtil.getFrame(this), "Specify New Install Label");
				labelDialog.setMessage("Specify an Install Label to appear in the Installer.");
				labelDialog.setVisible(true);
				// A null input value leaves the list unchanged.
				String newLabel = labelDialog.inputValue;
				if (newLabel != null) {
					// The new label goes right after the selected row; with no selection or an
					// out-of-range one it is appended at the end.
					int insertionPoint = labelListPanel.getSelectedIndex();
					System.err.println("insertionPoint = " + insertionPoint);					
					System.err.println("labelV.size() = " + labelList.size());					
					System.err.println("addBttn: insertionPoint = " + insertionPoint);					
					System.err.println("      1: progressIndex = " + progressIndex);					
					if((insertionPoint <= (labelList.size()-1)) && (insertionPoint >= 0)){
						// Example: labels A, B, C with C highlighted (progressIndex 2) and A
						// selected: the new label goes in at 1, C moves to 3, so progressIndex
						// becomes 3 and is saved. With C itself selected the new label lands after
						// it and the index stays.
						if (insertionPoint < progressIndex){
							progressIndex++;	
							ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
						}
						// Insertion happens after the index shift so the shift is decided against
						// the old positions.
						labelList.insertElementAt(newLabel, insertionPoint+1);
					}
					else {
						// Appending never moves existing labels, so progressIndex is left alone.
						labelList.addElement(newLabel);
					}
					System.err.println("      2: progressIndex = " + progressIndex);					
 					ZeroGProjectSupport.projectSet(i, null, null, null);
 					updateTabs(false);
					System.err.println("      3: progressIndex = " + progressIndex);					
					// The remembered index is one past the old selection, and the new text is then
					// selected by value.
					selectedLabelIndex = insertionPoint+1;
					labelListPanel.setSelectedItem(newLabel);
				}
	  		}
	  		else if (s == editLabelButton) {
	  			// Editing replaces the label at the selected row in place, so positions and
	  			// progressIndex do not change.
	  			int editPoint = labelListPanel.getSelectedIndex();
				if (editPoint < labelList.size() && editPoint > -1) {
					ZeroGInputDialog labelDialog = new ZeroGInputDialog(ZeroGUIUtil.getFrame(this), "Edit Existing Install Label");
					labelDialog.setInputText((String)labelList.elementAt(editPoint));
					labelDialog.setMessage("Modify the Install Label shown in the text field below to the desired value that should appear in the Installer.");
					labelDialog.setVisible(true);
					String editedLabel = labelDialog.inputValue;
					if (editedLabel != null) {
						// Removing then inserting at the same index swaps in the new text at the
						// same row.
						labelList.removeElementAt(editPoint);
						labelList.insertElementAt(editedLabel, editPoint);
 	      				ZeroGProjectSupport.projectSet(i, null, null, null);
	      				selectedLabelIndex = editPoint;
	      				updateTabs(false);
						labelListPanel.setSelectedItem(editedLabel);
 	      				ZeroGProjectSupport.projectSet(i, null, null, null);
					}
				}
	  		}
	  		else if (s == removeLabelButton && labelListPanel.getItemCount() > 0) {
				// The outer check only ensures the list is not empty; a missing selection returns
				// -1 and nothing is removed.
				int labelToRemove = labelListPanel.getSelectedIndex();
		        if(labelToRemove != -1){
					// lastIndex is taken after removal, so it is the last valid row of the shorter
					// list, or -1 when it is now empty.
					labelList.removeElementAt(labelToRemove);
					int lastIndex = labelList.size() - 1;
					System.err.println("removeBttn: labelToRemove = " + labelToRemove);
					System.err.println("         1: progressIndex = " + progressIndex);					
					// A removal above the highlighted label shifts it up one. Example: labels A,
					// B, C with C highlighted (index 2); removing B gives progressIndex 1.
					if(labelToRemove < progressIndex){
						progressIndex--;
						ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
					}
					else if (labelToRemove == progressIndex){
						// Removing the highlighted label keeps the same index unless it now points
						// past the end. Example: removing C at index 2 from A, B, C leaves
						// lastIndex 1, so progressIndex becomes 1.
						progressIndex = (progressIndex>lastIndex)?lastIndex:progressIndex;						
						ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));						
					}
					System.err.println("         2: progressIndex = " + progressIndex);					
 					updateTabs(false);
					System.err.println("         3: progressIndex = " + progressIndex);					
					// The selection moves to the row that took the removed label's place, or to
					// the new last row; an emptied list falls back to 0.
					if(labelToRemove > lastIndex) labelToRemove = lastIndex;
					selectedLabelIndex = (labelToRemove > -1) ? labelToRemove : 0;
					labelListPanel.selectIndex( (labelToRemove > -1) ? labelToRemove : 0 );
					ZeroGProjectSupport.projectSet(i, null, null, null);
		        }
	  		}
	  		else if (s == autoPopulateButton) {
				// The dialog is owned by the outer customizer's frame; the long message warns that
				// all current labels will be replaced.
				ZeroGAlertDialog confirmDialog = new ZeroGAlertDialog(ZeroGUIUtil.getFrame(TPanelLF.this), "InstallAnywhere Designer",
									"Confirm Installer Label List Auto-Population",
									"Auto-populating the List of Labels for Installer Steps will delete all current labels and attempt to replace them with the titles from the install panels currently in your project.  Auto-population will also assign each of the install panels in your project to the new corresponding label.  You may need to fine-tune the results of the auto-population once it is complete.  Click 'OK' to commence with auto-population.");
				confirmDialog.setCancelButtonVisible(true);
				confirmDialog.setVisible(true);
				if (confirmDialog.getLastButtonPressed() == 1) {
					// The labels are rebuilt from the project's install panels, and the selection
					// is reset to the first row.
					DesignerUtil.autoPopulateInstallLabelsVector(i);
					ZeroGProjectSupport.projectSet(i, null, null, null);
					selectedLabelIndex = 0;
					updateTabs(false);
				}
	  		}
	  		else if (s == chooseIconButton) {
				// The icon dialog edits the frame configurator directly; the project is only
				// marked changed when the dialog reports a change.
				ZeroGIconDialog iconDialog = new ZeroGIconDialog(ZeroGUIUtil.getFrame(this), i.getInstallFrameConfigurator());
				iconDialog.setVisible(true);
				if (iconDialog.changed) {
					ZeroGProjectSupport.projectSet(i, null, null, null);
				}
				// The dialog is hidden and disposed after use so it is not reused.
				iconDialog.setVisible(false);
				iconDialog.dispose();
	  		}
	  		else if (s == moveUpButton) {
				// Index 0 cannot move up, so editPoint must be at least 1 and inside the list.
				int editPoint = labelListPanel.getSelectedIndex();
				if (editPoint < labelList.size() && editPoint > 0) {
					String labelToMove = (String)labelListPanel.getSelectedItem();
					if (labelToMove != null) {
						System.err.println("upBttn: editPoint = " + editPoint);
						System.err.println("     1: progressIndex = " + progressIndex);
						// Moving the label just below the highlighted one up pushes the
						// highlighted label down. Example: highlighted at 1, moving row 2 up gives
						// progressIndex 2. Moving the highlighted label itself up gives
						// progressIndex 0.
						if(editPoint == (progressIndex +1)){
							progressIndex++;
							ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
						}
						else if (editPoint == progressIndex){
							progressIndex--;
							ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
						}
						System.err.println("     2: progressIndex = " + progressIndex);						
						// The label is removed and reinserted one row higher; the remembered
						// selection follows it.
						labelList.removeElementAt(editPoint);
						labelList.insertElementAt(labelToMove, editPoint - 1);
 	      				ZeroGProjectSupport.projectSet(i, null, null, null);
 	      				selectedLabelIndex = editPoint - 1;
 	      				updateTabs(false);
						System.err.println("     3: progressIndex = " + progressIndex);					
						labelListPanel.setSelectedItem(labelToMove);
					}
				}
	  		}
	  		else if (s == moveDownButton) {
				// The last row cannot move down, so editPoint must be below size minus one.
				int editPoint = labelListPanel.getSelectedIndex();
				if (editPoint < labelList.size() - 1 && editPoint > -1) {
					String labelToMove = (String)labelListPanel.getSelectedItem();
					if (labelToMove != null) {
						System.err.println("downBttn: editPoint = " + editPoint);
						System.err.println("       1: progressIndex = " + progressIndex);
						// Moving the label just above the highlighted one down pushes the
						// highlighted label up. Example: highlighted at 2, moving row 1 down gives
						// progressIndex 1. Moving the highlighted label itself down gives
						// progressIndex 3.
						if(editPoint == (progressIndex -1)){
							progressIndex--;
							ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
						}
						else if (editPoint == progressIndex){
							progressIndex++;	
							ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(progressIndex));
						}
						labelList.removeElementAt(editPoint);
	      				labelList.insertElementAt(labelToMove, editPoint + 1);
	      				System.err.println("       2: progressIndex = " + progressIndex);
				        ZeroGProjectSupport.projectSet(i, null, null, null);
 	      				selectedLabelIndex = editPoint + 1;
 	      				updateTabs(false);
						System.err.println("       3: progressIndex = " + progressIndex);
						labelListPanel.setSelectedItem(labelToMove);
					}
				}
	  		}
	  		else if (s == previewButton) {
				// The preview shows the current labels with the installer's stored progress label
				// highlighted.
				ZeroGPreviewDialog.showPreview(this, "Installer Step Label Preview", i.getInstallFrameConfigurator(), null, null, i.getInstallLabels(), i.getInstallProgressLabelIndex());
			}
			else if (s == useBackgroundCheckBox) {
				// A refresh is needed because the file controls are enabled from this box.
				i.getInstallFrameConfigurator().setUseLabelBackgroundImage(useBackgroundCheckBox.isSelected());
      			ZeroGProjectSupport.projectSet(i, null, null, null);
      			updateTabs(false);		
			}
			else if (s == chooseImageButton) {
	  			String[] paths = chooseImageFile();
  				if (paths != null) {
					// In list mode the image is the label background, stored on the frame
					// configurator; otherwise it is the default panel image, stored as two
					// installer properties.
					if (listDecoration) {
						i.getInstallFrameConfigurator().setLabelBackgroundImagePath(paths[0]);
						i.getInstallFrameConfigurator().setLabelBackgroundImageName(paths[1]);
      					ZeroGProjectSupport.projectSet(i, null, null, null);
					}
					else {
						ZeroGProjectSupport.projectSet(i, "panelImagePath", null, paths[0]);
						ZeroGProjectSupport.projectSet(i, "panelImageName", null, paths[1]);
					}
					updateTabs(true);
				}
			}
			else if (s == defaultImageButton) {
				// Default follows the same split as Choose: the configurator restores the label
				// background, while the panel image is reset to the Installer's static defaults.
				if (confirmUseDefaultImage()) {
					if (listDecoration) {
						i.getInstallFrameConfigurator().restoreDefaultLabelBackgroundImage();
      					ZeroGProjectSupport.projectSet(i, null, null, null);
					}
					else {				
						ZeroGProjectSupport.projectSet(i, "panelImagePath", null, Installer.defaultPanelImagePath);
						ZeroGProjectSupport.projectSet(i, "panelImageName", null, Installer.defaultPanelImageName);
					}
					updateTabs(true);
				}
			}
	  		else if (s == previewImageButton) {
				// An explicit image path is passed only in image mode; in list mode the preview
				// takes the image from the frame configurator.
				String preview = null;
				if (imageDecoration) {
					preview = ZGPathManager.getInstance().expandPath(filePathField.getText());
				}
	  			ZeroGPreviewDialog.showPreview( this, 
					 listDecoration ? "Install Label Background Image Preview" : "Default Panel Image Preview", 
					 i.getInstallFrameConfigurator(), 
					 null, 
					 preview, 
					 i.getInstallLabels(), 
					 i.getInstallProgressLabelIndex());				
	  		}
		}


		/**
		 *  Opens the edit dialog for the label that the event came from
		 *
		 *@param  msge  the list event
		 */
		public void onLabelListEvent(ZeroGListEvent msge) {

			// Runs the same edit flow as the Edit button for the selected label, after remembering
			// the selection.
			Component s = (Component) msge.getSource();
			Installer i = getInstaller();
	  		
	  		if (s == labelListPanel) {
				selectedLabelIndex = labelListPanel.getSelectedIndex();
				// edit
	  			int editPoint = labelListPanel.getSelectedIndex();
				// An event with no selection (index -1) opens no dialog.
				if (editPoint < labelList.size() && editPoint > -1) {
					ZeroGInputDialog labelDialog = new ZeroGInputDialog(ZeroGUIUtil.getFrame(this), "Edit Existing Install Label");
					labelDialog.setInputText((String)labelList.elementAt(editPoint));
					labelDialog.setMessage("Modify the Install Label shown in the text field below to the desired value that should appear in the Installer.");
					labelDialog.setVisible(true);
					String editedLabel = labelDialog.inputValue;
					if (editedLabel != null) {
						labelList.removeElementAt(editPoint);
						labelList.insertElementAt(editedLabel, editPoint);
 	      				ZeroGProjectSupport.projectSet(i, null, null, null);
	      				selectedLabelIndex = editPoint;
	      				updateTabs(false);
						labelListPanel.setSelectedItem(editedLabel);
 	      				ZeroGProjectSupport.projectSet(i, null, null, null);
					}
				}
	  		}
		}	  		

	} // end PanelSettingsCustomizer


	/**
	 * Install Progress Panel tab: choose what image the progress panel shows and which step label
	 * it highlights. It reads the outer imageDecoration, listDecoration and labelList, so it must
	 * be refreshed after the additions tab, and it writes the outer progressIndex when a label is
	 * chosen here.
	 */
	class InstallProgressSettingsCustomizer extends ZeroGGridBagPanel implements ActionListener {

		private ZeroGMultiLineLabel noteLabel;
		private ZeroGLabel imageSettingsLabel;
		private ZeroGLabel fileLabel;
		private ZeroGTextField filePathField;
		private ZeroGRadioButton specifyImageRadio;
		private ZeroGRadioButton defaultImageRadio;
		private ZeroGRadioButton sameImageRadio;
		private ZeroGRadioButton noImageRadio;
		private ButtonGroup imageOptionGroup;
		private ZeroGButton chooseImageButton;
		private ZeroGButton previewImageButton;
		private ZeroGLabel labelSettingsLabel;
		private ZeroGRadioButton chooseLabelRadio;
		private ZeroGRadioButton sameLabelRadio;
		private ButtonGroup labelOptionGroup;
		private ZeroGButton previewLabelButton;		
		private ZeroGListPanel labelListPanel;
	
	
		public InstallProgressSettingsCustomizer() {
		}
	
	
	 /**
	  *  Initialize the components
	  */
		public void initComponents() {
		
			noteLabel = new ZeroGMultiLineLabel("These Settings are used on the Install Progress Panel.  Settings for all other Panels are set on each Panel's individual customizer.");

			imageSettingsLabel = new ZeroGLabel("Image Settings"); 	
			imageOptionGroup = new ButtonGroup();
			fileLabel = new ZeroGLabel("File:");
			filePathField = new ZeroGTextField();
			if (ZeroGPlatform.useSystemLook) filePathField.setFont(ZeroGFonts.smallFont);
			filePathField.setEditable(false);
			// The default-image radio starts selected; the first refresh replaces these initial
			// choices with the stored option.
			defaultImageRadio = new ZeroGRadioButton("Use the Installer's Default Image (see Installer Panel Additions)", true);
			sameImageRadio = new ZeroGRadioButton("Use the Same Image as the Previous Panel", false);
			noImageRadio = new ZeroGRadioButton("Do Not Display an Image", false);
			specifyImageRadio = new ZeroGRadioButton("Specify an Image (170 x 305)", false);
			imageOptionGroup.add(defaultImageRadio);
			imageOptionGroup.add(sameImageRadio);
			imageOptionGroup.add(noImageRadio);
			imageOptionGroup.add(specifyImageRadio);

			chooseImageButton = new ZeroGButton("Choose...");
			// Choose and Preview start disabled; only the specify-image option enables them.
			chooseImageButton.setEnabled(false);
			chooseImageButton.setButtonFont(labelFont);
			previewImageButton = new ZeroGButton("Preview...");
			previewImageButton.setEnabled(false);
			previewImageButton.setButtonFont(labelFont);	
					
			labelSettingsLabel = new ZeroGLabel("Install Step Label Settings");
			labelOptionGroup = new ButtonGroup();			
			sameLabelRadio = new ZeroGRadioButton("Highlight the Same Label as the Previous Panel", false);		
			// Choosing from the list starts selected, with the preview disabled until a refresh
			// enables it.
			chooseLabelRadio = new ZeroGRadioButton("Choose a Label from the List of Install Step Labels:", true);
			labelOptionGroup.add(sameLabelRadio);
			labelOptionGroup.add(chooseLabelRadio);
			labelListPanel = new ZeroGListPanel();     
			previewLabelButton = new ZeroGButton("Preview...");
			previewLabelButton.setEnabled(false);
			previewLabelButton.setButtonFont(labelFont);
			
			
			// Layout comes before listeners; styling comes last so it covers every child.
			layoutComponents();
			registerListeners();
			ZeroGComponentStyler.applyStyle(this);
		}
	
	
		public void layoutComponents() {
		
			ZeroGGridBagPanel imagePanel = new ZeroGGridBagPanel();
			imagePanel.setBackground(getBackground());		
			imagePanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Install Progress Panel Image ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

			// Both image buttons sit at the right end of the file row.
			ZeroGButtonPanel imageButtons = new ZeroGButtonPanel();
			imageButtons.addWithConstraints(chooseImageButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
			imageButtons.addWithConstraints(previewImageButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, panelGap, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);

			int row = 0;
			imagePanel.addWithConstraints(imageSettingsLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap, 0, 0), GridBagConstraints.WEST, 0, 0);
			row++;
			imagePanel.addWithConstraints(defaultImageRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);
			row++;
			imagePanel.addWithConstraints(sameImageRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);
			row++;
			imagePanel.addWithConstraints(noImageRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);
			row++;
			imagePanel.addWithConstraints(specifyImageRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);
			row++;
			// The file row is indented four gaps so it reads as part of the specify-image option
			// above it.
			imagePanel.addWithConstraints(fileLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(panelGap, gap*4, gap, panelGap), GridBagConstraints.WEST, 0, 0);
			imagePanel.addWithConstraints(filePathField, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(panelGap, 0, gap, panelGap), GridBagConstraints.WEST, 1, 0);
			imagePanel.addWithConstraints(imageButtons, 2, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(panelGap, 0, gap, gap), GridBagConstraints.EAST, 0, 0);
				 	

			ZeroGGridBagPanel labelPanel = new ZeroGGridBagPanel();
			labelPanel.setBackground(getBackground());		
			labelPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " Install Progress Label ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

			ZeroGButtonPanel labelButtons = new ZeroGButtonPanel();
			labelButtons.addWithConstraints(previewLabelButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
						
			row = 0;			
			labelPanel.addWithConstraints(labelSettingsLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap, 0, 0), GridBagConstraints.WEST, 0, 0);
			row++;
			labelPanel.addWithConstraints(sameLabelRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);
			row++;
			labelPanel.addWithConstraints(chooseLabelRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, gap*2, 0, gap), GridBagConstraints.WEST, 0, 0);			
			row++;

			// The list fills the remaining rows of the label section, with the preview button
			// anchored at its lower right.
			labelPanel.addWithConstraints(labelListPanel, 0, row, 1, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, gap*4, gap, 0), GridBagConstraints.WEST, 1, 1.0);			
			labelPanel.addWithConstraints(labelButtons, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(panelGap, gap, gap, gap), GridBagConstraints.SOUTHEAST, 0, 0);

			// The note, image section and label section are stacked; only the label section grows
			// vertically.
			int r = 0;
			addWithConstraints(noteLabel, 0, r, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, gap, gap), GridBagConstraints.NORTHWEST, 1.0, 0.0);
			r++;
			addWithConstraints(imagePanel, 0, r, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(topGap, gap, gap, gap), GridBagConstraints.NORTHWEST, 1.0, 0.0);
			r++;
			addWithConstraints(labelPanel, 0, r, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(2, gap, 8, gap), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		}
	
	
	/**
	 * The four image radios, both buttons, both label radios and the list all report to
	 * actionPerformed.
	 */
	public void registerListeners() {
		
		defaultImageRadio.addActionListener(this);
		sameImageRadio.addActionListener(this);
		noImageRadio.addActionListener(this);
		specifyImageRadio.addActionListener(this);
		chooseImageButton.addActionListener(this);
		previewImageButton.addActionListener(this);
		
		sameLabelRadio.addActionListener(this);
		chooseLabelRadio.addActionListener(this);
		previewLabelButton.addActionListener(this);
		labelListPanel.addActionListener(this);
	}
	
	
	/**
	 * Loads the image option and the progress label from the Installer. The decoration flags are
	 * then applied last, so they can disable what the option branches enabled.
	 */
	public void updateFromInstaller(boolean refreshText) {
	
		Installer i = getInstaller();
	
		String filePath   = i.getInstallProgressImagePath();
		String fileName   = i.getInstallProgressImageName();
		// A null image path shows a placeholder instead of concatenating null with the name.
		if (refreshText) filePathField.setText(filePath != null ? filePath + fileName : "No Image File Selected");
				
		if (imageOptionGroup != null) {			
			// Stored options map to radios: 0 no image, 1 default, 2 specified, 3 same as previous
			// panel; only 2 enables Choose and Preview.
			switch (i.getInstallProgressImageOption()) {
				case 0:
					noImageRadio.setSelected(true);
					setImageControlsEnabled(false);
					break;
				case 1:
					defaultImageRadio.setSelected(true);
					setImageControlsEnabled(false);
					break;
				case 2:
					specifyImageRadio.setSelected(true);
					setImageControlsEnabled(true);	
					// With no image chosen yet, the placeholder text is shown in blue instead of
					// the normal enabled color.
					filePathField.setForeground(filePath != null ? ZeroGTextColors.getEnabledColor() : Color.blue);					
					break;
				case 3:
					sameImageRadio.setSelected(true);
					setImageControlsEnabled(false);
					break;
				default:
					// An unknown option only logs a message and leaves the radios and controls as
					// they were.
					System.err.println("InstallPanelActionDashboard (ERROR): unrecognized image options directive");
						
			}
		}
		
		// Outside image mode every image control is disabled, whatever the option branch above
		// set.
		imageSettingsLabel.setEnabled(imageDecoration);
		fileLabel.setEnabled(imageDecoration);
		defaultImageRadio.setEnabled(imageDecoration);
		sameImageRadio.setEnabled(imageDecoration);
		noImageRadio.setEnabled(imageDecoration);
		specifyImageRadio.setEnabled(imageDecoration);
		if (!imageDecoration) {
			chooseImageButton.setEnabled(false);
			previewImageButton.setEnabled(false);
			filePathField.setEnabled(false);
		}


			// The list shows the installer's current labels.
			labelListPanel.setItemsFromVector(i.getInstallLabels());
			// Emptiness is read from the outer labelList that the additions tab loaded, which is
			// why that tab must refresh first.
			boolean labelsExist = (labelList.size() > 0);
			if (labelsExist) {
				sameLabelRadio.setEnabled(true);
				chooseLabelRadio.setEnabled(true);
				// The stored progress label is selected and scrolled into view.
				int labelIndex = i.getInstallProgressLabelIndex();
				labelListPanel.selectIndex(labelIndex);
				labelListPanel.ensureRowVisible(labelIndex);

				if (labelOptionGroup != null) {			
					// Label option 2 picks from the list and enables it; option 3 reuses the
					// previous panel's label and disables the list.
					switch (i.getInstallProgressLabelOption()) {
						case 2:
							chooseLabelRadio.setSelected(true);
							setLabelControlsEnabled(true);
							if (!labelsExist) previewLabelButton.setEnabled(false);
							break;
						case 3:
							sameLabelRadio.setSelected(true);
							setLabelControlsEnabled(false);
							break;
						default:
							System.err.println("InstallPanelActionDashboard (ERROR): unrecognized label options directive");								
					}
				}
			} else {
				// With no labels, the list, both radios and the preview are all disabled.
				labelListPanel.setEnabled(false);
				sameLabelRadio.setEnabled(false);
				chooseLabelRadio.setEnabled(false);
				previewLabelButton.setEnabled(false);
			}
			
			// Outside list mode the whole label section is disabled, whatever was enabled above.
			labelSettingsLabel.setEnabled(listDecoration);
			sameLabelRadio.setEnabled(listDecoration);
			chooseLabelRadio.setEnabled(listDecoration);
			if (!listDecoration) {
				labelListPanel.setEnabled(false);
				previewLabelButton.setEnabled(false);
			}
	}
	
	
	/**
	 * Toggles the Choose and Preview buttons and the file label together for the specify-image
	 * option.
	 */
	private void setImageControlsEnabled(boolean enabled) {
		chooseImageButton.setEnabled(enabled);
		previewImageButton.setEnabled(enabled);
		fileLabel.setEnabled(enabled);
		// When disabled, the path text is drawn in the field's background color, which hides it.
		filePathField.setForeground(enabled ? ZeroGTextColors.getEnabledColor() : filePathField.getBackground());
	}
	
	
	/**
	 * Toggles the preview button and the list together for the choose-label option.
	 */
	private void setLabelControlsEnabled(boolean enabled) {
		previewLabelButton.setEnabled(enabled);
		labelListPanel.setEnabled(enabled);
	}
	
	
	/**
	 * Each radio stores its option number and refreshes this tab only; the other tabs are not
	 * refreshed from here.
	 */
	public void actionPerformed(ActionEvent ae) {
	
		Component s = (Component) ae.getSource();
		Installer i = getInstaller();
		if (s == chooseImageButton) {
	   	// Uses its own file dialog instead of chooseImageFile but stores the same split: directory
	   	// as path, file as name.
	   	ZeroGFileDialog fd = new ZeroGFileDialog(ZeroGUIUtil.getFrame(this), "Select Image File", FileDialog.LOAD);
	   	 	ZeroGUIUtil.centerWindow(fd);
			fd.setVisible(true);
			if (fd.wasFileChosen()) {
				ZeroGProjectSupport.projectSet(i, "installProgressImagePath", null, fd.getDirectory());
				ZeroGProjectSupport.projectSet(i, "installProgressImageName", null, fd.getFile());
      	}
      	// Refreshes with text even when the dialog was dismissed, so the field always matches what
      	// is stored.
      	updateFromInstaller(true);
		}
	 	else if (s == previewImageButton) {
	   	// The preview uses the path text currently shown, expanded through the path manager.
	   	String imagePath = ZGPathManager.getInstance().expandPath(filePathField.getText());
	 		ZeroGPreviewDialog.showPreview(this, "Install Progress Panel Image Preview", getInstaller().getInstallFrameConfigurator(), null, imagePath, null, -1);
	 	}
		else if (s == defaultImageRadio) {
	 		ZeroGProjectSupport.projectSet(i, "installProgressImageOption", null, new Integer(1));
			updateFromInstaller(false);
		}
	 	else if (s == noImageRadio) {
	 		ZeroGProjectSupport.projectSet(i, "installProgressImageOption", null, new Integer(0));
			updateFromInstaller(false);
	 	}
	 	else if (s == specifyImageRadio) {
	 		ZeroGProjectSupport.projectSet(i, "installProgressImageOption", null, new Integer(2));
			updateFromInstaller(false);
	 	}
	 	else if (s == sameImageRadio) {
	 		ZeroGProjectSupport.projectSet(i, "installProgressImageOption", null, new Integer(3));
			updateFromInstaller(false);
	 	}
	 	else if (s == previewLabelButton) {
			ZeroGPreviewDialog.showPreview(this, "Install Progress Label Preview", getInstaller().getInstallFrameConfigurator(), null, null, getInstaller().getInstallLabels(), i.getInstallProgressLabelIndex());
	 	}		
	 	else if (s == chooseLabelRadio) {
	 		// With no list selection the first label is used, and the outer progressIndex is set
	 		// too, so later label edits on the additions tab shift the right index.
	 		int selection = labelListPanel.getSelectedIndex();
	 		if (selection < 0) selection = 0;
	 		ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(selection));
	 		progressIndex = selection;
	 		ZeroGProjectSupport.projectSet(i, "installProgressLabelOption", null, new Integer(2));
			updateFromInstaller(false);
	 	}		
	 	else if (s == sameLabelRadio) {
	 		ZeroGProjectSupport.projectSet(i, "installProgressLabelOption", null, new Integer(3));
			updateFromInstaller(false);
	 	}
	 	else if (s == labelListPanel) {
	 		// Picking in the list stores the progress label index directly, using 0 when nothing
	 		// is selected, and leaves the label option unchanged.
	 		int selection = labelListPanel.getSelectedIndex();
	 		if (selection < 0) selection = 0;
	 		ZeroGProjectSupport.projectSet(i, "installProgressLabelIndex", null, new Integer(selection));
	 		progressIndex = selection;
	 	}
	}
}


	
} // end TPanelLF class
