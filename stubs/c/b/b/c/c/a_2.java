package c.b.b.c.c;

import android.accounts.AccountManager;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the services' AccountPicker: hands on to the platform's account chooser.
 */
public final class a_2 {

    /** The chooser Intent; its result carries AccountManager.KEY_ACCOUNT_NAME. */
    public static Intent a(a_3 options) {
        return AccountManager.newChooseAccountIntent(null, null, options.accountTypes, null, null, null, null);
    }

    /** Stand-in for the chooser's options. */
    public static class a_3 {
        final String[] accountTypes;

        a_3(String[] accountTypes) {
            this.accountTypes = accountTypes;
        }

        /** Builder. */
        public static class a_4 {
            private String[] accountTypes;

            /** The account types offered. */
            public a_4 a(List<String> accountTypes) {
                this.accountTypes = accountTypes.toArray(new String[0]);
                return this;
            }

            public a_3 a() {
                return new a_3(accountTypes);
            }
        }
    }
}
