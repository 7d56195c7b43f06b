/*
 * Holds one project row as immutable values: its own identifier, the domain identifier it was
 * fetched for, a last-updated value and a cache status, all set once by the constructor.
 */
package unnamed;

/**
 * A stored Optimize project row: the domain it was fetched for and its cache generation.
 */
public class Project {
    public final long domainIdentifier;
    public final long identifier;
    public final double lastUpdated;
    public final String cacheStatus;

    public Project(long domainIdentifier, long identifier, double lastUpdated, String cacheStatus) {
        this.domainIdentifier = domainIdentifier;
        this.identifier = identifier;
        this.lastUpdated = lastUpdated;
        this.cacheStatus = cacheStatus;
    }
}
