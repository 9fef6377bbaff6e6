/*
 * Builds an in-memory XML element tree and renders it as a list of text lines, one per tag or text
 * line, indented by tabs. Elements link upward through parent, and document-level settings
 * (encoding, DOCTYPE entries) are kept on the root: setEncoding, addDoctype and renderDeclaration
 * each walk up with getRoot before acting. Names are reduced to ASCII letters, digits and
 * underscores, and text and attribute values are entity-escaped when stored, so rendering just
 * concatenates stored strings. toString renders without the XML declaration; renderElement with
 * do_declaration true puts it first.
 */
package unnamed;

import java.util.Vector;

public class XmlElement
{
    private Vector commands = new Vector();
    /**
     * Each entry is a Vector of DOCTYPE words added by addDoctype on the root, rendered in
     * insertion order.
     */
    private Vector declarations = new Vector();
    /**
     * Stays null until the first addChild; renderElement uses null to choose a self-closing or
     * single-line tag.
     */
    private Vector children = null;
    private String version = null;
    private String encoding = null;
    private String standalone = null;
    private String name = null;
    /**
     * Holds already-escaped text; null means no text.
     */
    private String text = null;
    private String indentUnit = null;
    private String comment = null;
    private boolean topLevel = true;
    /**
     * Parallel to attributeValues: index i of each forms one attribute, so both are created
     * together and appended together.
     */
    private Vector attributeNames = null;
    private Vector attributeValues = null;
    /**
     * Set by addChild; null marks a root.
     */
    public XmlElement parent = null;
    
    /**
     * A null name throws NullPointerException inside sanitizeName; invalid characters become
     * underscores, so "my-tag" becomes "my_tag".
     */
    public XmlElement(String _name)
    {
        super();
        this.name = this.sanitizeName(_name, true, '_');
        
        if (this.name == null)
        {
            throw new NullPointerException("null pData                      :-0");  
        }
        
        topLevel = true;
        version = "1.0";
    }
    
    /**
     * Copies valid name characters and handles each invalid one either by appending _replacement
     * or, when replace is false or _replacement is itself invalid, by returning null at once. For
     * example ("a b", true, '_') gives "a_b", while ("a b", true, '-') gives null. An empty name
     * gives "".
     */
    public String sanitizeName(String _name, boolean replace, char _replacement)
    {
        int len = _name.length();
        StringBuffer out = new StringBuffer();       
        boolean goodReplacement = isNameChar(_replacement);
        
        for (int i=0; i < len; i++)
        {
            char c = _name.charAt(i);
            
            if (isNameChar(c))
            {
                out.append(c);
            }
            else
            {                
                if (replace && goodReplacement)
                {
                    out.append(_replacement);
                }
                else
                {
                    return null;
                }                        
            }            
        }
        
        return out.toString();
    }
    
    /**
     * Only ASCII digits, letters and underscore count, so characters like '-', '.', ':' or
     * accented letters are rejected.
     */
    private boolean isNameChar(char c)
    {       
        return ((c >= '0') && (c <= '9')) ||
        ((c >= 'A') && (c <= 'Z')) || 
        ((c >= 'a') && (c <= 'z')) ||
        (c == '_');        
    }
    
    /**
     * Replaces each of & < > ' " with its entity, one character at a time, so "a<b & 'c'" becomes
     * "a&lt;b &amp; &apos;c&apos;", and an existing "&lt;" becomes "&amp;lt;".
     */
    public String escape(String _text)
    {
        StringBuffer out = new StringBuffer();
        
        for (int i=0; i < _text.length(); i++)
        {
            char c = _text.charAt(i);
            
            if (c == '&')
                out.append("&amp;");
            else if (c == '<')
                out.append("&lt;");
            else if (c == '>')
                out.append("&gt;");
            else if (c == '\'')
                out.append("&apos;");
            else if (c == '"')
                out.append("&quot;");
            else
                out.append(c);            
        }
        
        return out.toString();
    }
    
    /**
     * The value lands on whatever is root at call time, so calling it on an element before it is
     * attached stores it on that element, where a later root won't render it.
     */
    public void setEncoding(String e)
    {
        if (this.isRoot())
            encoding = e;
        else
            this.getRoot().setEncoding(e);        
    }
    
    /**
     * Stored as keyword, public and system in that order, which renderDeclaration joins with
     * spaces: ("html", "PUBLIC", "x.dtd") renders as <!DOCTYPE html PUBLIC x.dtd>. Null parts
     * render as the text null.
     */
    public void addDoctype(String _keyword, String _the_public, String _the_system)
    {        
        if (this.isRoot())
        {            
            Vector command = new Vector();
            command.addElement(_keyword);
            command.addElement(_the_public);
            command.addElement(_the_system);
            declarations.addElement(command);
        }
        else
            getRoot().addDoctype(_keyword, _the_public, _the_system);
    }
    
    public boolean isRoot()
    {
        return this.parent == null;        
    }
    
    /**
     * Recurses up the parent chain, one call per level.
     */
    public XmlElement getRoot()
    {
        if (this.isRoot())
        {
            return this;            
        }
        else
        {
            return parent.getRoot();
        }        
    }
    
    /**
     * Returns the child, not this, and appends it after existing children so rendering follows
     * insertion order. A null child throws NullPointerException.
     */
    public XmlElement addChild(XmlElement child)
    {
        topLevel = false;
        if (child != null)
        {
            child.parent = this;
            
            if (children == null)
                children = new Vector();
            
            children.addElement(child);
        }
        else
        {
            throw new NullPointerException("child can't be null");
        }
        return child;        
    }
    
    /**
     * Null or empty text is ignored, so earlier text stays; otherwise it replaces any earlier text
     * after escaping.
     */
    public void setText(String text)
    {
        if ((text != null) && (text.length() > 0))        
            this.text = this.escape(text);
    }
    
    /**
     * Returns the new child, so chained calls build downward; the name is sanitized by the
     * constructor.
     */
    public XmlElement createChild(String name, String text)
    {
        XmlElement child = new XmlElement(name);
        
        if ((text != null) && (text.length() > 0))
        {
            child.setText(text);         
        }
        
        return this.addChild(child);
    }
    
    /**
     * A null name or value throws; an empty one drops the attribute without notice. Names are
     * sanitized and values escaped, and a repeated name is appended again rather than replaced.
     */
    public void addAttribute(String name, String value)
    {
        if (name == null || value == null)
            throw new NullPointerException("Parameter or value");
        
        if ((name.length() > 0) && (value.length() > 0))
        {
            if (attributeNames == null)
            {
                attributeNames = new Vector();
                attributeValues = new Vector();
            }
            
            String cleanName = this.sanitizeName(name, true, '_');
            if (cleanName != null)
            {     
                attributeNames.addElement(cleanName);
                attributeValues.addElement(escape(value));
            }            
        }            
    }
    
    public void render(Vector out, int indent)
    {
        renderElement(out, indent, false);        
    }
    
    /**
     * Joins lines with no separator, so <a> holding <b>x</b> yields "<a>\t<b>x</b></a>".
     */
    public String toString()
    {
        Vector tmp = new Vector();
        this.render(tmp, 0);
        String out = new String("");
        
        for (int i=0; i < tmp.size(); i++)
        {
            out = out + (String) tmp.elementAt(i);
        }
        
        return out;        
    }
    
    /**
     * Output lines follow three shapes: no text and no children gives <name .../>; text only gives
     * <name>text</name> on one line; otherwise an opening line, then any text on its own line one
     * tab deeper, then each child at indented + 1, then the closing tag. Children never repeat the
     * declaration.
     */
    public void renderElement(Vector result, int indented, boolean do_declaration)
    {
        if (result == null)
        {
            throw new NullPointerException("Output cannot be null");
        }
        
        if (do_declaration)
            renderDeclaration(result);
        
        String linePrevious = "";
        String lineIndent = "";   // indentation
        
        // indented of 2 gives two tabs; zero or negative gives none.
        for (int i=0; i < indented; i++)
            lineIndent += "\t";
        
        // The comment line uses the element's indentation and precedes the start tag.
        if (comment != null)
        {
            result.addElement(lineIndent + "<!-- " + comment + "-->");
        }
        
        linePrevious = linePrevious + lineIndent + "<" + name; 
        
        if (attributeNames !=  null)
        {
            for (int i=0; i < attributeNames.size(); i++)
            {
                String naam = (String) attributeNames.elementAt(i);
                linePrevious = linePrevious + " " + naam + "=\"" + ((String) attributeValues.elementAt(i)) + "\"";                
            }                
        }
        
        if ((text == null) && (children == null))
        {
            result.addElement(linePrevious + "/>");
        }        
        else if ((text != null) && (children == null))
        {
            result.addElement(linePrevious + ">" + text +"</"+ name + ">");
        }
        else
        {
            if ((text == null) && (children != null))
            {
                linePrevious = linePrevious + ">";
                result.addElement(linePrevious);
            }
            
            if ((text != null) && (children != null))
            {
                result.addElement(linePrevious + ">");
                result.addElement(lineIndent + "\t"  + text + "");
            }
            
            if (children != null)
            {
                for (int i=0; i < children.size(); i++)
                {
                    XmlElement child = (XmlElement) children.elementAt(i);
                    child.renderElement(result, indented + 1, false);
                }
            }
            result.addElement(lineIndent + "</" + name + ">");
        }        
    }
    
    /**
     * Emits the root's declaration whichever element it is called on: version "1.0" plus encoding
     * and standalone only when set, e.g. <?xml version="1.0" encoding="UTF-8"?>, then entries from
     * commands, then DOCTYPE lines.
     */
    public void renderDeclaration(Vector declaration)
    {
        if (this.isRoot())
        {            
            String tmp = "<?xml version=\"" + version + "\"";
            
            if (encoding != null)
            {
                tmp = tmp + " encoding=\"" + encoding + "\"";
            }
            
            if (standalone != null)
            {
                tmp = tmp + " standalone=\"" + standalone + "\"";
            }
            
            declaration.addElement(tmp + "?>");
            
            for (int i=0; i < commands.size(); i++)
            {
                Object o = commands.elementAt(i);
                
                if (o instanceof Vector)
                {
                    String cmd = "<?";
                    
                    for (int ii=0; ii < ((Vector) o).size(); ii++)
                    {
                        if (ii != 0)
                        {
                            if (ii % 2 == 0)
                            {
                                cmd = cmd + "=\"" + (String) ((Vector) o).elementAt(i) + "\"";                 
                            }
                            else
                            {
                                cmd = cmd + " "+ (String) ((Vector) o).elementAt(i);                                
                            }                            
                        }
                        else
                        {
                            cmd = cmd + " " + (String) ((Vector) o).elementAt(i);                            
                        }
                    }
                    
                    declaration.addElement(cmd + "?>");
                }
            }
            
            for (int i=0; i < declarations.size(); i++)
            {
                Object o = declarations.elementAt(i);
                if (o instanceof Vector)
                {
                    String d = "<!DOCTYPE" ;
                    for (int ii=0; ii < ((Vector) o).size(); ii++)
                    {
                        d = d + " " + (String) ((Vector) o).elementAt(ii);
                    }
                    declaration.addElement(d + ">");
                }
            }
        }        
        else
        {
            getRoot().renderDeclaration(declaration);
        }
    }
}
