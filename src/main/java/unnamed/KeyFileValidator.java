package unnamed;

/**
 * Checks the licence key: it is valid only when the stored product code passes for this edition.
 */
public class KeyFileValidator
{
    public static boolean isValid(String keyFilePath)
    {
        // The answer comes from ZeroGFeatureEnabler's check of the stored product code.
        return ZeroGFeatureEnabler.verifyStoredKey();
    }
}
