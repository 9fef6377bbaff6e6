/*
 * Holds the settings that decide how the installer frame is decorated, each with a default, as
 * plain mutable fields behind getters and setters. Every image is stored as a folder path plus a
 * file name, and each folder starts as DEFAULT_PATH. The setters store values as given, with no
 * checks. The two restore methods put only the background and label-background path and name pairs
 * back to their defaults.
 */
package com.zerog.ia.installer.util;

/**
 * How the installer's frame is decorated: decoration type 0 none, 1 an image beside the panels, 2
 * a list of step labels with icons, 3 a plain frame; the background and label images, and
 * whether images fit the frame.
 */
public class InstallFrameConfigurator
{
    /**
     * Shared starting folder of every image path field. It ends with a slash, so a file name can
     * follow it directly.
     */
    public static final String DEFAULT_PATH = "com/zerog/ia/installer/images/";

    /**
     * Starts at 1. setDecorationType accepts any int, including values outside 0 to 3.
     */
    private int decorationType = 1;
    private boolean bevelDecoration = true;
    /**
     * Starts false. The background path and name keep their values while this is off, so turning
     * it back on reuses the last image set.
     */
    private boolean useBackgroundImage;
    /**
     * The horizontal and vertical fit flags are independent and both start false, so an image fits
     * neither way unless it is turned on.
     */
    private boolean fitBackgroundImageHorizontally;
    private boolean fitBackgroundImageVertically;
    /**
     * The folder and file name together pick the image. restoreDefaultBackgroundImage writes these
     * same two literals again, so a changed default must be changed there too.
     */
    private String backgroundImagePath = DEFAULT_PATH;
    private String backgroundImageName = "background.png";
    /**
     * Starts false. The label background pair below is kept whether or not this is on.
     */
    private boolean useLabelBackgroundImage;
    /**
     * restoreDefaultLabelBackgroundImage repeats this default and the name below, so a changed
     * default needs a matching edit there.
     */
    private String labelBackgroundImagePath = DEFAULT_PATH;
    private String labelBackgroundImageName = "labelBackground.png";
    /**
     * The three icon pairs cover the current, previous and future step labels. No restore method
     * covers them, so their defaults exist only in these initializers.
     */
    private String currentLabelIconPath = DEFAULT_PATH;
    private String currentLabelIconName = "currentLabelIcon.gif";
    private String previousLabelIconPath = DEFAULT_PATH;
    private String previousLabelIconName = "previousLabelIcon.gif";
    private String futureLabelIconPath = DEFAULT_PATH;
    private String futureLabelIconName = "futureLabelIcon.gif";

    public int getDecorationType() {
        return this.decorationType;
    }

    /**
     * Stores the value unchecked. Code that reads the type has to handle numbers it does not know.
     */
    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public boolean getBevelDecoration() {
        return this.bevelDecoration;
    }

    public void setBevelDecoration(boolean bevelDecoration) {
        this.bevelDecoration = bevelDecoration;
    }

    public boolean getUseBackgroundImage() {
        return this.useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public boolean getFitBackgroundImageHorizontally() {
        return this.fitBackgroundImageHorizontally;
    }

    public void setFitBackgroundImageHorizontally(boolean fitBackgroundImageHorizontally) {
        this.fitBackgroundImageHorizontally = fitBackgroundImageHorizontally;
    }

    public boolean getFitBackgroundImageVertically() {
        return this.fitBackgroundImageVertically;
    }

    public void setFitBackgroundImageVertically(boolean fitBackgroundImageVertically) {
        this.fitBackgroundImageVertically = fitBackgroundImageVertically;
    }

    public String getBackgroundImagePath() {
        return this.backgroundImagePath;
    }

    /**
     * Stores the string as given, null included, and keeps the name field unchanged.
     */
    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public String getBackgroundImageName() {
        return this.backgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    public boolean getUseLabelBackgroundImage() {
        return this.useLabelBackgroundImage;
    }

    public void setUseLabelBackgroundImage(boolean useLabelBackgroundImage) {
        this.useLabelBackgroundImage = useLabelBackgroundImage;
    }

    public String getLabelBackgroundImagePath() {
        return this.labelBackgroundImagePath;
    }

    public void setLabelBackgroundImagePath(String labelBackgroundImagePath) {
        this.labelBackgroundImagePath = labelBackgroundImagePath;
    }

    public String getLabelBackgroundImageName() {
        return this.labelBackgroundImageName;
    }

    public void setLabelBackgroundImageName(String labelBackgroundImageName) {
        this.labelBackgroundImageName = labelBackgroundImageName;
    }

    public String getCurrentLabelIconPath() {
        return this.currentLabelIconPath;
    }

    public void setCurrentLabelIconPath(String currentLabelIconPath) {
        this.currentLabelIconPath = currentLabelIconPath;
    }

    public String getCurrentLabelIconName() {
        return this.currentLabelIconName;
    }

    public void setCurrentLabelIconName(String currentLabelIconName) {
        this.currentLabelIconName = currentLabelIconName;
    }

    public String getPreviousLabelIconPath() {
        return this.previousLabelIconPath;
    }

    public void setPreviousLabelIconPath(String previousLabelIconPath) {
        this.previousLabelIconPath = previousLabelIconPath;
    }

    public String getPreviousLabelIconName() {
        return this.previousLabelIconName;
    }

    public void setPreviousLabelIconName(String previousLabelIconName) {
        this.previousLabelIconName = previousLabelIconName;
    }

    public String getFutureLabelIconPath() {
        return this.futureLabelIconPath;
    }

    public void setFutureLabelIconPath(String futureLabelIconPath) {
        this.futureLabelIconPath = futureLabelIconPath;
    }

    public String getFutureLabelIconName() {
        return this.futureLabelIconName;
    }

    public void setFutureLabelIconName(String futureLabelIconName) {
        this.futureLabelIconName = futureLabelIconName;
    }

    /**
     * Resets only the folder and file name. useBackgroundImage and both fit flags keep their
     * current values.
     */
    public void restoreDefaultBackgroundImage() {
        this.backgroundImagePath = DEFAULT_PATH;
        this.backgroundImageName = "background.png";
    }

    /**
     * Resets only the label background folder and name. useLabelBackgroundImage and the three
     * label icons are left as they are.
     */
    public void restoreDefaultLabelBackgroundImage() {
        this.labelBackgroundImagePath = DEFAULT_PATH;
        this.labelBackgroundImageName = "labelBackground.png";
    }
}
