package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads and writes project files. A project file is XML: each piece with its class, the
 * properties its class saves (getSerializableProperties), its visual children, install children
 * and rules; pieces that stand in several places are written once and referred to. Each open
 * project has one handler, which tells its save listeners when a save is done.
 */
public class ZeroGProjectHandler extends ChangeObservable
{
    private static final Hashtable handlers = new Hashtable();

    protected Installer installer;

    public static Installer loadInstaller(Object owner, File projectFile, File tempDir, boolean b) throws IOException
    {
        ZGPathManager.initialize(projectFile);
        InputStream in = new BufferedInputStream(new FileInputStream(projectFile));
        Installer installer;
        try {
            installer = read(in);
        }
        catch (IOException e) {
            // the designer window says why the file is not a project, as the wizard's loader does
            if (owner instanceof DesignerFrame) {
                new AlertDialog((DesignerFrame)owner, ((DesignerFrame)owner).getTitle(), "Unable to open the project " + projectFile.getName(), e.getMessage(), 1).setVisible(true);
            }
            throw e;
        }
        finally {
            in.close();
        }
        installer.setProjectFile(projectFile);
        installer.setSaveDirty(false);
        installer.setBuildDirty(false);
        // a window's load checks the files the project refers to, when the preferences ask for it;
        // Cancel in the check cancels the load
        if (b && owner instanceof java.awt.Frame && Preferences.getInstance().getBoolean("designer.resource.manager.checkonload", true)
                && !new ResourceManager(owner).checkResources(installer)) {
            throw new IOException("Loading cancelled");
        }
        // a window shows the compatibility dialog for a project saved by an older version
        CompatibilityDialog.setShown(b && installer.savedByOlderVersion());
        return installer;
    }

    /**
     * Reads a project from the stream; a stream that does not hold one, or holds more than write()
     * writes, throws.
     */
    public static Installer read(InputStream in) throws IOException
    {
        final IOException[] failure = new IOException[1];
        Object read = null;
        byte[] bytes = in.readAllBytes();
        Hashtable open = Installer.useFreshFolders();
        try {
            if (isWritten(bytes)) {
                XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(bytes), null, new ExceptionListener() {
                    public void exceptionThrown(Exception e) {
                        if (failure[0] == null) {
                            failure[0] = new IOException("Not a readable project: " + e);
                        }
                    }
                }, InstallPiece.class.getClassLoader());
                read = decoder.readObject();
                decoder.close();
            }
        }
        catch (RuntimeException e) {
            failure[0] = new IOException("Not a project");
        }
        if (failure[0] == null && !(read instanceof Installer)) {
            failure[0] = new IOException("Not a project");
        }
        if (failure[0] != null) {
            // the project that is open keeps its folder settings
            new Installer().setCustomizableFolders(open);
            throw failure[0];
        }
        return (Installer)read;
    }

    /**
     * What write() writes: each element after the element that holds it (holder/element), each
     * attribute after its element (element@attribute) and, besides the pieces, the classes of the
     * objects that the saved properties hold.
     */
    private static final String ELEMENTS = " /java java/object object/void void/object void/string void/int void/long void/short"
        + " void/byte void/double void/float void/char void/boolean void/null string/char ";
    private static final String ATTRIBUTES = " java@version java@class object@class object@id object@idref void@property void@method void@id char@code ";
    private static final String CLASSES = " java.util.Vector java.util.Hashtable com.zerog.ia.designer.util.BuildSettings"
        + " com.zerog.ia.installer.util.InstallFrameConfigurator com.zerog.ia.installer.util.LAXPropertyData com.zerog.ia.installer.util.SpeedRegistryData ";

    /**
     * Whether the XML holds only what write() writes: the decoder makes the objects of any class
     * and calls any method that a file names, so a file naming others is not read. A referred
     * object holds nothing, and the only methods are the lists' add and put.
     */
    private static boolean isWritten(byte[] bytes)
    {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new ByteArrayInputStream(bytes), new DefaultHandler() {
                private final Vector open = new Vector();

                public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                    String holder = open.isEmpty() ? "" : (String)open.lastElement();
                    boolean written = ELEMENTS.indexOf(" " + holder + "/" + name + " ") >= 0;
                    for (int i = 0; i < attributes.getLength(); i++) {
                        written &= ATTRIBUTES.indexOf(" " + name + "@" + attributes.getQName(i) + " ") >= 0;
                    }
                    String type = attributes.getValue("class");
                    String method = attributes.getValue("method");
                    String idref = attributes.getValue("idref");
                    if (name.equals("java")) {
                        written &= "java.beans.XMLDecoder".equals(type);
                    }
                    else if (name.equals("object") && type == null) {
                        written &= idref != null;
                    }
                    else if (name.equals("object") && CLASSES.indexOf(" " + type + " ") < 0) {
                        try {
                            written &= InstallPiece.class.isAssignableFrom(Class.forName(type, false, InstallPiece.class.getClassLoader()));
                        }
                        catch (ClassNotFoundException e) {
                            written = false;
                        }
                        catch (LinkageError e) {
                            written = false;
                        }
                    }
                    else if (name.equals("void")) {
                        written &= (method == null) ? attributes.getValue("property") != null
                                : attributes.getValue("property") == null && (method.equals("add") || method.equals("put"));
                    }
                    if (!written) {
                        throw new SAXException("Not a project");
                    }
                    open.addElement(idref != null ? "idref" : name);
                }

                public void endElement(String uri, String localName, String name) {
                    open.removeElementAt(open.size() - 1);
                }
            });
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    public static Installer loadProject(Object owner, File projectFile, File tempDir, boolean b) throws IOException
    {
        return loadInstaller(owner, projectFile, tempDir, b);
    }

    public static Installer openProject(Object owner, File projectFile, File tempDir, boolean b) throws IOException
    {
        return loadInstaller(owner, projectFile, tempDir, b);
    }

    /**
     * The project's handler, made on first use.
     */
    public static synchronized Object forInstaller(Installer installer)
    {
        ZeroGProjectHandler handler = (ZeroGProjectHandler)handlers.get(installer);
        if (handler == null) {
            handler = new ProjectManager();
            handler.installer = installer;
            handlers.put(installer, handler);
        }
        return handler;
    }

    public static Object getHandler(Installer installer)
    {
        return forInstaller(installer);
    }

    /**
     * The project is now the open one of its window: the access paths resolve against its
     * folder.
     */
    public void initialize()
    {
        if (this.installer.getProjectFile() != null) {
            ZGPathManager.initialize(this.installer.getProjectFile());
        }
    }

    public void projectOpened()
    {
        this.initialize();
    }

    public void refresh()
    {
        this.initialize();
    }

    /**
     * A copy needs no preparation: saveCopy writes the whole project.
     */
    public void prepareCopy()
    {
    }

    /**
     * The project's window closed: its handler is forgotten.
     */
    public void close()
    {
        handlers.remove(this.installer);
        this.deleteObservers();
    }

    public static synchronized void closeAll()
    {
        handlers.clear();
    }

    public void addSaveListener(java.util.Observer listener)
    {
        this.addObserver(listener);
    }

    public void removeSaveListener(java.util.Observer listener)
    {
        this.deleteObserver(listener);
    }

    /**
     * Writes the project to its project file; then it is no longer dirty and the save listeners
     * are told. A failed save leaves it dirty, is reported on standard error and to the owner
     * window, and the listeners are given the failure instead of the project.
     */
    public void save(Object owner, boolean b)
    {
        Object saved = this.installer;
        try {
            write(this.installer, this.installer.getProjectFile());
            this.installer.setSaveDirty(false);
        }
        catch (IOException e) {
            System.err.println("Could not save " + this.installer.getProjectFile() + ": " + e.getMessage());
            saved = reportSaveFailure(owner, this.installer.getProjectFile(), e);
        }
        this.setChanged();
        this.notifyObservers(saved);
    }

    /**
     * Writes the project to another file; the project keeps its own file and dirty state. A
     * failure is reported as save reports it.
     */
    public void saveCopy(Object owner, File copyFile, boolean b)
    {
        Object saved = this.installer;
        try {
            write(this.installer, copyFile);
        }
        catch (IOException e) {
            System.err.println("Could not save " + copyFile + ": " + e.getMessage());
            saved = reportSaveFailure(owner, copyFile, e);
        }
        this.setChanged();
        this.notifyObservers(saved);
    }

    private static IOException reportSaveFailure(Object owner, File file, IOException e)
    {
        if (owner instanceof java.awt.Frame) {
            new AlertDialog((java.awt.Frame)owner, ((java.awt.Frame)owner).getTitle(), "Unable to save the project " + file.getName(), e.getMessage(), 1).setVisible(true);
        }
        return e;
    }

    public static void write(Installer installer, File file) throws IOException
    {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        final IOException[] failure = new IOException[1];
        XMLEncoder encoder = new XMLEncoder(out) {
            public PersistenceDelegate getPersistenceDelegate(Class type) {
                return (type != null && InstallPiece.class.isAssignableFrom(type)) ? PIECES : super.getPersistenceDelegate(type);
            }
        };
        encoder.setExceptionListener(new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                if (failure[0] == null) {
                    failure[0] = new IOException(e.toString());
                }
            }
        });
        installer.setSavedVersion(Installer.getVersionNumberString(false));
        encoder.writeObject(installer);
        encoder.close();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Writes a piece as its saved properties, then its children and rules.
     */
    private static final PersistenceDelegate PIECES = new DefaultPersistenceDelegate() {
        protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
            if (type != oldInstance.getClass()) {
                return;
            }
            InstallPiece piece = (InstallPiece)oldInstance;
            String[] names = InstallPiece.getAllSerializableProperties(type);
            for (int i = 0; i < names.length; i++) {
                try {
                    PropertyDescriptor property = new PropertyDescriptor(names[i], type);
                    Object value = property.getReadMethod().invoke(piece);
                    if (value != null) {
                        out.writeStatement(new Statement(piece, property.getWriteMethod().getName(), new Object[] { value }));
                    }
                }
                catch (Exception e) {
                    out.getExceptionListener().exceptionThrown(e);
                }
            }
            writeList(out, piece, "setVisualChildrenVector", piece.getVisualChildrenVector());
            writeList(out, piece, "setInstallChildrenVector", piece.getInstallChildrenVector());
            writeList(out, piece, "setRules", piece.getRules());
        }

        private void writeList(Encoder out, InstallPiece piece, String setter, Vector list) {
            if (!list.isEmpty()) {
                out.writeStatement(new Statement(piece, setter, new Object[] { new Vector(list) }));
            }
        }
    };
}
