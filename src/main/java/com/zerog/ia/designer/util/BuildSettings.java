package com.zerog.ia.designer.util;

/**
 * What a build of the project makes: the platforms (each with a bundled VM or without), the
 * Pure Java installer, the web and CD-ROM outputs, the VM packs to bundle and the default user
 * interface of Unix installers.
 */
public class BuildSettings
{
    private transient Thread backgroundBuilder;

    static {
        // The running build's thread is not part of the saved project (the build writes the
        // project into the installer while it runs).
        try {
            java.beans.PropertyDescriptor[] properties = java.beans.Introspector.getBeanInfo(BuildSettings.class).getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                if (properties[i].getName().equals("backgroundBuilder")) {
                    properties[i].setValue("transient", Boolean.TRUE);
                }
            }
        }
        catch (java.beans.IntrospectionException e) {
            e.printStackTrace();
        }
    }
    private boolean wantWindows;
    private boolean wantWindowsNoVM;
    private boolean wantMacOS;
    private boolean wantMacOSNoVM;
    private boolean wantMacOSXNoVM;
    private boolean wantUnixVM;
    private boolean wantUnixNoVM;
    private boolean wantAIX;
    private boolean wantHpUx;
    private boolean wantLinux;
    private boolean wantSolaris;
    private boolean wantPureJava;
    private boolean wantWeb = true;
    private boolean wantCdRom;
    private boolean wantOptimizationByPlatform;
    private boolean wantAuthenticationMacOSX;
    private boolean wantAuthenticationMacOSXShowGUI = true;
    private String defaultUnixUIMode = "GUI";
    private String unixVMPlatformName = "";
    private String pathToWin32VMPack = "";
    private String pathToMacOSVMPack = "";
    private String pathToAIXVMPack = "";
    private String pathToHpUxVMPack = "";
    private String pathToLinuxVMPack = "";
    private String pathToSolarisVMPack = "";
    private String pathToUnixVMPack = "";

    public boolean getWantWindows() {
        return this.wantWindows;
    }

    public void setWantWindows(boolean wantWindows) {
        this.wantWindows = wantWindows;
    }

    public boolean getWantWindowsNoVM() {
        return this.wantWindowsNoVM;
    }

    public void setWantWindowsNoVM(boolean wantWindowsNoVM) {
        this.wantWindowsNoVM = wantWindowsNoVM;
    }

    public boolean getWantMacOS() {
        return this.wantMacOS;
    }

    public void setWantMacOS(boolean wantMacOS) {
        this.wantMacOS = wantMacOS;
    }

    public boolean getWantMacOSNoVM() {
        return this.wantMacOSNoVM;
    }

    public void setWantMacOSNoVM(boolean wantMacOSNoVM) {
        this.wantMacOSNoVM = wantMacOSNoVM;
    }

    public boolean getWantMacOSXNoVM() {
        return this.wantMacOSXNoVM;
    }

    public void setWantMacOSXNoVM(boolean wantMacOSXNoVM) {
        this.wantMacOSXNoVM = wantMacOSXNoVM;
    }

    public boolean getWantUnixVM() {
        return this.wantUnixVM;
    }

    public void setWantUnixVM(boolean wantUnixVM) {
        this.wantUnixVM = wantUnixVM;
    }

    public boolean getWantUnixNoVM() {
        return this.wantUnixNoVM;
    }

    public void setWantUnixNoVM(boolean wantUnixNoVM) {
        this.wantUnixNoVM = wantUnixNoVM;
    }

    public boolean getWantAIX() {
        return this.wantAIX;
    }

    public void setWantAIX(boolean wantAIX) {
        this.wantAIX = wantAIX;
    }

    public boolean getWantHpUx() {
        return this.wantHpUx;
    }

    public void setWantHpUx(boolean wantHpUx) {
        this.wantHpUx = wantHpUx;
    }

    public boolean getWantLinux() {
        return this.wantLinux;
    }

    public void setWantLinux(boolean wantLinux) {
        this.wantLinux = wantLinux;
    }

    public boolean getWantSolaris() {
        return this.wantSolaris;
    }

    public void setWantSolaris(boolean wantSolaris) {
        this.wantSolaris = wantSolaris;
    }

    public boolean getWantPureJava() {
        return this.wantPureJava;
    }

    public void setWantPureJava(boolean wantPureJava) {
        this.wantPureJava = wantPureJava;
    }

    public boolean getWantWeb() {
        return this.wantWeb;
    }

    public void setWantWeb(boolean wantWeb) {
        this.wantWeb = wantWeb;
    }

    public boolean getWantCdRom() {
        return this.wantCdRom;
    }

    public void setWantCdRom(boolean wantCdRom) {
        this.wantCdRom = wantCdRom;
    }

    public boolean getWantOptimizationByPlatform() {
        return this.wantOptimizationByPlatform;
    }

    public void setWantOptimizationByPlatform(boolean wantOptimizationByPlatform) {
        this.wantOptimizationByPlatform = wantOptimizationByPlatform;
    }

    public boolean getWantAuthenticationMacOSX() {
        return this.wantAuthenticationMacOSX;
    }

    public void setWantAuthenticationMacOSX(boolean wantAuthenticationMacOSX) {
        this.wantAuthenticationMacOSX = wantAuthenticationMacOSX;
    }

    public boolean getWantAuthenticationMacOSXShowGUI() {
        return this.wantAuthenticationMacOSXShowGUI;
    }

    public void setWantAuthenticationMacOSXShowGUI(boolean wantAuthenticationMacOSXShowGUI) {
        this.wantAuthenticationMacOSXShowGUI = wantAuthenticationMacOSXShowGUI;
    }

    public String getDefaultUnixUIMode() {
        return this.defaultUnixUIMode;
    }

    public void setDefaultUnixUIMode(String defaultUnixUIMode) {
        this.defaultUnixUIMode = defaultUnixUIMode;
    }

    public String getUnixVMPlatformName() {
        return this.unixVMPlatformName;
    }

    public void setUnixVMPlatformName(String unixVMPlatformName) {
        this.unixVMPlatformName = unixVMPlatformName;
    }

    public String getPathToWin32VMPack() {
        return this.pathToWin32VMPack;
    }

    public void setPathToWin32VMPack(String pathToWin32VMPack) {
        this.pathToWin32VMPack = pathToWin32VMPack;
    }

    public String getPathToMacOSVMPack() {
        return this.pathToMacOSVMPack;
    }

    public void setPathToMacOSVMPack(String pathToMacOSVMPack) {
        this.pathToMacOSVMPack = pathToMacOSVMPack;
    }

    public String getPathToAIXVMPack() {
        return this.pathToAIXVMPack;
    }

    public void setPathToAIXVMPack(String pathToAIXVMPack) {
        this.pathToAIXVMPack = pathToAIXVMPack;
    }

    public String getPathToHpUxVMPack() {
        return this.pathToHpUxVMPack;
    }

    public void setPathToHpUxVMPack(String pathToHpUxVMPack) {
        this.pathToHpUxVMPack = pathToHpUxVMPack;
    }

    public String getPathToLinuxVMPack() {
        return this.pathToLinuxVMPack;
    }

    public void setPathToLinuxVMPack(String pathToLinuxVMPack) {
        this.pathToLinuxVMPack = pathToLinuxVMPack;
    }

    public String getPathToSolarisVMPack() {
        return this.pathToSolarisVMPack;
    }

    public void setPathToSolarisVMPack(String pathToSolarisVMPack) {
        this.pathToSolarisVMPack = pathToSolarisVMPack;
    }

    public String getPathToUnixVMPack() {
        return this.pathToUnixVMPack;
    }

    public void setPathToUnixVMPack(String pathToUnixVMPack) {
        this.pathToUnixVMPack = pathToUnixVMPack;
    }

    /**
     * The thread of a build running in the background, if any.
     */
    public Thread getBackgroundBuilder() {
        return this.backgroundBuilder;
    }

    public void setBackgroundBuilder(Thread backgroundBuilder) {
        this.backgroundBuilder = backgroundBuilder;
    }

    public boolean getWantWindowsVMOrNoVM() {
        return this.wantWindows || this.wantWindowsNoVM;
    }

    public boolean getWantMacOSVMOrNoVM() {
        return this.wantMacOS || this.wantMacOSNoVM;
    }

    public boolean getWantUnixVMOrNoVM() {
        return this.wantUnixVM || this.wantUnixNoVM;
    }
}
