/*
 * Checks that OffsetZipClassLoader finds a zip archive appended after a shell-script prefix and
 * serves both a class and a resource from it. The test compiles a one-class source with the system
 * Java compiler, then writes a script header followed by a zip. The zip holds a stored directory
 * entry, the class file and a text file. Finally it loads through the loader and checks that the
 * class was defined by that loader.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OffsetZipClassLoaderTest {

    @Test
    void loadsClassAndResourceFromZipAfterShellScript(@TempDir File dir) throws Exception {
        File source = new File(dir, "Packed.java");
        Files.writeString(source.toPath(), "public class Packed { public String toString() { return \"packed\"; } }");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));

        File app = new File(dir, "installer.bin");
        try (FileOutputStream out = new FileOutputStream(app)) {
            // The header contains the letters PK, so the loader has to find the archive despite
            // that text appearing before it.
            out.write("#!/bin/sh\necho PK not a header\nexit 0\n".getBytes());
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry first = new ZipEntry("data/");
            // A STORED entry needs its size and CRC set before putNextEntry; an empty directory
            // entry has size 0 and CRC 0.
            first.setMethod(ZipEntry.STORED);
            first.setSize(0);
            first.setCrc(0);
            zip.putNextEntry(first);
            zip.putNextEntry(new ZipEntry("Packed.class"));
            zip.write(Files.readAllBytes(new File(dir, "Packed.class").toPath()));
            zip.putNextEntry(new ZipEntry("data/note.txt"));
            zip.write("hello".getBytes());
            // finish writes the central directory without closing the stream; the try block closes
            // the file.
            zip.finish();
        }

        OffsetZipClassLoader loader = new OffsetZipClassLoader(app, false);
        Class c = loader.loadClass("Packed", true);
        assertSame(loader, c.getClassLoader());
        assertEquals("packed", c.getDeclaredConstructor().newInstance().toString());
        assertEquals("hello", new String(loader.getResourceAsStream("data/note.txt").readAllBytes()));
        // A directory entry yields no resource stream.
        assertNull(loader.getResourceAsStream("data/"));
    }
}
