package ro.tortazo.results;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.tortazo.NavigationDrawerActivityMembersInjector;
import ro.tortazo.api.MonitorApi;

/**
 * Fills the drawer superclass field first, then resultService.
 */
public final class ResultActivityMembersInjector implements MembersInjector<ResultActivity> {
  private final Provider<MonitorApi> providerProvider;

  public ResultActivityMembersInjector(Provider<MonitorApi> providerProvider) {
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<ResultActivity> create(Provider<MonitorApi> providerProvider) {
    return new ResultActivityMembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(ResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    NavigationDrawerActivityMembersInjector.injectPresenter(instance, providerProvider);
    instance.resultService = providerProvider.get();
  }
}
