/*
 * A one-line field that filters and reports edits. A DocumentFilter removes refused characters
 * from every insert and replace, and setText also goes through the document, so its text is
 * filtered too. A Notifier listening on the same document runs one callback per added listener on
 * each insertion or removal. setText raises the notifier's quiet flag around its change, so only
 * user edits reach listeners. The three character lists are plain fields and apply to whatever is
 * typed after they change.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * The designer's one-line text field. Characters listed in invalidCharacters, invalidChars or
 * illegalChars cannot be typed. Each edit by the user is sent to the listeners added under any of
 * the add*Listener names, as the event type that listener takes; setText does not notify.
 */
public class InputField extends JTextField {
    public String invalidCharacters;
    public String invalidChars;
    public String illegalChars;
    /**
     * Its quiet flag is the only state shared between setText and the document listener.
     */
    private final Notifier notifier;

    public InputField() {
        this("", 0);
    }

    public InputField(int columns) {
        this("", columns);
    }

    public InputField(String text) {
        this(text, 0);
    }

    public InputField(String text, int columns) {
        super(text, columns);
        // The notifier and the filter are both bound to the document present at this point; a
        // document set later has neither.
        notifier = new Notifier(this);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            // Typed and pasted text both arrive here or in replace. For example, with invalidChars
            // "/:" typing "a/b:c" inserts "abc".
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                super.insertString(fb, offset, strip(s), a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                super.replace(fb, offset, length, strip(s), a);
            }
        });
    }

    /** the text without the characters this field refuses */
    private String strip(String s) {
        // null is passed on unchanged, so a replace that only deletes text still goes through.
        if (s == null) {
            return null;
        }
        StringBuffer kept = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            // Each character is taken as a one-character string so indexOf can test it against all
            // three lists; a character listed in any of them is dropped.
            String c = s.substring(i, i + 1);
            if (!(invalidCharacters != null && invalidCharacters.indexOf(c) >= 0
                    || invalidChars != null && invalidChars.indexOf(c) >= 0
                    || illegalChars != null && illegalChars.indexOf(c) >= 0)) {
                kept.append(c);
            }
        }
        return kept.toString();
    }

    public void setText(String text) {
        if (notifier == null) { // called by the JTextField constructor
            super.setText(text);
            return;
        }
        // try/finally ensures an exception thrown inside setText cannot leave notifications
        // switched off. Both document events setText causes, a removal and then an insertion, are
        // silenced.
        notifier.quiet = true;
        try {
            super.setText(text);
        } finally {
            notifier.quiet = false;
        }
    }

    public void addFieldEventListener(FieldEventListener l) {
        // Each registration wraps the listener in a Runnable that builds a fresh event for every
        // change. Registering the same listener twice makes it run twice per edit, and there is no
        // way to remove one.
        notifier.add(() -> l.handleEvent(new FieldEvent(this)));
    }

    public void addEventListener(FieldEventListener l) {
        addFieldEventListener(l);
    }

    public void addFieldListener(FieldEventListener l) {
        addFieldEventListener(l);
    }

    public void addEditListener(EditListener l) {
        notifier.add(() -> l.handleEvent(new EditEvent(this)));
    }

    public void addEditListener(ZeroGEditListener l) {
        notifier.add(() -> l.handleEvent(new ZeroGEditEvent(this)));
    }

    public void addTextChangeListener(TextChangeListener l) {
        notifier.add(() -> l.handleEvent(new TextChangeEvent(this)));
    }

    public void addFieldChangeListener(FieldChangeListener l) {
        notifier.add(() -> l.handleEvent(new FieldChangeEvent(this)));
    }

    public void addTextFieldListener(TextFieldListener l) {
        notifier.add(() -> l.handleEvent(new TextFieldEvent(this)));
    }

    public void addMessageListener(MessageListener l) {
        notifier.add(() -> l.handleEvent(new MessageEvent(this)));
    }

    public void addPerformerListener(PerformerListener l) {
        notifier.add(() -> l.handleEvent(new ActionPerformer(this)));
    }

    /**
     * Watches a text component's document and runs its listeners' callbacks on every change
     * that does not come from setText (quiet).
     */
    static class Notifier implements DocumentListener {
        private final Vector callbacks = new Vector();
        boolean quiet;

        Notifier(JTextComponent text) {
            text.getDocument().addDocumentListener(this);
        }

        void add(Runnable callback) {
            callbacks.addElement(callback);
        }

        /**
         * Callbacks run in the order they were added. A replacing edit such as typing over a
         * selection fires a removal and then an insertion, so listeners run twice for it.
         */
        private void changed() {
            if (!quiet) {
                for (int i = 0; i < callbacks.size(); i++) {
                    ((Runnable) callbacks.elementAt(i)).run();
                }
            }
        }

        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        /**
         * Attribute changes leave the text as it was, so no callback runs.
         */
        public void changedUpdate(DocumentEvent e) {
        }
    }
}
