/*
 * Checks that a sample serial validates to 1 and that key registration returns 2, leaving no key
 * file, an invalid key path and key info not starting with Licensed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.Installer;

import org.junit.jupiter.api.Test;

class LicenceTest {

    @Test
    void registrationRefusesAndTheDesignerStaysUnlicensed() {
        assertEquals(1, ZeroGFeatureEnabler.validateSerial("ZT4ABCDEFGH"));
        assertEquals(2, ZeroGFeatureEnabler.registerKey());
        assertFalse(KeyFile.exists());
        assertFalse(KeyFileValidator.isValid(KeyFile.getPath()));
        assertFalse(Installer.getKeyInfo(true).startsWith("Licensed"));
    }
}
