package com.zerog.ia.installer.util;

/**
 * The install's variables and the comparison operations of the variable rules, under the name
 * the rules use.
 */
public class VariableManager extends unnamed.VariableManager
{
}
