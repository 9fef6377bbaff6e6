package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/**
 * The custom colour schemes live in the preferences: a scheme's colour is read from its key,
 * and the built-in value is written there on first use so that it can be edited.
 */
class ColorSchemeTest
{
    @Test
    void customSchemesAreReadAndWrittenThroughPreferences() {
        Preferences prefs = Preferences.getInstance();
        // festive colours already shown: the schemes' own colours apply whatever the date
        prefs.setString("designer.user.special.color.flag", "false");
        // Scheme 5 reads its middle colour from scheme2.level3, stored as "r,g,b". Scheme 6 reads
        // its light colour from scheme3.level4.
        prefs.setString("designer.color.scheme2.level3", "10,20,30");
        prefs.save();

        assertEquals(new Color(10, 20, 30), ZeroGColorScheme.midColorForScheme(5));

        // the Tangerine scheme's light colour is not stored yet: its default is written
        Color light = ZeroGColorScheme.lightColorForScheme(6);
        assertEquals(new Color(255, 220, 0), light);
        // The built-in default is stored back in the same "r,g,b" form, so it can be edited later.
        assertEquals("255,220,0", prefs.getString("designer.color.scheme3.level4", null));
    }
}
