package unnamed;

/**
 * The serial number check of the registration tab: the ZeroGFeatureEnabler under this name.
 */
public class SerialValidator extends ZeroGFeatureEnabler
{
}
