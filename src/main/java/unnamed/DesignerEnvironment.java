package unnamed;

/**
 * Platform flags, the customizer switch and the last chosen folder under the name the designer uses.
 */
public class DesignerEnvironment extends Platform
{
}
