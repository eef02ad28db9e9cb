/*
 * Injects an AddNumberActivity with MonitorApi instances from the single provider kept by the
 * constructor or create.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class AddNumberActivityMembersInjector
        implements MembersInjector<AddNumberActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public AddNumberActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddNumberActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new AddNumberActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddNumberActivity instance) {
        // A null target throws before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked twice, once per field, so presenter and apiService hold the same
        // object only if the provider returns one shared instance.
        instance.presenter = presenterProvider.get();
        instance.apiService = presenterProvider.get();
    }
}
