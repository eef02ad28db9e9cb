/*
 * Static helpers that read and write the app's settings: sound number, color index, vibration and
 * global notifications. The sound and color getters treat a missing value, read as -1, as first
 * use; they write the default 1 or 0 back and return it. getColor maps the saved index to an entry
 * of color_array_values.
 */
package ro.tortazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SaveSharedPreference {

  /**
   * Every helper goes through here, so all settings share one private preferences file named after
   * the package.
   */
  public static SharedPreferences getPreferences(Context context) {
    Log.i("SaveSharedPreference", context.getPackageName());
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  public static int getSoundNumber(Context context) {
    int soundNumber = getPreferences(context).getInt("SoundNumber", -1);
    Log.i("SaveSharedPreference", "Got sound number from SP" + soundNumber);
    // -1 is only the absent marker, so a stored -1 would also be replaced by 1.
    if (soundNumber == -1) {
      soundNumber = 1;
      setSoundNumber(context, soundNumber);
    } else {
      Log.d("SaveSharedPreference", Integer.toString(1));
    }
    return soundNumber;
  }

  static void setSoundNumber(Context context, int soundNumber) {
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putInt("SoundNumber", soundNumber);
    Log.i("SaveSharedPreference", "Set sound number to SP" + soundNumber);
    // apply updates memory at once, so a following read sees the value while the disk write may
    // still be pending.
    editor.apply();
  }



  public static int getColorIndex(Context context){
    int result = getPreferences(context).getInt("red", -1);
    if(result == -1){
      result = 0;
      setColorIndex(context, result);
    }
    Log.d("SaveSharedPreference", Integer.toString(result));
    return result;
  }

  static void setColorIndex(Context context, int index){
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putInt("red", index);
    editor.apply();
  }

  public static int getColor(Context context){
    int[] colors = context.getResources().getIntArray(R.array.color_array_values);
    int colorIndex = getColorIndex(context);
    Log.d("SaveSharedPreference", Integer.toString(colors[colorIndex]));
    // The index is used without a range check, so it must lie within color_array_values; with a
    // five-entry array, only 0 to 4 work.
    return colors[colorIndex];

  }


  static void setVibrate(Context context, boolean vibrate){
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putBoolean("vibrate", vibrate);
    editor.apply();
  }

  public static boolean isVibrate(Context context){
    return getPreferences(context).getBoolean("vibrate", false);
  }

  static void setGlobalNotifications(Context context, boolean notification){
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putBoolean("global_notifications", notification);
    editor.apply();
  }

  public static boolean isGlobalNotificationsEnabled(Context context){
    // Notifications default to on and vibration to off when unset; neither default is written
    // back.
    boolean result = getPreferences(context).getBoolean("global_notifications", true);
    Log.i("SaveSharedPreference", "Got notifications enable from SP" + result);
    return result;
  }

}
