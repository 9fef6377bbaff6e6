package com.zerog.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.StreamCopier;

/**
 * Writes a zip archive. An entry name already written is skipped, so a resource that several
 * pieces use is stored once.
 */
public class ZipEngine
{
    private final ZipOutputStream zip;
    private final Hashtable written = new Hashtable();

    public ZipEngine(OutputStream out)
    {
        this.zip = new ZipOutputStream(out);
    }

    public boolean contains(String entryName)
    {
        return this.written.containsKey(entryName);
    }

    /**
     * Writes the stream, read to its end, as the entry; returns false when the entry was already
     * written.
     */
    public boolean addEntry(String entryName, InputStream in) throws IOException
    {
        // Backslashes become forward slashes, so "a\\b" and "a/b" count as the same entry.
        entryName = entryName.replace('\\', '/');
        if (this.contains(entryName)) {
            return false;
        }
        this.written.put(entryName, entryName);
        this.zip.putNextEntry(new ZipEntry(entryName));
        // The caller's stream is read to its end here but not closed.
        StreamCopier.copy(in, this.zip);
        this.zip.closeEntry();
        return true;
    }

    public boolean addFile(File file, String entryName) throws IOException
    {
        // The file is opened even when the entry is already written; the finally closes it either
        // way.
        InputStream in = new FileInputStream(file);
        try {
            return this.addEntry(entryName, in);
        }
        finally {
            in.close();
        }
    }

    public void close() throws IOException
    {
        this.zip.close();
    }
}
