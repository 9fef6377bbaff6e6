/*
 * Edits a PlatformChk rule through two lists side by side: platforms it must not install on (left)
 * and platforms it installs on (right), with move, add and remove buttons between them. Each
 * button press changes the rule held in customizedObject directly, then reloadLists rebuilds both
 * lists from the rule's two platform vectors, so the lists only mirror the rule. Selection changes
 * in either list enable or disable the buttons that need a selection. The inner PlatformDialog
 * adds a typed or current platform name to the install list and refreshes the owner through
 * refreshListsOf.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.PlatformChk;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.BaseCustomizer;
import unnamed.ClassNames;
import unnamed.ComponentStyler;
import unnamed.CustomizerComponent;
import unnamed.DesignerButton;
import unnamed.DesignerDialog;
import unnamed.DesignerLabel;
import unnamed.DesignerList;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.SystemInfo;

/**
 * <p>Title: RPlatformChk</p>
 * <p>Description: rule dashboard for PlatformChk</p>
 * <p/>
 */

public class RPlatformChk extends RuleDashboard implements ActionListener,ListSelectionListener,CustomizerComponent{


    /**
     * Right-hand list that mirrors the rule's install-on platforms; reloadLists rebuilds it
     * completely, so items put here directly would not survive the next refresh.
     */
    public DesignerList installOnList=new DesignerList();
    public DesignerList doNotInstallList;
    /**
     * The two arrows and Remove Platform start disabled and are switched by valueChanged according
     * to the selection; morePlatformsButton is never disabled here.
     */
    public DesignerButton removeFromInstallButton,addToInstallButton,morePlatformsButton,removePlatformButton;
    public GridBagPanel buttonPanel;
    
    /**
     * Lays out the inherited panel as a grid: the do-not-install label and list in columns 0-1,
     * the button column at x=2, and the install-on label and list in columns 3-4. Both lists have
     * weight 1.0 in each direction, so they share extra space equally while the buttons keep their
     * natural size.
     */
    public RPlatformChk(){
        super(ClassNames.getDisplayName(PlatformChk.class));
        // Multiple selection lets one press move or delete several platforms, which is why
        // actionPerformed loops over every selected index.
        this.installOnList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.doNotInstallList=new DesignerList();
        this.doNotInstallList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Both lists report to the same valueChanged, which tells them apart by event source.
        this.installOnList.addListSelectionListener(this);
        this.doNotInstallList.addListSelectionListener(this);
        DesignerLabel text1,text2;
        // Used on the far left and far right edges only, giving the dashboard a 10-pixel outer
        // margin on both sides.
        int rightInset=10;
        text1=new DesignerLabel("Do Not Install On:");
        text2=new DesignerLabel("Install On:");
        this.addToInstallButton=new DesignerButton("-->");
        this.removeFromInstallButton=new DesignerButton("<--");
        this.morePlatformsButton=new DesignerButton("More Platforms...");
        this.removePlatformButton=new DesignerButton("Remove Platform");
        super.panel.addWithConstraints(text1,0,0,2,1,GridBagConstraints.NONE,new Insets(3,rightInset,0,0),GridBagConstraints.WEST,0.0,0.0);
        super.panel.addWithConstraints(this.doNotInstallList,0,1,2,5,GridBagConstraints.BOTH,new Insets(1,rightInset,rightInset,0),GridBagConstraints.CENTER,1.0,1.0);
        this.buttonPanel=new GridBagPanel();
        this.buttonPanel.addWithConstraints(this.addToInstallButton,0,0,1,1,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),GridBagConstraints.CENTER,0.0,0.0);
        this.buttonPanel.addWithConstraints(this.removeFromInstallButton,0,1,1,1,GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),GridBagConstraints.CENTER,0.0,0.0);
        this.buttonPanel.addWithConstraints(this.morePlatformsButton,0,2,1,1,GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),GridBagConstraints.CENTER,0.0,0.0);
        this.buttonPanel.addWithConstraints(this.removePlatformButton,0,3,1,1,GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),GridBagConstraints.CENTER,0.0,0.0);
        // The button column spans the first two rows with weighty 1.0 and CENTER anchor, so it
        // sits vertically between the two lists.
        super.panel.addWithConstraints(this.buttonPanel,2,0,1,2,GridBagConstraints.NONE,new Insets(3,5,rightInset,4),GridBagConstraints.CENTER,0.0,1.0);
        super.panel.addWithConstraints(text2,3,0,2,1,GridBagConstraints.NONE,new Insets(3,0,0,rightInset),GridBagConstraints.WEST,0.0,0.0);
        super.panel.addWithConstraints(this.installOnList,3,1,2,5,GridBagConstraints.BOTH,new Insets(1,0,rightInset,rightInset),GridBagConstraints.CENTER,1.0,1.0);
        // Nothing is selected when the lists are first filled, so the buttons that act on a
        // selection must start disabled.
        this.removeFromInstallButton.setEnabled(false);
        this.addToInstallButton.setEnabled(false);
        this.removePlatformButton.setEnabled(false);
        this.removeFromInstallButton.addActionListener(this);
        this.addToInstallButton.addActionListener(this);
        this.morePlatformsButton.addActionListener(this);
        this.removePlatformButton.addActionListener(this);
        ComponentStyler.applyStyle(super.panel);
    }
    
    /*
       +void resetFont()
    */
    public void resetFont(){
        // Super copies the parent's background onto this dashboard and its panel; the button
        // column is then matched to it. getParent() is dereferenced, so this must only run once
        // the dashboard has been added to a container.
        super.resetFont();
        this.buttonPanel.setBackground(this.getParent().getBackground());
    }

    /*
       +void valueChanged(ListSelectionEvent)
    */
    public void valueChanged(ListSelectionEvent e){
        // removePlatformButton is shared by both lists and follows whichever list fired the latest
        // event, so its state reflects only that list's selection.
        if (e.getSource()==this.installOnList){
            boolean enable=(this.installOnList.getSelectedIndices().length>0);
            this.removeFromInstallButton.setEnabled(enable);
            this.removePlatformButton.setEnabled(enable);
        }
        else if (e.getSource()==this.doNotInstallList){
            boolean enable=(this.doNotInstallList.getSelectedIndices().length>0);
            this.addToInstallButton.setEnabled(enable);
            this.removePlatformButton.setEnabled(enable);
        }
    }
    
    /*
       +void actionPerformed(ActionEvent)
    */
    public void actionPerformed(ActionEvent e){
        // The dialog is modal and shows itself from its own constructor; it updates the rule and
        // the lists itself, so this branch does nothing more.
        if (e.getSource()==this.morePlatformsButton){
            PlatformDialog dialog=new PlatformDialog(GuiUtil.getFrame(this));
        }
        else{
            // Indices are captured before any change; the rule is edited inside the loops but the
            // lists are not rebuilt until reloadLists, so every index still points at the item the
            // user selected.
            int[] selectedInstallOnList=this.installOnList.getSelectedIndices();
            int[] selectedDoNotInstallList=this.doNotInstallList.getSelectedIndices();
            String platform;
            if (e.getSource()==this.removeFromInstallButton){
                for(int i=0;i<selectedInstallOnList.length;i++){
                    // A move adds the platform to the other side before removing it from this
                    // side. For example, selecting "Linux" on the right and pressing <-- puts
                    // "Linux" into the do-not-install vector and takes it out of the install-on
                    // vector.
                    platform=(String)this.installOnList.getItemAt(selectedInstallOnList[i]);
                    ((PlatformChk)super.customizedObject).addDoNotInstallOnPlatform(platform);
                    ((PlatformChk)super.customizedObject).removeInstallOnPlatform(platform);
                }
            }
            else if (e.getSource()==this.addToInstallButton){
                // Mirror image of the loop above: each selected do-not-install platform becomes an
                // install-on platform.
                for(int i=0;i<selectedDoNotInstallList.length;i++){
                    platform=(String)this.doNotInstallList.getItemAt(selectedDoNotInstallList[i]);
                    ((PlatformChk)super.customizedObject).addInstallOnPlatform(platform);
                    ((PlatformChk)super.customizedObject).removeDoNotInstallOnPlatform(platform);
                }
            }
            else if (e.getSource()==this.removePlatformButton){
                // Remove Platform deletes the selected entries of both lists in one press,
                // dropping them from the rule entirely rather than moving them.
                for(int i=0;i<selectedInstallOnList.length;i++){
                    platform=(String)this.installOnList.getItemAt(selectedInstallOnList[i]);
                    ((PlatformChk)super.customizedObject).removeInstallOnPlatform(platform);
                }
                for(int i=0;i<selectedDoNotInstallList.length;i++){
                    platform=(String)this.doNotInstallList.getItemAt(selectedDoNotInstallList[i]);
                    ((PlatformChk)super.customizedObject).removeDoNotInstallOnPlatform(platform);
                }
            }
            // The lists are rebuilt from the rule, then two synthetic events re-run valueChanged
            // for each list so the buttons match the rebuilt contents; valueChanged reads only the
            // event source, not the index range.
            this.reloadLists();
            valueChanged(new ListSelectionEvent(this.doNotInstallList,0,this.installOnList.getItemCount(),false));
            valueChanged(new ListSelectionEvent(this.installOnList,0,this.doNotInstallList.getItemCount(),false));
        }
        // Notifies customizer listeners that the rule object changed, so other views of the same
        // rule can update.
        BaseCustomizer.fireObjectChanged(super.customizedObject,null,null,null);
        BaseCustomizer.fireObjectChanged(super.customizedObject,null,null,null);
    }

    
    /*
       +void refresh()
    */
    public void refresh(){
        reloadLists();
    }
        
    /*
       -void reloadLists()
    */
    private void reloadLists(){
        // Calls removeAll on both lists and then re-adds every platform in the rule's vector
        // order. customizedObject must be a PlatformChk at this point, or the cast throws
        // ClassCastException.
        this.doNotInstallList.removeAll();
        this.installOnList.removeAll();
        Enumeration e;
        for (e=((PlatformChk)super.customizedObject).getDoNotInstallOnPlatformList().elements();e.hasMoreElements();){
            this.doNotInstallList.addItem((String)e.nextElement());
        }
        for (e=((PlatformChk)super.customizedObject).getInstallOnPlatformList().elements();e.hasMoreElements();){
            this.installOnList.addItem((String)e.nextElement());
        }
    }

   
    /*
       +void refreshListsOf(RPlatformChk)
    */
    public static void refreshListsOf(RPlatformChk instance){
        // Gives PlatformDialog a way to rebuild its owner's lists after it has added a platform.
        instance.reloadLists();
    }
    
    /**
     * Modal "Add Platform" dialog with a name field, a button that fills in the current platform,
     * and Cancel/OK; it is built, shown and disposed within one use.
     */
    class PlatformDialog extends DesignerDialog implements ActionListener{
        public GridBagPanel contentPanel;
        public DesignerTextField nameField;
        public DesignerButton thisPlatformButton,cancelButton,okButton;

        /**
         * Keeps the dashboard whose rule receives the new platform.
         */
        private final RPlatformChk owner;
        
        public PlatformDialog(Frame f){
            super(f,"Add Platform",true);
            this.owner=RPlatformChk.this;
            this.contentPanel=new GridBagPanel();
            this.nameField=new DesignerTextField();
            this.thisPlatformButton=new DesignerButton("This Platform");
            this.cancelButton=new DesignerButton("Cancel");
            this.okButton=new DesignerButton("OK");
            this.thisPlatformButton.addActionListener(this);
            this.cancelButton.addActionListener(this);
            this.okButton.addActionListener(this);
            this.getContentPane().add(this.contentPanel);
            JPanel southPanel=new JPanel();
            southPanel.setLayout(new GridLayout(1,2,5,0));
            southPanel.add(this.cancelButton);
            southPanel.add(this.okButton);
            DesignerLabel label=new DesignerLabel("Enter the platform name to add to the 'Install On' list:");
            int topInset=10,topNopad=0;
            // Row 0 holds the prompt, row 1 an empty label with weighty 1.0 that takes up spare
            // height, row 2 the field and This Platform button, and row 3 the Cancel/OK pair
            // anchored to the bottom-right.
            this.contentPanel.addWithConstraints(label,0,0,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(topInset,10,topNopad,10),GridBagConstraints.NORTHWEST,1.0,0.0);
            this.contentPanel.addWithConstraints(new JLabel(),0,1,GridBagConstraints.REMAINDER,1,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.WEST,1.0,1.0);
            this.contentPanel.addWithConstraints(this.nameField,0,2,1,1,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,0),GridBagConstraints.WEST,1.0,0.0);
            this.contentPanel.addWithConstraints(this.thisPlatformButton,1,2,1,1,GridBagConstraints.NONE,new Insets(5,5,0,10),GridBagConstraints.WEST,0.0,0.0);
            this.contentPanel.addWithConstraints(southPanel,0,3,GridBagConstraints.REMAINDER,1,GridBagConstraints.NONE,new Insets(topInset,10,topInset,10),GridBagConstraints.SOUTHEAST,1.0,0.0);
            // A fixed 400x150, non-resizable size keeps the layout from stretching.
            this.setSize(400,150);
            this.setResizable(false);
            // Shown only after every component is added; because the dialog is modal, the creating
            // code waits here until it is closed.
            this.setVisible(true);
        }
        
        /*
           +void actionPerformed(ActionEvent)
        */
        public void actionPerformed(ActionEvent e){
            if (e.getSource()==this.thisPlatformButton){
                // Only fills the field; the user must still press OK to add the platform.
                this.nameField.setText(SystemInfo.platformName);
            }
            else if (e.getSource()==this.cancelButton){
                this.setVisible(false);
                this.dispose();
            }
            else if (e.getSource()==this.okButton || e.getSource()==this.nameField){
                // The name is trimmed, so "  Solaris " is added as "Solaris"; a blank or
                // whitespace-only entry closes the dialog without changing the rule.
                String name=this.nameField.getText().trim();
                if (!name.equals("")){
                    ((PlatformChk)owner.customizedObject).addInstallOnPlatform(name);
                    // Rebuilds the owner's lists right away so the new platform appears on the
                    // install-on side.
                    refreshListsOf(owner);
                }
                this.setVisible(false);
                this.dispose();
            }
        }
    }
}
