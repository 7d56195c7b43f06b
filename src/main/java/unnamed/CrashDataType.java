/*
 * Tags a crash file as holding either a crash report or an ANR report.
 */
package unnamed;

/**
 * What a crash file holds.
 */
public enum CrashDataType {
    CRASH_DATA, ANR_DATA
}
