package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Vector;

/**
 * File whose list(), getPath() and getParent() turn percent escapes back into characters. list()
 * decodes only when PlatformFlags.escapedFileNames is set, while getPath() and getParent() always
 * decode.
 */
public class PercentDecodingFile extends File {

    public PercentDecodingFile(String path) {
        super(path);
    }

    /**
    * The methods list() and list(FilenameFilter) return an array
    * of Strings which represent the file system objects contained 
    * within the directory represented by this File object.  
    * 
    * In the overridden methods below, if these Strings contain
    * percent-escaped values, the escape sequences will be 
    * converted back to the represented characters before the 
    * Strings are returned.
    *
    **/

    public String[] list() {
        // super.list() gives null for a non-directory, and decodeEscapes(String[]) throws on null,
        // so that null is returned as it is, before any decoding.
        String[] defaultList = super.list();
        if (defaultList == null || !PlatformFlags.escapedFileNames) {
            return defaultList;
        } else {
            return decodeEscapes(defaultList);
        }
    }
    
    public String[] list(FilenameFilter filter) {
        String[] defaultList = super.list(filter);
        if (defaultList == null || !PlatformFlags.escapedFileNames) {
            return defaultList;
        } else {
            return decodeEscapes(defaultList);
        }
    }

    /**
     * Returns s itself when it has no '%'. Each '%' followed by two hex digits below 128 becomes
     * that character, so "a%41b" gives "aAb". Any other '%' is kept, so "%e9" (233) and "100%"
     * pass through unchanged. A null s throws.
     */
    public static String decodeEscapes(String s) {
        if (s.indexOf("%") < 0) {
            return s;
        } else {
            char[] translatedChars = new char[s.length()];
            s.getChars(0, s.length(), translatedChars, 0);
            
            int offset    = 0;
            StringBuffer out = new StringBuffer();
            
            while (offset < translatedChars.length) {
                // Determine what translatedChar to copy over from s to the new String out
                char translatedChar = translatedChars[offset];
                
                if (translatedChar == '%') {
                    // The two digits are read only when both lie inside the string. Otherwise the
                    // empty sequence makes Integer.decode throw, so a trailing "%" or "%4" is kept
                    // as it is.
                    String escapeSequence = offset + 2 < translatedChars.length
                            ? String.valueOf(translatedChars, offset + 1, 2) : "";
                    int encodedChar;
                    try {
                        encodedChar = Integer.decode("0x" + escapeSequence).intValue();
                    } catch (NumberFormatException e) {
                        // Not a valid escape sequence; the '%' is kept as it is
                        encodedChar = -1;
                    }
                    if (encodedChar >= 0 && encodedChar < 128) {
                        // Only escapes of ASCII characters are decoded
						translatedChar = (char) encodedChar;
                        // Skips the '%' and both digits. A kept '%' advances by one, so the digits
                        // after it are copied as ordinary characters.
                        offset += 3;
                    } else {
                        offset ++;
                    }
                } else {
					// Ordinary character; it is copied over unchanged
                    offset ++;
                }
                
                out.append(translatedChar);
            }
            
            return out.toString();
        }
    }
    
    public String getPath() {
        String defaultPath = super.getPath();
        return decodeEscapes(defaultPath);
    }

    public String getParent() {
        String defaultParent = super.getParent();
        // No parent gives null, which is returned before decodeEscapes, since that would throw on
        // null.
        if (defaultParent == null) {
            return defaultParent;
        } else {
            return decodeEscapes(defaultParent);
        }
    }

    // Static helpers that decode the escape sequences of several file names at once

    public static String[] decodeEscapes(String[] fileNames) {
        // A null array throws, and an empty array comes back as the same instance. Otherwise a new
        // array is returned and the input is left untouched; a null element throws.
        if (fileNames == null) {
            throw new NullPointerException();
        }
        if (fileNames.length <= 0) {
            return fileNames;
        }

        String[] resolvedFileNames = new String[fileNames.length];
        for (int i=0; i < fileNames.length; i++) {
            resolvedFileNames[i] = decodeEscapes(fileNames[i]);
        }
        return resolvedFileNames;
    }  

    /**
     * Every element must be a PathFile, rebuilt from its decoded path. At the first other element,
     * null included, the message is printed and the input Vector is returned unchanged, discarding
     * the elements already decoded.
     */
    public static Vector decodeEscapes(Vector fileVector) {
        if (fileVector == null) {
            throw new NullPointerException();
        }
        if (fileVector.size() <= 0) {
            return fileVector;
        }

        Vector resolvedFileVector = new Vector(fileVector.size());
        for (int i=0; i < fileVector.size(); i++) {
            if (fileVector.elementAt(i) instanceof PathFile) {
                resolvedFileVector.addElement(new PathFile(decodeEscapes(((PathFile)fileVector.elementAt(i)).getPath())));
            } else {
                System.err.println("ZGFile2.resolvePercentEscapes(): This vector should only contain ZGFile instances!");
                return fileVector;
            }
        }
        return resolvedFileVector;
    }

    public static PathFile[] decodeEscapes(PathFile[] files) {
        if (files == null) {
            throw new NullPointerException();
        }
        if (files.length <= 0) {
            return files;
        }

        PathFile[] resolvedFiles = new PathFile[files.length];
        for (int i=0; i < files.length; i++) {
            // A null element throws here.
            resolvedFiles[i] = new PathFile(decodeEscapes(files[i].getPath()));
        }
        return resolvedFiles;
    }    

    /**
     * Unlike getPath(), the result is not percent-decoded.
     */
    public String getCanonicalPath() throws IOException {
        String defaultCanonicalPath = super.getCanonicalPath();
        if (defaultCanonicalPath == null) {
            // If for some reason super.getCanonicalPath() returns null,
            // return the absolute path so clients who use this method don't
            // get a null object returned.
            defaultCanonicalPath = this.getAbsolutePath();
        }
        return defaultCanonicalPath;
    }

    /**
     * Unlike getPath(), the name is not percent-decoded.
     */
    public String getName() {
        String defaultName = super.getName();
        // If this file points at the root "/", the name is an empty string
        if (defaultName.equals("/") && getAbsolutePath().equals("/")) {
            defaultName = "";
        } 
        return defaultName;
    }

}
