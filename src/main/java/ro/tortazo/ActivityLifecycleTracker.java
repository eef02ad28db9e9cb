/*
 * Derives whether the app is visible or in the foreground by counting activity lifecycle callbacks
 * in static counters shared by every instance. The app counts as visible while more starts than
 * stops have been seen; for example two starts and one stop leave one activity visible, so
 * isAppVisible returns true.
 */
package ro.tortazo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * These are static so isAppVisible can read them without a tracker instance. They only grow, so
   * only the difference between paired counters matters.
   */
  private static int startedCount = 0;
  private static int stoppedCount = 0;
  private static int resumedCount = 0;
  private static int pausedCount = 0;

  private final String tag = ActivityLifecycleTracker.class.getSimpleName();

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    resumedCount++;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    pausedCount++;
    Log.d(tag, "Application is in foreground: " + (resumedCount > pausedCount));
  }

  @Override
  public void onActivityStopped(Activity activity) {
    stoppedCount++;
    Log.d(tag,  "Application is visible: " + (startedCount > stoppedCount));
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  public static boolean isAppVisible() {
    return startedCount > stoppedCount;
  }

}
