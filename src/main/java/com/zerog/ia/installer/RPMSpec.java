/*
 * Holds ten text values for a package header, such as name, version, release, vendor and packager.
 * Each value starts empty and is read or written through its own getter and setter, and
 * getSerializableProperties names the same ten.
 */
package com.zerog.ia.installer;

/**
 * The header of the RPM package that the build writes beside the Linux installer.
 */
public class RPMSpec extends InstallPiece
{
    /**
     * All ten fields start as empty strings, so a getter returns "" rather than null until a
     * setter runs. The setters store any value they are given, null included, without a check.
     */
    private String name = "";
    private String version = "";
    private String release = "";
    private String copyright = "";
    private String summary = "";
    private String distribution = "";
    private String group = "";
    private String URL = "";
    private String vendor = "";
    private String packager = "";

    /**
     * Builds a new array on each call, naming the ten properties in field order. Each name matches
     * a get/set pair below; URL keeps its upper case to match getURL and setURL.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "name", "version", "release", "copyright", "summary", "distribution", "group", "URL", "vendor", "packager" };
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRelease() {
        return this.release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDistribution() {
        return this.distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getURL() {
        return this.URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getPackager() {
        return this.packager;
    }

    public void setPackager(String packager) {
        this.packager = packager;
    }
}
