package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files at install time; the target's folders are made as needed.
 */
public class CopyFile
{
    /**
     * The stream opened here is closed by copy(InputStream, File) once writing ends or fails.
     */
    public static void copy(File source, File target) throws IOException {
        copy(new FileInputStream(source), target);
    }

    /**
     * Copies the path to the path; the installer is the one installing.
     */
    public static void copyPath(String source, String target, Installer installer) throws IOException {
        copy(new File(source), new File(target));
    }

    /**
     * Writes the stream to the file and closes the stream.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // A bare name such as "a.txt" has no parent until made absolute; its folder is then the
        // current directory.
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // An existing target is truncated and overwritten.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        finally {
            in.close();
            out.close();
        }
    }
}
