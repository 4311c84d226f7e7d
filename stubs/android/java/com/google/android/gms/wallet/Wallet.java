// A stand-in for play-services-wallet's Wallet, because Google Pay is a billing service that
// cannot be had here. It only hands out the stand-in PaymentsClient.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
