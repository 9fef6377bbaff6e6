/*
 * Holds the registration state for the running edition, all in static fields. The static
 * initializer maps Installer.rankEdition() to a serial prefix and an edition index and builds the
 * key file path next to the application file. validateSerial stores the serial and checks it for
 * the current edition; registerKey then writes the key file from a decoded resource and saves a
 * product code built from that stored serial, so validateSerial must run first. verifyStoredKey
 * later reads the product code back from Preferences, removes the inserted digits and checks it
 * again, and removeKey undoes the registration.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SerialNumberManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class ZeroGFeatureEnabler
{
	    /**
	     * Prefix handed to SerialNumberManager.validate, chosen once from the edition rank.
	     */
	    private static String serialPrefix;
	    /**
	     * Current edition's index into stateFlag and into the array returned by validate; 2 unless
	     * the rank matches one of the three listed cases.
	     */
	    private static int editionIndex;
	    /**
	     * One flag per edition index, set when a serial passes for that edition and never cleared
	     * in this class.
	     */
	    private static boolean[] stateFlag;
	    /**
	     * Serial from the latest validateSerial call, whether or not it passed; saveProductCode
	     * reads it.
	     */
	    private static String sn;
	    private static String editionDir;
	    private static String parentDir;
	    private static String wizPackage;
	    private static String iaKeyFile;
	    /**
	     * Random value shared by product-code building; -1 means it hasn't been chosen yet.
	     */
	    private static int random;

	    static {
	        ZeroGFeatureEnabler.editionIndex = 2;
	        ZeroGFeatureEnabler.stateFlag = new boolean[4];
	        try {
	            // An exception is printed below, and every field assigned after the failing step
	            // stays null.
	            ZeroGFeatureEnabler.editionDir = SystemUtil.getApplicationFile().getAbsoluteFile().getParentFile().getAbsolutePath() + System.getProperty("file.separator");
	            ZeroGFeatureEnabler.parentDir = ZeroGFeatureEnabler.editionDir + ".." + System.getProperty("file.separator");
	            ZeroGFeatureEnabler.wizPackage = "com/zerog/ia/designer/wizard/";
	            ZeroGFeatureEnabler.iaKeyFile = ZeroGFeatureEnabler.editionDir + "IAKey.class";
	            // Ranks 20, 25 and 15 map to indexes 0, 3 and 1; any other rank maps to index 2
	            // with its own prefix.
	            switch (Installer.rankEdition()) {
	                default: {
	                    ZeroGFeatureEnabler.editionIndex = 2;
	                    ZeroGFeatureEnabler.serialPrefix = "ZN4";
	                    break;
	                }
	                case 20: {
	                    ZeroGFeatureEnabler.editionIndex = 0;
	                    ZeroGFeatureEnabler.serialPrefix = "ZX4";
	                    break;
	                }
	                case 25: {
	                    ZeroGFeatureEnabler.editionIndex = 3;
	                    ZeroGFeatureEnabler.serialPrefix = "ZT4";
	                    break;
	                }
	                case 15: {
	                    ZeroGFeatureEnabler.editionIndex = 1;
	                    ZeroGFeatureEnabler.serialPrefix = "ZP4";
	                    break;
	                }
	            }
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        ZeroGFeatureEnabler.random = -1;
	    }
	    
	    /**
	     * Returns 1 when the serial fails for the current edition, 3 if the edition's flag is
	     * still unset after the check, and 0 when it is set.
	     */
	    public static int validateSerial(final String sn) {
	        ZeroGFeatureEnabler.sn = sn;
	        switch (Installer.rankEdition()) {
	            default: {
	                if (isSerialValid(ZeroGFeatureEnabler.sn, 2)) {
	                    ZeroGFeatureEnabler.stateFlag[2] = true;
	                    break;
	                }
	                return 1;
	            }
	            case 20: {
	                if (isSerialValid(ZeroGFeatureEnabler.sn, 0)) {
	                    ZeroGFeatureEnabler.stateFlag[0] = true;
	                    break;
	                }
	                return 1;
	            }
	            case 25: {
	                if (isSerialValid(ZeroGFeatureEnabler.sn, 3)) {
	                    ZeroGFeatureEnabler.stateFlag[3] = true;
	                    break;
	                }
	                return 1;
	            }
	            case 15: {
	                if (isSerialValid(ZeroGFeatureEnabler.sn, 1)) {
	                    ZeroGFeatureEnabler.stateFlag[1] = true;
	                    break;
	                }
	                return 1;
	            }
	        }
	        if (!isEditionValidated()) {
	            return 3;
	        }
	        return 0;
	    }
	    
	    /**
	     * Returns false for any serial in the list below, ignoring case, before asking
	     * SerialNumberManager.
	     */
	    private static boolean isSerialValid(final String str, final int n) {
	        // serial numbers that are always rejected
	        final String[] array = { "ZR4X7Z98F6" };
	        for (int i = 0; i < array.length; ++i) {
	            if (array[i].equalsIgnoreCase(str)) {
	                return false;
	            }
	        }
	        final SerialNumberManager serialNumberManager = new SerialNumberManager();
	        // validate gets the fixed seed, the edition prefix and the counts 3 and 10, and
	        // returns an array indexed by edition; n picks this edition's entry.
	        serialNumberManager.setSeed(19841);
	        return serialNumberManager.validate(str, 3, true, ZeroGFeatureEnabler.serialPrefix, 10)[n];
	    }
	    
	    /**
	     * Uses the same rank-to-index mapping as the static initializer to read the flag
	     * validateSerial set.
	     */
	    private static boolean isEditionValidated() {
	        switch (Installer.rankEdition()) {
	            case 20: {
	                return ZeroGFeatureEnabler.stateFlag[0];
	            }
	            default: {
	                return ZeroGFeatureEnabler.stateFlag[2];
	            }
	            case 25: {
	                return ZeroGFeatureEnabler.stateFlag[3];
	            }
	            case 15: {
	                return ZeroGFeatureEnabler.stateFlag[1];
	            }
	        }
	    }
	    
	    /**
	     * Returns 0 once the key file is written, even if saving the product code then fails, and
	     * 2 when the key resource can't be copied.
	     */
	    public static int registerKey() {
        int n = 0;
        if (copyWizardKey()) {
            saveProductCode();
        }
        else {
            n = 2;
        }
        return n;
    }
    
    private static boolean copyWizardKey() {
        Integer.toString(ZeroGFeatureEnabler.editionIndex);
        // The resource path is the same for every edition.
        final String s = ZeroGFeatureEnabler.wizPackage + "WNewFile" + ".class";
        try {
            copyKey(s, ZeroGFeatureEnabler.iaKeyFile);
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }
    
    private static void copyKey(final String s, final String s2) throws IOException {
        final InputStream source = SystemUtil.getResourceStream(s, false);
        if (source == null) {
            throw new IOException("FeatureEnabler.copyKey() could not get an InputStream for the key");
        }
        // The resource bytes pass through ZeroGDecodingInputStream with a one-byte key before
        // reaching the key file.
        final InputStream in = new ZeroGDecodingInputStream(source, (byte)123);
        final OutputStream out = new FileOutputStream(s2);
        // Copies through a 64 KiB buffer.
        StreamCopier.copy(in, out, new byte[65536]);
        out.flush();
        in.close();
        out.close();
    }
    
    private static void saveProductCode() {
        // With no stored serial the saved product code is the empty string; a
        // RegistrationException saves nothing at all.
        String buildProductCode = "";
        try {
            if (ZeroGFeatureEnabler.sn != null && !ZeroGFeatureEnabler.sn.equals("")) {
                buildProductCode = buildProductCode(ZeroGFeatureEnabler.sn);
            }
        }
        catch (RegistrationException ex) {
            ex.printStackTrace();
            return;
        }
        final Preferences preferences = Preferences.getInstance();
        preferences.setValue("ProductCode", buildProductCode);
        preferences.save();
    }
    
    /**
     * Chosen once per run from a time-seeded Random and reused by every later call; the loop
     * repeats only while the value is still -1.
     */
    public static int getCachedRandom() {
        while (ZeroGFeatureEnabler.random == -1) {
            ZeroGFeatureEnabler.random = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        }
        return ZeroGFeatureEnabler.random;
    }
    
    // Inserts the first three digits of the cached random number after the first two characters.
    public static String buildProductCode(final String s) throws RegistrationException {
        String stripProductCode = "";
        final int cachedRandom = getCachedRandom();
        try {
            // A cached value below 100 has fewer than three digits, so substring throws and the
            // error is rethrown as RegistrationException; a serial shorter than two characters
            // fails the same way.
            stripProductCode = Integer.toString(cachedRandom).substring(0, 3);
            // For serial zn4abcdefg and cached value 583201 this gives "ZN" + "583" + "4abcdefg",
            // upper-cased to ZN5834ABCDEFG.
            return (s.substring(0, 2) + stripProductCode + s.substring(2)).toUpperCase();
        }
        catch (Exception ex) {
            throw new RegistrationException(ex.getMessage());
        }
    }
    
    // Removes the three digits inserted by buildProductCode.
    private static String stripProductCode(final String s) {
        // ZN5834ABCDEFG becomes ZN4ABCDEFG again; input shorter than five characters gives the
        // empty string.
        if (s == null || s.length() < 5) {
            return "";
        }
        return s.substring(0, 2) + s.substring(5);
    }
    
    public static boolean verifyStoredKey() {
        final String productCode = getProductCode();
        // An empty or blank stored code fails without validation; otherwise the stripped serial is
        // checked against the edition running now.
        return productCode != null && !productCode.trim().equals("") && isSerialValid(stripProductCode(productCode), ZeroGFeatureEnabler.editionIndex);
    }
    
    /**
     * The key file that registration writes.
     */
    public static String getKeyFilePath() {
        return ZeroGFeatureEnabler.iaKeyFile;
    }

    public static String getProductCode() {
        return Preferences.getInstance().getValue("ProductCode", "");
    }
    
    public static void removeKey() {
        // Deletes the key file and clears the stored product code, so verifyStoredKey fails
        // afterwards.
        new File(ZeroGFeatureEnabler.iaKeyFile).delete();
        final Preferences preferences = Preferences.getInstance();
        preferences.setValue("ProductCode", "");
        preferences.save();
    }
}
