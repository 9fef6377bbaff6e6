package unnamed;

/**
 * Holds a name and a value together with a packet of bytes: a four byte
 * type marker followed by the null-terminated name.
 */

public class VmDescriptor {

    public String value, name;

    private int type;

    public VmDescriptor() {
        type = 3;
    }//VmDescriptor

    public VmDescriptor(
            int tp, String vm, String vl)
            throws Exception {

        name = vm;
        value = vl;
        type = tp;
        switch (type) {
        case 0:
        	{
        	    // Four marker bytes, one byte per name char, then a zero. Example: name "ab" gives
        	    // 7 bytes. Each char is cut to its low 8 bits.
        	    bytes = new byte[4 + name.length() + 1]; // guaranteed room
        	                                                // for null
        	    bytes[0] = 0;
        	    bytes[1] = 0;
        	    bytes[2] = 0;
        	    bytes[3] = 0; // set the marker
        	    for (int i = 0; i < name.length(); i++) {
        	        bytes[4 + i] = (byte) name.charAt(i);
        	    }// for
        	    bytes[4 + name.length()] = 0; // null
        	}
            break;
        case 1:
            {
                bytes = new byte[4 + name.length() + 1]; // guaranteed room
                                                            // for null
                bytes[0] = 0;
                bytes[1] = 0;
                bytes[2] = 0;
                bytes[3] = 1; // set the marker
                for (int i = 0; i < name.length(); i++) {
                    bytes[4 + i] = (byte) name.charAt(i);
                }// for
                bytes[4 + name.length()] = 0; // null
                break;
            }//case 1
        case 2:
            {
                bytes = new byte[4 + name.length() + 1]; // guaranteed room
                                                            // for null
                bytes[0] = 0;
                bytes[1] = 0;
                bytes[2] = 0;
                bytes[3] = 2; // set the marker
                for (int i = 0; i < name.length(); i++) {
                    bytes[4 + i] = (byte) name.charAt(i);
                }// for
                bytes[4 + name.length()] = 0; // null
                break;
            }//case 2
        // Any other type is refused.
        default:

            throw new Exception(
                    "VM.<init> unknown vm type.");
        }
    }// VmDescriptor
    public byte bytes[];    // byte array holding packet data
    
}//class VmDescriptor
