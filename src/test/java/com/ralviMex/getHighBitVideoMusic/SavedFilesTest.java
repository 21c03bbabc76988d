/*
 * Exercises the two saved-files screens opened from the main toolbar menu. Files are created in
 * the shared Music and Movies folders, and the screens are then checked for listed titles, row
 * icons, the delete confirmation and the file-location dialog. Only names ending in _ltgr with the
 * right extension are expected to appear, shown without that suffix. The last test denies the read
 * permission and expects a permission request instead of a screen.
 */
package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

public class SavedFilesTest extends AppTest {

    private static File save(String folder, String name) throws IOException {
        File directory = Environment.getExternalStoragePublicDirectory(folder);
        // The folder may not exist yet in a fresh test environment. createNewFile returning true
        // proves the name was not already taken.
        directory.mkdirs();
        File file = new File(directory, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /** Picks the main menu item and returns the screen it opens, or null when it opens none. */
    private static Activity openFromMenu(Activity main, int itemId) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // A started intent without a component, and no intent at all, both give null, so callers
        // can assert that nothing opened.
        return next == null || next.getComponent() == null ? null : AppStart.open(next);
    }

    private static ListView savedList(Activity screen) {
        return screen.findViewById(R.id.listViewSaved);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void savedScreensListTheAppsFilesByTitle() throws IOException {
        Activity main = launch();
        // Opened before any file exists, so an empty Movies folder must yield zero rows.
        assertEquals(0, savedList(openFromMenu(main, R.id.nav_dwnld_vid)).getCount());
        save(Environment.DIRECTORY_MUSIC, "Rain_ltgr.mp3");
        save(Environment.DIRECTORY_MUSIC, "Blue Sky_ltgr.mp3");
        // notes.txt lacks the _ltgr suffix, so the music count below is 2, not 3.
        save(Environment.DIRECTORY_MUSIC, "notes.txt");
        save(Environment.DIRECTORY_MOVIES, "Clip One_ltgr.mp4");
        save(Environment.DIRECTORY_MOVIES, "Clip Two_ltgr.mp4");
        Activity music = openFromMenu(main, R.id.nav_dwnld_msc);
        assertEquals(2, savedList(music).getCount());
        // Titles are the file names with _ltgr.mp3 removed: Rain_ltgr.mp3 shows as Rain.
        assertTrue(AppStart.visibleTexts(music).containsAll(java.util.Arrays.asList("Blue Sky", "Rain")));
        ImageView icon = savedList(music).getChildAt(0).findViewById(R.id.list_row_imageview);
        // The icon is matched by the drawable resource it was created from, music here and video
        // below.
        assertEquals(R.drawable.pativratayai_music_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Activity videos = openFromMenu(main, R.id.nav_dwnld_vid);
        assertTrue(AppStart.visibleTexts(videos).containsAll(java.util.Arrays.asList("Clip One", "Clip Two")));
        icon = savedList(videos).getChildAt(1).findViewById(R.id.list_row_imageview);
        assertEquals(R.drawable.pativratayai_video_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndRefreshesTheList() throws IOException {
        File song = save(Environment.DIRECTORY_MUSIC, "Blue Sky_ltgr.mp3");
        save(Environment.DIRECTORY_MUSIC, "Rain_ltgr.mp3");
        Activity music = openFromMenu(launch(), R.id.nav_dwnld_msc);
        // The negative button goes first; the second pass's dialog still naming Blue Sky shows
        // that the row survived it. Only the positive press deletes the file.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            savedList(music).getChildAt(0).findViewById(R.id.list_row_delete).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to deleted Blue Sky ?", message(dialog));
            dialog.getButton(button).performClick();
            AppStart.settle();
        }
        assertFalse(song.exists());
        // The same screen refreshes in place: one row remains, and it is Rain.
        assertEquals(1, savedList(music).getCount());
        assertEquals("Rain", ((TextView) savedList(music).getChildAt(0).findViewById(R.id.list_row_textview_title)).getText().toString());
    }

    @Test
    public void showIconGivesTheFileLocation() throws IOException {
        File video = save(Environment.DIRECTORY_MOVIES, "Clip One_ltgr.mp4");
        Activity videos = openFromMenu(launch(), R.id.nav_dwnld_vid);
        savedList(videos).getChildAt(0).findViewById(R.id.list_row_showfile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is the file's absolute path, and the list still shows the title
        // afterwards.
        assertEquals(video.getAbsolutePath(), message(dialog));
        assertTrue(AppStart.visibleTexts(videos).contains("Clip One"));
    }

    @Test
    public void withoutReadPermissionTheMenuAsksForItAndOpensNothing() {
        Activity main = launch();
        // Denied after launch, so the permission check is expected when the menu item is picked,
        // not at start-up.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(openFromMenu(main, R.id.nav_dwnld_msc));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
