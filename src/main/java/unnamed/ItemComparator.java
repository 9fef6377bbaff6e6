/*
 * Two-object ordering used to sort items, such as PathNode.byPath.
 */
package unnamed;

public interface ItemComparator {
    int compare(Object first, Object second);
}
