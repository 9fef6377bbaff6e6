/*
 * Each call returns a new MBEncoder, so no two callers share a source.
 */
package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

/**
 * Makes MacBinary encoders.
 */
public class MBEncoderFactory
{
    public static Encoder createEncoder()
    {
        return new MBEncoder();
    }
}
