package ro.tortazo.model;

import java.util.Date;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * A phone number the user monitors. trial and expireDate are null until it was first monitored.
 * Two numbers are equal when their server ids are.
 */
public class TrackedNumber implements RealmModel {
    @PrimaryKey
    private int id;
    private String phoneNumber;
    private String country;
    private int sortOrder;
    private Boolean trial;
    private Date expireDate;
    private boolean validating;
    private boolean notificationEnabled;

    public int getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getTrial() {
        return trial;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public boolean getValidating() {
        return validating;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackedNumber && ((TrackedNumber) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
