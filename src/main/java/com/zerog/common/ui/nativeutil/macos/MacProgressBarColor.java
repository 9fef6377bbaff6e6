package com.zerog.common.ui.nativeutil.macos;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

/**
 * The colour of the platform's progress bars: the look and feel's progress-bar colour, else the
 * system highlight colour.
 */
public class MacProgressBarColor {

    public static Color getColor() {
        // UIManager returns null when the look and feel defines no progress-bar colour.
        Color c = UIManager.getColor("ProgressBar.foreground");
        return c != null ? c : SystemColor.textHighlight;
    }
}
