/*
 * Process-wide setup that runs before any activity. It builds the dependency component that
 * activities fetch through getAppComponent, sets the default Realm configuration, starts
 * Crashlytics, registers the lifecycle tracker and initializes Firebase.
 */
package ro.tortazo;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import ro.tortazo.di.ActivityInjector;
import ro.tortazo.di.ActivityInjectorImpl;
import ro.tortazo.di.network.NetworkModule;

public class TortaZoApplication extends Application {
  private ActivityInjector appComponent;

  @Override
  public void onCreate() {
    super.onCreate();

    // The component is built first, so it already exists when any activity asks for it.
    this.appComponent = ActivityInjectorImpl.builder()
        .networkModule(new NetworkModule(this))
        .build();

    Realm.init(this);
    // A schema change without a migration deletes the local database instead of failing, so stored
    // data, the user profile included, is lost.
    RealmConfiguration realmConfig = new RealmConfiguration.Builder()
        .schemaVersion(2L)
        .deleteRealmIfMigrationNeeded()
        .build();
    Realm.setDefaultConfiguration(realmConfig);
    Fabric.with(this, new Crashlytics());
    registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

    FirebaseApp.initializeApp(this);
  }

  public ActivityInjector getAppComponent() {
    return appComponent;
  }
}
