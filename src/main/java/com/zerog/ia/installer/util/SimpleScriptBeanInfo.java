package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;

import java.beans.SimpleBeanInfo;

/**
 * BeanInfo of a piece class, whose bean class is the BeanInfo's class name without "BeanInfo".
 * Its script properties are the saved ones that the class and its superclasses name in their
 * static getSerializableProperties.
 */
public class SimpleScriptBeanInfo extends SimpleBeanInfo
{
    public Class getBeanClass() {
        String name = this.getClass().getName();
        try {
            // "x.FooBeanInfo" gives "x.Foo". The last eight characters are cut whether or not they
            // read "BeanInfo". A class name shorter than that throws
            // StringIndexOutOfBoundsException.
            return Class.forName(name.substring(0, name.length() - "BeanInfo".length()));
        }
        catch (ClassNotFoundException e) {
            // getBeanClass declares no checked exception, so a missing class is rethrown as an
            // error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String[] getScriptProperties() {
        return InstallPiece.getAllSerializableProperties(this.getBeanClass());
    }
}
