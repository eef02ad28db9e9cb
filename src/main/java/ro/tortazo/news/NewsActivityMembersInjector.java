/*
 * Fills a NewsActivity's injected fields from one MonitorApi provider: the drawer presenter
 * through the parent class's injector, then newsService.
 */
package ro.tortazo.news;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.NavigationDrawerActivityMembersInjector;
import ro.tortazo.api.MonitorApi;

public final class NewsActivityMembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<MonitorApi> providerProvider;

  public NewsActivityMembersInjector(Provider<MonitorApi> providerProvider) {
    // Checked only when Java assertions are enabled.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<MonitorApi> providerProvider) {
    return new NewsActivityMembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    // A null activity is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    NavigationDrawerActivityMembersInjector.injectPresenter(instance, providerProvider);
    instance.newsService = providerProvider.get();
  }
}
