/*
 * Edits the icon files of a launcher's binding. The constructor fills one text field per icon from
 * the binding's current path and name, and each Choose button writes a picked file into its field.
 * Only OK calls apply, which writes each non-blank field back to the binding as folder plus file
 * name; then OK sets accepted and hides the dialog. Cancel and closing the window only hide it, so
 * the binding is left untouched and accepted stays false for the caller to read afterwards.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Chooses the icon files of a launcher: the large and small icons (Windows) and, when asked
 * for, the Mac OS X icon. On OK (accepted) the binding takes the folder and name of each file
 * given; a field left empty leaves that icon as it was.
 */
public class IconChooserDialog extends ManagedDialog {
    /**
     * Set only by OK, after apply has run, so true means the binding already holds the new icons.
     */
    public boolean accepted = false;
    private BindingWin32 binding;
    private JTextField largeField = new JTextField(30);
    private JTextField smallField = new JTextField(30);
    private JTextField macOSXField = new JTextField(30);

    public IconChooserDialog(Frame owner, Installer installer, BindingWin32 binding, boolean withMacOSX) {
        super(owner, "Choose Icons", true);
        this.binding = binding;
        // join gives an empty field when the binding has no name, and apply skips empty fields.
        // The Mac OS X field is filled even when its row is not shown, so apply still reads it
        // and, when the binding had a name, sets that icon again from this text.
        largeField.setText(join(binding.getLargeIconPath(), binding.getLargeIconName()));
        smallField.setText(join(binding.getSmallIconPath(), binding.getSmallIconName()));
        macOSXField.setText(join(binding.getMacOSXIconPath(), binding.getMacOSXIconName()));
        JPanel rows = new JPanel(new GridLayout(0, 1, 0, 4));
        rows.add(row("Large icon:", largeField));
        rows.add(row("Small icon:", smallField));
        if (withMacOSX) {
            rows.add(row("Mac OS X icon:", macOSXField));
        }
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        // apply runs before the dialog hides, so the binding is up to date by the time the caller
        // resumes.
        ok.addActionListener(e -> {
            apply();
            accepted = true;
            setVisible(false);
        });
        cancel.addActionListener(e -> setVisible(false));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(ok);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(rows, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Pressing Enter in any field triggers OK.
        getRootPane().setDefaultButton(ok);
        // pack first, because centring reads the window's size and an unpacked window would be
        // placed by its empty size.
        pack();
        GuiUtil.centerWindow(this);
    }

    private JPanel row(String label, final JTextField field) {
        JButton choose = new JButton("Choose...");
        choose.addActionListener(e -> {
            // The chooser opens at the path already typed; a path naming a file opens at that
            // file's folder.
            JFileChooser chooser = new JFileChooser(field.getText());
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        JPanel row = new JPanel(new BorderLayout(6, 0));
        row.add(new JLabel(label), BorderLayout.WEST);
        row.add(field, BorderLayout.CENTER);
        row.add(choose, BorderLayout.EAST);
        return row;
    }

    private void apply() {
        File large = file(largeField);
        if (large != null) {
            // file() returns an absolute File, so getParent names its folder. For example,
            // C:\icons\app.ico gives the path "C:\icons\" with the separator kept, and the name
            // "app.ico".
            binding.setLargeIconPath(large.getParent() + File.separator);
            binding.setLargeIconName(large.getName());
        }
        File small = file(smallField);
        if (small != null) {
            binding.setSmallIconPath(small.getParent() + File.separator);
            binding.setSmallIconName(small.getName());
        }
        File macOSX = file(macOSXField);
        if (macOSX != null) {
            binding.setMacOSXIconPath(macOSX.getParent() + File.separator);
            binding.setMacOSXIconName(macOSX.getName());
        }
    }

    private static File file(JTextField field) {
        // Blank text gives null, which apply treats as "leave this icon". Relative text is
        // resolved against the working directory.
        String text = field.getText().trim();
        return (text.length() == 0) ? null : new File(text).getAbsoluteFile();
    }

    private static String join(String path, String name) {
        // A missing name gives an empty field whatever the path holds.
        return (name == null) ? "" : FileUtil.joinPath(path, name);
    }
}
