package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Font;
import java.util.Random;

/**
 * Installer panel that passes each custom-panel callback (setting up the UI, being displayed,
 * continuing forward or back, and the title) to the held install panel proxy, returning the
 * proxy's result unchanged.
 */
public class ZeroGProxyPanel extends ZeroGInstallerPanel
    implements ZeroGCustomCodePanel
{

    private static final Font defaultFont = ZeroGFonts.standardFont;
    public ZGInstallPanelProxy proxy;
    /**
     * Shared by every instance to generate panel names.
     */
    public static final Random random = new Random();

    public ZeroGProxyPanel(ZGInstallPanelProxy installPanelProxy)
    {
        proxy = installPanelProxy;
        setFont(defaultFont);
    }

    public ZGInstallPanelProxy getProxy()
    {
        return proxy;
    }

    public String getName()
    {
        // A missing name is replaced by "ZGPanel" plus a random int and stored with setName, so
        // later calls return the same name; the 50 ms pause comes before storing it.
        String name = super.getName();
        if(name == null)
        {
            name = "ZGPanel" + random.nextInt();
            try
            {
                Thread.sleep(50L);
            }
            catch(Exception exception) { }
            super.setName(name);
        }
        return name;
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
        return proxy.a(panelProxy);
    }

    public void panelIsDisplayed()
    {
        proxy.b();
    }

    public boolean okToContinue()
    {
        return proxy.c();
    }

    public boolean okToGoPrevious()
    {
        return proxy.d();
    }

    public String getTitle()
    {
        return proxy.getTitleProxy();
    }

}
