package com.zerog.ia.installer.util;

/**
 * Checks serial numbers and reads the encoded serial settings of a project. The algorithm of both
 * is not part of this program, so no check can be made: every serial is refused (no product
 * matches), and no setting is decoded (each reads as 0).
 */
public class SerialNumberManager
{
    private int seed;

    public void setSeed(int seed)
    {
        this.seed = seed;
    }

    /**
     * One flag for each product 0 to products: none is valid.
     */
    public boolean[] validate(String serial, int products, boolean prefix, String prefixString, int digits)
    {
        // products + 1 flags, indexes 0 to products, all false. A products value below -1 throws
        // NegativeArraySizeException.
        return new boolean[products + 1];
    }

    /**
     * One flag for each of the products: none matches.
     */
    public boolean[] matchProducts(String serial, int products, boolean prefix, String staticString, int length)
    {
        // One flag fewer than validate returns, all false.
        return new boolean[products];
    }

    public String decodeString(String encoded, int minLength, int maxLength)
    {
        // Returns "0" whatever the input and length bounds.
        return "0";
    }

    public String decodeNumber(String encoded, int digits)
    {
        return "0";
    }
}
