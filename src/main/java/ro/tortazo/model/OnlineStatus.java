package ro.tortazo.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * One period (start to end, "HH:mm") in which a number was online on a day ("yyyy-MM-dd").
 */
public class OnlineStatus implements RealmModel {
    @PrimaryKey
    private long id;
    private String phoneNumber;
    private String date;
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
