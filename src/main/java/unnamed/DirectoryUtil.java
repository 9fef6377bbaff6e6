/*
 * Checks and creates directories for installer builds. canWriteTo climbs from a path to its
 * nearest existing ancestor and writes and deletes a test file there. createInstallDirectory wraps
 * a File in an InstallDirectory whose destination path is worked out on each request.
 * createDirectories builds missing ancestors recursively, top down, so each new directory can be
 * recorded in creation order.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.InstallInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class DirectoryUtil {

    public static boolean canWriteTo(String dir) {
        File tryFile = new File(dir);
        // Drops the last separator-delimited segment until an existing path remains; with "/" as
        // separator, "/a/b/c" where only "/a" exists is tested in "/a". A path with no separator
        // left ends the climb even if it is missing.
        while(! tryFile.exists()){
            int lastSep = tryFile.getPath().lastIndexOf(SystemUtil.fileSeparator);
            if(lastSep > -1){
                tryFile = new File(tryFile.getPath().substring(0, lastSep));
            } else{
                break;
            }
        }
        // False only when the climb found nothing existing; that directory is then created for the
        // test and removed afterwards.
        boolean exists = tryFile.exists();
        try{ tryFile.mkdirs(); } catch(Exception e) {
            try{ tryFile.mkdir(); } catch( Exception f) { }
        }
        try{
        
            File testFile = new File(tryFile.getPath() + SystemUtil.fileSeparator + "test");
            int i = 1;
            // Tries "test", then "test1", "test2" and so on, so no existing file is overwritten.
            while(testFile.exists()){
                testFile = new File(tryFile.getPath() + SystemUtil.fileSeparator + "test" + i);
                i++;
            }
            FileOutputStream stream= new FileOutputStream(testFile);
            PrintStream out = new PrintStream(stream);
            out.println("I can write here!");
            out.close();
            stream.close();
            testFile.delete();
            if(! exists){
                tryFile.delete();
            }

        } catch(Exception e){
            // Any failure to open, write or close the test file means the directory is reported as
            // not writable.
            return false;
        }
        return true;        
    }

    public static InstallDirectory createInstallDirectory(final Installer installer, final File file) {
        final InstallDirectory rv = new InstallDirectory() {
            private final File target = file;
            // Checked against the filesystem at each call: an existing directory gives its
            // absolute path, anything else gives its parent plus a trailing separator, and a null
            // target gives "".
            public String getDestinationPath() {
                String rv = "";
                if(target != null) {
                    if(target.isDirectory()) {
                        rv = target.getAbsolutePath();
                    } else {
                        rv = target.getParent() + File.separator;
                    }
                }
                return rv;
            }
        };
        rv.setInstaller(installer);
        rv.setDestinationName(file.getName());
        return rv;
    }

    /**
     * Makes directories, recording each created directory with the info manager if one is given.
     */
    public static synchronized boolean createDirectories(File file, InstallInfoManager infoManager, Class installActionClass, String text, boolean rollbackOn, boolean forceRollback, boolean nameIsFile) throws Exception {

        // For "/x/y/z" with only "/x" present, the recursion reaches "/x", then creates and
        // records "/x/y" before "/x/y/z".
        if(! file.exists()) {

            if(nameIsFile) {
                file = new File(PathUtil.toPath(file));
            }

            if(text == null) {
                text = "";
            }
            String parent = file.getParent();
            // Turns "C:" into "C:\" so the recursion stops at the drive root instead of the
            // drive-relative "C:".
            if(SystemUtil.isWindows && parent.endsWith(":")) {
                parent = parent + File.separator;
            }
            if(createDirectories(new File(parent), infoManager, installActionClass, text, rollbackOn, forceRollback, false) == true) {
                if(! file.mkdirs()) {
                    return false;
                }
                if(infoManager != null && installActionClass != null && ! nameIsFile) {
                    infoManager.addEntry(installActionClass, text + " " + file.getAbsolutePath(), rollbackOn, forceRollback);
                }
            }

            return true;
        } else {
            // An existing non-directory makes this throw instead of returning false.
            if(file.isDirectory()) {
                return true;
            } else {
                throw new Exception("Cannot replace existing file \"" + PathUtil.toPath(file) + "\" with a directory");
            }
        }
    }
}
