package com.belnovan.android.activity;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Fixed content URIs for the pending_transaction table; it has no live folder URI.
 */
public final class PendingTransactionContract implements BaseColumns {

	/**
	 * <p>
	 * URI de conteudo estatico. Esta URI e usada para referenciar itens da
	 * tabela.
	 * </p>
	 */
	public static final Uri contentUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/pending_transaction");
	public static final Uri dirUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/pending_transaction/");
	/**
	 * The double slash matches the item URI shape of the other contracts.
	 */
	public static final Uri itemUri =
			Uri.parse("content://com.belnovan.android.provider.FinancasPessoais/pending_transaction//#");

}
