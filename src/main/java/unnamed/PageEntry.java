/*
 * Holds one page's name, fixed at construction, for a metrics record.
 */
package unnamed;

/**
 * One page's metrics entry.
 */
public class PageEntry {
    public final String pageName;

    public PageEntry(String pageName) {
        this.pageName = pageName;
    }
}
