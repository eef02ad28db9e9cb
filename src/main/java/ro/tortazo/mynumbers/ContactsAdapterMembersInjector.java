/*
 * Fills a ContactsAdapter's monitorApi field from a MonitorApi provider; create builds one around
 * that provider.
 */
package ro.tortazo.mynumbers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

public final class ContactsAdapterMembersInjector implements MembersInjector<ContactsAdapter> {
  private final Provider<MonitorApi> providerProvider;

  public ContactsAdapterMembersInjector(Provider<MonitorApi> providerProvider) {
    // Checked only when Java assertions are enabled.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<ContactsAdapter> create(Provider<MonitorApi> providerProvider) {
    return new ContactsAdapterMembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(ContactsAdapter instance) {
    // A null adapter is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.monitorApi = providerProvider.get();
  }
}
