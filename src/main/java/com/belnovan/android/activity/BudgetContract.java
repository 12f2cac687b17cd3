package com.belnovan.android.activity;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Fixed content URIs for the goal table.
 */
public final class BudgetContract implements BaseColumns {

	/**
	 * <p>
	 * URI de conteudo estatico. Esta URI e usada para referenciar itens da
	 * tabela.
	 * </p>
	 */
	public static final Uri contentUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/goal");
	public static final Uri dirUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/goal/");
	/**
	 * The double slash matches the item URI shape of the other contracts.
	 */
	public static final Uri itemUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/goal//#");

	/**
	 * <p>
	 * Live folder uri for root item.
	 * </p>
	 */
	public static final Uri liveFolderUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/live_folders/goal");

}
