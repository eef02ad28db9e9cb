package ro.tortazo.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * Marks that the online periods of a number for a day were fetched and stored.
 */
public class SyncRecord implements RealmModel {
    @PrimaryKey
    private String id;
    private String phoneNumber;
    private String date;

    public SyncRecord() {
    }

    public SyncRecord(String phoneNumber, String date) {
        this.id = phoneNumber + "/" + date;
        this.phoneNumber = phoneNumber;
        this.date = date;
    }
}
