/*
 * Fills the injected fields of a MyNumbersActivity, all from one MonitorApi provider: the drawer
 * presenter and the subscription service through their classes' own injectors, then
 * contactService.
 */
package ro.tortazo.mynumbers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.NavigationDrawerActivityMembersInjector;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.base.ActivityMembersInjector;

public final class MyNumbersActivityMembersInjector implements MembersInjector<MyNumbersActivity> {
  private final Provider<MonitorApi> providerProvider;

  public MyNumbersActivityMembersInjector(Provider<MonitorApi> providerProvider) {
    // Checked only when Java assertions are enabled.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<MyNumbersActivity> create(Provider<MonitorApi> providerProvider) {
    return new MyNumbersActivityMembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(MyNumbersActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-class fields are set first, drawer presenter and then subscription service, before
    // this activity's own field.
    NavigationDrawerActivityMembersInjector.injectPresenter(instance, providerProvider);
    ActivityMembersInjector.injectSubscriptionService(instance, providerProvider);
    instance.contactService = providerProvider.get();
  }
}
