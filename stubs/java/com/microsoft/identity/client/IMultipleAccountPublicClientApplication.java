// Stand-in for the MSAL sign-in library (not rebuilt here): an application that keeps several signed-in accounts.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {
    void getAccounts(LoadAccountsCallback callback);

    void getAccount(String identifier, GetAccountCallback callback);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface GetAccountCallback {
        void onTaskCompleted(IAccount account);

        void onError(MsalException exception);
    }

    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
