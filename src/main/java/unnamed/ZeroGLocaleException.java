/*
 * Checked exception thrown when a locale name is not found in the registry.
 */
package unnamed;

public class ZeroGLocaleException extends Exception
{
	public ZeroGLocaleException() {
    }
    
    public ZeroGLocaleException(final String s) {
        super(s);
    }
}
