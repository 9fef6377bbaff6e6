/*
 * Holds one cached ZIP entry's name, size, time, checksum and bytes, tied to the
 * OffsetZipClassLoader that built it.
 */
package unnamed;

public class ZipCacheEntry {

    public String entryName;

    public long size;

    public long time;

    public long crc;

    public byte[] data;

    private final OffsetZipClassLoader owner;

    private ZipCacheEntry(OffsetZipClassLoader owner) {

        this.owner = owner;
    }

    public ZipCacheEntry(OffsetZipClassLoader owner, ZipCacheEntryTag tag) {
        this(owner);
    }

}
