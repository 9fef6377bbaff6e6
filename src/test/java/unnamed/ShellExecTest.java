/*
 * Runs shell commands through CertifiedBourneExec and FileCommandBatch on a POSIX system, checking
 * exit status, captured output and the permissions that are applied.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShellExecTest {

    @Test
    void scriptExitStatusIsReturned() throws Exception {
        // The first line succeeds, so the script's status of 3 comes from its last command.
        CertifiedBourneExec exec = new CertifiedBourneExec(new ByteArrayInputStream("true\n(exit 3)\n".getBytes()));
        assertEquals(3, exec.doExec());
        // a script that exits early still ends with its status
        assertEquals(4, assertTimeoutPreemptively(java.time.Duration.ofSeconds(20),
                () -> new CertifiedBourneExec(new ByteArrayInputStream("exit 4\necho never\n".getBytes())).doExec()));
        // The array form runs one command directly, with no script stream.
        assertEquals(0, new CertifiedBourneExec(new String[] {"true"}).doExec());
    }

    @Test
    void commandOutputIsCaptured() {
        assertEquals("hello world\n", CertifiedBourneExec.execCapture(new String[] {"echo", "hello world"}));
        // output with no newline is returned as soon as the command is done
        assertEquals("done", assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
                () -> CertifiedBourneExec.execCapture(new String[] {"printf", "done"})));
    }

    @Test
    void batchAppliesChmod(@TempDir File dir) throws Exception {
        // A name with an apostrophe and a space means the chmod command must quote the path.
        File file = new File(dir, "it's a file");
        file.createNewFile();
        FileCommandBatch batch = FileCommandBatch.getInstance();
        batch.addCommand(file.getPath(), "750");
        batch.execute();
        // Mode 750 gives rwx to the owner, r-x to the group and nothing to others.
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }
}
