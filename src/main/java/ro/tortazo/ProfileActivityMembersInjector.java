/*
 * Injects a ProfileActivity with MonitorApi from one stored provider, filling both presenter and
 * userService on each injectMembers call.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class ProfileActivityMembersInjector
        implements MembersInjector<ProfileActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public ProfileActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProfileActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new ProfileActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ProfileActivity instance) {
        // A null target throws before any provider call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These are two separate get calls, so whether the fields share one object depends on what
        // the provider returns.
        instance.presenter = presenterProvider.get();
        instance.userService = presenterProvider.get();
    }
}
