/*
 * Collects a user's contact details and serial number in a form and runs the registration flow for
 * them. The constructor builds the fields, lays them out, fills them from saved preferences,
 * styles the panel and only then attaches listeners. After that, every edit to a required field
 * recomputes the public licensed flag and fires a property change. A caller shows the progress
 * dialog, then calls submitSerial. That method screens the serial, then registerOnline sends a
 * RegistrationRequest and reacts to its response, offering retry, save-to-file or cancel when
 * there is no connection. Alerts are shown through SwingUtilities.invokeAndWait, so these methods
 * block and must be called off the event dispatch thread.
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Form panel that listens to its own input fields; listeners learn of state changes through an
 * unnamed property change event rather than through a callback of their own.
 */
public class RegistrationPanel
    extends GridBagPanel
    implements FieldChangeListener
{
  /**
   * Falls back to "\n" when the system property is absent, so the header always has line breaks.
   */
  private static final String lineSeparator = System.getProperty("line.separator", "\n");
  /**
   * Prepended to the registration records when they are saved to a file; the two trailing
   * separators leave a blank line before the first record.
   */
  public static final String registrationHeader = "/* IA REGISTRATION */"+lineSeparator+"(send this file to register@vendor.example)"+lineSeparator+lineSeparator;
  private InputField firstNameField;
  private InputField lastNameField;
  private InputField companyNameField;
  private InputField addressField;
  private InputField addressLine2Field;
  private InputField cityField;
  private InputField stateField;
  private InputField zipCodeField;
  private InputField countryField;
  private InputField phoneField;
  private InputField emailField;
  private InputField serialNumberField;
  private DisplayLabel firstNameLabel;
  private DisplayLabel lastNameLabel;
  private DisplayLabel companyNameLabel;
  private DisplayLabel addressLabel;
  private DisplayLabel suiteLabel;
  private DisplayLabel cityLabel;
  private DisplayLabel stateLabel;
  private DisplayLabel zipCodeLabel;
  private DisplayLabel countryLabel;
  private DisplayLabel phoneLabel;
  private DisplayLabel emailLabel;
  private DisplayLabel serialNumberLabel;
  /**
   * Holds the fields that must be non-blank for allFieldsFilled to return true; it is also the set
   * of fields addListeners watches.
   */
  private Vector fieldList;
  /**
   * Created by showRegisteringDialog and disposed by hideRegisteringDialog, so every path that
   * hides it needs the dialog to have been shown first or the call dereferences null.
   */
  public ProgressDialog progressDialog;
  /**
   * Parent for the dialogs this panel opens; its type also decides whether exitApplication asks
   * the designer to quit or ends the JVM.
   */
  private Frame frame;
  private WrappingLabel introLabel;
  private WrappingLabel connectionNote;
  /**
   * Forced true when the installed key reports a licence; otherwise reset on every field change to
   * whether all required fields are filled.
   */
  public boolean licensed = false;
  /**
   * Created lazily on the first no-connection response and reused afterwards, with its result
   * reset before each showing.
   */
  public RegistrationChoiceDialog choiceDialog = null;

  public RegistrationPanel(Frame owner)
  {
    // Any owner that is not a DesignerFrame is replaced by a fresh Frame, so frame is never null.
    if ((owner instanceof DesignerFrame))
      this.frame = owner;
    else
      this.frame = new Frame();
    // initComponents must run first because layoutComponents and loadPreferences dereference the
    // fields it creates.
    initComponents();
    layoutComponents();
    loadPreferences();
    ComponentStyler.applyStyle(this);
    // Listeners are attached after loadPreferences has set the saved text.
    addListeners();
  }

  /**
   * Creates the labels and fields, registers the required ones, and locks the whole form when the
   * product key is already licensed.
   */
  public void initComponents()
  {
    this.introLabel = new WrappingLabel("Please fill out all of the fields below as accurately as possible.  This information is needed to make you eligible for support and to inform you of important upgrades.");
    this.introLabel.setFont(UiFonts.textFont);
    this.fieldList = new Vector();
    this.connectionNote = new WrappingLabel("Please be sure that you are connected to the Internet before clicking \"Register\".  If you are not connected, it may take several minutes to time-out.");
    this.connectionNote.setFont(UiFonts.textFont);
    this.firstNameLabel = new DisplayLabel("First Name:");
    this.lastNameLabel = new DisplayLabel("Last Name:");
    this.companyNameLabel = new DisplayLabel("Company Name:");
    this.addressLabel = new DisplayLabel("Address:");
    this.suiteLabel = new DisplayLabel("Suite/Apt. #:");
    this.cityLabel = new DisplayLabel("City:");
    this.stateLabel = new DisplayLabel("State/Province:");
    this.zipCodeLabel = new DisplayLabel("Zip/Postal Code:");
    this.countryLabel = new DisplayLabel("Country:");
    this.phoneLabel = new DisplayLabel("Phone:");
    this.emailLabel = new DisplayLabel("E-mail:");
    this.serialNumberLabel = new DisplayLabel("Serial Number:");
    this.firstNameField = new InputField(20);
    this.lastNameField = new InputField(20);
    this.companyNameField = new InputField(20);
    this.addressField = new InputField(20);
    // Narrow field: width is a fixed number of 'W' characters
    this.addressLine2Field = new InputField() {
      // Starts at 0 and is set by the instance initializer below, which runs after field
      // initializers.
      public int maxChars = 0;
      public Dimension cachedSize;

      { this.maxChars = 5; } 
      // Width is character count times the width of 'W', e.g. 5 × 11 px = 55 px. The size is
      // recomputed while the cached width is below 30 px, so a reading taken before the font
      // metrics are usable (5 × 5 = 25) is retried on the next call.
      public Dimension getPreferredSize() { if ((this.cachedSize == null) || (this.cachedSize.width < 30)) { this.cachedSize = super.getPreferredSize(); this.cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * this.maxChars); } return this.cachedSize; } 
      // Once a preferred size is cached, the size, minimum and maximum all return that same
      // object, pinning the field to one width; before that they fall back to the component's
      // current size.
      public Dimension getSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMinimumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMaximumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
    };
    this.cityField = new InputField(20);
    this.stateField = new InputField(20);
    // Same fixed-width scheme as the suite field, sized for 10 'W' characters.
    this.zipCodeField = new InputField() {
      public int maxChars = 0;
      public Dimension cachedSize;

      { this.maxChars = 10; } 
      public Dimension getPreferredSize() { if ((this.cachedSize == null) || (this.cachedSize.width < 30)) { this.cachedSize = super.getPreferredSize(); this.cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * this.maxChars); } return this.cachedSize; } 
      public Dimension getSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMinimumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMaximumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
    };
    this.countryField = new InputField(20);
    // Same fixed-width scheme, also 10 'W' characters wide.
    this.phoneField = new InputField() {
      public int maxChars = 0;
      public Dimension cachedSize;

      { this.maxChars = 10; } 
      public Dimension getPreferredSize() { if ((this.cachedSize == null) || (this.cachedSize.width < 30)) { this.cachedSize = super.getPreferredSize(); this.cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * this.maxChars); } return this.cachedSize; } 
      public Dimension getSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMinimumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
      public Dimension getMaximumSize() { if (this.cachedSize == null) return super.getSize(); return this.cachedSize; 
      } 
    };
    this.emailField = new InputField(20);
    this.serialNumberField = new InputField(20);
    // Required fields (address line 2 and state are optional)
    this.fieldList.addElement(this.firstNameField);
    this.fieldList.addElement(this.lastNameField);
    this.fieldList.addElement(this.companyNameField);
    this.fieldList.addElement(this.addressField);
    this.fieldList.addElement(this.cityField);
    this.fieldList.addElement(this.zipCodeField);
    this.fieldList.addElement(this.countryField);
    this.fieldList.addElement(this.phoneField);
    this.fieldList.addElement(this.emailField);
    this.fieldList.addElement(this.serialNumberField);
    // A key string beginning with "Licensed" disables every field and fills the serial field with
    // a marker. It sets licensed directly, bypassing allFieldsFilled.
    if (Installer.getKeyInfo(true).startsWith("Licensed"))
    {
      this.firstNameField.setEnabled(false);
      this.lastNameField.setEnabled(false);
      this.companyNameField.setEnabled(false);
      this.addressField.setEnabled(false);
      this.addressLine2Field.setEnabled(false);
      this.cityField.setEnabled(false);
      this.stateField.setEnabled(false);
      this.zipCodeField.setEnabled(false);
      this.countryField.setEnabled(false);
      this.phoneField.setEnabled(false);
      this.emailField.setEnabled(false);
      this.serialNumberField.setText("LICENSED");
      this.serialNumberField.setEnabled(false);
      this.licensed = true;
      // Passing null for both old and new values means the change support never suppresses the
      // event as unchanged, so listeners are always notified.
      firePropertyChange("", null, null);
    }
  }

  /**
   * Builds a nested grid with one label and field per row, then adds the whole form to this panel.
   */
  public void layoutComponents()
  {
    GridBagPanel formPanel = new GridBagPanel();
    // Each row ends with row++, so inserting a row only needs its two addComponent calls and an
    // increment.
    int row = 0;
    formPanel.addComponent(this.introLabel, 0, row, 0, 1, 2, new Insets(0, 0, 10, 0), 10, 1.0D, 0.0D);
    row++;
    // Labels sit in column 0 with no weight. Fields sit in column 1 and take all horizontal
    // weight, so extra width goes to the fields.
    formPanel.addComponent(this.firstNameLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.firstNameField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.lastNameLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.lastNameField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.companyNameLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.companyNameField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.addressLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.addressField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.suiteLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    // Passes 0 where the stretching fields pass 2, so this field keeps the fixed width computed by
    // its getPreferredSize instead of filling the column.
    formPanel.addComponent(this.addressLine2Field, 1, row, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.cityLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.cityField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.stateLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.stateField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.zipCodeLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    // Uses the same non-stretching value as the suite field so the zip field stays at its
    // 10-character width.
    formPanel.addComponent(this.zipCodeField, 1, row, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.countryLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.countryField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.phoneLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    // The phone field also keeps its fixed width.
    formPanel.addComponent(this.phoneField, 1, row, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.emailLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.emailField, 1, row, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    row++;
    // The larger top inset sets the serial number apart from the contact block.
    formPanel.addComponent(this.serialNumberLabel, 0, row, 1, 1, 0, new Insets(20, 0, 3, 0), 17, 0.0D, 0.0D);
    formPanel.addComponent(this.serialNumberField, 1, row, 0, 1, 2, new Insets(20, 10, 3, 0), 17, 1.0D, 0.0D);
    row++;
    formPanel.addComponent(this.connectionNote, 0, row, 0, 1, 2, new Insets(20, 0, 0, 0), 17, 1.0D, 0.0D);
    row++;
    // The spacer is the only item in the inner grid with vertical weight, so it absorbs extra
    // height and keeps the rows packed at the top.
    formPanel.addComponent(new Spacer(), 0, row, 0, 0, 1, new Insets(20, 0, 0, 0), 10, 1.0D, 1.0D);
    // Weights of 1.0 in both directions let the nested form grow with this panel.
    addComponent(formPanel, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 11, 1.0D, 1.0D);
  }

  /**
   * Registers this panel on the serial field and on every required field. The suite and state
   * fields get no listener, so editing them never recomputes licensed.
   */
  private void addListeners()
  {
    this.serialNumberField.addFieldChangeListener(this);
    Enumeration fields = this.fieldList.elements();
    if (fields != null)
      while (fields.hasMoreElements())
        ((InputField)fields.nextElement()).addFieldChangeListener(this);
  }

  /**
   * Any watched field change rechecks the serial for the special words, recomputes licensed from
   * allFieldsFilled, and notifies property listeners.
   */
  public void handleEvent(FieldChangeEvent event)
  {
    // Compares by identity, so only events whose source is the serial field instance trigger the
    // image check.
    if ((Component)event.getSource() == this.serialNumberField) {
      showSpecialImage(this.serialNumberField.getText());
    }
    if (allFieldsFilled())
      this.licensed = true;
    else
      this.licensed = false;
    firePropertyChange("", null, null);
  }

  // Shows a hidden image when certain words are typed into the serial number field
  private void showSpecialImage(String text)
  {
    if (text == null) {
      return;
    }
    DisplayLabel imageLabel = null;
    // The comparison is case-insensitive because the text is lowercased before each equals check.
    if (text.toLowerCase().equals("savethedogcow"))
      imageLabel = new DisplayLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeft.gif")));
    else if (text.toLowerCase().equals("theteam"))
      imageLabel = new DisplayLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeftIn.gif")));
    else if (text.toLowerCase().equals("beginnings"))
      imageLabel = new DisplayLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeftMid.gif")));
    // Message type -1 is JOptionPane.PLAIN_MESSAGE, so only the image is shown, with no standard
    // icon beside it.
    if (imageLabel != null)
      JOptionPane.showMessageDialog(this, imageLabel, "", -1);
  }

  /**
   * Missing keys yield empty text. The serial number is neither loaded nor saved, and these keys
   * must match the ones written in savePreferences.
   */
  private void loadPreferences()
  {
    Preferences preferences = Preferences.getInstance();
    this.firstNameField.setText(preferences.getString("registration.firstName", ""));
    this.lastNameField.setText(preferences.getString("registration.lastName", ""));
    this.companyNameField.setText(preferences.getString("registration.companyName", ""));
    this.addressField.setText(preferences.getString("registration.address0", ""));
    this.addressLine2Field.setText(preferences.getString("registration.address1", ""));
    this.cityField.setText(preferences.getString("registration.city", ""));
    this.stateField.setText(preferences.getString("registration.state", ""));
    this.zipCodeField.setText(preferences.getString("registration.zipCode", ""));
    this.countryField.setText(preferences.getString("registration.country", ""));
    this.phoneField.setText(preferences.getString("registration.phone", ""));
    this.emailField.setText(preferences.getString("registration.email", ""));
  }

  /**
   * Must run before submitSerial or registerOnline, since their exit paths hide and dispose this
   * dialog.
   */
  public void showRegisteringDialog()
  {
    this.progressDialog = new ProgressDialog(this.frame, "Registering", "Registering InstallAnywhere", true);
    GuiUtil.centerWindow(this.progressDialog);
    this.progressDialog.setVisible(true);
  }

  /**
   * Returns false if any required field is blank after trimming; e.g. a city of "   " trims to ""
   * and fails. The loop does not stop early, but one blank is enough for false.
   */
  public boolean allFieldsFilled()
  {
    boolean filled = true;
    Enumeration fields = this.fieldList.elements();
    if (fields != null) {
      while (fields.hasMoreElements()) {
        String text = new String(((InputField)fields.nextElement()).getText());
        if ((text == null) || (text.trim().equals("")))
        {
          filled = false;
        }
      }
    }
    else {
      filled = false;
    }
    return filled;
  }

  /**
   * Writes the same keys loadPreferences reads, then calls save so the values persist beyond this
   * session.
   */
  public void savePreferences()
  {
    Preferences preferences = Preferences.getInstance();
    preferences.setString("registration.firstName", this.firstNameField.getText());
    preferences.setString("registration.lastName", this.lastNameField.getText());
    preferences.setString("registration.companyName", this.companyNameField.getText());
    preferences.setString("registration.address0", this.addressField.getText());
    preferences.setString("registration.address1", this.addressLine2Field.getText());
    preferences.setString("registration.city", this.cityField.getText());
    preferences.setString("registration.state", this.stateField.getText());
    preferences.setString("registration.zipCode", this.zipCodeField.getText());
    preferences.setString("registration.country", this.countryField.getText());
    preferences.setString("registration.phone", this.phoneField.getText());
    preferences.setString("registration.email", this.emailField.getText());
    preferences.save();
  }

  /**
   * Checks the serial in three stages, each of which can end the flow: a decode failure gives the
   * unrecognized alert, a rejected serial gives the invalid alert, and status 2 gives the error
   * alert. Any other status hands off to registerOnline, whose result is returned.
   */
  public boolean submitSerial(String serial)
  {
    boolean registered = false;
    try
    {
      // The decoded value replaces the parameter and is used only for isAcceptableSerial;
      // registerOnline sends the raw text of the serial field.
      serial = SerialNumberUtil.decodeSerial(serial);
    } catch (RegistrationException e) {
      hideRegisteringDialog();

      showUnrecognizedSerial();
      return registered;
    }
    if (!isAcceptableSerial(serial)) {
      hideRegisteringDialog();
      showInvalidSerial();
      return registered;
    }
    int status = SerialNumberUtil.getSerialStatus();
    switch (status) { case 2:
      hideRegisteringDialog();

      showRegistrationError();
      registered = false;
      break;
    default:
      registered = registerOnline();
    }
    return registered;
  }

  public String getSerialNumber()
  {
    return this.serialNumberField.getText();
  }

  /**
   * Blocks until the alert's setVisible call returns on the event thread; exceptions from
   * invokeAndWait are only printed.
   */
  public void showIncompatibleError()
  {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Invalid/Incompatible Serial Number", "The serial number entered is not for this edition of InstallAnywhere.  Please install the correct edition of InstallAnywhere and register again.");

    alert.setAlertLevel(1);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the wait cursor (3 is Cursor.WAIT_CURSOR) and submits all field texts plus three empty
   * trailing values. On failure it branches on the response string, restoring the default cursor
   * (0) and hiding the progress dialog in each recognized branch.
   */
  public boolean registerOnline()
  {
    boolean registered = false;

    this.frame.setCursor(3);
    RegistrationRequest request = new RegistrationRequest(this.firstNameField.getText(), this.lastNameField.getText(), this.companyNameField.getText(), this.addressField.getText(), this.addressLine2Field.getText(), this.cityField.getText(), this.stateField.getText(), this.zipCodeField.getText(), this.countryField.getText(), this.phoneField.getText(), this.emailField.getText(), this.serialNumberField.getText(), "", "", "");

    if (request.submit()) {
      this.frame.setCursor(0);
      hideRegisteringDialog();
      registered = true;
      registrationComplete();
    }
    else {
      String response = request.response;
      if (response.equals(RegistrationResponse.NO_CONNECTION)) {
        this.frame.setCursor(0);
        hideRegisteringDialog();
        // The result is reset to -1 when the dialog is reused so an earlier choice is not read
        // again; -1 falls through to the default case and does nothing.
        if (this.choiceDialog == null)
          this.choiceDialog = new RegistrationChoiceDialog(this.frame, true);
        else {
          this.choiceDialog.result = -1;
        }
        showChoiceDialog();
        // Pauses 100 ms after the dialog call before reading its result; an interruption is
        // ignored.
        try { Thread.sleep(100L); }
        catch (Exception e)
        {
        }

        // 0 = try again, 1 = save registration to a file, 3 = cancel
        switch (this.choiceDialog.result)
        {
        // Retry runs registerOnline again on a new thread and shows the progress dialog on this
        // one. The outcome of the retry is not returned, so this call still returns false.
        case 0:
          new Thread()
          {
            public void run() { RegistrationPanel.this.registerOnline();
              RegistrationPanel.this.hideRegisteringDialog();
            }
          }
          .start();
          showRegisteringDialog();
          break;
        case 1:
          // Repeats until a file is written. If the chooser returns no directory or file, or the
          // write throws, registered stays false and the chooser opens again.
          while (!registered) {
            try {
              NativeFileDialog fileDialog = new NativeFileDialog(this.frame, "Save Registration Information", 1);

              fileDialog.setFile("IAReg.txt");
              fileDialog.setVisible(true);
              // The contents are rebuilt from the current field values on each pass through the
              // loop.
              String contents = registrationHeader + buildRegistrationText();
              if ((fileDialog.getDirectory() != null) && (fileDialog.getFile() != null)) {
                // The path is formed by plain concatenation of the directory and file name
                // returned by the chooser.
                FileOutputStream out = new FileOutputStream(fileDialog.getDirectory() + fileDialog.getFile());

                // getBytes uses the platform default charset.
                out.write(contents.getBytes());
                out.flush();
                out.close();
                registered = true;
                showSavedFileDialog(fileDialog.getDirectory(), fileDialog.getFile());
                registrationComplete();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        // Choice 3 returns false without further dialogs; any other value goes to default and also
        // returns false.
        case 3:
          registered = false;
          break;
        default:
          break;
        }
      }
      else if (response.equals(RegistrationResponse.SERIAL_IN_USE)) {
        this.frame.setCursor(0);
        hideRegisteringDialog();
        showSerialInUse();
      }
      else if (response.equals(RegistrationResponse.SERIAL_UNRECOGNIZED)) {
        this.frame.setCursor(0);
        hideRegisteringDialog();
        showUnrecognizedSerial();
      }
      else if (response.equals(RegistrationResponse.SERIAL_INVALID)) {
        this.frame.setCursor(0);
        hideRegisteringDialog();

        showInvalidSerial();
      }
    }

    return registered;
  }

  /**
   * Shows where the registration file was written and blocks until the dialog's setVisible returns
   * on the event thread.
   */
  private void showSavedFileDialog(String directory, String fileName)
  {
    final SavedRegistrationDialog savedDialog = new SavedRegistrationDialog(this.frame, true);

    savedDialog.setFilePath(directory, fileName);
    Runnable showDialog = new Runnable() {
      public void run() { savedDialog.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showDialog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requires choiceDialog to be non-null; registerOnline creates it before calling this.
   */
  private void showChoiceDialog() { Runnable showDialog = new Runnable() {
      public void run() { RegistrationPanel.this.choiceDialog.setVisible(true);
      } } ;
    try {
      SwingUtilities.invokeAndWait(showDialog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null or blank serial counts as acceptable. Otherwise the serial is checked alone in a
   * one-element Vector, and only a checker result of 1 rejects it; every other result accepts it.
   */
  public static boolean isAcceptableSerial(String serial)
  {
    if ((serial == null) || (serial.trim().equals("")))
    {
      return true; }
    boolean acceptable = true;
    int i = 0;

    Vector serials = new Vector(1);
    serials.addElement(serial);
    SerialChecker checker = new SerialChecker(serials);
    checker.check();

    switch (checker.getResult())
    {
    case 1:
      acceptable = false;
      break;
    default:
      acceptable = true;
    }

    return acceptable;
  }

  /**
   * Shown when the serial status is 2; uses alert level 1, the same as the unrecognized-serial
   * alert.
   */
  private void showRegistrationError()
  {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Registration Error", "InstallAnywhere is unable to complete the registration process at this time (Error #2).  If you are unable to register your copy of InstallAnywhere, please contact Example Software Developer Technical Support. Thank you.");

    alert.setAlertLevel(1);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // One line per field: serial,reg,fieldName,escapedValue
  public String buildRegistrationText()
  {
    String separator = ",";
    String lineSep = System.getProperty("line.separator", "\n");
    // The serial is written exactly as typed, without the Unicode escaping applied to the other
    // values.
    String serial = this.serialNumberField.getText();
    String recordType = "reg";

    String firstName = "";
    String lastName = "";
    String companyName = "";
    String address = "";
    String addressLine2 = "";
    String city = "";
    String state = "";
    String zipCode = "";
    String country = "";
    String phone = "";
    String email = "";

    // Each value is passed through StringUtil.convertToEscapedUnicode before it is placed in a
    // record line.
    firstName = StringUtil.convertToEscapedUnicode(this.firstNameField.getText());
    lastName = StringUtil.convertToEscapedUnicode(this.lastNameField.getText());
    companyName = StringUtil.convertToEscapedUnicode(this.companyNameField.getText());
    address = StringUtil.convertToEscapedUnicode(this.addressField.getText());
    addressLine2 = StringUtil.convertToEscapedUnicode(this.addressLine2Field.getText());
    city = StringUtil.convertToEscapedUnicode(this.cityField.getText());
    state = StringUtil.convertToEscapedUnicode(this.stateField.getText());
    zipCode = StringUtil.convertToEscapedUnicode(this.zipCodeField.getText());
    country = StringUtil.convertToEscapedUnicode(this.countryField.getText());
    phone = StringUtil.convertToEscapedUnicode(this.phoneField.getText());
    email = StringUtil.convertToEscapedUnicode(this.emailField.getText());

    String value = null;

    // Pairs each field name from RegistrationFields with its escaped value; the array order fixes
    // the line order in the output, and the serial itself is not among the entries.
    String[][] entries = { { RegistrationFields.fieldNames[RegistrationFields.indexFirstName], firstName }, { RegistrationFields.fieldNames[RegistrationFields.indexLastName], lastName }, { RegistrationFields.fieldNames[RegistrationFields.indexCompany], companyName }, { RegistrationFields.fieldNames[RegistrationFields.indexAddr], address }, { RegistrationFields.fieldNames[RegistrationFields.indexAddr2], addressLine2 }, { RegistrationFields.fieldNames[RegistrationFields.indexCity], city }, { RegistrationFields.fieldNames[RegistrationFields.indexState], state }, { RegistrationFields.fieldNames[RegistrationFields.indexZip], zipCode }, { RegistrationFields.fieldNames[RegistrationFields.indexCountry], country }, { RegistrationFields.fieldNames[RegistrationFields.indexPhone], phone }, { RegistrationFields.fieldNames[RegistrationFields.indexEmail], email } };

    // Blank values are replaced by the literal "blank", so every line has four parts. For example,
    // serial ABC with an empty state gives "ABC,reg,<state name>,blank".
    for (int i = 0; i < entries.length; i++) {
      value = entries[i][1];
      if ((value == null) || (value.trim().equals("")))
        entries[i][1] = "blank";
      value = null;
    }

    String text = "";

    for (int i = 0; i < entries.length; i++) {
      // Every line repeats the serial and the "reg" record type, and each ends with the platform
      // line separator.
      text = text + serial + separator + recordType + separator + entries[i][0] + separator + entries[i][1] + lineSep;
    }

    return text;
  }

  /**
   * Blocks until the success alert has been shown, then starts a separate thread to quit, so this
   * method does not wait for the application to exit.
   */
  public void registrationComplete()
  {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Registration Complete", "You have successfully registered this copy of InstallAnywhere.  You must now restart InstallAnywhere to enable fully licensed installers to be built.  Click \"OK\" to quit.  If you have an installer project currently open, you will have an opportunity to save before InstallAnywhere exits.");

    // Level 2 differs from the 0 and 1 used by the failure alerts.
    alert.setAlertLevel(2);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    } catch (Exception e) {
      e.printStackTrace();
    }

    new Thread() {
      public void run() { RegistrationPanel.quitAfterRegistration(RegistrationPanel.this); }  } .start();
  }

  /**
   * A designer frame is asked to quit with true; a standalone Frame owner ends the JVM with status
   * 0.
   */
  private void exitApplication()
  {
    if ((this.frame instanceof DesignerFrame))
      ((DesignerFrame)this.frame).quit(true);
    else
      System.exit(0);
  }

  /**
   * Always waits a fixed second before hiding and disposing the dialog, so each call adds 1000 ms;
   * an interruption just shortens the wait.
   */
  public void hideRegisteringDialog() {
    try {
      Thread.sleep(1000L);
    } catch (Exception e) {
    }
    this.progressDialog.setVisible(false);
    this.progressDialog.dispose();
  }

  /**
   * Shown for a SERIAL_IN_USE response with alert level 0.
   */
  private void showSerialInUse() {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Serial Number Already In Use", "The serial number entered has already been registered to another InstallAnywhere developer.  Please contact Example Software at <sales@vendor.example> or +1-555-0100, to get a new serial number.");

    alert.setAlertLevel(0);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shared by the isAcceptableSerial rejection and the SERIAL_INVALID response.
   */
  private void showInvalidSerial() {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Invalid/Incompatible Serial Number", "InstallAnywhere has detected an issue with the serial number entered.  Please contact Example Software at <support@vendor.example> or +1-555-0100, to get a new serial number.");

    alert.setAlertLevel(0);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Used both for a decode failure and for the SERIAL_UNRECOGNIZED response. After the alert, it
   * calls setVisible(true) on this panel.
   */
  public void showUnrecognizedSerial() {
    final AlertDialog alert = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Invalid/Incompatible Serial Number", "InstallAnywhere does not recognize the serial number entered as valid.  Please confirm that you have correctly entered the serial number and try again.  If you continue to have registration problems, please contact Example Software at <support@vendor.example> or +1-555-0100 for assistance.");

    alert.setAlertLevel(1);
    Runnable showAlert = new Runnable() {
      public void run() { alert.setVisible(true); } };
    try
    {
      SwingUtilities.invokeAndWait(showAlert);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setVisible(true);
  }

  /**
   * Static entry point used by the thread in registrationComplete; it only delegates to
   * exitApplication on the given panel.
   */
  public static void quitAfterRegistration(RegistrationPanel panel)
  {
    panel.exitApplication();
  }
}
