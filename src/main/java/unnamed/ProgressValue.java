package unnamed;

/**
 * A progress bar's value: from getMinimum() up to 100 done.
 */
public interface ProgressValue
{
    int getMinimum();

    int getValue();

    /**
     * Done at 100; values run up from getMinimum().
     */
    void setValue(int value);
}
