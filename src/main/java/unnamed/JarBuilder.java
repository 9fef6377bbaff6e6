/*
 * Builds one jar in a single call to write. It merges the manifests, opens a JarOutputStream with
 * the result, then copies the archive entries in array order and after them the named resources.
 * Both copying stages share one table of written names, which starts out holding the manifest's
 * name.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes a jar from the entries of other archives, the class-path resources named by path and a
 * manifest merged from the given manifest streams (later streams add to earlier ones), with
 * mainClass as its Main-Class when set. An entry name is written once: the first source wins.
 */
public class JarBuilder
{
    public String mainClass;

    private final OutputStream out;
    private final File[] archives;
    private final InputStream[] manifests;
    private final String[] resourcePaths;

    public JarBuilder(OutputStream out, File[] archives, InputStream[] manifests, String[] resourcePaths)
    {
        this.out = out;
        // Null archive or resource arrays become empty arrays so write can loop over them without
        // checks; manifests is kept as given, and write tests it for null.
        this.archives = (archives == null) ? new File[0] : archives;
        this.manifests = manifests;
        this.resourcePaths = (resourcePaths == null) ? new String[0] : resourcePaths;
    }

    public void write() throws IOException
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        for (int i = 0; this.manifests != null && i < this.manifests.length; i++) {
            if (this.manifests[i] != null) {
                Manifest more = new Manifest(this.manifests[i]);
                // With putAll, a later stream replaces an earlier main attribute of the same name,
                // and a named section replaces the whole earlier section of that name.
                manifest.getMainAttributes().putAll(more.getMainAttributes());
                manifest.getEntries().putAll(more.getEntries());
            }
        }
        if (this.mainClass != null) {
            // Set after the merge, so it overrides any Main-Class coming from the streams.
            manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, this.mainClass);
        }
        JarOutputStream jar = new JarOutputStream(this.out, manifest);
        Hashtable written = new Hashtable();
        // JarOutputStream has already written the manifest, so any MANIFEST.MF inside the archives
        // is skipped; other META-INF entries are still copied.
        written.put("META-INF/MANIFEST.MF", "");
        for (int i = 0; i < this.archives.length; i++) {
            ZipFile zip = new ZipFile(this.archives[i]);
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    if (!entry.isDirectory() && !written.containsKey(entry.getName())) {
                        InputStream in = zip.getInputStream(entry);
                        add(jar, written, entry.getName(), in);
                        in.close();
                    }
                }
            }
            finally {
                zip.close();
            }
        }
        for (int i = 0; i < this.resourcePaths.length; i++) {
            String path = this.resourcePaths[i];
            // Null paths, and paths the class loader cannot find, are skipped without an error.
            InputStream in = (path == null) ? null : JarBuilder.class.getClassLoader().getResourceAsStream(path);
            if (in != null && !written.containsKey(path)) {
                add(jar, written, path, in);
            }
            // The stream is closed even when its path was already written and nothing was copied.
            if (in != null) {
                in.close();
            }
        }
        // finish, not close, so the caller's stream stays open.
        jar.finish();
    }

    private static void add(JarOutputStream jar, Hashtable written, String name, InputStream in) throws IOException
    {
        written.put(name, "");
        jar.putNextEntry(new ZipEntry(name));
        StreamCopier.copy(in, jar);
        jar.closeEntry();
    }
}
