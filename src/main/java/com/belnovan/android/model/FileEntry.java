package com.belnovan.android.model;

/**
 * One row of the file chooser: a folder, the parent folder or a file, with the text shown under
 * its name.
 */
public class FileEntry implements Comparable<FileEntry> {

	private final String name;
	private final String type;
	private final boolean file;
	private final String path;

	public FileEntry(String name, String type, boolean isFile, String path) {
		this.name = name;
		this.type = type;
		this.file = isFile;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * The absolute path; null for the parent of the root.
	 */
	public String getPath() {
		return path;
	}

	@Override
	public int compareTo(FileEntry other) {
		// Only the name counts, ignoring case. Folders and files interleave, equal names compare
		// as 0, and a null name throws.
		return name.compareToIgnoreCase(other.name);
	}
}
