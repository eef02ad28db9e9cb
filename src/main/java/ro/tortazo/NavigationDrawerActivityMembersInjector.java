/*
 * Sets the presenter field of a NavigationDrawerActivity from a MonitorApi provider. The provider
 * can be kept by an instance built with create, or passed to the static injectPresenter.
 */
package ro.tortazo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class NavigationDrawerActivityMembersInjector
        implements MembersInjector<NavigationDrawerActivity> {
    private final Provider<MonitorApi> presenterProvider;

    public NavigationDrawerActivityMembersInjector(Provider<MonitorApi> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NavigationDrawerActivity> create(
            Provider<MonitorApi> presenterProvider) {
        return new NavigationDrawerActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(NavigationDrawerActivity instance) {
        // A null target throws before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * This static variant needs no injector object, since the provider is passed on each call. A
     * null instance fails with NullPointerException at the field write.
     */
    public static void injectPresenter(
            NavigationDrawerActivity instance, Provider<MonitorApi> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
