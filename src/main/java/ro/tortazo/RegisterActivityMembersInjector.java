/*
 * Provides a RegisterActivity with its MonitorApi. The constructor or create keeps the provider,
 * and injectMembers takes one instance from it into userApi.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class RegisterActivityMembersInjector
        implements MembersInjector<RegisterActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public RegisterActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RegisterActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new RegisterActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RegisterActivity instance) {
        // A null activity ends in NullPointerException with a fixed message before the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userApi = presenterProvider.get();
    }
}
