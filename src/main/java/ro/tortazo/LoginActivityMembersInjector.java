/*
 * Gives a LoginActivity its MonitorApi. The provider stored at construction is queried on every
 * injectMembers call, and the result goes into userService.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class LoginActivityMembersInjector
        implements MembersInjector<LoginActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public LoginActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new LoginActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity throws NullPointerException with a fixed message, so the provider is
        // never called for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userService = presenterProvider.get();
    }
}
