package ro.tortazo.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * The notification setting of one tracked number: name is the phone number.
 */
public class AppSetting implements RealmModel {
    @PrimaryKey
    private long id;
    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
