package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Stand-in for the BrowserLauncher library (this package name is served by no registry): opens a
 * URL in the system's browser through java.awt.Desktop, else with xdg-open; when the system
 * property browser.command names a program, that program is run with the URL instead.
 */
public class BrowserLauncher
{
    public static void openURL(String url) throws IOException
    {
        // Only this stub reads browser.command. The real library chooses the browser from the
        // operating system.
        String command = System.getProperty("browser.command");
        if (command != null && command.length() > 0) {
            Runtime.getRuntime().exec(new String[] { command, url });
            return;
        }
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
