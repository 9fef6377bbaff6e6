package com.zerog.ia.api.pub;

import unnamed.VariableManager;

/**
 * What an installer panel may reach of the install: its variables (a null value unsets one) and
 * the substitution of $NAME$ in a text.
 */
public class CustomCodePanelProxy
{
    /**
     * All proxies go through the one VariableManager instance, so they share the same variables.
     */
    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public void setVariable(String name, Object value) {
        VariableManager.getInstance().setVariable(name, value);
    }

    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
