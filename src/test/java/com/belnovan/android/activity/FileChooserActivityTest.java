/*
 * Tests the file picker against a real folder on the emulated external storage. It lists the
 * export directory, here the subfolder followed by the .xml file with its byte size and with the
 * .txt file left out. A click on a folder enters it and its ".." row goes back up. A click on a
 * file returns that file's absolute path in the "fileChoosed" extra with RESULT_OK. When storage
 * is not mounted, the activity instead finishes with RESULT_CANCELED and the error text in the
 * "error" extra.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.belnovan.android.adapter.StorageUtils;
import com.belnovan.android.model.FileEntry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileChooserActivityTest {

    /**
     * Flattens the list into "name|type|" pairs, so one string comparison checks both the contents
     * and their order.
     */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            FileEntry entry = (FileEntry) list.getItemAtPosition(i);
            all.append(entry.getName()).append('|').append(entry.getType()).append('|');
        }
        return all.toString();
    }

    @Test
    public void browsesTheExportFolderAndReturnsTheChosenSpreadsheet() throws Exception {
        // The storage state is set before the activity is built, because the activity checks it
        // while starting, as the second test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StorageUtils.getExportDirectory());
        new File(dir, "antigos").mkdirs();
        File sheet = new File(dir, "1-12-2026_13-12-2026.xml");
        // "<Workbook/>" is 11 bytes, which is the size the listing reports.
        Files.write(sheet.toPath(), "<Workbook/>".getBytes());
        Files.write(new File(dir, "notas.txt").toPath(), "x".getBytes());

        FileChooserActivity activity = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // notas.txt is absent from the listing while the .xml file is present.
        assertEquals("antigos|Folder|1-12-2026_13-12-2026.xml|File Size: 11|", rows(list));

        // Position 0 is the antigos folder; entering it shows only the ".." row because the folder
        // is empty.
        shadowOf(list).performItemClick(0);
        assertEquals("..|Parent Directory|", rows(list));
        // Clicking ".." returns to the export folder, where position 1 is again the spreadsheet.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(sheet.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("fileChoosed"));
    }

    @Test
    public void withoutExternalStorageClosesWithTheError() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        FileChooserActivity activity = Robolectric.buildActivity(FileChooserActivity.class).setup().get();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.error_ES_not_available),
                shadowOf(activity).getResultIntent().getStringExtra("error"));
    }
}
