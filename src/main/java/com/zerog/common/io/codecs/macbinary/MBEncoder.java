package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.StreamCopier;

/**
 * Encodes a file as MacBinary II: a 128-byte header (name, type and creator, fork lengths,
 * dates, CRC), then the data fork padded to a multiple of 128 bytes. Files here have no resource
 * fork and no type or creator.
 */
public class MBEncoder implements Encoder
{
    /**
     * Seconds from the classic Mac OS epoch to the Java epoch, since Mac dates count from the
     * earlier one.
     */
    private static final long MAC_EPOCH_OFFSET = 2082844800L;
    private File source;

    public void setSource(File source)
    {
        this.source = source;
    }

    public void encode(String directory, String name) throws IOException
    {
        OutputStream out = new FileOutputStream(new File(directory, name));
        try {
            this.encode(out);
        }
        finally {
            out.close();
        }
    }

    /**
     * Leaves out open; the caller closes it. A null source fails here with a NullPointerException.
     */
    public void encode(OutputStream out) throws IOException
    {
        byte[] header = new byte[128];
        byte[] name = this.source.getName().getBytes("ISO-8859-1");
        // The name field holds at most 63 bytes; characters ISO-8859-1 cannot map become '?'.
        int nameLength = Math.min(name.length, 63);
        header[1] = (byte)nameLength;
        System.arraycopy(name, 0, header, 2, nameLength);
        long length = this.source.length();
        // Big-endian, low 32 bits only. The resource-fork length at 87 stays zero.
        putInt(header, 83, length);
        long macTime = this.source.lastModified() / 1000 + MAC_EPOCH_OFFSET;
        // java.io.File gives no creation time, so the creation (91) and modification (95) dates
        // both use lastModified.
        putInt(header, 91, macTime);
        putInt(header, 95, macTime);
        // MacBinary II writer version and minimum reader version.
        header[122] = (byte)129;
        header[123] = (byte)129;
        // The CRC covers bytes 0 to 123, so every header field must be set before this line.
        int crc = crc16(header, 124);
        header[124] = (byte)(crc >> 8);
        header[125] = (byte)crc;
        out.write(header);
        InputStream in = new FileInputStream(this.source);
        try {
            // Its own buffer: the zip thread that reads a pipe it writes to copies with the shared one.
            StreamCopier.copy(in, out, new byte[16384]);
        }
        finally {
            in.close();
        }
        // Pads to a 128-byte boundary: 300 bytes leave 44, so 84 zeros follow; 256 bytes need
        // none.
        int padding = (int)((128 - length % 128) % 128);
        out.write(new byte[padding]);
        out.flush();
    }

    private static void putInt(byte[] b, int offset, long value)
    {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte)(value >> (24 - 8 * i));
        }
    }

    /**
     * CRC-16/XMODEM (polynomial 0x1021, start 0) of the first count bytes.
     */
    private static int crc16(byte[] b, int count)
    {
        int crc = 0;
        for (int i = 0; i < count; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Bits shifted past 16 never reach the low 16, so one mask at the end is enough.
                crc = ((crc & 0x8000) != 0) ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }
}
