/*
 * Shows the tracking state of a TrackedNumber in optional views: a status text, an alert shown
 * while validating, and an action button. A null trial flag and null expiry mean never monitored;
 * an expiry at or after now means active, as trial or paid; anything else means inactive. The
 * context-only constructor leaves every view null, so only the predicate methods do anything
 * useful there.
 */
package ro.tortazo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ro.tortazo.model.TrackedNumber;

public class TrackingStatusFormatter {
  private final TextView statusText;
  private final TextView alertView;
  private final Button actionButton;
  private final Context context;

  /**
   * Month names come out in English whatever the device locale is.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.US);

  public TrackingStatusFormatter(TextView statusText, TextView alertView, Button actionButton, Context context) {
    this.statusText = statusText;
    this.alertView = alertView;
    this.actionButton = actionButton;
    this.context = context;
  }

  public TrackingStatusFormatter(Context context) {
    this.statusText = null;
    this.alertView = null;
    this.actionButton = null;
    this.context = context;
  }

  public void updateStatus(TrackedNumber trackedNumber) {
    if (isNeverMonitored(trackedNumber)) {
      if (statusText != null) {
        statusText.setText(R.string.tracking_status_never_monitored);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.red_lava));
      }
    } else if (isActive(trackedNumber)) {
      String dateString = dateFormat.format(trackedNumber.getExpireDate());
      if (statusText != null) {
        if (isTrial(trackedNumber)) {
          statusText.setText(context.getString(R.string.trial_until_string, dateString));
          statusText.setTextColor(ContextCompat.getColor(this.context, R.color.orange));
        } else {
          statusText.setText(context.getString(R.string.paid_until_string, dateString));
          statusText.setTextColor(ContextCompat.getColor(this.context, R.color.high_green));
        }
      }
      if (alertView != null) {
        if (trackedNumber.getValidating()) {
          alertView.setVisibility(View.VISIBLE);
        } else {
          alertView.setVisibility(View.GONE);
        }
      }
    } else {
      if (statusText != null) {
        statusText.setText(R.string.tracking_status_not_active);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.red_lava));
      }
    }

    // The button is enabled unless the number is active on a paid plan, so it stays usable for
    // trial, expired and never-monitored numbers.
    if (actionButton != null) {
      if (isActive(trackedNumber)) {
        if (isTrial(trackedNumber)) {
          actionButton.setEnabled(true);
        } else {
          actionButton.setEnabled(false);
        }
      } else {
        actionButton.setEnabled(true);
      }
    }
  }

  public boolean isTrial(final TrackedNumber trackedNumber) {
    // A null Boolean counts as not trial; the null check comes first because unboxing null would
    // throw.
    return trackedNumber.getTrial() != null && trackedNumber.getTrial();
  }

  public boolean isActive(final TrackedNumber trackedNumber) {
    // Compares epoch milliseconds, so the expiry instant itself still counts as active; a null
    // expiry never does.
    return trackedNumber.getExpireDate() != null
      && Calendar.getInstance().getTime().getTime() <= trackedNumber.getExpireDate().getTime();
  }

  /**
   * A number with only one of the two values set is not in this state and falls to the active or
   * inactive branch.
   */
  public boolean isNeverMonitored(TrackedNumber trackedNumber) {
    return trackedNumber.getTrial() == null && trackedNumber.getExpireDate() == null;
  }
}
