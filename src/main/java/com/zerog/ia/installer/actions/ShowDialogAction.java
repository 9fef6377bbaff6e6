/*
 * Holds the texts and two coded choices for a message dialog. Each field is read and written
 * through its own get/set pair, and nothing here checks the codes against their ranges.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * Shows a message dialog during the install: alert level 0 warning, 1 error, 2 information;
 * dismissal 0 return to the previous step, 1 continue, 2 cancel the install.
 */
public class ShowDialogAction extends Action
{
    private String title = "";
    private String label = "";
    private String narrative = "";
    /**
     * Both codes default to 0, so a new dialog is a warning whose dismissal returns to the
     * previous step.
     */
    private int alertLevel;
    private int dismissalAction;

    static {
        ActionRegistry.register(ShowDialogAction.class, "Show Message Dialog", "com/zerog/ia/installer/images/actions/ShowDialogAction.gif");
    }

    /**
     * Lists all five fields, each matching a get/set pair here.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "title", "label", "narrative", "alertLevel", "dismissalAction" };
    }

    /**
     * The title has its own accessors in this class and starts empty, unlike the panel actions
     * that set a title in their constructors.
     */
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNarrative() {
        return this.narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public int getAlertLevel() {
        return this.alertLevel;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public int getDismissalAction() {
        return this.dismissalAction;
    }

    public void setDismissalAction(int dismissalAction) {
        this.dismissalAction = dismissalAction;
    }
}
