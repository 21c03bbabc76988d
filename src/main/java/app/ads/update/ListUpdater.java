package app.ads.update;

/**
 * Reloads a saved-files list after one of its files was deleted.
 */
public interface ListUpdater {
    /**
     * Implementations rebuild the whole list from disk rather than removing one row.
     */
    void updateMyList();
}
