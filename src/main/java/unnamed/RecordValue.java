/*
 * Wraps one record value, limited by its two constructors to a String or a Number, for RecordArray
 * to append.
 */
package unnamed;

/**
 * One value of a record's data: a string or a number.
 */
public class RecordValue {
    public final Object value;

    public RecordValue(String value) {
        this.value = value;
    }

    public RecordValue(Number value) {
        this.value = value;
    }
}
