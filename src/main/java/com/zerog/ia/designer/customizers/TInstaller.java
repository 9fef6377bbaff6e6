/*
 * Hosts the installer-level settings tabs: a tab bar to the left of a card panel, where each tab
 * is a TaskCustomizer and its TabButton title doubles as the card key. createUI builds the
 * Classpath, Rules and Info tabs plus those whose installer features are enabled. layoutTabs then
 * adds each built tab to the bar and the cards and makes this panel the listener of each tab
 * button. Clicking a tab records its title in currentCard, which getCurrentTab matches to find the
 * tab that activate, deactivate, loadData, refreshView and validatePiece are forwarded to.
 * setObject passes the edited installer to each built tab.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;

import unnamed.BasePanel;
import unnamed.CardSwitcher;
import unnamed.ColorScheme;
import unnamed.CustomizerPanel;
import unnamed.DesignerFrame;
import unnamed.Platform;
import unnamed.TabBarPanel;
import unnamed.TabButton;
import unnamed.TabImages;
import unnamed.TabRenderer;

public class TInstaller extends TaskCustomizer implements ActionListener
{
  private BasePanel tabBar;
  private BasePanel cardPanel;
  private CardSwitcher cardLayout;
  private TOperation operationTab;
  private TRules rulesTab;
  private TInstallSets installSetsTab;
  private TBundles bundlesTab;
  private TProjInfo projInfoTab;
  private TPanelLF panelLfTab;
  private TLanguageKit languageTab;
  private TBillboards billboardsTab;
  /**
   * The designer frame this panel belongs to; the Info tab's shown listener uses it to update the
   * paste state and repaint.
   */
  private DesignerFrame installer;
  /**
   * Holds the title of the shown card. It is set to the Info card when the tabs are laid out, and
   * changes when a tab is clicked or showInfoTab runs.
   */
  private String currentCard = "";

  public TInstaller(TabButton tab, DesignerFrame installer)
  {
    super(tab);
    this.installer = installer;
  }

  /**
   * Each tab is built and given its UI here, and layoutTabs runs last so it sees only tabs already
   * created. The Installer UI and Billboards tabs share one feature switch. Tabs whose feature is
   * off stay null, and the rest of the class checks for that.
   */
  public void createUI()
  {
    this.setBackground(CustomizerPanel.tabAreaBackground);
    this.cardPanel = new BasePanel();
    this.cardLayout = new CardSwitcher();
    // One image set and one renderer are shared by every tab button.
    TabImages images = new TabImages(this.getImagePath() + "tabOverMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabUpMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabOverMid.png");
    TabRenderer renderer = new TabRenderer();
    TabButton operationButton = new TabButton("Classpath", images, renderer);
    operationButton.highlightColor = ColorScheme.getMidColor();
    operationButton.shadowColor = ColorScheme.getDarkColor();
    this.operationTab = new TOperation(operationButton);
    this.operationTab.createUI();
    TabButton rulesButton = new TabButton("Rules", images, renderer);
    rulesButton.highlightColor = ColorScheme.getMidColor();
    rulesButton.shadowColor = ColorScheme.getDarkColor();
    this.rulesTab = new TRules(rulesButton);
    this.rulesTab.createUI();
    if (Installer.featureIsEnabled(Installer.FEATURE_INSTALL_SETS)) {
      TabButton featuresButton = new TabButton("Features", images, renderer);
      featuresButton.highlightColor = ColorScheme.getMidColor();
      featuresButton.shadowColor = ColorScheme.getDarkColor();
      this.installSetsTab = new TInstallSets(featuresButton);
      this.installSetsTab.createUI();
    }

    if (Installer.featureIsEnabled(Installer.FEATURE_BUNDLES)) {
      TabButton componentsButton = new TabButton("Components", images, renderer);
      componentsButton.highlightColor = ColorScheme.getMidColor();
      componentsButton.shadowColor = ColorScheme.getDarkColor();
      this.bundlesTab = new TBundles(componentsButton);
      this.bundlesTab.createUI();
    }

    if (Installer.featureIsEnabled(Installer.FEATURE_LOCALES)) {
      TabButton localesButton = new TabButton("Locales", images, renderer);
      localesButton.highlightColor = ColorScheme.getMidColor();
      localesButton.shadowColor = ColorScheme.getDarkColor();
      this.languageTab = new TLanguageKit(localesButton);
      this.languageTab.createUI();
    }

    TabButton infoButton = new TabButton("Info", images, renderer);
    infoButton.highlightColor = ColorScheme.getMidColor();
    infoButton.shadowColor = ColorScheme.getDarkColor();
    this.projInfoTab = new TProjInfo(infoButton);
    this.projInfoTab.createUI();
    // Each time the Info card becomes visible, the designer frame updates its paste state and
    // repaints.
    this.projInfoTab.addComponentListener(new ComponentAdapter() {
      private final TInstaller owner;

      public void componentShown(ComponentEvent event) {
        TInstaller.getInstaller(this.owner).updatePasteState();
        TInstaller.getInstaller(this.owner).repaint();
      }

      {
        // Captures the enclosing panel so that componentShown can reach its designer frame.
        this.owner = TInstaller.this;
      }
    });
    if (Installer.featureIsEnabled(Installer.FEATURE_CUSTOM_GRAPHICS)) {
      TabButton uiButton = new TabButton("Installer UI", images, renderer);
      uiButton.highlightColor = ColorScheme.getMidColor();
      uiButton.shadowColor = ColorScheme.getDarkColor();
      this.panelLfTab = new TPanelLF(uiButton);
      this.panelLfTab.createUI();
      TabButton billboardsButton = new TabButton("Billboards", images, renderer);
      billboardsButton.highlightColor = ColorScheme.getMidColor();
      billboardsButton.shadowColor = ColorScheme.getDarkColor();
      this.billboardsTab = new TBillboards(billboardsButton);
      this.billboardsTab.createUI();
    }

    this.layoutTabs();
  }

  /**
   * Cards are keyed by tab title, so two tabs with the same title would share a key. Tabs enter
   * the bar in this order, which differs from creation order: Info, Installer UI, Rules, Features,
   * Components, Locales, Billboards, Classpath. Info starts active and current.
   */
  private void layoutTabs() {
    this.cardPanel.setLayout(this.cardLayout);
    this.tabBar = new TabBarPanel();
    if (this.projInfoTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.projInfoTab).tab.getTitle(), this.projInfoTab);
      ((TaskCustomizer)this.projInfoTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.projInfoTab).tab);
      ((TaskCustomizer)this.projInfoTab).tab.setActive(true);
      this.currentCard = ((TaskCustomizer)this.projInfoTab).tab.getTitle();
    }

    if (this.panelLfTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.panelLfTab).tab.getTitle(), this.panelLfTab);
      ((TaskCustomizer)this.panelLfTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.panelLfTab).tab);
    }

    if (this.rulesTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.rulesTab).tab.getTitle(), this.rulesTab);
      ((TaskCustomizer)this.rulesTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.rulesTab).tab);
    }

    if (this.installSetsTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.installSetsTab).tab.getTitle(), this.installSetsTab);
      ((TaskCustomizer)this.installSetsTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.installSetsTab).tab);
    }

    if (this.bundlesTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.bundlesTab).tab.getTitle(), this.bundlesTab);
      ((TaskCustomizer)this.bundlesTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.bundlesTab).tab);
    }

    if (this.languageTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.languageTab).tab.getTitle(), this.languageTab);
      ((TaskCustomizer)this.languageTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.languageTab).tab);
    }

    if (this.billboardsTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.billboardsTab).tab.getTitle(), this.billboardsTab);
      ((TaskCustomizer)this.billboardsTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.billboardsTab).tab);
    }

    if (this.operationTab != null) {
      this.cardPanel.add(((TaskCustomizer)this.operationTab).tab.getTitle(), this.operationTab);
      ((TaskCustomizer)this.operationTab).tab.addTabListener(this);
      this.tabBar.add(((TaskCustomizer)this.operationTab).tab);
    }

    // The tab bar keeps its own size and sits 42 pixels down at the top of column 0; the card
    // panel fills all remaining space.
    this.addComponent(this.tabBar, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(42, 3, 0, 0), GridBagConstraints.NORTH, 0.0D, 1.0D);
    this.addComponent(this.cardPanel, 1, 0, 1, 1, GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
  }

  /**
   * This listener is registered only on tab buttons in layoutTabs, so the source is cast to
   * TabButton, and its title picks both the shown card and currentCard.
   */
  public void actionPerformed(ActionEvent event) {
    this.cardLayout.show(this.cardPanel, ((TabButton)event.getSource()).getTitle());
    this.currentCard = ((TabButton)event.getSource()).getTitle();
  }

  /**
   * Returns null only when currentCard names no built tab. The delegating methods below call this
   * result without a null check.
   */
  public TaskCustomizer getCurrentTab() {
    // Tabs are checked in a fixed order, and the first title match wins.
    if (this.operationTab != null && this.currentCard.equals(((TaskCustomizer)this.operationTab).tab.getTitle())) {
      return this.operationTab;
    } else if (this.rulesTab != null && this.currentCard.equals(((TaskCustomizer)this.rulesTab).tab.getTitle())) {
      return this.rulesTab;
    } else if (this.installSetsTab != null && this.currentCard.equals(((TaskCustomizer)this.installSetsTab).tab.getTitle())) {
      return this.installSetsTab;
    } else if (this.bundlesTab != null && this.currentCard.equals(((TaskCustomizer)this.bundlesTab).tab.getTitle())) {
      return this.bundlesTab;
    } else if (this.projInfoTab != null && this.currentCard.equals(((TaskCustomizer)this.projInfoTab).tab.getTitle())) {
      return this.projInfoTab;
    } else if (this.panelLfTab != null && this.currentCard.equals(((TaskCustomizer)this.panelLfTab).tab.getTitle())) {
      return this.panelLfTab;
    } else if (this.languageTab != null && this.currentCard.equals(((TaskCustomizer)this.languageTab).tab.getTitle())) {
      return this.languageTab;
    } else {
      return this.billboardsTab != null && this.currentCard.equals(((TaskCustomizer)this.billboardsTab).tab.getTitle()) ? this.billboardsTab : null;
    }
  }

  /**
   * super.setObject runs first so that getEditedInstaller reflects the new object. Classpath is
   * called without a null check because only createUI builds it, so this must follow createUI;
   * other tabs are skipped when their feature left them null.
   */
  public void setObject(Object object)
  {
    super.setObject(object);
    Installer editedInstaller = this.getEditedInstaller();
    this.operationTab.setObject(editedInstaller);
    if (this.rulesTab != null)
      this.rulesTab.setObject(editedInstaller);
    if (this.installSetsTab != null)
      this.installSetsTab.setObject(editedInstaller);
    if (this.bundlesTab != null)
      this.bundlesTab.setObject(editedInstaller);
    if (this.projInfoTab != null)
      this.projInfoTab.setObject(editedInstaller);
    if (this.panelLfTab != null)
      this.panelLfTab.setObject(editedInstaller);
    if (this.languageTab != null)
      this.languageTab.setObject(editedInstaller);
    if (this.billboardsTab != null)
      this.billboardsTab.setObject(editedInstaller);
    resetSelection();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }

  /**
   * These forwarders need createUI to have run: until layoutTabs sets currentCard to Info, no
   * title matches and getCurrentTab returns null.
   */
  public void activate() {
    this.getCurrentTab().activate();
  }

  public void deactivate() {
    this.getCurrentTab().deactivate();
  }

  public void loadData() {
    this.getCurrentTab().loadData();
  }

  public void refreshView() {
    this.getCurrentTab().refreshView();
  }

  public boolean validatePiece(InstallPiece piece) {
    return this.getCurrentTab().validatePiece(piece);
  }

  public void resetSelection() {
  }

  /**
   * Shows the Info card and records it as current, setting its button active directly rather than
   * through a tab click.
   */
  public void showInfoTab() {
    ((TaskCustomizer)this.projInfoTab).tab.setActive(true);
    this.cardLayout.show(this.cardPanel, ((TaskCustomizer)this.projInfoTab).tab.getTitle());
    this.currentCard = ((TaskCustomizer)this.projInfoTab).tab.getTitle();
  }

  /**
   * After the normal paint, draws a shadow line one pixel above the tab bar and a highlight line
   * just below it, each over the bar's full width. The double-darkened shadow is used only when
   * the scheme is special and the theme is flat or shaded. With a flat theme the highlight is the
   * background itself, so the lower line does not show.
   */
  public void paint(Graphics graphics) {
    Color background = this.getBackground();
    super.paint(graphics);
    Color highlight;
    Color shadow;
    if (!Platform.flatTheme && !Platform.shadedTheme || !ColorScheme.isSpecialScheme()) {
      shadow = background.darker();
      highlight = background.brighter();
    } else {
      shadow = background.darker().darker();
      if (Platform.flatTheme) {
        highlight = background;
      } else {
        highlight = background.brighter();
      }
    }

    graphics.setColor(shadow);
    graphics.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y - 1, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y - 1);
    graphics.setColor(highlight);
    graphics.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y + this.tabBar.getSize().height, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y + this.tabBar.getSize().height);
  }

  /**
   * Lets the anonymous Info listener reach the private designer frame.
   */
  public static DesignerFrame getInstaller(TInstaller owner) {
    return owner.installer;
  }
}
