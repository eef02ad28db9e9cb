package ro.tortazo.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ro.tortazo.AccountRecoveryActivity;
import ro.tortazo.AccountRecoveryActivityMembersInjector;
import ro.tortazo.AddNumberActivity;
import ro.tortazo.AddNumberActivityMembersInjector;
import ro.tortazo.ChangePasswordActivity;
import ro.tortazo.ChangePasswordActivityMembersInjector;
import ro.tortazo.LoginActivity;
import ro.tortazo.LoginActivityMembersInjector;
import ro.tortazo.NavigationDrawerActivity;
import ro.tortazo.NavigationDrawerActivityMembersInjector;
import ro.tortazo.ProfileActivity;
import ro.tortazo.ProfileActivityMembersInjector;
import ro.tortazo.RegisterActivity;
import ro.tortazo.RegisterActivityMembersInjector;
import ro.tortazo.TermsAndConditionsActivity;
import ro.tortazo.TermsAndConditionsActivityMembersInjector;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.di.network.NetworkModule;
import ro.tortazo.mynumbers.ContactsAdapter;
import ro.tortazo.mynumbers.ContactsAdapterMembersInjector;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.mynumbers.MyNumbersActivityMembersInjector;
import ro.tortazo.news.NewsActivity;
import ro.tortazo.news.NewsActivityMembersInjector;
import ro.tortazo.results.ResultActivity;
import ro.tortazo.results.ResultActivityMembersInjector;

/**
 * The component as Dagger would generate it: one MonitorApi for the app, handed to each
 * MembersInjector.
 */
public final class ActivityInjectorImpl implements ActivityInjector {
    private final Provider<MonitorApi> monitorApiProvider;

    private ActivityInjectorImpl(Builder builder) {
        final NetworkModule networkModule = builder.networkModule;
        this.monitorApiProvider = DoubleCheck.provider(new Provider<MonitorApi>() {
            @Override
            public MonitorApi get() {
                return networkModule.provideMonitorApi();
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void injectMainActivity(NavigationDrawerActivity activity) {
        NavigationDrawerActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        LoginActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
        RegisterActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountRecoveryActivity activity) {
        AccountRecoveryActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
        ChangePasswordActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(TermsAndConditionsActivity activity) {
        TermsAndConditionsActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(ProfileActivity activity) {
        ProfileActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(AddNumberActivity activity) {
        AddNumberActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(NewsActivity activity) {
        NewsActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(MyNumbersActivity activity) {
        MyNumbersActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(ContactsAdapter adapter) {
        ContactsAdapterMembersInjector.create(monitorApiProvider).injectMembers(adapter);
    }

    @Override
    public void inject(ResultActivity activity) {
        ResultActivityMembersInjector.create(monitorApiProvider).injectMembers(activity);
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = networkModule;
            return this;
        }

        public ActivityInjectorImpl build() {
            if (networkModule == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            return new ActivityInjectorImpl(this);
        }
    }
}
