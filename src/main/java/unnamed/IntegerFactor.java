/*
 * A factor holding an Integer value. The constructor fills the inherited BaseFactor fields
 * directly and does not check for null.
 */
package unnamed;

/**
 * A factor whose value is a whole number.
 */
public class IntegerFactor extends BaseFactor {

    public IntegerFactor(Integer value, String factorId, long id, String wtIdentifier) {
        this.data = value;
        this.factorId = factorId;
        this.id = id;
        this.wtIdentifier = wtIdentifier;
    }
}
