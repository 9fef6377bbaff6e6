package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.StringReader;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

/**
 * <b>HtmlDisplayPane</b> displays a string of preferably HTML along with a scrollbar, in an overridden JEditorPane. Also prevents it from having focus by overriding its <code>
 * isFocusTraversable()</code> method.
 */
public class HtmlDisplayPane extends JScrollPane implements TextDisplay, HyperlinkListener {

    /**
     * The panel embedded in this one, which displays text and does scrolling and stuff.
     */
    public JEditorPane editor;

    /**
     * Cached text, in case it has to be reasserted later.
     */
    public String text = null;

    /**
     * Cached URL, in case it has to be reasserted later.
     */
    public URL url = null;

    /**
     * Limits editor rebuilds to reload content at most 4 times, so content that keeps failing
     * cannot loop forever.
     */
    private int retryCount = 0;
    private boolean fontChanged = false;

    /**
     * Creates an empty displayer.
     */
    public HtmlDisplayPane() {
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        createEditor();
    }

    /**
     * Creates an displayer and loads a URL into it.
     *
     * @param url The URL to display.
     */
    public HtmlDisplayPane(URL url) {
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        createEditor();
        loadPage(url);
    }

    public void refreshScroll() {
        // This forces the scrollpane to bounce to the bottom and back, to force it
        // to recalculate its layout.
        int mickey = getVerticalScrollBar().getValue();
        try {
            getVerticalScrollBar().setValue(getVerticalScrollBar().getMaximum());
            getVerticalScrollBar().setValue(mickey);
        } catch (Throwable t) {
        }

    }

    /**
     * Loads a new URL into the panel, setting it as the document and reformatting it.
     *
     * @param url The URL of a panel to display.
     */
    public void loadPage(URL url) {
        try {
            this.url = url;
            text = null;
            editor.setContentType("text/html");
            // Load the document synchronously.
            Document doc = editor.getEditorKit().createDefaultDocument();
            // A priority of -1 makes the document load synchronously, so the content is in place
            // when the call returns.
            if (doc instanceof AbstractDocument) {
                ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
            }
            // Indicate to the document that unknown tags are not welcome in the document.
            if (doc instanceof HTMLDocument) {
                ((HTMLDocument) doc).setPreservesUnknownTags(false);
                ((HTMLDocument) doc).setTokenThreshold(1);
            }
            // Read into this document here: setPage would make a new one and load it on a thread
            // of its own, racing the caller that goes on building the panel.
            if (doc instanceof HTMLDocument) {
                ((HTMLDocument) doc).setBase(url);
            }
            doc.putProperty(Document.StreamDescriptionProperty, url);
            java.io.InputStream in = url.openStream();
            try {
                editor.read(in, doc);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Thread.yield();
        }
    }

    /**
     * Loads a new string of something or other into the panel, reformatting it. If it's HTML, use a <code>setContentType()
     * </code> call before doing a <code>setText()</code> so it is interpreted.
     *
     * @param text A string of text to display.
     * @see #setContentType
     */
    public void setText(String text) {
        try {
            url = null;
            this.text = text;
            StringReader rdr = new StringReader(text);

            // Load the document synchronously.
            Document doc = editor.getEditorKit().createDefaultDocument();
            doc.putProperty("IgnoreCharsetDirective", editor.getDocument().getProperty("IgnoreCharsetDirective"));
            if (doc instanceof AbstractDocument) {
                ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
            }

            // Indicate to the document that unknown tags are not welcome in the document.
            if (doc instanceof HTMLDocument) {
                ((HTMLDocument) doc).setPreservesUnknownTags(false);
                ((HTMLDocument) doc).setTokenThreshold(1);
            }

            // The reader has no base description, so relative links in plain text content are not
            // resolved.
            editor.getEditorKit().read(rdr, doc, 0);
            editor.setDocument(doc);
            // The caret goes to 0 so the view opens at the top of the text.
            editor.setCaretPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.yield();
        }
    }

    /**
     * Sets the type of viewer being used, for example, text/html.
     *
     * @param type The type identifier string.
     */
    public void setContentType(String type) {
        editor.setContentType(type);
        // Ignore charset directives inside the loaded document.
        editor.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    }

    /**
     * Enables or disables the component.
     *
     * @param enabled true or false.
     */
    public void setEnabled(boolean enabled) {
        editor.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Sets whether this panel is editable at all.
     *
     * @param editable true if the text may be edited, false otherwise.
     */
    public void setEditable(boolean editable) {
        editor.setEditable(editable);
    }

    /**
     * Sets the color of the selected text.
     *
     * @param color The color to use to highlight selected text.
     */
    public void setSelectedTextColor(Color color) {
        editor.setSelectedTextColor(color);
    }

    /**
     * Sets the background color of the object.
     *
     * @param background The new background color to use.
     */
    public void setBackground(Color background) {
        // The editor can be null here, since the superclass constructor may call setBackground
        // before createEditor runs.
        if (editor != null) {
            editor.setBackground(background);
        }
        getViewport().setBackground(background);
        super.setBackground(background);
    }

    /**
     * Sets the foreground color of the object.
     *
     * @param foreground The new color to use.
     */
    public void setForeground(final Color foreground) {
        if (editor != null) {
            editor.setForeground(foreground);
        }
    }

    /**
     * The old editor is removed from the viewport before a new one is made, then the cached URL
     * wins over cached text when reloading.
     */
    private void rebuildEditor() {
        Thread.yield();
        // Remove the old panel.
        if (editor != null) {
            getViewport().remove(editor);
        }

        // Recreate it.
        createEditor();

        // If any text was set into the panel, try again.
        if (retryCount < 4) {
            retryCount++;
            if (url != null) {
                loadPage(url);
            } else if (text != null) {
                setText(text);
            }
        }
        Thread.yield();
    }

    private void createEditor() {
        // The editor catches failures in its layout and painting methods and rebuilds itself.
        editor =
                new JEditorPane() {
                    // Layout and sizing calls are skipped until the editor or its frame has been
                    // seen showing, which sets ready.
                    public boolean ready = false;
                    public Frame frame = null;

                    private final HtmlDisplayPane host = HtmlDisplayPane.this;

                    public boolean isFocusTraversable() {
                        // prevent Keyboard focus from accumulating on this guy
                        return false;
                    }

                    public Dimension getPreferredSize() {
                        if (ready == true) {
                            try {
                                return super.getPreferredSize();
                            } catch (Throwable t) {
                                System.err.println("##### JEditorPane (gPS): " + t);
                                System.err.println("      " + t.getMessage());
                                retryRebuild(host);
                            }
                        }
                        if (frame == null) {
                            frame = GuiUtil.getFrame(this);
                        }
                        if ((frame != null) && (frame.isShowing() == true) || this.isShowing() == true) {
                            ready = true;
                            try {
                                return super.getPreferredSize();
                            } catch (Throwable t) {
                                System.err.println("##### JEditorPane (gPS): " + t);
                                System.err.println("      " + t.getMessage());
                                retryRebuild(host);
                            }
                        }
                        // Default size used before the editor is ready or after a failure
                        // triggered a rebuild.
                        return new Dimension(500, 300);
                    }

                    public boolean getScrollableTracksViewportHeight() {
                        if (ready == true) {
                            try {
                                return super.getScrollableTracksViewportHeight();
                            } catch (Throwable t) {
                                System.err.println("##### JEditorPane (gSTVH): " + t);
                                System.err.println("      " + t.getMessage());
                                retryRebuild(host);
                            }
                        }
                        return false;
                    }

                    public boolean getScrollableTracksViewportWidth() {
                        if (ready == true) {
                            try {
                                return super.getScrollableTracksViewportWidth();
                            } catch (Throwable t) {
                                System.err.println("##### JEditorPane (gSTVW): " + t);
                                System.err.println("      " + t.getMessage());
                                retryRebuild(host);
                            }
                        }
                        // Tracking the viewport width by default makes content wrap instead of
                        // scrolling sideways.
                        return true;
                    }

                    public void doLayout() {
                        if (ready == true) {
                            try {
                                super.doLayout();
                            } catch (Throwable t) {
                                System.err.println("##### JEditorPane (doL): " + t);
                                System.err.println("      " + t.getMessage());
                                retryRebuild(host);
                            }
                        }
                    }

                    public void validateTree() {
                        try {
                            super.validateTree();
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (vTree): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }
                    }

                    public void paintImmediately(int x, int y, int w, int h) {
                        try {
                            super.paintImmediately(x, y, w, h);
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (pI(x,y,w,h)): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }

                    }

                    public void paintImmediately(Rectangle r) {
                        try {
                            super.paintImmediately(r);
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (pI(r)): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }

                    }

                    public void paint(Graphics g) {
                        try {
                            super.paint(g);
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (p(g)): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }

                    }

                    /**
                     * Override of method of JEditorPane
                     */
                    public void paintChildren(Graphics g) {
                        try {
                            super.paintChildren(g);
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (pC(g)): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }
                    }

                    public void processEvent(AWTEvent ev) {
                        try {
                            super.processEvent(ev);
                        } catch (Throwable t) {
                            System.err.println("##### JEditorPane (pE): " + t);
                            System.err.println("      " + t.getMessage());
                            retryRebuild(host);
                        }
                    }
                };

        // Remove just in case it was already there, avoiding duplication.
        editor.removeHyperlinkListener(this);

        // add ourselves as hyperlink listener
        editor.addHyperlinkListener(this);

        setBorder(
                BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED,
                        ThemeColors.getBevelColor().brighter(),
                        ThemeColors.getBevelColor(),
                        ThemeColors.getBevelColor().darker().darker().darker().darker(),
                        ThemeColors.getBevelColor().darker()));

        getViewport().setView(editor);
        setBackground(ThemeColors.getBackground());
        setForeground(ThemeColors.getForeground());
    }

    /**
     * Overrides the JComponent method in order to keep this widget from ever getting the keyboard focus.
     *
     * @return False, always.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (editor != null) {
            fontChanged = true;
            editor.setFont(font);
        }
    }

    public void append(String text) {
        // The caret returns to 0 after appending, so the view stays at the top, not at the new
        // text.
        editor.setText(editor.getText() + text);
        editor.setCaretPosition(0);
    }

    /**
     * Handles activated hyperlinks; links into the currently shown page are followed.
     *
     * @param evt the hyper link event
     */
    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent evt) {
        if (evt.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
            try {
                java.net.URL url = evt.getURL();
                // Only links within the same file as the current page, such as anchors, are
                // followed; other links are ignored. A null URL is caught below.
                if (url.sameFile(editor.getPage())) {
                    editor.setPage(url);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    public static void retryRebuild(HtmlDisplayPane pane) {
        pane.rebuildEditor();
    }
}
