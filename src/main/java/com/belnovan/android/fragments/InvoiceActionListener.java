package com.belnovan.android.fragments;

/**
 * Host of the invoice screen (InvoiceFragment and PaymentDialog); the boxed parameters may be
 * null.
 */
public interface InvoiceActionListener {
    void onDeleteTransaction(long id, boolean isTransfer, Long loteId );
    void onPayInvoice(Double totalOpen, Double totalPaid);
    void onToggleFavorite(Long id);
    void onEditTransaction(Long id, Long accountId);
    /**
     * date is epoch milliseconds. An amount of 0 comes from an empty or unparsable field.
     */
    void onPaymentConfirmed(Long accountId, Long date, Double amount);
    void onAddTransaction( int type );
    void onRepeatTransaction(Long id );
    void onShowInstallments(Long loteId, Long accountId);
}
