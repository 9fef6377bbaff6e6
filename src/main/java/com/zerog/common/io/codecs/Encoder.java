package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a source file into another format, to a stream or to a file.
 */
public interface Encoder
{
    /**
     * Set this before either encode call; an encoder with no source has nothing to read.
     */
    public void setSource(File source);

    public void encode(OutputStream out) throws IOException;

    public void encode(String directory, String name) throws IOException;
}
