package app.ads.shared.update;

/**
 * Receives a result row's button tap: the video id, its title, and "play", "music" or "video".
 */
public interface ItemClickListener {
    /**
     * action picks what to do with the row; id and title say which row it was.
     */
    void Pativratayai_onClick(String id, String title, String action);
}
