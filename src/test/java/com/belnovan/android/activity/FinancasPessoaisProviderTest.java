/*
 * Exercises the app's content provider through the ContentResolver. Budgets go through the
 * collection URI and an item URI; invoices are updated and queried with selection arguments. The
 * test also checks the category table, which is filled from a string-array resource, an empty
 * transaction search, and pending transactions written and read through
 * PendingTransactionRepository. No budgets, invoices or transactions exist before each test, so
 * counts such as 1 and 0 refer only to rows the test inserted itself.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.belnovan.android.dao.PendingTransactionMapper;
import com.belnovan.android.dao.PendingTransactionRepository;
import com.belnovan.android.model.PendingTransaction;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinancasPessoaisProviderTest {
    /**
     * Resolves to the provider registered for the test application, so every call goes through its
     * URI matching.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void budgetsAreInsertedQueriedUpdatedAndDeletedByItemUri() {
        ContentValues values = new ContentValues();
        values.put("categoryId", 2);
        values.put("value", 300.0);
        Uri inserted = resolver.insert(BudgetContract.contentUri, values);
        // The new row's id is the last path segment of the returned URI.
        long id = ContentUris.parseId(inserted);

        // Callers build item URIs from itemUri ("goal//#"), as the budget screen does.
        Uri item = ContentUris.withAppendedId(BudgetContract.itemUri, id);
        values.put("value", 450.0);
        // An update by item URI touches exactly that row, so the count is 1.
        assertEquals(1, resolver.update(item, values, null, null));
        try (Cursor c = resolver.query(item, new String[]{"_id", "value", "categoryId"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(450.0, c.getDouble(1), 0);
            assertEquals(2, c.getInt(2));
        }
        // The collection URI honours a selection, here categoryId 2, and finds the single budget.
        try (Cursor c = resolver.query(BudgetContract.contentUri, new String[]{"value"}, "categoryId= ?", new String[]{"2"}, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(1, resolver.delete(item, null, null));
        // After the delete by item URI, the table is empty again.
        try (Cursor c = resolver.query(BudgetContract.contentUri, new String[]{"_id"}, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void invoicesAnswerSelectionsAndCategoriesAndTransactionsAreListed() {
        ContentValues invoice = new ContentValues();
        invoice.put("dt_vencimento", 1000L);
        invoice.put("id_card", 7L);
        long invoiceId = ContentUris.parseId(resolver.insert(FaturaContract.contentUri, invoice));
        ContentValues paid = new ContentValues();
        paid.put("dt_pagamento", 2000L);
        // Invoices are updated through the collection URI with an "_id = ?" selection rather than
        // through an item URI.
        assertEquals(1, resolver.update(FaturaContract.contentUri, paid, "_id = ?", new String[]{String.valueOf(invoiceId)}));
        // Sorted by due date, newest first; with a single invoice for card 7, the first row must
        // carry the payment date just set.
        try (Cursor c = resolver.query(FaturaContract.contentUri, FinancasPessoaisProvider.faturaProjection,
                "id_card = ?", new String[]{"7"}, "dt_vencimento DESC")) {
            assertTrue(c.moveToFirst());
            assertEquals(2000L, c.getLong(c.getColumnIndexOrThrow("dt_pagamento")));
        }

        try (Cursor c = resolver.query(GroupContract.contentUri, new String[]{"_id", "name"}, null, null, null)) {
            // The category table has one row per entry of categories_array without the test
            // inserting any.
            assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.categories_array).length, c.getCount());
        }
        try (Cursor c = resolver.query(TransactionContract.contentUri,
                new String[]{TransactionContract.idColumn, "desc", TransactionContract.nameColumn},
                "desc LIKE ? OR " + TransactionContract.nameColumn + " LIKE ?", new String[]{"%x%", "%x%"}, null)) {
            // No transactions were inserted, so the LIKE search on both columns returns no row.
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void pendingTransactionsFromSmsAreStoredAndListed() {
        PendingTransactionRepository repository = new PendingTransactionRepository(resolver, new PendingTransactionMapper());
        PendingTransaction sms = new PendingTransaction(new BigDecimal("42.10"), "COMPRA CARTAO PADARIA", 5000L);
        // The repository converts the model through the mapper and returns the provider's new row
        // id, which is expected to be positive.
        long id = repository.insert(sms);
        assertTrue(id > 0);
        // getAll is cast element by element; the single stored row keeps its description and date.
        PendingTransaction stored = (PendingTransaction) repository.getAll().get(0);
        assertEquals("COMPRA CARTAO PADARIA", stored.getDescription());
        assertEquals(5000L, stored.getDate());
    }
}
