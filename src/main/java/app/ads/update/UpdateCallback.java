package app.ads.update;

import app.ads.shared.update.ItemClickListener;

/**
 * The main screen's listener for its result rows.
 */
public interface UpdateCallback extends ItemClickListener {
}
