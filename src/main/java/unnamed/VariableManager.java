package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The install's variables: names set to values, substituted where text holds $NAME$ (a name of
 * letters, digits, '_' and '.'); an unset variable stands for the empty string.
 */
public class VariableManager
{
    /** The comparison operations of the variable rules, by name. */
    public static final Hashtable operatorMap = new Hashtable();
    private static final Vector operations = new Vector();
    private static VariableManager instance;

    private final Hashtable values = new Hashtable();

    static {
        // The characters are the operators stored in operatorMap, and registration order is the
        // order offered.
        addOperation("equals", '=');
        addOperation("does not equal", '!');
        addOperation("contains", 'c');
        addOperation("does not contain", 'n');
    }

    private static void addOperation(String name, char operator) {
        operatorMap.put(name, new Character(operator));
        operations.addElement(name);
    }

    public static synchronized VariableManager getInstance() {
        if (instance == null) {
            instance = new VariableManager();
        }
        return instance;
    }

    /**
     * The names of the comparison operations, in the order they are offered.
     */
    public static Enumeration getOperations() {
        return operations.elements();
    }

    /**
     * A null value unsets the variable.
     */
    public void setVariable(String name, Object value) {
        // Hashtable cannot hold null, so null removes the name, and getVariable returns null only
        // for unset names.
        if (value == null) {
            this.values.remove(name);
        }
        else {
            this.values.put(name, value);
        }
    }

    public Object getVariable(String name) {
        return this.values.get(name);
    }

    /**
     * Replaces each $NAME$; values are substituted in turn, so a value may itself hold variables.
     */
    public String substitute(String text) {
        return this.substitute(text, new Vector());
    }

    private String substitute(String text, Vector expanding) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        int start = 0;
        int open;
        // A last '$' without a partner ends the loop and is copied as it is.
        while ((open = text.indexOf('$', start)) != -1) {
            int close = text.indexOf('$', open + 1);
            if (close == -1) {
                break;
            }
            String name = text.substring(open + 1, close);
            // If it is not a name, text is copied up to the second '$', which may still open the
            // next name; for example, "a$ b$X$" gives "a$ b" plus X's value.
            if (name.length() == 0 || !name.matches("[A-Za-z0-9_.]+")) {
                out.append(text.substring(start, close));
                start = close;
                continue;
            }
            Object value = this.values.get(name);
            if (value == null) {
                value = "";
            }
            String expanded;
            // A name already being expanded is inserted raw, so a cycle such as A=$B$ and B=$A$
            // stops.
            if (expanding.contains(name)) {
                expanded = value.toString();
            }
            else {
                expanding.addElement(name);
                expanded = this.substitute(value.toString(), expanding);
                // The name is removed again so it may expand afresh elsewhere in the text.
                expanding.removeElement(name);
            }
            out.append(text.substring(start, open)).append(expanded);
            start = close + 1;
        }
        return out.append(text.substring(start)).toString();
    }
}
