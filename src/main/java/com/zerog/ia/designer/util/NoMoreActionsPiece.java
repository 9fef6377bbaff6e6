package com.zerog.ia.designer.util;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;

/**
 * The entry an action chooser list shows when it has nothing left to offer; choosing it adds
 * nothing.
 */
public class NoMoreActionsPiece extends InstallPiece
{
    static {
        // Runs when the class is first initialised; until then this name is not registered.
        ActionRegistry.register(NoMoreActionsPiece.class, "No more actions available", null);
    }
}
