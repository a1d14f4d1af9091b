/*
 * Checks the log browser end to end under Robolectric. After signing in through the SignedIn
 * scene, it writes one folder with a two-line log file under the app's log directory and opens
 * FileManagerActivity. It then taps into that folder, opens the file in FileReadActivity and
 * presses Back. Each screen change goes through scene.settle, and each expected text is waited for
 * with SignedIn.await rather than checked at once.
 */
package com.xm.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.FileUtils;
import com.fenroto.android.PathFileEntry;
import com.fenroto.android.SignedIn;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/** The log browser: the app's log folder, a folder inside it, a log file read. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private SignedIn scene;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    private void tapRow(Activity screen, int position) throws Exception {
        RecyclerView rows = (RecyclerView) Start.find(screen, "recycler_view_file");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so the
        // click below would throw without this wait.
        SignedIn.await("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void browsesTheLogFolderAndReadsAFile() throws Exception {
        Activity main = scene.logIn();
        // The folder and file are written before FileManagerActivity starts, so its first listing
        // already includes them.
        File day = new File(FileUtils.resolveDir("/log"), "20261214");
        day.mkdirs();
        try (FileWriter out = new FileWriter(new File(day, "app.log"))) {
            out.write("first line\nsecond line\n");
        }
        main.startActivity(new Intent(main, FileManagerActivity.class));
        FileManagerActivity files = (FileManagerActivity) scene.settle(main);
        SignedIn.await("the day folder", () -> Start.shownTexts(files).contains("20261214"));

        // The row is found by name in fileList rather than assumed, since the log folder can hold
        // other entries.
        tapRow(files, files.fileList.indexOf(files.fileList.stream()
                .filter(e -> "20261214".equals(((PathFileEntry) e).name)).findFirst().get()));
        scene.settle(files);
        // pathStack holds one entry per level: the log folder plus the entered folder gives 2.
        assertEquals(2, files.pathStack.size());
        SignedIn.await("the log file", () -> Start.shownTexts(files).contains("app.log"));

        // app.log is the only entry in the new folder, so it is row 0.
        tapRow(files, 0);
        Activity reader = scene.settle(files);
        assertEquals(FileReadActivity.class, reader.getClass());
        SignedIn.await("the file's text", () -> Start.shownTexts(reader).contains("first line\nsecond line\n"));

        // Back leaves the folder, so pathStack drops to 1 and the log folder's listing, with the
        // folder in it, shows again.
        files.onBackPressed();
        assertEquals(1, files.pathStack.size());
        assertTrue(Start.shownTexts(files).contains("20261214"));
    }
}
