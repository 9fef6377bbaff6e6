/*
 * Describes the file-check rule to the JavaBeans machinery. getBeanDescriptor names FileChk as the
 * bean and adds the RFileChk customizer unless customizers are disabled, loading each class by
 * name once and caching it. getScriptProperties asks FileChk for its serializable property names
 * on the first call and returns that same array afterwards.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerEnvironment;

public class FileChkBeanInfo
extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class beanClass;
    public static Class customizerClass;

    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled only the bean class is resolved; the descriptor's customizer
        // is null.
        if (DesignerEnvironment.isCustomizerDisabled()) {
            Class beanType = beanClass;
            if (beanClass == null) {
                beanType = beanClass = FileChkBeanInfo.loadClass("com.zerog.ia.installer.rules.FileChk");
            }
            return new BeanDescriptor(beanType, null);
        }
        Class beanType = beanClass;
        if (beanClass == null) {
            beanType = beanClass = FileChkBeanInfo.loadClass("com.zerog.ia.installer.rules.FileChk");
        }
        // The customizer class is resolved on first need and kept in customizerClass.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanType, customizerClass == null ? (customizerClass = FileChkBeanInfo.loadClass("com.zerog.ia.designer.customizers.RFileChk")) : customizerClass);
        return beanDescriptor;
    }

    @Override
    public String[] getScriptProperties() {
        // The property list is fetched once; later calls return the cached array without asking
        // FileChk again.
        if (scriptProperties == null) {
            scriptProperties = FileChk.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * A missing class turns into NoClassDefFoundError, an unchecked Error.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
