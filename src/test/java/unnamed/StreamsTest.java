/*
 * Checks three input-stream wrappers and the copy helper on small byte arrays built by bytes,
 * which narrows each int to a byte, so 0xFF is stored as -1. The limited stream must stop at its
 * limit without consuming what follows, the concatenated stream must read its parts in order
 * across an empty one, and the marker stream must end right after the marker in single-byte and
 * bulk reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class StreamsTest {

    private static InputStream bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return new ByteArrayInputStream(b);
    }

    @Test
    void limitedStreamStopsAtItsLimitAndLeavesTheRest() throws Exception {
        InputStream source = bytes(1, 2, 3, 4, 5);
        LimitedInputStream limited = new LimitedInputStream(source, 3);
        byte[] buffer = new byte[10];
        assertEquals(3, limited.read(buffer, 0, 10));
        assertEquals(-1, limited.read());
        limited.close();
        // The source still yields byte 4 after close, so closing the limited stream neither closes
        // nor drains its source.
        assertEquals(4, source.read());
    }

    @Test
    void concatenatedStreamsReadAsOne() throws Exception {
        ConcatInputStream in = new ConcatInputStream(new InputStream[] {bytes(1, 2), bytes(), bytes(3)});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamCopier.copy(in, out);
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
    }

    @Test
    void markerEndsTheStreamAfterTheMarkerInBothReadForms() throws Exception {
        // With 7,1,1,2,9 and marker 1,2, a failed partial match 1 must still be returned, then
        // 1,2, and never the 9.
        MarkerInputStream single = new MarkerInputStream(bytes(7, 1, 1, 2, 9), new int[] {1, 2});
        assertEquals(7, single.read());
        assertEquals(1, single.read());
        assertEquals(1, single.read());
        assertEquals(2, single.read());
        assertEquals(-1, single.read());

        // high bytes and an offset into the buffer
        MarkerInputStream bulk = new MarkerInputStream(bytes(5, 0xFF, 0xFE, 6, 6), new int[] {0xFF, 0xFE});
        byte[] buffer = new byte[8];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = bulk.read(buffer, 2, 2)) != -1) out.write(buffer, 2, n);
        assertArrayEquals(new byte[] {5, (byte) 0xFF, (byte) 0xFE}, out.toByteArray());
    }
}
