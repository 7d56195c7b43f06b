/*
 * Immutable test row linked to a project through projectIdentifier. It carries the server's
 * experiment, test and project ids, an alias, a location, a type id, a personalized id, an expiry
 * and a cache status, all set once in the constructor.
 */
package unnamed;

/**
 * A stored Optimize test row; expiration is in epoch milliseconds.
 */
public class Test {
    public final long projectIdentifier;
    public final long identifier;
    public final String guid;
    public final String projectLocation;
    public final int experimentId;
    public final int testId;
    public final String testAlias;
    public final int projectId;
    public final String projectTypeId;
    public final String personalizedId;
    /**
     * Epoch milliseconds stored as a double. A double holds whole millisecond counts exactly up to
     * 2^53, far beyond any current time.
     */
    public final double expiration;
    public final String cacheStatus;

    public Test(long projectIdentifier, long identifier, String guid, String projectLocation, int experimentId,
                int testId, String testAlias, int projectId, String projectTypeId, String personalizedId,
                double expiration, String cacheStatus) {
        this.projectIdentifier = projectIdentifier;
        this.identifier = identifier;
        this.guid = guid;
        this.projectLocation = projectLocation;
        this.experimentId = experimentId;
        this.testId = testId;
        this.testAlias = testAlias;
        this.projectId = projectId;
        this.projectTypeId = projectTypeId;
        this.personalizedId = personalizedId;
        this.expiration = expiration;
        this.cacheStatus = cacheStatus;
    }
}
