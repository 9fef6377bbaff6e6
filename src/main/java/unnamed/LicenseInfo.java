package unnamed;

/**
 * The designer's licence as the About window shows it (the stored product code): the
 * ZeroGFeatureEnabler under this name.
 */
public class LicenseInfo extends ZeroGFeatureEnabler
{
}
