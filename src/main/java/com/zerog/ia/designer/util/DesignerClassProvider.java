package com.zerog.ia.designer.util;

import java.beans.BeanDescriptor;
import java.beans.Introspector;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The designer's catalogue of action and rule classes, and the one customizer (dashboard) of
 * each class per host panel: a class's customizer is its BeanInfo's customizer class, else the
 * customizer named after it (A&lt;Action&gt; or R&lt;Rule&gt; in the customizers package).
 */
public class DesignerClassProvider
{
    private static final String[] ACTION_NAMES = {
        "InstallFile", "InstallDirectory", "InstallDirCont", "ExpandFile", "CreateShortcut",
        "MakeExecutable", "InstallUninstaller", "ExecFile", "MakeRegEntry", "SpeedRegistry",
        "InstallNTService", "ShowDialogAction", "PowerUpdateClient", "IntroAction",
        "ChooseInstallSetAction", "InstallDirAction", "ShortcutLocAction", "InstallSummary",
        "LicenseAgrAction", "ImportantNoteAction", "GetPassword", "SetSerialNumber",
        "InstallProgressAction", "InstallCompleteAction", "InstallFailedAction",
        "InstallPanelAction", "InstallConsoleAction", "InstallSummaryConsole",
        "LicenseAgrActionConsole", "ShortcutLocActionConsole" };
    private static final String[] RULE_NAMES = {
        "CompareVariable", "CompareRegExpression", "FileChk", "FileFolderPathChk", "LocaleChk",
        "PlatformChk" };
    private static final String CUSTOMIZERS = "com.zerog.ia.designer.customizers.";

    /**
     * Set before initialize runs, so a getInstance call made while the classes load returns this
     * instance instead of making a second one.
     */
    private static DesignerClassProvider instance;

    public Vector actionClasses = new Vector();
    public Vector ruleClasses = new Vector();
    /** host -> (class -> customizer) */
    private Hashtable customizers = new Hashtable();
    private boolean initialized = false;

    public static synchronized DesignerClassProvider getInstance() {
        if (instance == null) {
            instance = new DesignerClassProvider();
            instance.initialize();
        }
        return instance;
    }

    /**
     * Loads the action and rule classes (their static initialisers register their names and
     * icons); a class that cannot be loaded is left out.
     */
    public synchronized void initialize() {
        // The flag is set before loading, so a repeated or nested call loads nothing twice.
        if (initialized) {
            return;
        }
        initialized = true;
        // Actions load before rules; each vector keeps the order of its name list, less the names
        // that fail to load.
        addClasses(actionClasses, "com.zerog.ia.installer.actions.", ACTION_NAMES);
        addClasses(ruleClasses, "com.zerog.ia.installer.rules.", RULE_NAMES);
    }

    private static void addClasses(Vector v, String pkg, String[] names) {
        for (int i = 0; i < names.length; i++) {
            try {
                // Throwable is caught, so a class that is absent or whose static initialiser fails
                // is skipped and the rest still load.
                v.addElement(Class.forName(pkg + names[i]));
            }
            catch (Throwable t) {
                System.err.println("DesignerClassProvider: " + pkg + names[i] + " not available");
            }
        }
    }

    /**
     * The customizer of c for this host, made on first request and the same instance after; null
     * where c has no customizer.
     */
    public synchronized Object getCustomizer(Object host, Class c) {
        // Each host panel gets its own customizer instances, found by the host's equals and
        // hashCode; Hashtable rejects a null host or class.
        Hashtable byClass = (Hashtable)customizers.get(host);
        if (byClass == null) {
            byClass = new Hashtable();
            customizers.put(host, byClass);
        }
        Object customizer = byClass.get(c);
        if (customizer == null) {
            Class cc = getCustomizerClass(c);
            // Neither a missing customizer class nor a failed creation is remembered, so every
            // later request tries again.
            if (cc == null) {
                return null;
            }
            try {
                customizer = cc.newInstance();
            }
            catch (Throwable t) {
                System.err.println("DesignerClassProvider: cannot create " + cc.getName() + ": " + t);
                return null;
            }
            byClass.put(c, customizer);
        }
        return customizer;
    }

    public Object getDashboard(Object host, Class c) {
        return getCustomizer(host, c);
    }

    /**
     * The next request for c on this host makes a new customizer.
     */
    public synchronized void removeCustomizer(Object host, Class c) {
        Hashtable byClass = (Hashtable)customizers.get(host);
        if (byClass != null) {
            byClass.remove(c);
        }
    }

    private static Class getCustomizerClass(Class c) {
        try {
            // A BeanInfo customizer class takes precedence; any introspection failure falls
            // through to the naming rule.
            BeanDescriptor bd = Introspector.getBeanInfo(c).getBeanDescriptor();
            if (bd != null && bd.getCustomizerClass() != null) {
                return bd.getCustomizerClass();
            }
        }
        catch (Throwable t) {
        }
        // For example, actions.InstallFile gives customizers.AInstallFile and rules.FileChk gives
        // customizers.RFileChk.
        String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
        try {
            return Class.forName(CUSTOMIZERS + (isRule(c) ? "R" : "A") + name);
        }
        catch (Throwable t) {
            // a class without its own customizer shows the empty card; an Important Note is edited on the licence card
            return c.getName().equals("com.zerog.ia.installer.actions.ImportantNoteAction") ? getCustomizerClass(c.getSuperclass()) : null;
        }
    }

    /**
     * Compares names along the superclass chain, so no reference to the Rule class is needed here.
     */
    private static boolean isRule(Class c) {
        for (Class s = c; s != null; s = s.getSuperclass()) {
            if (s.getName().equals("com.zerog.ia.installer.Rule")) {
                return true;
            }
        }
        return false;
    }

    /** The action classes that are not one of the given classes nor below them. */
    public Vector getAvailableClasses(Class[] excluded) {
        Vector v = new Vector();
        Enumeration e = actionClasses.elements();
        next:
        while (e.hasMoreElements()) {
            Class c = (Class)e.nextElement();
            // A null list excludes nothing; a class that is an excluded class or below one is
            // skipped by the labelled continue.
            for (int i = 0; excluded != null && i < excluded.length; i++) {
                if (excluded[i].isAssignableFrom(c)) {
                    continue next;
                }
            }
            v.addElement(c);
        }
        return v;
    }

    /** The action and rule classes that are the given class or below it. */
    public Vector getClassesOfType(Class type) {
        Vector v = new Vector();
        // Actions come first, then rules, each in load order.
        Vector all = new Vector(actionClasses);
        all.addAll(ruleClasses);
        for (int i = 0; i < all.size(); i++) {
            if (type.isAssignableFrom((Class)all.elementAt(i))) {
                v.addElement(all.elementAt(i));
            }
        }
        return v;
    }
}
