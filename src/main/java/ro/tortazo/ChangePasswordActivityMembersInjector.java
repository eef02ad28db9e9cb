/*
 * Supplies a ChangePasswordActivity with its MonitorApi. The provider given to create or the
 * constructor is stored, and each injectMembers call gets an instance from it and assigns it to
 * userService.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class ChangePasswordActivityMembersInjector
        implements MembersInjector<ChangePasswordActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public ChangePasswordActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChangePasswordActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new ChangePasswordActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ChangePasswordActivity instance) {
        // Rejects a null target with NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userService = presenterProvider.get();
    }
}
