package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds the classes with a public static main(String[]) among the project's files (class files,
 * and the classes inside jar and zip archives). Made with a frame, it also walks the user from
 * the search to a launcher through MainClassLauncherBuilder: search, choose (showResults or
 * getResult), then set the main class of the target launcher (applyResult) or make a new one
 * (createLauncher).
 */
public class MainClassFinder {
    /** Names of the classes found, in the order found. */
    public Vector mainClasses = new Vector();
    /** The launcher applyResult sets the chosen main class on. */
    public MakeExecutable target;
    private Installer installer;
    /**
     * May be set from another thread while a scan runs; volatile so the loops see it. It is
     * checked between files and between archive entries.
     */
    private volatile boolean cancelled = false;
    private MainClassLauncherBuilder builder;
    private String result;
    private boolean searched = false;

    public MainClassFinder(Installer installer) {
        this.installer = installer;
    }

    public MainClassFinder(Installer installer, Frame frame) {
        this(installer);
        this.builder = new MainClassLauncherBuilder(installer, frame);
    }

    /**
     * Scans the project's files; with findAll false it stops at the first main class.
     */
    public void findClasses(boolean findAll) {
        // A cancel made before the scan starts is cleared here, and the previous results are
        // dropped.
        cancelled = false;
        mainClasses.removeAllElements();
        Vector files = new Vector();
        collectFiles(installer, files);
        for (int i = 0; i < files.size() && !cancelled; i++) {
            scanFile((File)files.elementAt(i));
            // Stops after the first file that yields a main class; an archive may add several
            // before this check.
            if (!findAll && mainClasses.size() > 0) {
                return;
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Depth first, so files come in tree order; only InstallFile pieces give files.
     */
    private static void collectFiles(InstallPiece piece, Vector files) {
        if (piece == null) {
            return;
        }
        if (piece instanceof InstallFile) {
            InstallFile f = (InstallFile)piece;
            files.addElement(new File(InstallPiece.pathHandler.resolve(f.getSourcePath()), f.getSourceName()));
        }
        for (int i = 0; i < piece.getNumberVisualChildren(); i++) {
            collectFiles(piece.getVisualChildAt(i), files);
        }
    }

    private void scanFile(File file) {
        // Lower-cased so .JAR or .Class match; entry names inside archives are matched as written.
        String name = file.getName().toLowerCase();
        try {
            if (name.endsWith(".class")) {
                InputStream in = new FileInputStream(file);
                try {
                    addIfMain(in);
                } finally {
                    in.close();
                }
            } else if (name.endsWith(".jar") || name.endsWith(".zip")) {
                ZipFile zip = new ZipFile(file);
                try {
                    Enumeration entries = zip.entries();
                    while (entries.hasMoreElements() && !cancelled) {
                        ZipEntry entry = (ZipEntry)entries.nextElement();
                        if (entry.getName().endsWith(".class")) {
                            InputStream in = zip.getInputStream(entry);
                            try {
                                addIfMain(in);
                            } finally {
                                in.close();
                            }
                        }
                    }
                } finally {
                    zip.close();
                }
            }
        } catch (IOException e) {
            // The rest of this file is skipped and the scan goes on with the next file.
            System.err.println("MainClassFinder: cannot read " + file + ": " + e);
        }
    }

    /**
     * Reads a class file and adds its name when it declares public static void main(String[]).
     */
    private void addIfMain(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // 0xCAFEBABE is the class file magic number; anything else is not a class and adds
        // nothing.
        if (in.readInt() != 0xCAFEBABE) {
            return;
        }
        // The minor and major version are not needed.
        in.readUnsignedShort();
        in.readUnsignedShort();
        // The pool count is one more than the entries, because index 0 is unused; the loop
        // therefore starts at 1.
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        int[] classNameIndex = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                // Utf8: readUTF matches the class file's length-prefixed modified UTF-8.
                case 1: utf8[i] = in.readUTF(); break;
                // Class: keeps the index of its name, so this_class can be named later.
                case 7: classNameIndex[i] = in.readUnsignedShort(); break;
                // String, MethodType, Module and Package hold one two-byte index.
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                // MethodHandle holds a kind byte and a two-byte reference index.
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                // Integer, Float, the member references, NameAndType, Dynamic and InvokeDynamic
                // hold four bytes each.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                // Long and Double take two pool slots, hence the extra i++.
                case 5: case 6: in.readLong(); i++; break;
                // With an unknown tag the rest cannot be read, so the class is skipped.
                default: return;
            }
        }
        // The class's access flags.
        in.readUnsignedShort();
        // this_class, read through its Class entry to the internal name, e.g. com/x/App.
        String className = utf8[classNameIndex[in.readUnsignedShort()]];
        // super_class; next come the interface indexes, two bytes each.
        in.readUnsignedShort();
        in.skipBytes(2 * in.readUnsignedShort());
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            // The field's access, name and descriptor indexes: 3 × 2 = 6 bytes.
            in.skipBytes(6);
            skipAttributes(in);
        }
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            int access = in.readUnsignedShort();
            String name = utf8[in.readUnsignedShort()];
            String descriptor = utf8[in.readUnsignedShort()];
            skipAttributes(in);
            // 0x0009 is ACC_PUBLIC (0x0001) | ACC_STATIC (0x0008); the descriptor means void
            // main(String[]).
            if ((access & 0x0009) == 0x0009 && "main".equals(name) && "([Ljava/lang/String;)V".equals(descriptor)) {
                // Internal name to binary name, so com/x/App becomes com.x.App. The return keeps
                // it to one entry per class.
                mainClasses.addElement(className.replace('/', '.'));
                return;
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int j = 0; j < attributes; j++) {
            // Each attribute is a two-byte name index, a four-byte length, and then that many
            // bytes.
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    // ---- the launcher walk-through ----

    public void initialize() {
        // Starts a new walk-through with no choice and no search yet.
        result = null;
        searched = false;
    }

    /** Scans the project with the progress dialog. */
    public void search() {
        // Needs the frame constructor; without it, builder is null.
        builder.findMainClasses();
        searched = true;
    }

    /** The main classes found, or null when the search found none. */
    public Vector getResults() {
        // Read from the builder's own finder, which the search filled, and not from mainClasses
        // here.
        Vector found = MainClassLauncherBuilder.getClassFinder(builder).mainClasses;
        return (found.size() == 0) ? null : found;
    }

    /** Lets the user choose among the classes found; the choice is the result. */
    public void showResults() {
        result = builder.chooseMainClass();
    }

    /** The chosen main class, asking the user first when the search has not been chosen from. */
    public Object getResult() {
        // Asks only after a search; before one, null comes back without a dialog.
        if (result == null && searched) {
            showResults();
        }
        return result;
    }

    /** Sets the chosen main class (and the launcher name after it) on the target launcher. */
    public void applyResult() {
        // Does nothing unless there are both a choice and a target.
        if (result != null && target != null) {
            // Must be set before applyMainClass, which works on builder.launcher.
            builder.launcher = target;
            builder.applyMainClass();
        }
    }

    /** Makes a launcher (and its shortcut) with the chosen main class and adds it to the tree. */
    public MakeExecutable createLauncher() {
        builder.createLauncher();
        // When no launcher was made, nothing is added to the tree.
        if (builder.launcher == null) {
            return null;
        }
        // Without a choice, the launcher is added with no main class set.
        if (result != null) {
            builder.applyMainClass();
        }
        return builder.addLauncherToInstallTree();
    }

    public void close() {
        // searched stays set, so a later getResult asks the user again.
        target = null;
        result = null;
    }
}
