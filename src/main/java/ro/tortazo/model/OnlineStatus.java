package ro.tortazo.model;

import io.realm.annotations.PrimaryKey;
import io.realm.y;

/**
 * One period (start to end, "HH:mm") in which a number was online on a day ("yyyy-MM-dd").
 */
public class OnlineStatus implements y {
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
