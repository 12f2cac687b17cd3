/*
 * Handles a tap on a file list row. Folder and parent-directory entries become the current
 * directory and are shown; any other entry with a path is returned as the chosen file.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belnovan.android.model.FileEntry;

import java.io.File;

class FileChooserItemClickListener implements AdapterView.OnItemClickListener {

	final FileChooserActivity fileChooserActivity;

	FileChooserItemClickListener(final FileChooserActivity activity) {
		fileChooserActivity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
		final FileEntry entry = fileChooserActivity.fileAdapter.getEntry(position);
		// Entries without a path are ignored, so tapping them does nothing.
		if (entry.getPath() != null) {
			// The type check ignores case and surrounding spaces, so " Folder " matches. getType
			// must not return null here or trim throws.
			if (entry.getType().trim().toLowerCase().equalsIgnoreCase("folder")
					|| entry.getType().trim().toLowerCase().equalsIgnoreCase("parent directory")) {
				fileChooserActivity.currentDir = new File(entry.getPath());
				fileChooserActivity.showDirectory(fileChooserActivity.currentDir);
			} else {
				fileChooserActivity.returnSelectedFile(entry); // User selected a file
			}
		}
	}

}
