package app.pool;

/**
 * Records whether a pooled object is currently released to its pool; FactoryPools sets it on
 * every acquire and release.
 */
public final class StateVerifier {
    private volatile boolean isRecycled;

    public void setRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }
}
