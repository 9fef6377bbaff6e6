/*
 * Dialog for choosing three label icons (active, completed and upcoming step), held in an
 * InstallFrameConfigurator as path and name pairs. Each Choose or Default press writes straight
 * into the configurator. refreshFields then reads the values back into read-only text fields, and
 * refreshIcons reloads 16 by 16 previews. The constructor first copies all six original values so
 * that Cancel can write them back. OK only sets accepted and hides the dialog, so the caller reads
 * accepted after the dialog closes to learn whether the changed values should stand.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class LabelIconChooserDialog extends BaseDialog implements ActionListener {
  // Constants
  private static final GridBagConstraints CONSTRAINTS = null;

  // GUI elements
  private ImageIcon activeIcon;
  private ImageIcon completedIcon;
  private ImageIcon upcomingIcon;
  /**
   * Each panel has a Choose button, which opens a file chooser, and a Default button, which writes
   * a fixed resource folder and GIF name into the configurator.
   */
  private StyledButton chooseActiveButton;
  private StyledButton defaultActiveButton;
  private StyledButton chooseCompletedButton;
  private StyledButton defaultCompletedButton;
  private StyledButton chooseUpcomingButton;
  private StyledButton defaultUpcomingButton;
  private StyledButton okButton;
  private StyledButton cancelButton;
  private GridBagPanel mainPanel;
  private GridBagPanel activePanel;
  private GridBagPanel completedPanel;
  private GridBagPanel upcomingPanel;
  /**
   * Sample labels show each icon beside fixed text; the upcoming label is disabled, so it draws
   * its disabled icon.
   */
  private StyledLabel activeSampleLabel;
  private StyledLabel completedSampleLabel;
  private StyledLabel upcomingSampleLabel;
  private JPanel buttonPanel;
  /**
   * Display-only mirrors of the configurator's path and name for each slot; refreshFields rewrites
   * all six, blanking a pair when its name is null.
   */
  private StyledTextField activePathField;
  private StyledTextField activeNameField;
  private StyledTextField completedPathField;
  private StyledTextField completedNameField;
  private StyledTextField upcomingPathField;
  private StyledTextField upcomingNameField;
  private Container contentPane;
  private Frame parentFrame;

  // State
  private static String lastDirectory = System.getProperty("user.dir");
  /**
   * OK sets this to true and Cancel to false; it stays false if the dialog is hidden any other
   * way.
   */
  public boolean accepted = false;
  /**
   * Snapshot taken in the constructor; Cancel writes all six back, including nulls, which clears
   * any slot that started unset.
   */
  private String originalCurrentPath;
  private String originalCurrentName;
  private String originalPreviousPath;
  private String originalPreviousName;
  private String originalFuturePath;
  private String originalFutureName;
  /**
   * The caller's object, not a copy, so every button press changes it at once, even before OK.
   */
  private InstallFrameConfigurator configurator;

  public LabelIconChooserDialog(Frame parentFrame, InstallFrameConfigurator configurator) {
    super(parentFrame, "Choose Label Icons", true);
    // DO_NOTHING_ON_CLOSE ignores the window close button, so the dialog can only be dismissed
    // through OK or Cancel, which keeps accepted and the restore-on-cancel step consistent.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.parentFrame = parentFrame;
    this.configurator = configurator;
    // Active maps to the configurator's current icon, completed to previous and upcoming to
    // future; these copies are taken before any listener exists, so they hold the values as they
    // were on entry.
    this.originalCurrentPath = configurator.getCurrentLabelIconPath();
    this.originalCurrentName = configurator.getCurrentLabelIconName();
    this.originalPreviousPath = configurator.getPreviousLabelIconPath();
    this.originalPreviousName = configurator.getPreviousLabelIconName();
    this.originalFuturePath = configurator.getFutureLabelIconPath();
    this.originalFutureName = configurator.getFutureLabelIconName();
    this.contentPane = this.getContentPane();
    // Components must exist before layout and listener setup; refreshFields runs before pack so
    // the loaded preview icons count toward the packed size.
    this.createComponents();
    this.layoutComponents();
    this.addListeners();
    this.refreshFields();
    this.pack();
    this.setResizable(false);
  }

  // Initialize panels and components
  private void createComponents() {
    this.mainPanel = new GridBagPanel();
    this.activePanel = new GridBagPanel();
    this.completedPanel = new GridBagPanel();
    this.upcomingPanel = new GridBagPanel();
    this.buttonPanel = new JPanel();
    this.activePanel.setBorder(BorderFactory.createTitledBorder(new ThemedBorder(), " Active Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titledBorderFont));
    this.completedPanel.setBorder(BorderFactory.createTitledBorder(new ThemedBorder(), " Completed Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titledBorderFont));
    this.upcomingPanel.setBorder(BorderFactory.createTitledBorder(new ThemedBorder(), " Upcoming Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titledBorderFont));
    // Each sample label keeps one ImageIcon in a field for its whole life; refreshIcons changes
    // the image inside that object rather than creating a new icon.
    this.activeSampleLabel = new StyledLabel(this.activeIcon = new ImageIcon());
    this.activeSampleLabel.setText("Sample Active Step");
    this.completedSampleLabel = new StyledLabel(this.completedIcon = new ImageIcon());
    this.completedSampleLabel.setText("Sample Completed Step");
    this.upcomingSampleLabel = new StyledLabel(this.upcomingIcon = new ImageIcon());
    this.upcomingSampleLabel.setText("Sample Upcoming Step");
    // Because the label is disabled, refreshIcons updates only its disabled icon, which is the
    // same ImageIcon object.
    this.upcomingSampleLabel.setEnabled(false);
    // Its disabled icon is the same ImageIcon from the start: the look and feel cannot derive a
    // disabled icon from one with no image yet (an icon that does not load), and the dialog
    // could not be laid out.
    this.upcomingSampleLabel.setDisabledIcon(this.upcomingIcon);
    this.chooseActiveButton = new StyledButton("Choose Icon...");
    this.chooseCompletedButton = new StyledButton("Choose Icon...");
    this.chooseUpcomingButton = new StyledButton("Choose Icon...");
    this.defaultActiveButton = new StyledButton("Default Icon");
    this.defaultCompletedButton = new StyledButton("Default Icon");
    this.defaultUpcomingButton = new StyledButton("Default Icon");
    // 20 columns sets each field's preferred width, which drives the packed width of the panels.
    this.activePathField = new StyledTextField(20);
    this.activeNameField = new StyledTextField(20);
    this.completedPathField = new StyledTextField(20);
    this.completedNameField = new StyledTextField(20);
    this.upcomingPathField = new StyledTextField(20);
    this.upcomingNameField = new StyledTextField(20);
    // Values can be changed only through the Choose and Default buttons, never by typing.
    this.activePathField.setEditable(false);
    this.activeNameField.setEditable(false);
    this.completedPathField.setEditable(false);
    this.completedNameField.setEditable(false);
    this.upcomingPathField.setEditable(false);
    this.upcomingNameField.setEditable(false);
    this.okButton = new StyledButton("OK");
    this.cancelButton = new StyledButton("Cancel");
  }

  // Layout all panels
  private void layoutComponents() {
    // Active step panel
    JPanel activeButtons = new JPanel();
    // One row with two cells and a 5 pixel gap puts Default on the left and Choose on the right,
    // both at the same width.
    activeButtons.setLayout(new GridLayout(1, 2, 5, 0));
    activeButtons.add(this.defaultActiveButton);
    activeButtons.add(this.chooseActiveButton);
    // Sample label spans two cells across row 0; rows 1 and 2 place a Path or Name label in column
    // 0 and a field stretching to the row's end; row 3 puts the buttons at the east edge of column
    // 1.
    this.activePanel.addWithConstraints(this.activeSampleLabel, 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
    this.activePanel.addWithConstraints(new StyledLabel("Path:"), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.activePanel.addWithConstraints(this.activePathField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.activePanel.addWithConstraints(new StyledLabel("Name:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.activePanel.addWithConstraints(this.activeNameField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.activePanel.addWithConstraints(activeButtons, 1, 3, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), GridBagConstraints.EAST, 0.0, 0.0);

    // Completed step panel
    JPanel completedButtons = new JPanel();
    // The completed and upcoming panels repeat the active panel's grid cell for cell.
    completedButtons.setLayout(new GridLayout(1, 2, 5, 0));
    completedButtons.add(this.defaultCompletedButton);
    completedButtons.add(this.chooseCompletedButton);
    this.completedPanel.addWithConstraints(this.completedSampleLabel, 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
    this.completedPanel.addWithConstraints(new StyledLabel("Path:"), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.completedPanel.addWithConstraints(this.completedPathField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.completedPanel.addWithConstraints(new StyledLabel("Name:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.completedPanel.addWithConstraints(this.completedNameField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.completedPanel.addWithConstraints(completedButtons, 1, 3, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), GridBagConstraints.EAST, 0.0, 0.0);

    // Upcoming step panel
    JPanel upcomingButtons = new JPanel();
    upcomingButtons.setLayout(new GridLayout(1, 2, 5, 0));
    upcomingButtons.add(this.defaultUpcomingButton);
    upcomingButtons.add(this.chooseUpcomingButton);
    this.upcomingPanel.addWithConstraints(this.upcomingSampleLabel, 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
    this.upcomingPanel.addWithConstraints(new StyledLabel("Path:"), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.upcomingPanel.addWithConstraints(this.upcomingPathField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.upcomingPanel.addWithConstraints(new StyledLabel("Name:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    this.upcomingPanel.addWithConstraints(this.upcomingNameField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    this.upcomingPanel.addWithConstraints(upcomingButtons, 1, 3, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), GridBagConstraints.EAST, 0.0, 0.0);

    // Button panel
    this.buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
    this.buttonPanel.add(this.cancelButton);
    this.buttonPanel.add(this.okButton);

    // Main panel
    this.mainPanel.addWithConstraints(this.activePanel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
    this.mainPanel.addWithConstraints(this.completedPanel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
    this.mainPanel.addWithConstraints(this.upcomingPanel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
    // An empty label with both weights at 1.0 and fill BOTH takes up any extra height, keeping the
    // button row at the bottom.
    this.mainPanel.addWithConstraints(new JLabel(), 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
    this.mainPanel.addWithConstraints(this.buttonPanel, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 0.0, 0.0);
    this.contentPane.add(this.mainPanel);
  }

  // Update UI fields from installer configuration
  private void refreshFields() {
    // The name alone decides whether a slot counts as set: a null name blanks both fields even
    // when a path is still stored.
    if (this.configurator.getCurrentLabelIconName() != null) {
      this.activePathField.setText(this.configurator.getCurrentLabelIconPath());
      this.activeNameField.setText(this.configurator.getCurrentLabelIconName());
    } else {
      this.activePathField.setText("");
      this.activeNameField.setText("");
    }

    if (this.configurator.getPreviousLabelIconName() != null) {
      this.completedPathField.setText(this.configurator.getPreviousLabelIconPath());
      this.completedNameField.setText(this.configurator.getPreviousLabelIconName());
    } else {
      this.completedPathField.setText("");
      this.completedNameField.setText("");
    }

    if (this.configurator.getFutureLabelIconName() != null) {
      this.upcomingPathField.setText(this.configurator.getFutureLabelIconPath());
      this.upcomingNameField.setText(this.configurator.getFutureLabelIconName());
    } else {
      this.upcomingPathField.setText("");
      this.upcomingNameField.setText("");
    }

    // Icons reload on every refresh, so each button branch only needs to call refreshFields after
    // writing the configurator.
    this.refreshIcons();
  }

  // Load and display label icon images
  private void refreshIcons() {
    // Each preview is loaded from the configurator's current path and name, then scaled to 16 by
    // 16 pixels.
    Image activeImage = GuiUtil.scaleImage(SystemUtil.loadImage(this.configurator.getCurrentLabelIconPath(), this.configurator.getCurrentLabelIconName()), 16, 16);
    Image completedImage = GuiUtil.scaleImage(SystemUtil.loadImage(this.configurator.getPreviousLabelIconPath(), this.configurator.getPreviousLabelIconName()), 16, 16);
    Image upcomingImage = GuiUtil.scaleImage(SystemUtil.loadImage(this.configurator.getFutureLabelIconPath(), this.configurator.getFutureLabelIconName()), 16, 16);

    // When no image comes back, the label keeps the image it showed before while the text fields
    // go blank.
    if (activeImage != null) {
      this.activeIcon.setImage(activeImage);
      this.activeSampleLabel.setIcon(this.activeIcon);
    }
    if (completedImage != null) {
      this.completedIcon.setImage(completedImage);
      this.completedSampleLabel.setIcon(this.completedIcon);
    }
    if (upcomingImage != null) {
      this.upcomingIcon.setImage(upcomingImage);
      this.upcomingSampleLabel.setDisabledIcon(this.upcomingIcon);
    }

    // The ImageIcon object is the same one as before, so setIcon sees no change; these repaints
    // make the new image appear.
    this.activeSampleLabel.repaint();
    this.completedSampleLabel.repaint();
    this.upcomingSampleLabel.repaint();
  }

  // Register action listeners
  private void addListeners() {
    // All eight buttons share this one listener; actionPerformed tells them apart by comparing the
    // event source with each field.
    this.chooseActiveButton.addActionListener(this);
    this.chooseCompletedButton.addActionListener(this);
    this.chooseUpcomingButton.addActionListener(this);
    this.defaultActiveButton.addActionListener(this);
    this.defaultCompletedButton.addActionListener(this);
    this.defaultUpcomingButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    this.okButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent event) {
    // Sources are compared by reference; an event from any other component does nothing.
    Component source = (Component)event.getSource();

    if (source == this.chooseActiveButton) {
      // Active step icon: choose file
      FileChooserDialog chooser = new FileChooserDialog(this.parentFrame, "Choose an Image File", 0);
      chooser.setFilenameFilter(DesignerUtil.getImageFilenameFilter());
      GuiUtil.positionDialog(chooser);
      chooser.setVisible(true);

      // A null file name means nothing was chosen, and the configurator is left as it was.
      String file = chooser.getFile();
      if (file != null) {
        // A name that isImage rejects prints a message to standard error and writes nothing.
        if (DesignerUtil.isImage(file)) {
          // lastDirectory is static, so the chosen directory is shared by every instance of this
          // dialog.
          String directory = lastDirectory = chooser.getDirectory();
          file = chooser.getFile();
          if (file != null) {
            LocalFile iconFile = new LocalFile(directory, file);
            // If the chosen file does not exist, both values become null, so the slot is cleared
            // and refreshFields blanks its fields.
            if (!iconFile.exists()) {
              file = null;
              directory = null;
            }

            // Path and name are written as a pair, then refreshFields reads both back to update
            // the fields and the preview.
            this.configurator.setCurrentLabelIconPath(directory);
            this.configurator.setCurrentLabelIconName(file);
            this.refreshFields();
          }
        } else {
          System.err.println("The file you selected does not end with a known file extension");
        }
      }

    } else if (source == this.defaultActiveButton) {
      // Active step: reset to default
      this.configurator.setCurrentLabelIconPath("com/zerog/ia/installer/images/");
      this.configurator.setCurrentLabelIconName("currentLabelIcon.gif");
      this.refreshFields();

    } else if (source == this.chooseCompletedButton) {
      // Completed step icon: choose file
      FileChooserDialog chooser = new FileChooserDialog(this.parentFrame, "Choose an Image File", 0);
      chooser.setFilenameFilter(DesignerUtil.getImageFilenameFilter());
      GuiUtil.positionDialog(chooser);
      chooser.setVisible(true);

      // Same flow as the active branch: check the name, test that the file exists, then write the
      // previous-icon slot.
      if (DesignerUtil.isImage(chooser.getFile())) {
        String directory = lastDirectory = chooser.getDirectory();
        String file = chooser.getFile();
        if (file != null) {
          LocalFile iconFile = new LocalFile(directory, file);
          if (!iconFile.exists()) {
            file = null;
            directory = null;
          }

          this.configurator.setPreviousLabelIconPath(directory);
          this.configurator.setPreviousLabelIconName(file);
          this.refreshFields();
        }
      } else {
        System.err.println("The file you selected does not end with with a known file extension");
      }

    } else if (source == this.defaultCompletedButton) {
      // Completed step: reset to default
      this.configurator.setPreviousLabelIconPath("com/zerog/ia/installer/images/");
      this.configurator.setPreviousLabelIconName("previousLabelIcon.gif");
      this.refreshFields();

    } else if (source == this.chooseUpcomingButton) {
      // Upcoming step icon: choose file
      FileChooserDialog chooser = new FileChooserDialog(this.parentFrame, "Choose an Image File", 0);
      chooser.setFilenameFilter(DesignerUtil.getImageFilenameFilter());
      GuiUtil.positionDialog(chooser);
      chooser.setVisible(true);

      // Same flow again, writing the future-icon slot.
      if (DesignerUtil.isImage(chooser.getFile())) {
        String directory = lastDirectory = chooser.getDirectory();
        String file = chooser.getFile();
        if (file != null) {
          LocalFile iconFile = new LocalFile(directory, file);
          if (!iconFile.exists()) {
            file = null;
            directory = null;
          }

          this.configurator.setFutureLabelIconPath(directory);
          this.configurator.setFutureLabelIconName(file);
          this.refreshFields();
        }
      } else {
        System.err.println("The file you selected does not end with with a known file extension");
      }

    } else if (source == this.defaultUpcomingButton) {
      // Upcoming step: reset to default
      this.configurator.setFutureLabelIconPath("com/zerog/ia/installer/images/");
      this.configurator.setFutureLabelIconName("futureLabelIcon.gif");
      this.refreshFields();

    } else if (source == this.cancelButton) {
      // Cancel: restore previous values
      this.configurator.setCurrentLabelIconPath(this.originalCurrentPath);
      this.configurator.setCurrentLabelIconName(this.originalCurrentName);
      this.configurator.setPreviousLabelIconPath(this.originalPreviousPath);
      this.configurator.setPreviousLabelIconName(this.originalPreviousName);
      this.configurator.setFutureLabelIconPath(this.originalFuturePath);
      this.configurator.setFutureLabelIconName(this.originalFutureName);
      this.accepted = false;
      this.setVisible(false);

    } else if (source == this.okButton) {
      // OK: accept changes
      this.accepted = true;
      this.setVisible(false);
    }
  }
}
