package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Stand-in for the BrowserLauncher library (this package name is served by no registry): opens a
 * URL in the system's browser through java.awt.Desktop, else with xdg-open.
 */
public class BrowserLauncher
{
    public static void openURL(String url) throws IOException
    {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        }
        catch (Exception e) {
            throw new IOException("Cannot open " + url + ": " + e.getMessage());
        }
        Runtime.getRuntime().exec(new String[] { "xdg-open", url });
    }
}
