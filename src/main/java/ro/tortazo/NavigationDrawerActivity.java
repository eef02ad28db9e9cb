/*
 * Base screen that adds a navigation drawer to BaseActivity, routes drawer picks to other screens
 * or to logout, and holds a Realm instance with the stored UserProfile. onCreate builds the drawer
 * from a string array, wires an ActionBarDrawerToggle, has the application component inject
 * presenter, then opens the default Realm and loads the first UserProfile. onDestroy closes that
 * Realm, and hasValidUser and saveRealmObject reopen it whenever they find it closed.
 */
package ro.tortazo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmModel;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.news.NewsActivity;
import ro.tortazo.results.ResultActivity;
import ro.tortazo.util.AppUtils;
import ro.tortazo.util.SupportDialogBuilder;

public abstract class NavigationDrawerActivity extends BaseActivity {
  private final String tag = NavigationDrawerActivity.class.getSimpleName();

  private DrawerLayout drawerLayout;
  private ListView drawerList;
  private ActionBarDrawerToggle drawerToggle;

  private CharSequence originalTitle;
  private CharSequence currentTitle;

  /**
   * Static, so the last pick is shared by all drawer screens and survives leaving one; -1 means no
   * row gets checked.
   */
  private static int selectedDrawerItem = -1;
  protected String[] drawerTitles;

  protected Realm realm;
  protected UserProfile user;
  MonitorApi presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    drawerTitles = getResources().getStringArray(R.array.navigation_drawer_titles);

    currentTitle = originalTitle = getTitle();
    // The subclass must have set a content view containing drawer_layout and left_drawer before
    // this onCreate runs; otherwise drawerList is null and setAdapter throws.
    drawerLayout = findViewById(R.id.drawer_layout);
    drawerList = findViewById(R.id.left_drawer);
    drawerList.setAdapter(new ArrayAdapter<>(this, R.layout.navigation_drawer_list_item, drawerTitles));
    drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(tag, ((AppCompatTextView)view).getText().toString());
        selectedDrawerItem = position;
        selectItem(position);
        drawerLayout.closeDrawer(drawerList);
      }
    });

    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(true);

    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
      @Override
      public void onDrawerClosed(View drawerView) {
        invalidateOptionsMenu();
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        // Before any pick, or after logout resets the field to -1, no row is highlighted.
        if (selectedDrawerItem >= 0) {
          drawerList.setItemChecked(selectedDrawerItem, true);
        }
        invalidateOptionsMenu();
      }
    };

    drawerToggle.setDrawerIndicatorEnabled(false);
    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_drawer);
    drawerToggle.setDrawerIndicatorEnabled(true);
    drawerLayout.addDrawerListener(drawerToggle);

    // On a fresh creation, selectItem(-1) falls to the default branch and only logs; a restored
    // activity skips it.
    if (savedInstanceState == null) {
      selectItem(-1);
    }

    // presenter stays null until this call, and the logout case of selectItem relies on it.
    TortaZoApplication app = (TortaZoApplication) getApplication();
    app.getAppComponent().injectMainActivity(this);

    realm = Realm.getDefaultInstance();
    user = realm.where(UserProfile.class).findFirst();

    // When skipUserTitle is set, hasValidUser is not called here; otherwise an invalid stored user
    // leads to logout through it.
    if (skipUserTitle) {
      actionBar.hide();
    } else if (hasValidUser()){
      actionBar.setSubtitle(user.getEmail());
    }

    // user is read again, reopening the default Realm first if it has been closed meanwhile.
    if (realm.isClosed()) {
      realm = Realm.getDefaultInstance();
      user = realm.where(UserProfile.class).findFirst();
    } else {
      user = realm.where(UserProfile.class).findFirst();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes whichever instance the field holds at this point, so user read from it should not be
    // used afterwards.
    realm.close();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle handles the item first, so the home button opens or closes the drawer before the
    // default handling runs.
    return (drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item));
  }

  @Override
  public void setTitle(CharSequence title) {
    currentTitle = title;
    getSupportActionBar().setTitle(currentTitle);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Positions 0 to 8 follow the row order of navigation_drawer_titles; any other value, such as
   * -1, only logs. For example, a tap on the third row gives 2 and opens SettingsActivity.
   */
  protected void selectItem(int position) {
    switch (position) {
      case 0:
        startActivity(new Intent(this, MyNumbersActivity.class));
        break;
      case 1:
        startActivity(new Intent(this, ResultActivity.class));
        break;
      case 2:
        startActivity(new Intent(this, SettingsActivity.class));
        break;
      case 3:
        startActivity(new Intent(this, ProfileActivity.class));
        break;
      case 4:
        startActivity(new Intent(this, NewsActivity.class));
        break;
      case 5:
        startActivity(new Intent(this, FaqActivity.class));
        break;
      case 6:
        new SupportDialogBuilder(this)
                .buildSupportDialog(user).show();
        break;
      case 7:
        startActivity(new Intent(this, TermsAndConditionsActivity.class));
        break;
      case 8:
        selectedDrawerItem = -1;
        // When online, an empty push token is sent, and local data is cleared only after the
        // server accepts it. When offline, data is cleared at once without a server call.
        if (isNetworkAvailable()) {
          // For an invalid stored user, hasValidUser has already reset data and shown a toast, so
          // nothing more happens here.
          if (hasValidUser()) {

            presenter.updatePushToken(user.getAuthToken(), "", new ApiCallback<UserProfile>() {
              @Override
              public void onSuccess(UserProfile data) {
                Log.d(tag, data.toString());
                  /*reset data and logout*/
                AppUtils.resetDataAndLogout(realm, NavigationDrawerActivity.this);
                Log.d(tag, getString(R.string.logout_succes_message));
                Toast.makeText(getApplicationContext(),
                        getString(R.string.logout_successful),
                        Toast.LENGTH_LONG).show();
                finish();
              }

              @Override
              public void onError(Throwable t, int statusCode) {
                Log.d(tag, getString(R.string.server_error_at_updateFireBasePushToken));
              }
            });
          }
        } else {
          Toast.makeText(
                  this,
                  getString(R.string.no_network),
                  Toast.LENGTH_LONG).show();
          AppUtils.resetDataAndLogout(realm, this);
        }
        break;
      default:
        Log.d(tag, "selectItem with default position");
        break;
    }
  }

  /**
   * Reloads the first UserProfile into user on every call. A missing profile, or one lacking an
   * email or auth token, triggers resetDataAndLogout and a toast and returns false; otherwise the
   * method returns true.
   */
  public boolean hasValidUser() {
    boolean hasValidUser = false;
    if (realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }
    user = realm.where(UserProfile.class).findFirst();
    if (user == null || user.getEmail() == null || user.getAuthToken() == null) {
      AppUtils.resetDataAndLogout(realm, this);
      Toast.makeText(this, getString(R.string.realm_error_on_get_user),
        Toast.LENGTH_LONG).show();
    } else {
      hasValidUser = true;
    }
    return hasValidUser;
  }

  /**
   * Stores obj in one transaction on the held Realm. The instance is first replaced under
   * the same check that hasValidUser uses.
   */
  public <E extends RealmModel> void saveRealmObject(E obj) {
    if (realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }
    realm.beginTransaction();
    // copyToRealmOrUpdate replaces a stored object that has the same primary key instead of adding
    // a second one.
    realm.copyToRealmOrUpdate(obj);
    realm.commitTransaction();
  }
}
