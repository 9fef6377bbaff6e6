package unnamed;

/**
 * A check box or button that can join a ChoiceGroup.
 */
public interface ChoiceItem
{
}
