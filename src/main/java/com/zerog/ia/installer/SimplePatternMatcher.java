package com.zerog.ia.installer;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * Finds the files under a folder whose paths, relative to it and with '/' separators, match one
 * of the include patterns and none of the exclude patterns (glob patterns: '*' within a name,
 * '**' across folders, '?' one character).
 */
public class SimplePatternMatcher
{
    /**
     * Both lists hold PatternAtoms, and any other element makes matches throw ClassCastException.
     * With no include patterns, no file is found.
     */
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();

    /**
     * The PatternAtoms to include.
     */
    public void setIncludePatterns(Vector includePatterns)
    {
        this.includePatterns = includePatterns;
    }

    public void setExcludePatterns(Vector excludePatterns)
    {
        this.excludePatterns = excludePatterns;
    }

    /**
     * The relative paths of the matching files, in folder order.
     */
    public Vector findMatchingFiles(String basePath)
    {
        Vector found = new Vector();
        if (basePath != null) {
            this.collect(new File(basePath), "", found);
        }
        return found;
    }

    /**
     * Every subfolder is walked whatever the patterns say, so exclude patterns drop files, never
     * whole folders. A folder that cannot be listed (list returns null) adds nothing.
     */
    private void collect(File folder, String prefix, Vector found)
    {
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File file = new File(folder, names[i]);
            if (file.isDirectory()) {
                this.collect(file, prefix + names[i] + "/", found);
            }
            else if (matches(this.includePatterns, prefix + names[i]) && !matches(this.excludePatterns, prefix + names[i])) {
                found.addElement(prefix + names[i]);
            }
        }
    }

    private static boolean matches(Vector patterns, String relativePath)
    {
        Path path = Paths.get(relativePath);
        for (int i = 0; i < patterns.size(); i++) {
            PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + ((PatternAtom)patterns.elementAt(i)).getKey());
            if (matcher.matches(path)) {
                return true;
            }
        }
        return false;
    }
}
