package unnamed;

/**
 * A group in which one ChoiceItem is selected at a time.
 */
public interface ChoiceGroup
{
    /**
     * An added item joins the group's one-at-a-time selection.
     */
    public void addItem(ChoiceItem item);
}
