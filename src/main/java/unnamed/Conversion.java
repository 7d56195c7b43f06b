/*
 * Immutable record of one conversion point of a test: its id, its point, its type id, the test
 * alias and the colon-delimited wtIdentifier, all set once in the constructor.
 */
package unnamed;

/**
 * A conversion point of a test; wtIdentifier lists the views that reach it as ":a:b:".
 */
public class Conversion {
    public final String conversionId;
    public final String conversionPoint;
    public final int typeId;
    public final String testAlias;
    public final String wtIdentifier;

    public Conversion(String conversionId, String conversionPoint, int typeId, String testAlias, String wtIdentifier) {
        this.conversionId = conversionId;
        this.conversionPoint = conversionPoint;
        this.typeId = typeId;
        this.testAlias = testAlias;
        this.wtIdentifier = wtIdentifier;
    }
}
