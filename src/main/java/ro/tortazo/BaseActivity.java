/*
 * Common base for the app's AppCompat screens. onCreate gives the support action bar an up button
 * and a title built from the app name, and the helpers report network connectivity and keep a
 * toast up for a chosen time.
 */
package ro.tortazo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {
  ActionBar actionBar;

  /**
   * NavigationDrawerActivity.onCreate reads this flag and hides the action bar, instead of showing
   * the user's email, when it is true.
   */
  boolean skipUserTitle = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.app_name) + " v1.1.2");
    }
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // A null result means there is no active network, which is reported as unavailable.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  public void showTimedToast(String message, int timeMillis) {
    final Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
    // Re-showing on each one-second tick keeps the toast on screen until onFinish cancels it after
    // timeMillis.
    CountDownTimer toastCountDown = new CountDownTimer(timeMillis, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        toast.show();
      }

      @Override
      public void onFinish() {
        toast.cancel();
      }
    };
    toast.show();
    toastCountDown.start();
  }
}
