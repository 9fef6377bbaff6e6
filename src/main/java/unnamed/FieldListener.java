package unnamed;

/**
 * A FieldEventListener under the name its implementers use.
 */
public interface FieldListener extends FieldEventListener {
}
