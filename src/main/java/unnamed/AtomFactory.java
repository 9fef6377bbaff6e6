package unnamed;

/**
 * A RecordFactory written as the pattern editors write theirs: createAtom makes the new row.
 */
public abstract class AtomFactory implements RecordFactory {

    public abstract InstallAtom createAtom();

    /**
     * Every record this factory makes is the atom createAtom returns.
     */
    public KeyedRecord createRecord() {
        return createAtom();
    }
}
