/*
 * Fills the presenter and userApi fields of a TermsAndConditionsActivity from the one MonitorApi
 * provider kept by the constructor or create.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class TermsAndConditionsActivityMembersInjector
        implements MembersInjector<TermsAndConditionsActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public TermsAndConditionsActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TermsAndConditionsActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new TermsAndConditionsActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TermsAndConditionsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes its own get call, so they refer to one object only when the provider
        // hands out the same instance each time.
        instance.presenter = presenterProvider.get();
        instance.userApi = presenterProvider.get();
    }
}
