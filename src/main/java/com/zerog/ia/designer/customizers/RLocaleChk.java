/*
 * Designer panel for a locale install rule. refresh fills a multi-select list with the available
 * locales and highlights those the rule already holds. Each selection change posts the selected
 * locales back as the rule's "locales" property. The list rows and the localeObjects vector are
 * filled in the same loop, so a row index also indexes its Locale.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.LocaleChk;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import unnamed.BeanDashboard;
import unnamed.ClassTitles;
import unnamed.ListBox;
import unnamed.PanelStyler;
import unnamed.TextLabel;

public class RLocaleChk extends RuleDashboard implements ActionListener {
    public ListBox localeList;
    /**
     * Locale objects parallel to the list rows: element i belongs to row i of localeList.
     */
    public Vector localeObjects;
    // cached rule class, resolved on first use
    public static Class ruleClass = null;
    
    public RLocaleChk() {
        super(ClassTitles.titleOf((ruleClass == null) ? (ruleClass = classForName("com.zerog.ia.installer.rules.LocaleChk")) : ruleClass));
        this.localeList = new ListBox();
        this.localeObjects = new Vector();
        this.localeList = new ListBox();
        this.localeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        final TextLabel titleLabel = new TextLabel("Install Only If the Language Chosen by the User is One of the Highlighted Items:");
        final int n = 10;
        super.panel.addWithConstraints(titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(3, n, 0, n), GridBagConstraints.WEST, 1.0, 0.0);
        super.panel.addWithConstraints(this.localeList, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(1, n, n, n), GridBagConstraints.WEST, 1.0, 1.0);
        // Selection changes arrive in actionPerformed.
        this.localeList.addSelectionHandler(this);
        PanelStyler.applyStyle(super.panel);
    }
    
    /**
     * Rebuilds the full selection on each change and posts a Vector of locale.toString() values,
     * not the display names shown in the list. The Vector is empty when nothing is selected.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Vector<String> vector = new Vector<String>();
        final int[] selectedIndices = this.localeList.getSelectedIndices();
        for (int i = 0; i < selectedIndices.length; ++i) {
            vector.addElement(((Locale)this.localeObjects.elementAt(selectedIndices[i])).toString());
        }
        BeanDashboard.postPropertyChange(this.bean, "locales", null, vector);
    }
    
    public void refresh() {
        // The list and its parallel vector are both cleared first, so indices stay aligned across
        // repeated refreshes.
        this.localeList.removeAll();
        this.localeObjects.removeAllElements();
        final Vector locales = ExternalPropertyLoader.getAvailableLocales();
        // indices of the locales already chosen by the rule
        final int[] array = new int[((LocaleChk)this.bean).getLocales().size()];
        int n = 0;
        for (int i = 0; i < locales.size(); ++i) {
            final Locale locale = (Locale)locales.elementAt(i);
            this.localeList.addItem(locale.getDisplayName());
            this.localeObjects.addElement(locale);
            if (ExternalPropertyLoader.containsLocale(((LocaleChk)this.bean).getLocales(), locale.toString())) {
                array[n++] = i;
            }
        }
        // n counts the matches, and the larger array is trimmed to n entries. For example, if
        // containsLocale matches the second and third available locales, selected becomes {1, 2}.
        final int[] selected = new int[n];
        System.arraycopy(array, 0, selected, 0, n);
        this.localeList.setSelectedIndices(selected);
    }
    
    public static Class classForName(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
