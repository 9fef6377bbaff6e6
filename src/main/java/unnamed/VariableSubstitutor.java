/*
 * Hands text to the shared VariableManager, which replaces each $NAME$ with that variable's value,
 * so all callers share one set of variables.
 */
package unnamed;

/**
 * Substitutes the install's variables in text.
 */
public class VariableSubstitutor
{
    private static final VariableSubstitutor instance = new VariableSubstitutor();

    public static VariableSubstitutor getInstance() {
        return instance;
    }

    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
