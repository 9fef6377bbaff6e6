/*
 * Scrollable list of the files that the matcher finds under basePath. refresh shows a wait cursor
 * on the enclosing Dialog, runs the search on the calling thread, replaces the list contents and
 * lays the panel out again. Callers set the matcher patterns and basePath before calling refresh.
 * The panel must sit inside a Dialog whenever refresh or resetCursor runs.
 */
package unnamed;

import com.zerog.ia.installer.SimplePatternMatcher;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class FilePreviewPanel extends GridPanel {

  /**
   * Starts as null and is passed unchanged to the matcher on refresh until a caller sets it.
   */
  public String basePath = null;
  public SimplePatternMatcher matcher;
  public JList fileList;
  public JScrollPane scrollPane;

  public FilePreviewPanel() {
    matcher = new SimplePatternMatcher();
    fileList = new JList();
    fileList.setVisibleRowCount(26);
    fileList.setListData(new Vector());
    scrollPane = new JScrollPane(fileList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setPreferredSize(new Dimension(450, 350));
    addGridComponent(scrollPane, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0D, 1.0D);
  }

  // sets the wait or default cursor on the enclosing dialog
  private void setWaitCursor(boolean flag) {
    Component component = this;
    // Walks up the parent chain to the first Dialog; with no Dialog ancestor the walk reaches null
    // and the next getParent call throws.
    do {
      component = component.getParent();
    } while (!(component instanceof Dialog));
    if (flag) {
      ((Dialog) component).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    } else {
      ((Dialog) component).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void refresh() {
    setWaitCursor(true);
    // The whole list is replaced by the matcher's result on each refresh.
    fileList.setListData(matcher.findMatchingFiles(basePath));
    setWaitCursor(false);
    // The panel is laid out again and repainted because the new entries can change the list's
    // preferred size.
    invalidate();
    revalidate();
    repaint();
  }

  /**
   * Lets other code clear the wait cursor, for example when the user leaves the preview.
   */
  public void resetCursor() {
    setWaitCursor(false);
  }
}
