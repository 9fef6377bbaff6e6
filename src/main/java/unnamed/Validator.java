package unnamed;

/**
 * A panel whose entries a confirm button checks before it accepts them.
 */
public interface Validator
{
    /**
     * True while any entry is invalid, and the confirm button then does not accept.
     */
    boolean hasErrors();
}
