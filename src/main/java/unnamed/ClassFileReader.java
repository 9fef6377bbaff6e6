package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the constant pool of a class file.
 */
public class ClassFileReader
{
    /**
     * Returns the name of the class that the class file defines, in dotted form, or null when the
     * stream is not a class file.
     */
    public static String readPoolString(InputStream in)
    {
        try {
            DataInputStream data = new DataInputStream(in);
            // A class file starts with the magic number 0xCAFEBABE. Anything else returns null.
            if (data.readInt() != 0xCAFEBABE)
                return null;
            // Skips the minor and major version.
            data.readUnsignedShort();
            data.readUnsignedShort();
            // The count is one more than the number of entries. Slot 0 is unused, so the loop
            // starts at 1.
            int count = data.readUnsignedShort();
            String[] strings = new String[count];
            int[] classNames = new int[count];
            for (int i = 1; i < count; i++) {
                int tag = data.readUnsignedByte();
                switch (tag) {
                    case 1:  strings[i] = data.readUTF(); break;
                    case 7:  classNames[i] = data.readUnsignedShort(); break;
                    case 8: case 16: case 19: case 20: data.readUnsignedShort(); break;
                    case 15: data.readUnsignedByte(); data.readUnsignedShort(); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: data.readInt(); break;
                    // Long and double entries each take two pool slots, hence the extra i++.
                    case 5: case 6: data.readLong(); i++; break;
                    // An unknown tag gives entry sizes that cannot be known, so parsing stops.
                    default: return null;
                }
            }
            // Skips the access flags. The next short is this_class, a Class entry whose index
            // leads to the name's UTF8 string.
            data.readUnsignedShort();
            String name = strings[classNames[data.readUnsignedShort()]];
            // For example, java/lang/String becomes java.lang.String.
            return name == null ? null : name.replace('/', '.');
        }
        catch (IOException e) {
            return null;
        }
    }
}
