package unnamed;

import java.util.Vector;

/**
 * Checks serial numbers for this edition with ZeroGFeatureEnabler: the result is 1 when any is
 * refused, else 0.
 */
public class SerialChecker
{
    private Vector serials;
    private int result = 0;

    public SerialChecker(Vector serials)
    {
        this.serials = serials;
    }

    public void check()
    {
        // Reset first, so checking again does not keep an earlier refusal.
        this.result = 0;
        for (int i = 0; i < this.serials.size(); i++) {
            // Elements must be Strings, or the cast throws. The loop goes on after a refusal.
            if (ZeroGFeatureEnabler.validateSerial((String)this.serials.elementAt(i)) == 1) {
                this.result = 1;
            }
        }
    }

    public int getResult()
    {
        return this.result;
    }
}
