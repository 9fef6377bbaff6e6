/*
 * Places a component in a container by copying every placement argument into one shared
 * GridBagConstraints and adding the component with it. Null insets become zero insets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridHelper {

  public static final GridBagConstraints layoutConstraints = new GridBagConstraints();

  /**
   * weightx and weighty are ints, so only whole weights such as 0 or 1 can be passed; they are
   * widened to double when stored.
   */
  public static void addToGrid(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int weightx,
      int weighty) {
    layoutConstraints.gridx = gridx;
    layoutConstraints.gridy = gridy;
    layoutConstraints.gridwidth = gridwidth;
    layoutConstraints.gridheight = gridheight;
    layoutConstraints.fill = fill;
    if (insets == null) {
      insets = new Insets(0, 0, 0, 0);
    }
    layoutConstraints.insets = insets;
    layoutConstraints.anchor = anchor;
    layoutConstraints.weightx = weightx;
    layoutConstraints.weighty = weighty;
    container.add(component, layoutConstraints);
  }
}
