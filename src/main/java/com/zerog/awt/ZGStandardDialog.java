package com.zerog.awt;

import unnamed.AlertDialog;

/**
 * An AlertDialog, with no owner, under the name its callers use.
 */
public class ZGStandardDialog extends AlertDialog {

    /**
     * Both strings pass unchanged to AlertDialog; nothing here formats or checks them.
     */
    public ZGStandardDialog(String title, String message) {
        super(title, message);
    }
}
