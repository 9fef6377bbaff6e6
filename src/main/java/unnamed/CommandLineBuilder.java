/*
 * Parses the option arguments into the loaded project's BuildSettings, then hands the project and
 * the report to the project's InstallerBuilder. Status 2 marks both early exits: too few
 * arguments, or a project that fails to load. Unknown or malformed options are written to standard
 * error and skipped, so the build still runs.
 */
package unnamed;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.File;

/**
 * The command-line build: args[0] is -b, args[1] the project file, and each further argument
 * turns a platform or option on (+X) or off (-X), as the build usage lists them; with none the
 * saved build settings are used. The build runs to its end before this returns. A project that
 * cannot be read ends in the build log's failure summary.
 */
public class CommandLineBuilder
{
    public static BuildReport build(String[] args)
    {
        BuildReport report = new BuildReport();
        // Only the count is checked, not that args[0] is -b, so a single argument ends here before
        // any file is opened.
        if (args.length < 2) {
            System.err.println("A project file must be given for a command line build.");
            report.status = 2;
            return report;
        }
        // Made absolute so that the failure log records the full path, not one relative to the
        // working directory.
        File projectFile = new File(args[1]).getAbsoluteFile();
        Installer installer;
        try {
            installer = ProjectManager.loadInstaller(null, projectFile, null, false);
        }
        catch (Exception e) {
            BuildLog log = BuildLog.getInstance();
            log.beginBuild(projectFile.getName(), projectFile.getPath());
            log.setStatus("FAILURE", "Cannot read the project file " + projectFile + ": " + e.getMessage());
            log.end();
            report.status = 2;
            return report;
        }
        BuildSettings settings = installer.getBuildSettings();
        // Options start after the project file and are applied in order, so a later one wins: "+w
        // -w" leaves the Windows build off.
        for (int i = 2; i < args.length; i++) {
            String arg = args[i];
            // A lone "+" or "-", or any argument without a sign, is rejected.
            if (arg.length() < 2 || (arg.charAt(0) != '+' && arg.charAt(0) != '-')) {
                System.err.println("Unknown build option: " + arg);
                continue;
            }
            boolean on = arg.charAt(0) == '+';
            // Lower-cased, so "+WV" and "+wv" both turn on the Windows VM build; "j" and "o" set
            // the same flag.
            String option = arg.substring(1).toLowerCase();
            if (option.equals("a")) {
                settings.setWantAIX(on);
            } else if (option.equals("h")) {
                settings.setWantHpUx(on);
            } else if (option.equals("j") || option.equals("o")) {
                settings.setWantPureJava(on);
            } else if (option.equals("l")) {
                settings.setWantLinux(on);
            } else if (option.equals("m")) {
                settings.setWantMacOSNoVM(on);
            } else if (option.equals("mv")) {
                settings.setWantMacOS(on);
            } else if (option.equals("s")) {
                settings.setWantSolaris(on);
            } else if (option.equals("u")) {
                settings.setWantUnixNoVM(on);
            } else if (option.equals("uv")) {
                settings.setWantUnixVM(on);
            } else if (option.equals("w")) {
                settings.setWantWindowsNoVM(on);
            } else if (option.equals("wv")) {
                settings.setWantWindows(on);
            } else if (option.equals("x")) {
                settings.setWantMacOSXNoVM(on);
            } else if (option.equals("web")) {
                settings.setWantWeb(on);
            } else if (option.equals("cd")) {
                settings.setWantCdRom(on);
            } else if (option.equals("opt")) {
                settings.setWantOptimizationByPlatform(on);
            } else {
                System.err.println("Unknown build option: " + arg);
            }
        }
        ((InstallerBuilder)InstallerBuilder.getBuilder(installer)).build(null, report, false);
        return report;
    }
}
