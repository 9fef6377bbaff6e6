package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows how a step of the built installer will look, in a modal window the user closes: the
 * side of the installer frame (its image, or its list of step labels with the current one in
 * bold) and the step's panel. The image may be a resource path or
 * a file; other text given in its place is shown under the panel.
 */
public class ZeroGPreviewDialog {

    public static void showPreview(Component owner, String title, InstallFrameConfigurator configurator, Component panel,
            String imageOrText, Vector labels, int labelIndex) {
        // Modal, so this method returns only after the user closes the window.
        final JDialog dialog = new JDialog(GuiUtil.getFrame(owner), title, true);
        JPanel side = new JPanel();
        side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
        side.setBackground(Color.white);
        side.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // A string that loads no image counts as text: the step labels fill the side and the text
        // goes below.
        Image image = (imageOrText == null) ? null : GuiUtil.loadImage(imageOrText);
        if (image != null) {
            side.add(new JLabel(new ImageIcon(image)));
        } else if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                JLabel label = new JLabel(String.valueOf(labels.elementAt(i)));
                // Only the label at labelIndex is bold; an index out of range, such as -1, leaves
                // all plain.
                label.setFont(label.getFont().deriveFont(i == labelIndex ? Font.BOLD : Font.PLAIN));
                side.add(label);
                side.add(Box.createVerticalStrut(4));
            }
        }
        JPanel content = new JPanel(new BorderLayout());
        // With no image and no labels the side is left out rather than shown as a blank strip.
        if (side.getComponentCount() > 0) {
            content.add(side, BorderLayout.WEST);
        }
        if (panel != null) {
            content.add(panel, BorderLayout.CENTER);
        }
        if (imageOrText != null && image == null) {
            JTextArea text = new JTextArea(imageOrText, 12, 40);
            text.setEditable(false);
            text.setLineWrap(true);
            text.setWrapStyleWord(true);
            // Without a panel the text takes the centre; otherwise it sits below the panel.
            content.add(new JScrollPane(text), panel == null ? BorderLayout.CENTER : BorderLayout.SOUTH);
        }
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        dialog.getContentPane().add(content, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(close);
        dialog.pack();
        Dimension size = dialog.getSize();
        // At least 500 by 360, so a small panel still gets a usable window.
        dialog.setSize(Math.max(size.width, 500), Math.max(size.height, 360));
        GuiUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }
}
