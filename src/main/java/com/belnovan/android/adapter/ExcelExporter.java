package com.belnovan.android.adapter;

import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes transactions to a spreadsheet in the export folder, as SpreadsheetML (the XML workbook
 * that spreadsheet programs open): one row a transaction with its date, description, category,
 * account and value, costs negative.
 */
public class ExcelExporter {

	/**
	 * Reads the columns of TransactionListAdapter.getTransactions and closes the cursor. Any
	 * failure, a null cursor included, is thrown unchecked.
	 */
	public static void exportToSheet(Cursor cursor, String fileName) {
		if (cursor == null) {
			throw new IllegalArgumentException("No transactions to export");
		}
		File dir = new File(StorageUtils.getExportDirectory());
		// If the folder cannot be made, opening the file below throws, and that failure leaves as
		// a RuntimeException.
		dir.mkdirs();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// ".xml" is appended to the name. Both resources close in reverse order, writer then
		// cursor, even on failure.
		try (Cursor rows = cursor;
				Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName + ".xml")), "UTF-8")) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
					+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
					+ " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
					+ "<Worksheet ss:Name=\"Transações\"><Table>\n<Row>");
			for (String title : new String[] {"Data", "Descrição", "Categoria", "Conta", "Valor"}) {
				cell(out, "String", title);
			}
			out.write("</Row>\n");
			while (rows.moveToNext()) {
				double value = rows.getDouble(rows.getColumnIndexOrThrow("value"));
				out.write("<Row>");
				cell(out, "String", dateFormat.format(new Date(rows.getLong(rows.getColumnIndexOrThrow("date")))));
				cell(out, "String", rows.getString(rows.getColumnIndexOrThrow("desc")));
				cell(out, "String", rows.getString(rows.getColumnIndexOrThrow("name")));
				cell(out, "String", rows.getString(rows.getColumnIndexOrThrow("account__id")));
				// cost 1 marks a cost, written negative: a value of 12.5 becomes -12.5.
				cell(out, "Number", String.valueOf(rows.getInt(rows.getColumnIndexOrThrow("cost")) == 1 ? -value : value));
				out.write("</Row>\n");
			}
			out.write("</Table></Worksheet>\n</Workbook>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void cell(Writer out, String type, String text) throws IOException {
		// Escaping &, < and > is enough for XML element text; a null value becomes an empty cell.
		String escaped = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		out.write("<Cell><Data ss:Type=\"" + type + "\">" + escaped + "</Data></Cell>");
	}
}
