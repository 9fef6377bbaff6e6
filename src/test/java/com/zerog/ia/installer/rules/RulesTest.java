/*
 * Unit tests for the rule classes. Each test builds a rule, sets its properties and checks
 * evaluate() against a variable, a regular expression, the running system, the install locale and
 * files in a temporary folder. The tests change state shared across the JVM: a VariableManager
 * variable, which is left set, and the default locale, which is restored in a finally block.
 */
package com.zerog.ia.installer.rules;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;

class RulesTest {

    @Test
    void compareVariableSubstitutesVariablesAndCompares() {
        // The variable lives in the shared VariableManager, so the rule sees it through the $...$
        // reference in its operand.
        VariableManager.getInstance().setVariable("RULES_TEST_RESULT", "NONFATAL_ERROR");
        CompareVariable rule = new CompareVariable();
        rule.setOperation("contains");
        // After substitution the first operand is NONFATAL_ERROR, which contains ERROR, so
        // contains holds and does not contain fails.
        rule.setOperands("$RULES_TEST_RESULT$", "ERROR");
        assertTrue(rule.evaluate());
        rule.setOperation("does not contain");
        assertFalse(rule.evaluate());
        rule.setOperation("equals");
        rule.setOperands("$RULES_TEST_RESULT$", "NONFATAL_ERROR");
        assertTrue(rule.evaluate());
        rule.setOperation("does not equal");
        assertFalse(rule.evaluate());
        // a value that names its own variable is substituted once, not without end
        VariableManager.getInstance().setVariable("RULES_TEST_RESULT", "$RULES_TEST_RESULT$/sub");
        rule.setOperation("contains");
        rule.setOperands("$RULES_TEST_RESULT$", "/sub");
        // One substitution turns the operand into "$RULES_TEST_RESULT$/sub", which contains
        // "/sub"; the test also needs evaluate to return at all.
        assertTrue(rule.evaluate());
    }

    @Test
    void regularExpressionMatchesAndInvalidOneWarns() {
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne("build-123");
        rule.setOperandTwo("build-[0-9]+");
        assertTrue(rule.evaluate());
        // With positive false, the rule's result is inverted, so a matching pattern gives false.
        rule.setPositive(false);
        assertFalse(rule.evaluate());

        rule.setPositive(true);
        // The unclosed bracket makes the pattern invalid; evaluate returns false and logs exactly
        // one warning.
        rule.setOperandTwo("build-[0-9");
        // The warning count is read first because the status log is shared and may already hold
        // warnings from other tests.
        int warnings = IAStatusLog.getInstance().getNumberWarnings();
        assertFalse(rule.evaluate());
        assertEquals(warnings + 1, IAStatusLog.getInstance().getNumberWarnings());
    }

    @Test
    void platformRuleFollowsTheRunningSystemAndTheBuiltPlatforms() {
        String system = System.getProperty("os.name");
        PlatformChk rule = new PlatformChk();
        // With no platform lists set, the rule holds on any system.
        assertTrue(rule.evaluate());
        rule.addDoNotInstallOnPlatform(system);
        assertFalse(rule.evaluate());
        rule.removeDoNotInstallOnPlatform(system);
        rule.addInstallOnPlatform("Windows");
        // Once an install-on list exists, the rule holds only when os.name starts with "Windows".
        assertEquals(system.startsWith("Windows"), rule.evaluate());

        Hashtable built = new Hashtable();
        built.put("Linux", "Linux");
        // evaluateForBuild looks at the table of built platforms instead of the running system:
        // only Linux built gives false, and adding Windows gives true.
        assertFalse(rule.evaluateForBuild(built));
        built.put("Windows", "Windows");
        assertTrue(rule.evaluateForBuild(built));
    }

    @Test
    void localeRuleChecksTheLocaleTheInstallRunsIn() {
        LocaleChk rule = new LocaleChk();
        Vector locales = new Vector();
        locales.addElement("en");
        rule.setLocales(locales);
        Locale system = Locale.getDefault();
        try {
            // the installer has no text for this system locale, so the install runs in English
            Locale.setDefault(new Locale("xx", "YY"));
            assertTrue(rule.evaluate());
            // The rule holds this same Vector, since setLocales keeps the reference, so changing
            // its element changes what evaluate compares.
            locales.setElementAt("xx_YY", 0);
            assertFalse(rule.evaluate());
        } finally {
            Locale.setDefault(system);
        }
    }

    @Test
    void fileRulesCheckTheFileSystem(@TempDir File dir) throws Exception {
        File existing = new File(dir, "present.txt");
        existing.createNewFile();

        FileFolderPathChk pathRule = new FileFolderPathChk();
        pathRule.setPath(existing.getPath());
        assertTrue(pathRule.evaluate());
        // Checking the kind with isFile false asks for a folder, and present.txt is a file, so the
        // rule fails even though the path exists.
        pathRule.setCheckIsFileFolder(true);
        pathRule.setIsFile(false);
        assertFalse(pathRule.evaluate());
        pathRule.setPath(new File(dir, "absent").getPath());
        assertFalse(pathRule.evaluate());
        // With exists false, the rule holds for the absent path.
        pathRule.setExists(false);
        assertTrue(pathRule.evaluate());

        Installer project = new Installer();
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName(dir.getName());
        project.getGhostDirectory(MagicFolder.get(994)).addVisualChild(folder);
        InstallFile file = new InstallFile();
        file.setDestinationName("present.txt");
        folder.addVisualChild(file);
        FileChk fileRule = new FileChk();
        // The rule is added to the InstallFile, and its result follows that file's destination:
        // renaming it to absent.txt flips the result.
        file.addRule(fileRule);
        assertTrue(fileRule.evaluate());
        // With the flag false, the rule holds only when the file is not on the target.
        fileRule.setTrueIfFileExistsOnTarget(false);
        assertFalse(fileRule.evaluate());
        file.setDestinationName("absent.txt");
        assertTrue(fileRule.evaluate());
    }
}
