/*
 * Static helpers used across the app: sorting tracked numbers, building an ordered list of time
 * zone IDs, checking e-mail format, writing dates as year-month-day text, and wiping local data
 * before returning to login. The time zone path runs getTimeZoneIds through removeDuplicates,
 * which uses isAbsent. The logout path runs handleUnauthorized into resetDataAndLogout. None of
 * the helpers keeps state.
 */
package ro.tortazo.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import ro.tortazo.LoginActivity;
import ro.tortazo.R;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;

public class AppUtils {
    /**
     * Sorts the list in place by ascending sort order; Collections.sort is stable, so numbers with
     * equal sort order keep their relative order.
     */
    public static void sortBySortOrder(List<TrackedNumber> trackedNumbers) {
        Collections.sort(trackedNumbers, new Comparator<TrackedNumber>() {
            public int compare(TrackedNumber first, TrackedNumber second) {
                return compareBySortOrder(first, second);
            }

            public int compareBySortOrder(TrackedNumber number1, TrackedNumber number2) {
                return number1.getSortOrder() < number2.getSortOrder() ? -1 : (number1.getSortOrder() == number2.getSortOrder() ? 0 : 1);
            }
        });
    }

    /**
     * Returns false as soon as the value is found in data and true otherwise, so an empty array
     * gives true.
     */
    public static boolean isAbsent(int[] data, int neddle) {
        boolean ret = true;
        for (int anData : data)
            if (neddle == anData)
                return !ret;
        return ret;
    }

    /**
     * Keeps the first occurrence of each value in first-seen order, for example {3, 1, 3, 2}
     * becomes {3, 1, 2}. Output slots start at -1, and the j filled ones are copied into a
     * right-sized result.
     */
    public static int[] removeDuplicates(int[] input) {
        //incremented only when a unique element is found
        int j = 0;
        int[] output = new int[input.length];
        for (int i = 0; i < output.length; i++) {
            output[i] = -1;
        }
        for (int anInput : input)
            if (isAbsent(output, anInput)) {
                output[j] = anInput;
                j++;
            }
        int[] result = new int[j];
        System.arraycopy(output, 0, result, 0, result.length);
        return result;
    }

    public static String[] getTimeZoneIds(boolean idOnly) {
        String[] full = TimeZone.getAvailableIDs();
        String[] ret;

        int n = 0;
        int[] offsets = new int[full.length];
        for (String aFull : full) {
            TimeZone tz = TimeZone.getTimeZone(aFull);
            int offset = tz.getRawOffset();
            offsets[n] = offset;
            n++;
        }

        // Many zones share a raw offset, so duplicates are dropped and the rest are sorted
        // ascending, giving one pass per distinct offset.
        offsets = removeDuplicates(offsets);

        Arrays.sort(offsets);

        // Only IDs found in TimeZoneList.ids are collected; slots left unfilled stay null and are
        // stripped at the end.
        ret = new String[TimeZoneList.ids.length];
        n = 0;

        for (int j = 0; j < offsets.length; j++) {
            int offset = offsets[j];
            // Offsets are in milliseconds. For 19800000, hours first holds 19800 seconds, minutes
            // takes 19800 % 3600 = 1800, hours becomes 5 and minutes 30, giving "+5:30". For
            // -12600000 the remainder is -1800, and Math.abs makes minutes 30, giving "-3:30".
            int hours = offset / 1000;
            int minutes = hours % 3600;
            hours /= 3600;
            minutes = Math.abs(minutes / 60);
            String name = String.format("%+d:%02d", hours, minutes);

            String[] ids = TimeZone.getAvailableIDs(offsets[j]);
            for (int i = 0, idsLength = ids.length; i < idsLength; i++) {
                String anId = ids[i];
                // Only IDs listed in TimeZoneList.ids are kept, ordered by offset and then in the
                // order getAvailableIDs returns them; idOnly chooses between the bare ID and the
                // ID with its GMT label.
                if (Arrays.asList(TimeZoneList.ids).contains(anId)) {
                    if (idOnly) {
                        ret[n++] = anId;
                    } else
                        ret[n++] = String.format("%s  - (%s) GMT", anId, name);
                }
            }
        }


        List<String> nonNullValues = new ArrayList<>(Arrays.asList(ret));
        // Remove all occurrences of null from the ArrayList<String> object
        nonNullValues.removeAll(Collections.singleton(null));
        // Create a new String[] and assign to it the String[] returned by the toArray method
        return nonNullValues.toArray(new String[nonNullValues.size()]);
    }

    /**
     * Accepts letters, digits, underscores, dots and hyphens before the @, then one or more
     * dot-terminated domain labels, then a final part of at least two letters, ignoring case.
     */
    public static boolean isValidEmail(String target) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(target).matches();
    }

    /**
     * Month is zero-based as in Calendar, so month 0 and day 5 are written as "01" and "05"; the
     * year is not padded.
     */
    public static StringBuilder formatDateParts(int year, int month, int day) {
        DecimalFormat df = new DecimalFormat("00");
        StringBuilder date = new StringBuilder().append(year).append("-")
                .append(df.format(month + 1)).append("-")
                .append(df.format(day));
        return date;
    }

    public static StringBuilder formatZonedDate(TimeZone timeZone) {
        DecimalFormat df = new DecimalFormat("00");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);

        StringBuilder date = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                .append(df.format(calendar.get(Calendar.MONTH) + 1)).append("-")
                .append(df.format(calendar.get(Calendar.DAY_OF_MONTH)));
        return date;
    }

    public static StringBuilder formatZonedDateUnpadded(TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);

        StringBuilder date = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                .append(calendar.get(Calendar.MONTH) + 1).append("-")
                .append(calendar.get(Calendar.DAY_OF_MONTH));
        return date;
    }

    /**
     * formatDate, joinDateParts and today all write month and day without padding and add one to
     * the zero-based month; today uses the device's default time zone.
     */
    public static String formatDate(Date rawDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(rawDate);
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String joinDateParts(int year, int month, int day) {
        return year + "-" + (month + 1) + "-" + day;
    }

    public static String today() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
    }

    public static void handleUnauthorized(Context context) {
        Toast.makeText(context, context.getString(R.string.server_error_unauthorized_access), Toast.LENGTH_LONG).show();
        Realm realm = Realm.getDefaultInstance();
        resetDataAndLogout(realm, context);
        realm.close();
    }

    /**
     * If the caller passes a closed Realm, a default instance is opened here and closed after the
     * commit; an open Realm is left for the caller to close. The four model types are deleted in
     * one transaction, so they are cleared together.
     */
    public static void resetDataAndLogout(Realm realm, Context context) {
        boolean ownRealm = false;
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            ownRealm = true;
        }
        realm.beginTransaction();
        realm.delete(UserProfile.class);
        realm.delete(TrackedNumber.class);
        realm.delete(OnlineStatus.class);
        realm.delete(SyncRecord.class);
        realm.commitTransaction();
        if (ownRealm)
            realm.close();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows the start from a non-Activity context, and CLEAR_TOP removes activities
        // above an existing login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
