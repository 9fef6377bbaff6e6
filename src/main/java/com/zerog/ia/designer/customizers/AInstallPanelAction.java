/*
 * Builds the designer panel for a custom-code installer panel action, with an archive path, a
 * class name and a button that opens local Javadocs. Choosing or clearing the archive and editing
 * the class name write bean properties through BeanCustomizer.setProperty. refreshFields first
 * runs the base dashboard's refresh, then re-reads those properties and redraws both fields with
 * their text or with placeholders. The archive is stored as two properties, a directory in
 * resourcePath and a file name in resourceName, which the display joins back into one path and an
 * edit of the field splits again.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.BeanCustomizer;
import unnamed.ChooserFileDialog;
import unnamed.ColorScheme;
import unnamed.ComponentUtil;
import unnamed.EditEvent;
import unnamed.EditField;
import unnamed.EditListener;
import unnamed.FontScheme;
import unnamed.InstallPaths;
import unnamed.LayoutHelper;
import unnamed.MessageDialog;
import unnamed.PathUtil;
import unnamed.PushButton;
import unnamed.TextLabel;
import unnamed.WrappingLabel;

public class AInstallPanelAction extends InstallPanelActionDashboard implements ActionListener, EditListener{


        private PushButton chooseArchiveButton;
        private PushButton clearArchiveButton;
        private PushButton openJavadocsButton;
        private TextLabel codeAndResourcesLabel;
        private TextLabel classLabel;
        private TextLabel pathLabel;
        private EditField archivePathField;
        private EditField classNameField;
        private WrappingLabel helpText;
        private PropertyChangeSupport propertyChangeSupport = null;


        public AInstallPanelAction(){

                super("Panel: Custom Code");
                setFont(FontScheme.defaultFont);
                // Listeners are attached inside createComponents, and layoutComponents ends by
                // calling finishLayout, so the constructor needs only these two steps.
                createComponents();
                layoutComponents();

        }


        private void createComponents () {

                codeAndResourcesLabel = new TextLabel("Code and Resources:");
                pathLabel = new TextLabel("Path:");
                classLabel = new TextLabel("Class:");

                helpText = new WrappingLabel("Fully qualified class name (ex: com.acme.MyCustomCodePanel).  This class must extend com.zerog.ia.api.pub.CustomCodePanel and must implement a 'public boolean setupUI (CustomCodePanelProxy) ' method.");

                chooseArchiveButton = new PushButton("Choose JAR or ZIP...");
                clearArchiveButton = new PushButton("   Clear   ");
                openJavadocsButton = new PushButton("Open Javadocs...");

                // refreshFields overwrites these starting texts with the action's values or with
                // its own placeholders.
                archivePathField = new EditField("No file selected");
                classNameField = new EditField("No class specified");

                // The archive path can be set only through the chooser and Clear buttons, while
                // the class name is typed directly.
                archivePathField.setEditable(false);
                classNameField.setEditable(true);

                openJavadocsButton.addActionListener(this);
                chooseArchiveButton.addActionListener(this);
                clearArchiveButton.addActionListener(this);
                classNameField.addEditListener(this);
                archivePathField.addEditListener(this);

        }


        /**
         * Column 0 holds the labels, column 1 the fields and columns 2 and 3 the archive buttons.
         * A row++ inside a call moves to the next row only after that component has been placed.
         */
        private void layoutComponents(){

                int row = 0;
                contentPanel.addComponent(codeAndResourcesLabel,0,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.NONE,new Insets(5,10,0,10),GridBagConstraints.WEST,1.0,0.0);

                contentPanel.addComponent(pathLabel,0,row,1,1,GridBagConstraints.NONE,new Insets(3,30,0,0),GridBagConstraints.WEST,0.0,0.0);
                contentPanel.addComponent(archivePathField,1,row,1,1,GridBagConstraints.HORIZONTAL,new Insets(3,5,0,0),GridBagConstraints.WEST,1.0,0.0);
                contentPanel.addComponent(chooseArchiveButton,2,row,1,1,GridBagConstraints.NONE,new Insets(3,5,0,0),GridBagConstraints.WEST,0.0,0.0);
                contentPanel.addComponent(clearArchiveButton,3,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.NONE,new Insets(3,5,0,10),GridBagConstraints.EAST,0.0,0.0);

                contentPanel.addComponent(classLabel,0,row,1,1,GridBagConstraints.NONE,new Insets(10,30,0,0),GridBagConstraints.WEST,0.0,0.0);
                contentPanel.addComponent(classNameField,1,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(10,5,0,10),GridBagConstraints.WEST,1.0,0.0);

                // The help text sits under the class field in column 1, and its negative top inset
                // pulls it up against the field.
                contentPanel.addComponent(helpText,1,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(-1,5,0,10),GridBagConstraints.WEST,1.0,0.0);

                // An empty label with both weights set to 1.0 takes the spare height, which pushes
                // the Javadocs button down to the bottom right corner.
                contentPanel.addComponent(new TextLabel(),0,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.CENTER,1.0,1.0);

                contentPanel.addComponent(openJavadocsButton,0,row++,GridBagConstraints.REMAINDER,1,GridBagConstraints.NONE,new Insets(5,10,10,10),GridBagConstraints.SOUTHEAST,1.0,0.0);

                LayoutHelper.finishLayout(contentPanel);

        }




        public void refreshFields () {

                super.refreshFields();

                InstallPanelAction action = (InstallPanelAction)this.action;

                String resourcePath = action.getResourcePath();
                String resourceName = action.getResourceName();
                String installPanelClassName = action.getInstallPanelClassName();

                // Only resourcePath decides whether an archive is shown. When it is set,
                // resourceName is resolved under it and passed through PathUtil.toDisplayPath; for
                // example, directory /opt/lib with name code.jar forms /opt/lib/code.jar.
                if (resourcePath == null || resourcePath.trim().equals("")) {
                        archivePathField.setText("<No custom code archive selected>");
                        archivePathField.setForeground(ColorScheme.getPlaceholderColor());
                } else {
                        archivePathField.setText(PathUtil.toDisplayPath(new File(resourcePath,resourceName)));
                        archivePathField.setForeground(ColorScheme.getTextColor());
                }

                if (installPanelClassName == null || installPanelClassName.trim().equals("")) {
                        classNameField.setText("<No custom code class specified>");
                        classNameField.setForeground(ColorScheme.getPlaceholderColor());
                } else {
                        classNameField.setText(installPanelClassName);
                        classNameField.setForeground(ColorScheme.getTextColor());
                }

        }




        public void handleEvent (EditEvent evt) {

                Component source = (Component)evt.getSource();
                InstallPanelAction action = (InstallPanelAction)this.action;

                if (source == archivePathField) {

                        // The displayed path is split back into a directory and a name, the
                        // reverse of the join in refreshFields. A bare name with no directory
                        // gives a null parent.
                        File file = new File(archivePathField.getText());
                        BeanCustomizer.setProperty(action,"resourcePath",null,file.getParent());
                        BeanCustomizer.setProperty(action,"resourceName",null,file.getName());

                } else if (source == classNameField) {

                        // The class name is stored exactly as typed, without trimming, and refresh
                        // runs after the property changes.
                        BeanCustomizer.setProperty(action,"installPanelClassName",null,classNameField.getText());
                        classNameField.setForeground(ColorScheme.getTextColor());
                        refresh();

                }


        }




        public void actionPerformed (ActionEvent ae){

                Component source = (Component)ae.getSource();
                InstallPanelAction action = (InstallPanelAction)this.action;

                if (source == chooseArchiveButton) {

                        // The chooser is shown before its directory and file are read, so the
                        // values come from the user's pick.
                        ChooserFileDialog dialog = new ChooserFileDialog(ComponentUtil.getFrame(this),"Choose Code Archive",FileDialog.LOAD);
                        dialog.setVisible(true);
                        String dir = dialog.getDirectory();
                        String name = dialog.getFile();
                        // The two properties change together only when both a directory and a name
                        // come back and the action accepts the name. Otherwise the previous
                        // archive stays in place.
                        if (dir != null && name != null && action.acceptsResourceName(name)) {
                                BeanCustomizer.setProperty(action,"resourcePath",null,dir);
                                BeanCustomizer.setProperty(action,"resourceName",null,name);
                        }
                        // The dialog is disposed whatever the outcome, and then both refreshes
                        // redraw the panel from the action.
                        dialog.dispose();
                        refresh();
                        refreshFields();

                } else if (source == clearArchiveButton) {

                        // Clearing writes empty strings rather than null, and refreshFields treats
                        // the blank path as no archive and shows the placeholder.
                        BeanCustomizer.setProperty(action,"resourcePath",null,"");
                        BeanCustomizer.setProperty(action,"resourceName",null,"");
                        refresh();
                        refreshFields();

                } else if (source == openJavadocsButton) {

                        openJavadocs();

                }

        }




        private void openJavadocs(){

                File file = InstallPaths.getDesignerFile();
                String url = "file://" +
                                 file.getParent() + 
                                 File.separator +
                                 "javadoc" +
                                 File.separator +
                                 "index.html";

                try {

                        // If the browser cannot be launched, the failure is logged and reported in
                        // a message dialog that includes the URL, so the user can open the page by
                        // hand.
                        BrowserLauncher.openURL(url);

                } catch (IOException ioe) {

                        System.err.println(ioe);   
                        (new MessageDialog (ComponentUtil.getFrame(this),"InstallAnywhere Advanced Designer","Error Opening InstallAnywhere Javadocs","InstallAnywhere was unable to open the javadocs in your system's default browser.  To view the manual, please open the document located at: <" + url + "> in the web browser of your choice.")).show();

                }


        }




        /**
         * Adds a property change listener; ignored while no change support
         * exists.
         *
         * @param  listener  the property change listener to add
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
                // The listener is dropped without notice while propertyChangeSupport is null.
                if (propertyChangeSupport != null) {
                        propertyChangeSupport.addPropertyChangeListener(listener);
                }
        }


        /**
         * Removes the specified property change listener.
         *
         * @param  listener  the property change listener to remove
         */
        public void removePropertyChangeListener(PropertyChangeListener listener) {
                if (propertyChangeSupport != null) {
                        propertyChangeSupport.removePropertyChangeListener(listener);
                }
        }        



        /**
         * Property changes are ignored.
         */
        public void propertyChange (PropertyChangeEvent pce) {

        }


}
