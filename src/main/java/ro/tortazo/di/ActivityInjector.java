package ro.tortazo.di;

import ro.tortazo.AccountRecoveryActivity;
import ro.tortazo.AddNumberActivity;
import ro.tortazo.ChangePasswordActivity;
import ro.tortazo.LoginActivity;
import ro.tortazo.NavigationDrawerActivity;
import ro.tortazo.ProfileActivity;
import ro.tortazo.RegisterActivity;
import ro.tortazo.TermsAndConditionsActivity;
import ro.tortazo.mynumbers.ContactsAdapter;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.news.NewsActivity;
import ro.tortazo.results.ResultActivity;

/**
 * The app component: fills each screen's MonitorApi fields.
 */
public interface ActivityInjector {
    void injectMainActivity(NavigationDrawerActivity activity);

    void inject(LoginActivity activity);

    void inject(RegisterActivity activity);

    void inject(AccountRecoveryActivity activity);

    void inject(ChangePasswordActivity activity);

    void inject(TermsAndConditionsActivity activity);

    void inject(ProfileActivity activity);

    void inject(AddNumberActivity activity);

    void inject(NewsActivity activity);

    void inject(MyNumbersActivity activity);

    void inject(ContactsAdapter adapter);

    void inject(ResultActivity activity);
}
