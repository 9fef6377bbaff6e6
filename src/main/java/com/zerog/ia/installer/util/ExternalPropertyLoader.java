package com.zerog.ia.installer.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The locales the installer's text comes in. Each locale's text is a properties resource
 * (getPropertiesPathFor); English is always there, other locales are those whose resource is
 * on the class path.
 */
public class ExternalPropertyLoader
{
    /**
     * Each locale's resource is this prefix, the Locale.toString() form and ".properties", for
     * example installer_fr_CA.properties.
     */
    private static final String PREFIX = "com/zerog/ia/installer/resources/installer_";

    /**
     * Built on the first call and then shared. It is not rebuilt if resources appear later.
     */
    private static Vector availableLocales;

    /**
     * The available locales (Locale objects), English first.
     */
    public static synchronized Vector getAvailableLocales() {
        if (availableLocales == null) {
            availableLocales = new Vector();
            // English goes in before the scan, so getCurrentLocale's fallback at index 0 always
            // exists. The scan skips "en" so English is not listed twice.
            availableLocales.addElement(new Locale("en", ""));
            Locale[] locales = Locale.getAvailableLocales();
            for (int i = 0; i < locales.length; i++) {
                String name = locales[i].toString();
                // Empty names, such as the root locale's, are skipped. Only locales with a
                // resource on this class's loader are added.
                if (name.length() > 0 && !name.equals("en") && ExternalPropertyLoader.class.getClassLoader().getResource(PREFIX + name + ".properties") != null) {
                    availableLocales.addElement(locales[i]);
                }
            }
        }
        return availableLocales;
    }

    /**
     * True when the locale (as Locale.toString() gives it) or its language is among the locale
     * strings.
     */
    public static boolean containsLocale(Vector locales, String locale) {
        for (Enumeration e = locales.elements(); e.hasMoreElements();) {
            String chosen = (String) e.nextElement();
            // "fr" matches "fr" and "fr_CA" but not "fra". The underscore keeps a language from
            // matching a longer code. The elements must be Strings, or the cast throws.
            if (locale.equals(chosen) || locale.startsWith(chosen + "_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The locale the install runs in: the system's locale if available, else its language if
     * available, else English.
     */
    public Locale getCurrentLocale() {
        Locale system = Locale.getDefault();
        Vector locales = getAvailableLocales();
        // Pass 0 compares the full form, such as "de_CH". Pass 1 compares only the language, "de".
        // So an exact match always wins over a language match.
        for (int pass = 0; pass < 2; pass++) {
            for (Enumeration e = locales.elements(); e.hasMoreElements();) {
                Locale locale = (Locale) e.nextElement();
                if (locale.toString().equals(pass == 0 ? system.toString() : system.getLanguage())) {
                    return locale;
                }
            }
        }
        return (Locale) locales.elementAt(0);
    }

    /**
     * The resource name of the current locale's properties.
     */
    public String getLocalePropertiesPath(boolean external) {
        Locale locale = getCurrentLocale();
        return getPropertiesPathFor(external, locale.getLanguage(), locale.getCountry(), locale.getVariant());
    }

    /**
     * The resource name of a locale's properties. Every caller passes false for the flag; it
     * changes nothing.
     */
    public String getPropertiesPathFor(boolean external, String language, String country, String variant) {
        // Locale.toString() drops empty parts: ("fr", "", "") gives installer_fr.properties.
        return PREFIX + new Locale(language, country, variant) + ".properties";
    }
}
