package com.zerog.ia.platform;

/**
 * Loads a Windows native library given by its full path without the ".dll" suffix (what the
 * Microsoft VM's loader took); used on Windows only.
 */
public class SysJD {

    public static void loadLibrary(String path) {
        // The suffix check ignores case, so "x.DLL" is not turned into "x.DLL.dll". System.load
        // needs an absolute path.
        System.load(path.toLowerCase().endsWith(".dll") ? path : path + ".dll");
    }
}
