/*
 * Builds a platform-settings customizer that holds five per-platform sub-customizers in a card
 * layout, with a tab bar beside the cards choosing which one shows. createUI must run first. It
 * makes the tab buttons and the sub-panels, has each sub-panel build its own UI, and then
 * buildLayout wires every tab to this listener and places the tab bar and card panel. Clicking a
 * tab reaches actionPerformed, which shows the card whose name equals the tab's action command.
 * setObject hands the installer to every sub-panel, and paint outlines the tab bar with a dark
 * line above it and a light line below it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import unnamed.ZeroGButtonGroup;
import unnamed.ZeroGButtonImages;
import unnamed.ZeroGCardLayout;
import unnamed.ZeroGColorScheme;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentUtil;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGPanel;
import unnamed.ZeroGTabBar;
import unnamed.ZeroGTabButton;

public class TPlatforms extends TaskCustomizer implements ActionListener {

    public TPlatforms(ZeroGTabButton anchor) {
        super(anchor);
    }

    /**
     * Set by setObject; refresh does nothing until then, because the sub-panels have no installer
     * before that call.
     */
    private boolean changed = false;

    private ZeroGPanel tabBar;

    private ZeroGPanel cardPanel;

    private ZeroGCardLayout cardLayout;

    private TWin32 win32Panel;

    private TMacOS macOsPanel;

    private TSolaris solarisPanel;

    private TRPM rpmPanel;

    private TMacOSX macOsXPanel;

    public void createUI() {
        setBackground(ZeroGColors.panelBackground);

        // One image set, built from getImagePath(), is shared by all five tab buttons for their
        // states.
        ZeroGButtonImages buttons = new ZeroGButtonImages(getImagePath() + "tabOverMid.png",
                getImagePath() + "tabDownMid.png",
                getImagePath() + "tabUpMid.png",
                getImagePath() + "tabDownMid.png",
                getImagePath() + "tabOverMid.png");
        // all tabs share one group
        ZeroGButtonGroup group = new ZeroGButtonGroup();

        // Each tab button is coloured from the current scheme and later handed to its
        // sub-customizer as that panel's anchor, whose tab name keys the card layout.
        ZeroGTabButton win32Tab = new ZeroGTabButton("Win32", buttons, group);
        win32Tab.midColor = ZeroGColorScheme.getMidColor();
        win32Tab.darkColor = ZeroGColorScheme.getDarkColor();
        ZeroGTabButton macOsTab = new ZeroGTabButton("Mac OS", buttons, group);
        macOsTab.midColor = ZeroGColorScheme.getMidColor();
        macOsTab.darkColor = ZeroGColorScheme.getDarkColor();
        ZeroGTabButton unixTab = new ZeroGTabButton("UNIX", buttons, group);
        ZeroGTabButton rpmTab = new ZeroGTabButton("RPM", buttons, group);
        unixTab.midColor = ZeroGColorScheme.getMidColor();
        rpmTab.midColor = ZeroGColorScheme.getMidColor();
        unixTab.darkColor = ZeroGColorScheme.getDarkColor();
        rpmTab.darkColor = ZeroGColorScheme.getDarkColor();
        ZeroGTabButton macOsXTab;

        // Each sub-panel keeps its tab as anchor, which is how buildLayout reaches the tabs
        // through panel.anchor.
        win32Panel = new TWin32(win32Tab);
        macOsPanel = new TMacOS(macOsTab);
        solarisPanel = new TSolaris(unixTab);
        rpmPanel = new TRPM(rpmTab);

        macOsXTab = new ZeroGTabButton("Mac OS X", buttons, group);
        macOsXTab.midColor = ZeroGColorScheme.getMidColor();
        macOsXTab.darkColor = ZeroGColorScheme.getDarkColor();
        macOsXPanel = new TMacOSX(macOsXTab);

        // Every sub-panel must build its UI here, before buildLayout adds it as a card.
        macOsXPanel.createUI();

        win32Panel.createUI();
        macOsPanel.createUI();
        solarisPanel.createUI();
        rpmPanel.createUI();

        buildLayout();
        ZeroGComponentUtil.finishSetup(this);
    }

    private void buildLayout() {

        cardPanel = new ZeroGPanel();
        cardLayout = new ZeroGCardLayout();
        cardPanel.setLayout(cardLayout);

        // Each card is keyed by its tab's name, and actionPerformed relies on a tab's action
        // command matching that name to show the card.
        cardPanel.add(win32Panel.anchor.getTabName(), win32Panel);
        cardPanel.add(macOsPanel.anchor.getTabName(), macOsPanel);
        cardPanel.add(macOsXPanel.anchor.getTabName(), macOsXPanel);
        cardPanel.add(solarisPanel.anchor.getTabName(), solarisPanel);
        cardPanel.add(rpmPanel.anchor.getTabName(), rpmPanel);

        // Win32 starts as the active tab, matching the Win32 card added first.
        win32Panel.anchor.setActive(true);
        // This customizer listens to every tab so that a tab click switches cards.
        win32Panel.anchor.addTabListener(this);
        macOsPanel.anchor.addTabListener(this);
        macOsXPanel.anchor.addTabListener(this);
        solarisPanel.anchor.addTabListener(this);
        rpmPanel.anchor.addTabListener(this);

        tabBar = new ZeroGTabBar();
        tabBar.add(win32Panel.anchor);
        tabBar.add(macOsPanel.anchor);
        tabBar.add(macOsXPanel.anchor);
        tabBar.add(solarisPanel.anchor);
        tabBar.add(rpmPanel.anchor);


        // The tab bar sits in column 0 with no fill and zero horizontal weight, 42 pixels below
        // the top. The card panel in column 1 fills its cell and takes all the extra width.
        addComponent(tabBar, 0, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(42, 3, 0, 0), GridBagConstraints.NORTH, 0.0, 1.0);
        addComponent(cardPanel, 1, 0, 1, 1, GridBagConstraints.BOTH,
                new Insets(12, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    /**
     * Marks the customizer as loaded, then gives every sub-panel the installer from getInstaller()
     * rather than the passed object itself, and finally refreshes.
     */
    public void setObject(Object o) {
        super.setObject(o);
        changed = true;

        win32Panel.setObject(getInstaller());
        macOsPanel.setObject(getInstaller());
        macOsXPanel.setObject(getInstaller());
        solarisPanel.setObject(getInstaller());
        rpmPanel.setObject(getInstaller());

        refresh();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Only the TSolaris panel, the one on the UNIX tab, is refreshed here, and only after
     * setObject has supplied an installer.
     */
    public void refresh() {
        if (changed == true) {
            solarisPanel.refresh();
        }
    }

    /**
     * Activating always resets the view to the Win32 tab and card, whatever was showing before.
     */
    public void activate() {
        win32Panel.anchor.setActive(true);
        cardLayout.show(cardPanel, win32Panel.anchor.getTabName());
    }

    public void actionPerformed(ActionEvent e) {
        // Only events from tab buttons switch cards, with the event's action command used as the
        // card name.
        if (((Component) e.getSource()) instanceof ZeroGTabButton) {
            cardLayout.show(cardPanel, e.getActionCommand());
        }
    }

    /**
     * Paints the component normally first, then draws two lines across the tab bar's width: a
     * darker one just above its top edge and a brighter one just below its bottom edge.
     */
    public void paint(Graphics g) {
        getSize();
        Color color = getBackground();

        super.paint(g);


        // this is to make the title bar stand out
        Color darker = color.darker();
        Color brighter = color.brighter();

        // Under a special scheme the top line is darkened twice. With the flat schemed look the
        // bottom line uses the plain background colour, so it blends into the panel.
        if ((ZeroGEnvironment.flatSchemedLook || ZeroGEnvironment.schemedLook) && ZeroGColorScheme.isSpecialScheme()) {
            // special handling for schemed look and feels
            darker = darker.darker();

            if (ZeroGEnvironment.flatSchemedLook) {
                brighter = color;
            }
        }

        if (color != null) {
            g.setColor(darker);
            g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y - 1,
                    tabBar.getLocation().x + tabBar.getSize().width, tabBar.getLocation().y - 1);
            g.setColor(brighter);
            g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y + tabBar.getSize().height,
                    tabBar.getLocation().x + tabBar.getSize().width,
                    tabBar.getLocation().y + tabBar.getSize().height);
        }
    }
}
