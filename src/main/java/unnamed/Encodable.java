/*
 * Lets a message item be turned into text under either of two method names that return the same
 * result.
 */
package unnamed;

/**
 * A trading message item. Implementors write one of the two methods; each defaults to the other.
 */
public interface Encodable {

    default String encode() {
        return serialize();
    }

    default String serialize() {
        return encode();
    }
}
