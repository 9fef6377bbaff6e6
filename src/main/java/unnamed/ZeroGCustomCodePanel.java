package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

/**
 * A panel of the installer's wizard: set up before it shows (false skips it), told when it
 * shows, asked before Next and Back, and titled.
 */
public interface ZeroGCustomCodePanel
{
    /**
     * Called before the panel shows; returning false skips the panel.
     */
    boolean setupUI(CustomCodePanelProxy proxy);

    void panelIsDisplayed();

    boolean okToContinue();

    boolean okToGoPrevious();

    String getTitle();
}
