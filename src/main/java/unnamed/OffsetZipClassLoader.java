package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *  Class loader that caches the entries of a ZIP embedded in an application file and loads classes and resources from it.
 */
public class OffsetZipClassLoader extends ClassLoader {

    /**
     * classCache holds classes defined by this loader, keyed by class name. resourceCache maps ZIP
     * entry names to ZipCacheEntry objects.
     */
    private Hashtable classCache = new Hashtable();
    private Hashtable resourceCache = new Hashtable();
    private File zipFile = null;
    private boolean debug = false;

    /**
     *  Constructor.
     *
     *  @param zipFile File object of the zip file from which to load the classes.
     *  @param debug Boolean flag if you want debug messages output to StdErr.
     */
    public OffsetZipClassLoader(File zipFile, boolean debug) {
        // All entries are read into memory once, here. Classes and resources come only from this
        // snapshot, never from the file again.
        this.debug = debug;
        this.zipFile = zipFile;

        // Open the application file
        BufferedInputStream appStream = null;
        try
        {
            appStream = new BufferedInputStream(new
              FileInputStream(this.zipFile));
        } catch (FileNotFoundException e) {
            System.err.println("OffsetZipClassLoader: Could not find application ZIP.");
        } catch (IOException ioe) {
            System.err.println("OffsetZipClassLoader: Error opening the application file stream.");
        }
        if (appStream == null) System.err.println("OffsetZipClassLoader: Error opening the application ZIP.");
        else
        {
            // Find the beginning of the zip file by its local file header signature followed by the version byte
            int[] matchArray = {0x50,0x4b,0x03,0x04,0x0A};
            // findZipStart leaves the stream marked just before the signature, which the reset
            // below relies on. The fifth value means the first local header must also carry that
            // version byte.
            if (findZipStart(appStream,matchArray,0) == -1)
              System.err.println("OffsetZIPClassLoader: Couldn't find the beginning of the ZIP.");
        }

        // Try to create a ZIP file out of it.
        if (appStream != null)
        {
            ZipEntry nextEntry = null;
            try
            {
              // Returns to the mark set by findZipStart, so ZipInputStream starts at the first
              // local header rather than at the start of the application file.
              appStream.reset();
            } catch (IOException ioe) {
              System.err.println("OffsetZipClassLoader: Error resetting the application ZIP.");
            }

            ZipInputStream zipStream = new ZipInputStream(appStream);

            do
            {
              try
              {
                nextEntry = zipStream.getNextEntry();
              } catch (IOException ioe) {
                System.err.println("OffsetZipClassLoader: Error getting the next ZIP entry.");
                nextEntry = null;
              }
              // Directory entries, whose names end in "/", are not cached.
              if ((nextEntry != null) && !(nextEntry.getName().endsWith("/")))
              {
                ZipCacheEntry zce = new ZipCacheEntry(this,null);
                zce.entryName = nextEntry.getName();
                zce.time = nextEntry.getTime();
                try
                {
                  // ZipInputStream reports end of stream at the end of the current entry, so
                  // reading it to the end collects only this entry's bytes.
                  zce.data = StreamUtil.readAll(zipStream);
                } catch (IOException ioe) {
                  System.err.println("OffsetZipClassLoader: I/O Error occurred while reading zip entry " + zce.entryName);
                }
                // Read once the entry's data is read: an entry with a data descriptor has them
                // only then.
                zce.size = nextEntry.getSize();
                zce.crc = nextEntry.getCrc();

                if (debug)
                {
                  System.err.println("+++ Adding " + zce.entryName + " to zip cache.  " +
                    "It's size is " + zce.size + " and it was last modified on " + (new Date(zce.time)).toString());
                  System.err.println("     It has a checksum value of " + zce.crc
                    + " and we have " + zce.data.length + " bytes of data in the cache.");
                }

                java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
                crc32.update(zce.data);
                // A checksum mismatch is only reported; the entry is still cached and used.
                if (!(crc32.getValue() == zce.crc))
                {
                  System.err.println("OffsetZipClassLoader: Checksum does not match for " + zce.entryName);
                }
                else if (debug)
                {
                  System.err.println("     The checksum matches up.");
                  System.err.println();
                }
                // An entry with the same name as an earlier one replaces it.
                resourceCache.put(nextEntry.getName(),zce);
              }
            } while (nextEntry != null);

            try
            {
              zipStream.close();
            } catch (IOException ioe) {
              // Do nothing
            }

        }

        try
        {
          if (appStream != null)
            appStream.close();
        } catch (IOException ioe) {
          // Do nothing
        }
    }

    /**
     *  Get a resource from the wrapper jar/zip file.
     *
     *  @param name Name of the resource in the file to be loaded.
     *
     *  @return Input Stream for the resource.
     */
    public InputStream getResourceAsStream (String name) {
        InputStream is = null;
        if (debug) System.err.println("=== Attempting to load resource " + name);
        is = ClassLoader.getSystemResourceAsStream(name);
        if (is == null) {
            if (debug) System.err.println("     Looking in our zip cache for it.");
            // The regular lookup failed.  See if it's in the zip cache
            ZipCacheEntry zce = (ZipCacheEntry) resourceCache.get(name);
            if (zce != null) {
                if (debug) System.err.println("     Found it in the zip cache.");
                is = new ByteArrayInputStream(zce.data);
            }
        }
        return is;
    }

    /**
     *  Load the class from resource into memory.
     *
     *  @param name Name of the class to be loaded.
     *  @param resolve Boolean flag that indicates if you want to resolve the class into memory right away or not.
     *
     *  @return Class reference to the created class.
     */
    public Class loadClass (String name, boolean resolve) throws ClassNotFoundException {
        if (debug) System.err.println("=== Attempting to load " + name);
        // Lookup order is classes already defined here, then the system class loader, then the ZIP
        // cache. A class on the system class path therefore shadows one in the ZIP.
        Class c = (Class)classCache.get(name);
        if (c != null) {
            if (debug) System.err.println("     Found in our local cache");
            return c;
        }

        try {
            c = findSystemClass(name);
        } catch (ClassNotFoundException e) {
        }
        if (c != null) {
          if (debug) System.err.println("     Found by the system class loader");
          return c;
        }
        if (debug) System.err.println("     Attempting to load from our zip cache.");
        // For example, "a.b.C" becomes "a/b/C.class".
        String resName = name.replace('.','/') + ".class";
        ZipCacheEntry zce = (ZipCacheEntry) resourceCache.get(resName);
        if (zce != null) {
            if (debug) System.err.println("     Found the class.");
            // The length passed is the size recorded in the ZIP entry, not data.length.
            c = defineClass(name, zce.data, 0, new Long(zce.size).intValue());
            if (resolve) {
                resolveClass(c);
            }
            // Later requests return the cached class, so the same name is never passed to
            // defineClass twice in this loader.
            classCache.put(name, c);
            return c;
        }
        throw new ClassNotFoundException("OffsetZipClassLoader: Unable to load class " + name);
    }

    /** Scan the provided buffered stream, looking for a contiguous match with the input values. The <CODE>startingValue</CODE> argument is added to the
        bytes in argument <CODE>matchArray</CODE> before comparison. While no match is in progress, the stream is marked at the current position, so that
        a later reset returns close to the beginning of the matching sequence.

        @param in a BufferedInputStream from which a match should be found
        @param matchArray an array of integers that represent a contiguous sequence of bytes for which to look in <CODE>in</CODE>
        @param startingValue an integer that is added to the bytes in <CODE>matchArray</CODE> before they are checked against <CODE>in</CODE>. Usually <CODE>0</CODE>.
        @return -1 if no match was found, or the number of bytes read up to and including the match */
     public static long findZipStart(BufferedInputStream in, int[] matchArray, int startingValue) {
       // Returns the count of bytes read up to and including the match. A five-value signature
       // starting at offset 3 gives 3 + 5 = 8.
       int lastRead = 0;
       int markerPos = 0;
       long numReadTotal = 0;

       in.mark(1); // Mark the start of the stream

       while ((lastRead != -1) && (markerPos < matchArray.length)) {
         try
         {
           lastRead = in.read();
         } catch (IOException ioe) {
           lastRead = -1;
         }
         if (lastRead == (matchArray[markerPos] + startingValue)) {
           markerPos++;
         } else {
           markerPos = 0;
           if (lastRead == matchArray[markerPos]) {
             markerPos++;
            } else {
              // A mark is set only after a value that cannot start the match. The mark then sits
              // just before the next value, which is the possible first byte of the signature.
              in.mark(Integer.MAX_VALUE);
            }
          }
          numReadTotal++;
        }

        // End of stream and a read error both give -1, even when part of the signature has been
        // read.
        if (lastRead == -1) {
          numReadTotal = -1;
        }

        return numReadTotal;
    }
}
