/*
 * Supplies the Android account framework with an authenticator for an account type that holds no
 * credentials. Every callback answers with null, except editProperties, which throws. Nothing here
 * reads or stores state, so the calls may come in any order.
 */
package com.belnovan.android.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the sync-only account "com.belnovan.android.sync.type". The account is added
 * by FinancasApplication with addAccountExplicitly and has no credentials, so there is nothing
 * to add, confirm or hand out here: the methods return null, and editProperties is not supported.
 */
public class FinancesAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Only hands the context to the framework base class; no state is kept.
     */
    public FinancesAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Any request to edit this account type's properties ends in an
        // UnsupportedOperationException instead of a result bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        // No new account is created here, and no intent to create one is returned.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        // No token is ever issued, since the account carries no secret to derive one from.
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The framework gets no display label for any token type.
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) throws NetworkErrorException {
        return null;
    }
}
