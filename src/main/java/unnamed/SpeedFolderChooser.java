/*
 * Panel for editing the include and exclude file patterns of a speedfolder, with an optional tab
 * that previews the files those patterns match. Two AtomListEditors hold PatternAtom entries, and
 * their factories mark each new atom as Includes or Excludes. Changing tabs is refused while the
 * tab being left has an invalid entry, and entering the preview tab refreshes it. hasErrors
 * applies the same check to the selected tab so that ConfirmPanel can refuse OK. createDialog puts
 * a chooser inside a ConfirmPanel in a modal BaseDialog with a minimum size.
 */
package unnamed;

import com.zerog.ia.installer.PatternAtom;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SpeedFolderChooser extends GridPanel implements Validator, ChangeListener {

  public JTabbedPane tabs;
  public FilePreviewPanel previewList;
  public GridPanel includeTab = new GridPanel();
  public GridPanel previewTab;
  public GridPanel excludeTab = new GridPanel();
  public AtomListEditor includePanel;
  public AtomListEditor excludePanel;
  /**
   * The last tab the user was allowed onto. stateChanged uses it to select that tab again when
   * leaving is refused. It starts as includeTab, the first tab added.
   */
  public Component currentTab = includeTab;
  public boolean showPreview = false;
  private String description;
  public String includeText;
  public String excludeText;

  public SpeedFolderChooser(boolean withPreview) {
    this(withPreview, "A speedfolder will collect files only at build time and include them in the installer.  "
        + "Use the tabs to define the conditions and preview the files that match.",
        "Files that match these conditions will be included in your speedfolder.",
        "Files that match these conditions will be excluded from your speedfolder.  These conditions override the include conditions.");
  }

  public SpeedFolderChooser(boolean withPreview, String descriptionText, String includeMessage, String excludeMessage) {
    previewList = new FilePreviewPanel();
    previewTab = new GridPanel();
    description = descriptionText;
    includeText = includeMessage;
    excludeText = excludeMessage;
    showPreview = withPreview;
    // Each editor gets a blank PatternAtom template and a factory whose atoms carry the matching
    // Includes or Excludes state.
    includePanel = new AtomListEditor(PatternAtom.class);
    excludePanel = new AtomListEditor(PatternAtom.class);
    includePanel.model.template = new PatternAtom();
    excludePanel.model.template = new PatternAtom();
    includePanel.model.setFactory(new AtomFactory() {

      private final SpeedFolderChooser outer;

      public InstallAtom createAtom() {
        PatternAtom atom = new PatternAtom();
        atom.setIncludeExcludeState("Includes");
        return atom;
      }

      {
        outer = SpeedFolderChooser.this;
      }
    });
    excludePanel.model.setFactory(new AtomFactory() {

      private final SpeedFolderChooser outer;

      public InstallAtom createAtom() {
        PatternAtom atom = new PatternAtom();
        atom.setIncludeExcludeState("Excludes");
        return atom;
      }

      {
        outer = SpeedFolderChooser.this;
      }
    });
    WrappingLabel label = new WrappingLabel(includeText);
    label.setFont(getFont());
    includeTab.addGridComponent(label, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
    includeTab.addGridComponent(includePanel, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    label = new WrappingLabel(excludeText);
    label.setFont(getFont());
    excludeTab.addGridComponent(label, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
    excludeTab.addGridComponent(excludePanel, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    label = new WrappingLabel("The following files would be included in your installer.");
    label.setFont(getFont());
    previewTab.addGridComponent(label, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
    previewTab.addGridComponent(previewList, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    tabs = new JTabbedPane();
    tabs.addTab("Include", includeTab);
    tabs.addTab("Exclude", excludeTab);
    // Without the preview tab, previewTab and previewList are still built but never shown, so a
    // tab change never triggers refreshPreview.
    if (showPreview) {
      tabs.addTab("Preview", previewTab);
    }
    // Both editors start with empty lists.
    includePanel.setData(new Vector());
    excludePanel.setData(new Vector());
    // The listener is added after the tabs, so the selection of the first tab during addTab does
    // not reach stateChanged.
    tabs.addChangeListener(this);
    label = new WrappingLabel(this.description);
    label.setFont(getFont());
    // The description is one full-width row at the top. The tabs take the remaining rows and all
    // the spare space.
    addGridComponent(label, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
    addGridComponent(tabs, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.CENTER, 1.0D, 1.0D);
  }

  public SpeedFolderChooser() {
    this(true);
  }

  /**
   * The returned dialog is built but not shown. acceptListener runs on OK only when the chooser's
   * hasErrors is false, and cancelListener runs on Cancel.
   */
  public static BaseDialog createDialog(Component c, String title, SpeedFolderChooser chooser,
      ActionListener acceptListener, ActionListener cancelListener) {
    GridPanel panel = new GridPanel();
    BaseDialog window = new BaseDialog(GuiUtil.findFrame(c), true);
    // The chooser becomes ConfirmPanel's owner, so it gets the titled border and sits above the OK
    // and Cancel buttons.
    ConfirmPanel confirmPanel = new ConfirmPanel(chooser, title, true);
    confirmPanel.addAcceptListener(acceptListener);
    confirmPanel.addCancelListener(cancelListener);
    window.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent event) {
      }

    });
    ActionListener closeListener = new ActionListener() {

      public void actionPerformed(ActionEvent event) {
      }

    };
    // Connects OK to hasErrors, so an invalid entry on the visible Include or Exclude tab blocks
    // acceptance.
    confirmPanel.validator = chooser;
    // Inserted at index 0 so it runs before the caller's cancel listener.
    confirmPanel.insertCancelListener(closeListener);
    panel.addGridComponent(confirmPanel, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
    window.getContentPane().add(panel);
    window.setTitle(title);
    // keeps the dialog at least 500 x 600
    window.addComponentListener(new ComponentAdapter() {

      private final BaseDialog dialog;

      public void componentResized(ComponentEvent event) {
        // For example, a resize to 400 x 700 becomes 500 x 700, a resize to 600 x 500 becomes 600
        // x 600, and a resize to 300 x 300 becomes 500 x 600.
        if (dialog.getSize().width < 500) {
          if (dialog.getSize().height < 600) {
            dialog.setSize(500, 600);
          } else {
            dialog.setSize(500, dialog.getSize().height);
          }
        } else if (dialog.getSize().height < 600) {
          dialog.setSize(dialog.getSize().width, 600);
        }
      }

      {
        dialog = window;
      }
    });
    return window;
  }

  /**
   * Only the selected tab is checked. An invalid include entry goes unreported while the Exclude
   * tab is showing, but the user cannot reach another tab while the current one has an invalid
   * entry.
   */
  public boolean hasErrors() {
    Component component = tabs.getSelectedComponent();
    if (component == includeTab) {
      return includePanel.hasInvalidEntry();
    }
    if (component == excludeTab) {
      return excludePanel.hasInvalidEntry();
    }
    // Leaving through OK or Cancel from the preview clears the wait cursor that refresh may have
    // left.
    if (component == previewTab) {
      previewList.resetCursor();
      return false;
    }
    return false;
  }

  /**
   * When leaving is refused, setSelectedComponent fires this method again. At that point
   * currentTab already equals the selected tab, so the nested call does nothing and the refusal
   * stands.
   */
  public void stateChanged(ChangeEvent event) {
    Component component = ((JTabbedPane) event.getSource()).getSelectedComponent();
    if (currentTab != component) {
      if (currentTab == previewTab) {
        previewList.resetCursor();
      }
      // stay on the current tab while its conditions are invalid
      if (currentTab == includeTab) {
        if (includePanel.hasInvalidEntry()) {
          tabs.setSelectedComponent(currentTab);
          return;
        }
      } else if ((currentTab == excludeTab) && (excludePanel.hasInvalidEntry())) {
        tabs.setSelectedComponent(currentTab);
        return;
      }
      // currentTab moves only after the tab being left has passed its check.
      currentTab = component;
      if (component == previewTab) {
        refreshPreview();
      }
    }
  }

  /**
   * Gives the matcher the editors' current patterns before each search, so the preview always
   * matches what is entered now. The base path from setBasePath must already be set.
   */
  public void refreshPreview() {
    previewList.matcher.setIncludePatterns(includePanel.getData());
    previewList.matcher.setExcludePatterns(excludePanel.getData());
    previewList.refresh();
  }

  /**
   * Takes effect at the next preview refresh and does not rerun the search.
   */
  public void setBasePath(String path) {
    previewList.basePath = path;
  }

  /**
   * Returns the include editor's data as it stands, including entries the user has not finished
   * checking.
   */
  public Vector includePatterns() {
    return includePanel.getData();
  }

  public void setIncludePatterns(Vector patterns) {
    includePanel.setData(patterns);
  }

  public Vector excludePatterns() {
    return excludePanel.getData();
  }

  public void setExcludePatterns(Vector patterns) {
    excludePanel.setData(patterns);
  }
}
