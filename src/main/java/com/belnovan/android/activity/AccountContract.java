package com.belnovan.android.activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.belnovan.android.adapter.DatabaseAdapter;

/**
 * Content contract for the accounts table, built the same way as GroupContract.
 */
public final class AccountContract implements BaseColumns {

	/**
	 * <p>
	 * Nome da tabela contida nesta classe de contrato
	 * </p>
	 */
	public static final String tableName = DatabaseAdapter.getAccountsTable();

	/**
	 * <p>
	 * URL da tabela contida nesta classe. Nao adiciona URL de linha, apenas a
	 * relacionada a tabela.
	 * </p>
	 */
	private static final String basePath = "/" + tableName;
	/**
	 * With the trailing slash, the item URI below ends in "//#".
	 */
	private static final String itemPath = "/" + tableName + "/";
	private static final String liveFolderPath = "/live_folders/" + tableName;

	/**
	 * <p>
	 * URI de conteudo estatico. Esta URI e usada para referenciar itens da
	 * tabela.
	 * </p>
	 */
	public static final Uri contentUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais" + basePath);
	/**
	 * Same as contentUri but with a trailing slash.
	 */
	public static final Uri dirUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais" + itemPath);
	/**
	 * The "#" is the provider's pattern for a numeric row id.
	 */
	public static final Uri itemUriWithId =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais" + itemPath
					+ "/#");

	/**
	 * <p>
	 * Live folder uri for root item.
	 * </p>
	 */
	public static final Uri liveFolderUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais"
					+ liveFolderPath);

	/**
	 * <p>
	 * O tipo de MIME retornado de um conteudo de URI contendo
	 * multiplos itens.
	 * </p>
	 */
	public static final String dirMimeType =
			ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.moolab." + tableName;

	/**
	 * <p>
	 * O tipo de MIME retornado por um conteudo de URI contendo
	 * um item unico.
	 * </p>
	 */
	public static final String itemMimeType =
			ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.moolab." + tableName;

}
