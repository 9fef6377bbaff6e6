package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The step that shows a text file the user should read, such as release notes; nothing to accept.
 */
public class ImportantNoteAction extends LicenseAgrAction
{

    static {
        ActionRegistry.register(ImportantNoteAction.class, "Panel: Important Note", "com/zerog/ia/installer/images/actions/ImportantNoteAction.gif");
    }

    /**
     * The text display comes from LicenseAgrAction; only the title and prompt are set here.
     */
    public ImportantNoteAction() {
        this.setTitle("Important Information");
        this.setStepPrompt("Please Read the Following Before Continuing:");
    }
}
