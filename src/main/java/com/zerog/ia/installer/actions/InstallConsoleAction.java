/*
 * Registers the console step when the class loads and holds its title and prompt, both listed by
 * getSerializableProperties and both empty until set.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * A step of the console install: a title and a prompt printed in the terminal.
 */
public class InstallConsoleAction extends Action
{
    private String title = "";
    private String stepPrompt = "";

    static {
        ActionRegistry.register(InstallConsoleAction.class, "Console: Custom Code", "com/zerog/ia/installer/images/actions/InstallConsoleAction.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "title", "stepPrompt" };
    }

    /**
     * Returns "" rather than null until setTitle stores something else.
     */
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStepPrompt() {
        return this.stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }
}
