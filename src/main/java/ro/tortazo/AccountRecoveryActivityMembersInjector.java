/*
 * Sets the MonitorApi dependency of an AccountRecoveryActivity. The provider passed to create or
 * the constructor is kept, and each injectMembers call asks it for an instance and stores it in
 * apiService.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class AccountRecoveryActivityMembersInjector
        implements MembersInjector<AccountRecoveryActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public AccountRecoveryActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AccountRecoveryActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new AccountRecoveryActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AccountRecoveryActivity instance) {
        if (instance == null) {
            // A null target fails fast here, before the provider is asked for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = presenterProvider.get();
    }
}
