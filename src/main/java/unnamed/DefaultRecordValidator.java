/*
 * Validates KeyedRecord keys: both checks are on, a key must be non-null and non-empty, and two
 * records clash when their keys are equal strings.
 */
package unnamed;

/** verify keys for a KeyedRecord are not null and not duplicated */

public class DefaultRecordValidator implements RecordValidator {

    public DefaultRecordValidator() {
        super();
    }

    public boolean checkDuplicates() {
        return true;
    }

    public boolean sameKey(KeyedRecord a, KeyedRecord b) {
        String aKey = a.getKey();
        String bKey = b.getKey();

        // Case-sensitive comparison; a null key in a throws NullPointerException.
        if (aKey.equals(bKey)) {
            return true;
        }

        return false;
    }

    public boolean validatesKeys() {
        return true;
    }

    public boolean hasKey(KeyedRecord a) {
        if (a == null) {
            return false;
        }
        String key = a.getKey();
        // A key of only spaces still passes.
        if (key == null || key.equals("")) {
            return false;
        }
        return true;
    }// hasKey

}// DefaultRecordValidator
