package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Font;
import java.util.Random;

/**
 * Install panel that forwards its callbacks to the proxy.
 */
public class ZeroGProxyPanel extends ZeroGInstallerPanel
    implements ZeroGCustomCodePanel
{

    private static final Font defaultFont = ZeroGFonts.standardFont;
    public ZGInstallPanelProxy proxy;
    public static final Random random = new Random();

    public ZeroGProxyPanel(ZGInstallPanelProxy zginstallpanelproxy)
    {
        proxy = zginstallpanelproxy;
        setFont(defaultFont);
    }

    public ZGInstallPanelProxy getProxy()
    {
        return proxy;
    }

    /**
     * Assigns a random "ZGPanel<n>" name once, and later calls return the same name. n can be
     * negative, as in "ZGPanel-42".
     */
    public String getName()
    {
        String s = super.getName();
        if(s == null)
        {
            s = "ZGPanel" + random.nextInt();
            try
            {
                Thread.sleep(50L);
            }
            catch(Exception exception) { }
            super.setName(s);
        }
        return s;
    }

    public boolean setupUI(CustomCodePanelProxy customcodepanelproxy)
    {
        // The proxy's result decides whether setup succeeded.
        return proxy.a(customcodepanelproxy);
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
