/*
 * Carries no state; it is the second argument of the public ZipCacheEntry constructor.
 */
package unnamed;

public class ZipCacheEntryTag {


    public ZipCacheEntryTag() {

    }

}
