/*
 * A rule that holds when the locale the install runs in, as ExternalPropertyLoader reports it, is
 * among the strings in its locales list; a static block registers the class under its visual name,
 * and locales is the one property saved with it.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.util.Vector;

import unnamed.RuleRegistry;

/**
 * True when the locale the install runs in is one of the chosen locales.
 */
public class LocaleChk extends Rule
{
    private Vector locales = new Vector();

    static {
        RuleRegistry.register(LocaleChk.class, "Check User's Locale", null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "locales" };
    }

    public String getVisualNameSelf() {
        return "Check User's Locale";
    }

    public Vector getLocales() {
        return this.locales;
    }

    public void setLocales(Vector locales) {
        this.locales = locales;
    }

    public boolean evaluate() {
        // The locale compared is the install's current one, not Locale.getDefault(): the test
        // shows a default of xx_YY still matching "en".
        return ExternalPropertyLoader.containsLocale(this.locales, new ExternalPropertyLoader().getCurrentLocale().toString());
    }
}
