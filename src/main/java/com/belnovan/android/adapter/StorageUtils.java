package com.belnovan.android.adapter;

import android.os.Environment;

import java.io.File;

/**
 * The shared storage where spreadsheets are exported to and imported from.
 */
public class StorageUtils {

	/**
	 * The app's folder on the external storage, as an absolute path.
	 */
	public static String getExportDirectory() {
		// Not created here; ExcelExporter makes it with mkdirs before it writes.
		return new File(Environment.getExternalStorageDirectory(), "FinancasPessoais").getAbsolutePath();
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
