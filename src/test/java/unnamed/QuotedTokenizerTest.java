/*
 * Checks the tokenizer that splits a character stream into words, where double quotes keep spaces
 * inside one token and a backslash escapes a quote or another backslash. The helper drains
 * nextToken until null, and the second test reads status after each call to learn whether a token
 * ended inside quotes and at end of input.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class QuotedTokenizerTest {

    /**
     * Reads tokens until nextToken returns null, its end-of-input marker.
     */
    private static List<String> tokens(String text) {
        QuotedTokenizer t = new QuotedTokenizer(new StringReader(text));
        List<String> out = new ArrayList<>();
        String token;
        while ((token = t.nextToken()) != null) out.add(token);
        return out;
    }

    @Test
    void quotesKeepSpacesAndEscapesAreResolved() {
        // Runs of spaces give no empty tokens, and a backslash before a quote or backslash yields
        // that character alone, but before any other character it stays, as in keep\-this.
        assertEquals(List.of("java", "-cp", "a b.jar", "x\"y", "back\\slash", "keep\\-this"),
                tokens("java   -cp \"a b.jar\" x\\\"y back\\\\slash keep\\-this"));
    }

    @Test
    void quoteSplitsAWordAndStatusTellsHowTheTokenEnded() {
        // The quote after abc ends that token with no space between, and the final quote is never
        // closed.
        QuotedTokenizer t = new QuotedTokenizer(new StringReader("abc\"d e\" \"open"));
        assertEquals("abc", t.nextToken());
        assertEquals(QuotedTokenizer.END_OF_TOKEN, t.status);
        assertEquals("d e", t.nextToken());
        assertEquals(QuotedTokenizer.END_OF_TOKEN_INQUOTED, t.status);
        assertEquals("open", t.nextToken());
        assertEquals(QuotedTokenizer.END_OF_TOKEN_AND_FILE_INQUOTED, t.status);
        assertNull(t.nextToken());
        // After the null token, status is -1.
        assertEquals(-1, t.status);
    }
}
