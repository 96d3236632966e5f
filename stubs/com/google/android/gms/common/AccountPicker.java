package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the services' AccountPicker: hands on to the platform's account chooser.
 */
public final class AccountPicker {

    /** The chooser Intent; its result carries AccountManager.KEY_ACCOUNT_NAME. */
    public static Intent newChooseAccountIntent(AccountChooserOptions options) {
        return AccountManager.newChooseAccountIntent(null, null, options.accountTypes, null, null, null, null);
    }

    /** Stand-in for the chooser's options. */
    public static class AccountChooserOptions {
        final String[] accountTypes;

        AccountChooserOptions(String[] accountTypes) {
            this.accountTypes = accountTypes;
        }

        /** Builder. */
        public static class Builder {
            private String[] accountTypes;

            /** The account types offered. */
            public Builder setAllowableAccountsTypes(List<String> accountTypes) {
                this.accountTypes = accountTypes.toArray(new String[0]);
                return this;
            }

            public AccountChooserOptions build() {
                return new AccountChooserOptions(accountTypes);
            }
        }
    }
}
