package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

/**
 *  Class loader that defines classes from byte arrays and caches them by name, delegating other lookups to its parent loader.
 */
public class CachingClassLoader extends ClassLoader {

    public ClassLoader parentLoader = getClass().getClassLoader();

    public Hashtable definedClasses = new java.util.Hashtable(10);

    /**
     * Single shared instance. The launching flag matters only on the first getInstance call, which
     * decides whether the loader is registered.
     */
    private static CachingClassLoader instance = null;

    private CachingClassLoader(boolean launching) {
        if(launching) {
            ClassLoaderRegistry.register(this);
        }
    }

    public static CachingClassLoader getInstance(boolean launching) {
        if(instance == null)
            instance = new CachingClassLoader(launching);
        return instance;
    }

    /**
     *  Returns a class already defined by this loader, else delegates to the loader of this class,
     *  or to the system class loader if there is none.
     */
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class com = (Class) definedClasses.get(name);
        if (com == null && parentLoader != null) {
            com = parentLoader.loadClass(name);
        } else if (com == null) {
            com = findSystemClass(name);
        }
        if (resolve && com != null) {
            resolveClass(com);
        }
        return com;
    }

    /**
     *  Create a new class from the byte array passed in.
     *
     *  @param bytes Byte array that constitutes the class to be defined.
     */
    public Class defineFromBytes(byte[] bytes) throws LinkageError {
        Class c = null;
        // The class name is read from the bytes before defining. An already defined name returns
        // the cached Class instead of being defined a second time.
        String className = ClassFileReader.readPoolString(new ByteArrayInputStream(bytes));
        if (definedClasses.containsKey(className))
        {
            c = (Class) definedClasses.get(className);
        } else {
            c = defineClass(bytes, 0, bytes.length);
            resolveClass(c);
            // A class named "installscript", in any letter case, is never cached, so later calls
            // with it reach defineClass again.
            if(!c.getName().toLowerCase().equals("installscript")){
                definedClasses.put(c.getName(),c);
            }
        }
        return c;
    }

}
