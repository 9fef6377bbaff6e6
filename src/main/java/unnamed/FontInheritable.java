/*
 * Declares resetFont, which GridBagComponent uses to copy its parent's font unless one was set
 * explicitly.
 */
package unnamed;

public interface FontInheritable
{
    void resetFont();
}
