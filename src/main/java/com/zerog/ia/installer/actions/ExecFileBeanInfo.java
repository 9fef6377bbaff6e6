/*
 * Describes ExecFile for JavaBeans introspection, attaching the AExecFile customizer only outside
 * the installer runtime. Scripted property names come from ExecFile.getSerializableProperties and
 * are cached in a static on first request. Exec is listed as an extra class resource for the
 * action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.AExecFile;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class ExecFileBeanInfo extends SimpleScriptBeanInfo {

  private static String scriptProperties[] = null;

  public BeanDescriptor getBeanDescriptor() {
    if (PlatformUtil.isInstallerRuntime()) {
      return new BeanDescriptor(ExecFile.class, null);
    } else {
      return new BeanDescriptor(ExecFile.class,
                                AExecFile.class);
    }
  }

  public static Vector getActionAndPanelClassResources() {
    Vector v = new Vector();
    v.addElement(Exec.class);
    return v;
  }

  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      scriptProperties = ExecFile.getSerializableProperties();
    }
    return scriptProperties;
  }

}
