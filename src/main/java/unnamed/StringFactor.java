/*
 * Its constructor sets the inherited BaseFactor fields directly, storing the text value as the
 * factor's data.
 */
package unnamed;

/**
 * A factor whose value is plain text.
 */
public class StringFactor extends BaseFactor {

    public StringFactor(String value, String factorId, long id, String wtIdentifier, String cacheKey) {
        this.data = value;
        this.factorId = factorId;
        this.id = id;
        this.wtIdentifier = wtIdentifier;
        this.cacheKey = cacheKey;
    }
}
