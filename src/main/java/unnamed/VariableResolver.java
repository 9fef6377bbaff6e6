package unnamed;

/**
 * Substitutes variables in the paths the preferences store: the VariableSubstitutor under this
 * name.
 */
public class VariableResolver extends VariableSubstitutor
{
}
