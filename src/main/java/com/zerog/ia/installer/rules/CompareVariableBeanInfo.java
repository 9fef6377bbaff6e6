/*
 * Supplies the JavaBeans descriptor for the variable-comparison rule. getBeanDescriptor returns
 * CompareVariable as the bean class, paired with the RCompareVariable customizer unless the
 * designer reports customizers disabled. Each class is found by name once and kept in a static
 * field for later calls.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerEnvironment;

public class CompareVariableBeanInfo
extends SimpleScriptBeanInfo {
    public static Class beanClass;
    public static Class customizerClass;

    public BeanDescriptor getBeanDescriptor() {
        // Disabled customizers give a descriptor with a null customizer, so RCompareVariable is
        // not loaded on that path.
        if (DesignerEnvironment.isCustomizerDisabled()) {
            Class beanType = beanClass;
            if (beanClass == null) {
                beanType = beanClass = CompareVariableBeanInfo.loadClass("com.zerog.ia.installer.rules.CompareVariable");
            }
            return new BeanDescriptor(beanType, null);
        }
        Class beanType = beanClass;
        if (beanClass == null) {
            beanType = beanClass = CompareVariableBeanInfo.loadClass("com.zerog.ia.installer.rules.CompareVariable");
        }
        // Loads the customizer by name the first time it is needed, then reuses the cached class.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanType, customizerClass == null ? (customizerClass = CompareVariableBeanInfo.loadClass("com.zerog.ia.designer.customizers.RCompareVariable")) : customizerClass);
        return beanDescriptor;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers need no throws clause.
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
