package ro.tortazo.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * The signed-in user as the server returns it; the app keeps one stored copy.
 */
public class UserProfile implements RealmModel {
    @PrimaryKey
    private int userId;
    private String email;
    private String username;
    private String authToken;
    private String timezone;
    private boolean acceptedTerms;

    public int getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean hasAcceptedTerms() {
        return acceptedTerms;
    }

    @Override
    public String toString() {
        return "UserProfile{userId=" + userId + ", email=" + email + ", timezone=" + timezone
                + ", acceptedTerms=" + acceptedTerms + "}";
    }
}
