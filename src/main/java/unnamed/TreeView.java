package unnamed;

/**
 * A scroll pane showing a tree that viewports and renderers can query (TreeTableView), as the
 * column tree pane is.
 */
public interface TreeView extends TreeTableView {
}
