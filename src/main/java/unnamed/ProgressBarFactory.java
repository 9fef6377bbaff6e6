/*
 * Picks a progress indicator from a type code and the platform. Type 0 gives a striped bar: the
 * Mac one on Mac OS, a Swing bar fixed at 99 of 100 on Mac OS X when Swing works, and otherwise
 * StripedProgressBar.create(true). Type 1 gives a Mac bar on Mac OS, the default bar under metal
 * or motif look and feels, and otherwise a Swing bar from 0 to 100. Any other type throws
 * IllegalArgumentException.
 */
package unnamed;

public class ProgressBarFactory
{
    public static ProgressIndicator createProgressBar(int type) {
        if (type == 0) {
            if (Platform.isMacOS) {
                return new MacStripedProgressBar();
            }
            if (Platform.isMacOSX) {
                try {
                    UIUtil.requireSwing();
                    final SwingProgressBar progressBar = new SwingProgressBar();
                    progressBar.setMinimum(0);
                    progressBar.setMaximum(100);
                    progressBar.setValue(99);
                    return progressBar;
                }
                catch (Throwable t) {
                    return StripedProgressBar.create(true);
                }
            }
            return StripedProgressBar.create(true);
        }
        if (type == 1) {
            if (Platform.isMacOS) {
                return new MacProgressBar();
            }
            try {
                UIUtil.requireSwing();
                final String lookAndFeel = UIUtil.getLookAndFeelName();
                // The match is case-sensitive, so only names containing lowercase metal or motif
                // select the default bar.
                if (lookAndFeel != null && (lookAndFeel.indexOf("metal") != -1 || lookAndFeel.indexOf("motif") != -1)) {
                    return DefaultProgressBar.create();
                }
                final SwingProgressBar swingProgressBar = new SwingProgressBar();
                swingProgressBar.setMinimum(0);
                swingProgressBar.setMaximum(100);
                if (Platform.isMacOSX) {
                    swingProgressBar.setOpaque(false);
                }
                return swingProgressBar;
            }
            catch (Throwable t2) {
                return DefaultProgressBar.create();
            }
        }
        throw new IllegalArgumentException();
    }
}
