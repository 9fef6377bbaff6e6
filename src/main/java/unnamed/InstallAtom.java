package unnamed;

/**
 * KeyedRecord under the name the pattern editors use.
 */
public interface InstallAtom extends KeyedRecord {
}
