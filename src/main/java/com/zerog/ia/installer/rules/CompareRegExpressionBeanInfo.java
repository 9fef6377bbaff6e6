/*
 * Supplies the JavaBeans descriptor for the regular-expression rule. getBeanDescriptor names
 * CompareRegExpression as the bean and, unless the designer has customizers disabled, also the
 * RCompareRegExpression customizer. Both classes are looked up by name on first use and cached in
 * the public static fields.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerEnvironment;

public class CompareRegExpressionBeanInfo
extends SimpleScriptBeanInfo {
    public static Class beanClass;
    public static Class customizerClass;

    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled the descriptor carries a null customizer, and the customizer
        // class is never loaded.
        if (DesignerEnvironment.isCustomizerDisabled()) {
            Class beanType = beanClass;
            if (beanClass == null) {
                beanType = beanClass = CompareRegExpressionBeanInfo.loadClass("com.zerog.ia.installer.rules.CompareRegExpression");
            }
            return new BeanDescriptor(beanType, null);
        }
        Class beanType = beanClass;
        if (beanClass == null) {
            beanType = beanClass = CompareRegExpressionBeanInfo.loadClass("com.zerog.ia.installer.rules.CompareRegExpression");
        }
        // The customizer class is loaded only on the first call that needs it and reused
        // afterwards.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanType, customizerClass == null ? (customizerClass = CompareRegExpressionBeanInfo.loadClass("com.zerog.ia.designer.customizers.RCompareRegExpression")) : customizerClass);
        return beanDescriptor;
    }

    /**
     * A class missing at run time surfaces as NoClassDefFoundError rather than a checked
     * exception.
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
