/*
 * Checks that an XmlElement tree renders into a Vector with one line per tag, the declaration
 * first, a tab per nesting level and escaped attribute and text values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class XmlElementTest {

    @Test
    void rendersNestedElementsWithEscapedTextAndAttributes() {
        XmlElement root = new XmlElement("project");
        root.setEncoding("UTF-8");
        root.addAttribute("name", "A & B");
        root.createChild("title", "1 < 2");
        // A name with a space and null text is expected as a self-closing tag with an underscore.
        root.createChild("bad name", null);
        Vector out = new Vector();
        root.renderElement(out, 0, true);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", out.elementAt(0));
        assertEquals("<project name=\"A &amp; B\">", out.elementAt(1));
        assertEquals("\t<title>1 &lt; 2</title>", out.elementAt(2));
        assertEquals("\t<bad_name/>", out.elementAt(3));
        assertEquals("</project>", out.elementAt(4));
    }
}
