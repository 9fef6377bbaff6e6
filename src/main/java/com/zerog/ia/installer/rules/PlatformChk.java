/*
 * A rule that allows an install by matching platform names against include and exclude lists.
 * evaluate tests the running system's os.name, and evaluateForBuild tests each platform being
 * built. Both paths go through allows, which applies the exclude list first and then the include
 * list.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.RuleRegistry;

/**
 * Installs only on the listed platforms and never on the excluded ones. A platform name matches
 * a system whose os.name starts with it, ignoring case ("Windows" matches "Windows 10"). At build
 * time the rule passes when one of the platforms built passes.
 */
public class PlatformChk extends Rule
{
    private Vector installOnPlatformList = new Vector();
    private Vector doNotInstallOnPlatformList = new Vector();

    static {
        RuleRegistry.register(PlatformChk.class, "Check Platform", null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "installOnPlatformList", "doNotInstallOnPlatformList" };
    }

    public String getVisualNameSelf() {
        return "Check Platform";
    }

    public boolean evaluate() {
        return this.allows(System.getProperty("os.name"));
    }

    /**
     * A null table means no platforms are listed, so the rule passes.
     */
    public boolean evaluateForBuild(Hashtable platforms) {
        if (platforms == null) {
            return true;
        }
        // The table's keys are the platform names; the rule passes if any one of them is allowed.
        for (Enumeration e = platforms.keys(); e.hasMoreElements();) {
            if (this.allows((String)e.nextElement())) {
                return true;
            }
        }
        return false;
    }

    private boolean allows(String platform) {
        // Exclusion wins: a platform on both lists is rejected.
        if (matches(this.doNotInstallOnPlatformList, platform)) {
            return false;
        }
        // An empty include list allows every platform that is not excluded.
        return this.installOnPlatformList.isEmpty() || matches(this.installOnPlatformList, platform);
    }

    private static boolean matches(Vector names, String platform) {
        // Both sides are lowercased, so "mac" matches "Mac OS X". An empty name in a list matches
        // every platform.
        String system = platform.toLowerCase();
        for (int i = 0; i < names.size(); i++) {
            if (system.startsWith(((String)names.elementAt(i)).toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public Vector getInstallOnPlatformList() {
        return this.installOnPlatformList;
    }

    public void setInstallOnPlatformList(Vector installOnPlatformList) {
        this.installOnPlatformList = installOnPlatformList;
    }

    public Vector getDoNotInstallOnPlatformList() {
        return this.doNotInstallOnPlatformList;
    }

    public void setDoNotInstallOnPlatformList(Vector doNotInstallOnPlatformList) {
        this.doNotInstallOnPlatformList = doNotInstallOnPlatformList;
    }

    public void addInstallOnPlatform(String platform) {
        // The duplicate check uses String.equals, so "Windows" and "windows" can both be stored.
        if (!this.installOnPlatformList.contains(platform)) {
            this.installOnPlatformList.addElement(platform);
        }
    }

    public void removeInstallOnPlatform(String platform) {
        // Only the first equal entry is removed.
        this.installOnPlatformList.removeElement(platform);
    }

    public void addDoNotInstallOnPlatform(String platform) {
        if (!this.doNotInstallOnPlatformList.contains(platform)) {
            this.doNotInstallOnPlatformList.addElement(platform);
        }
    }

    public void removeDoNotInstallOnPlatform(String platform) {
        this.doNotInstallOnPlatformList.removeElement(platform);
    }
}
