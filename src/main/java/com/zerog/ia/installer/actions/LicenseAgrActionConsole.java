package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.ActionRegistry;

/**
 * The console step that prints the license agreement, the text file given by resourcePath and
 * resourceName, which the user must accept to go on.
 */
public class LicenseAgrActionConsole extends InstallConsoleAction implements ResourceUser
{
    /**
     * This class keeps its own resource fields because it extends InstallConsoleAction, not
     * InstallPanelAction.
     */
    private String resourcePath = "";
    private String resourceName = "";

    static {
        ActionRegistry.register(LicenseAgrActionConsole.class, "Console: License Agreement", "com/zerog/ia/installer/images/actions/LicenseAgrActionConsole.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "resourcePath", "resourceName" };
    }

    public LicenseAgrActionConsole() {
        this.setTitle("License Agreement");
        this.setStepPrompt("Installation and Use of $PRODUCT_NAME$ Requires Acceptance of the Following License Agreement:");
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * The text of the license file, its access path resolved, or a line saying it cannot be read.
     */
    public String getPreviewText() {
        // The access path is resolved the same way as the source of an InstallFile.
        File file = new File(InstallPiece.pathHandler.resolve(this.resourcePath), this.resourceName);
        try {
            // The whole file is read into memory and decoded with the platform default charset, so
            // non-ASCII text depends on the machine.
            return new String(Files.readAllBytes(file.toPath()));
        }
        catch (IOException e) {
            // A read error becomes the preview text instead of being thrown, so the caller always
            // gets a string.
            return "Unable to read " + file + ": " + e.getMessage();
        }
    }
}
