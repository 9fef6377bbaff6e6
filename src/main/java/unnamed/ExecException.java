/*
 * Unchecked exception carrying a message and the CertifiedBourneExec whose shell could not be
 * started.
 */
package unnamed;

public class ExecException extends RuntimeException
{
    private final CertifiedBourneExec owner;
    
    public ExecException(final CertifiedBourneExec owner, final String message) {
        super(message);
        this.owner = owner;
    }
}
