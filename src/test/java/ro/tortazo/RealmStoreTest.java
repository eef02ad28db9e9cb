/*
 * Robolectric tests of the Realm store on its own, without the app's sign-in setup. stored parses
 * JSON with AppTest.GSON and writes the result in its own transaction. The tests check that
 * resetDataAndLogout empties the four model types and starts login, that a profile without a token
 * is rejected, that a primary key replaces the earlier object, and which error messages Realm
 * gives for a class outside the schema and for bad query field paths.
 */
package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import io.realm.Realm;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;
import ro.tortazo.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {

    /**
     * A model class outside the configured schema, used only to make Realm refuse it.
     */
    static class Stranger implements RealmModel {
        @PrimaryKey
        int id;
    }

    /**
     * Writes in its own transaction and returns the object GSON parsed, not the managed copy
     * copyToRealmOrUpdate makes.
     */
    private static <E extends RealmModel> E stored(Realm realm, String json, Class<E> type) {
        E object = AppTest.GSON.fromJson(json, type);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        return object;
    }

    @Test
    public void resetDataAndLogoutRemovesTheFourModelsAndOpensLogin() {
        Realm realm = Realm.getDefaultInstance();
        stored(realm, "{\"userId\":1,\"email\":\"a@example.com\",\"authToken\":\"t\"}", UserProfile.class);
        stored(realm, "{\"id\":2,\"phoneNumber\":\"40723456789\"}", TrackedNumber.class);
        stored(realm, "{\"id\":3,\"phoneNumber\":\"40723456789\"}", OnlineStatus.class);
        stored(realm, "{\"id\":\"x\"}", SyncRecord.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This instance is closed before the reset, and a new default instance is opened
        // afterwards to check that all four types are empty.
        realm.close();

        AppUtils.resetDataAndLogout(realm, activity);
        Realm open = Realm.getDefaultInstance();
        assertTrue(open.where(UserProfile.class).findAll().isEmpty() && open.where(TrackedNumber.class).findAll().isEmpty()
                && open.where(OnlineStatus.class).findAll().isEmpty() && open.where(SyncRecord.class).findAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutTokenIsNotValid() {
        stored(Realm.getDefaultInstance(), "{\"userId\":1,\"email\":\"a@example.com\"}", UserProfile.class);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A stored profile with no authToken makes the screen reject the user: hasValidUser is
        // false, the profile is deleted and login starts.
        assertEquals(false, activity.hasValidUser());
        assertNull(Realm.getDefaultInstance().where(UserProfile.class).findFirst());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storingReplacesTheObjectWithTheSamePrimaryKey() {
        Realm realm = Realm.getDefaultInstance();
        stored(realm, "{\"id\":5,\"name\":\"40723456789\",\"enabled\":true}", AppSetting.class);
        // The same id 5 replaces the earlier row, leaving 2 rows in total, with the enabled value
        // from the second write.
        stored(realm, "{\"id\":5,\"name\":\"40723456789\",\"enabled\":false}", AppSetting.class);
        stored(realm, "{\"id\":6,\"name\":\"40744556677\",\"enabled\":true}", AppSetting.class);
        assertEquals(2, realm.where(AppSetting.class).findAll().size());
        assertEquals(false, realm.where(AppSetting.class).equalTo("name", "40723456789").findFirst().isEnabled());
        realm.beginTransaction();
        // The transaction is left open. Creating an object with the key 6 already in use throws
        // instead of replacing it.
        assertThrows(IllegalArgumentException.class, () -> realm.createObject(AppSetting.class, 6L));
    }

    @Test
    public void refusesWhatTheSchemaDoesNotHold() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Realm names the class that is outside the schema in its error message.
        IllegalArgumentException outside = assertThrows(IllegalArgumentException.class, () -> realm.copyToRealmOrUpdate(new Stranger()));
        assertEquals("Stranger is not part of the schema for this Realm", outside.getMessage());
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> realm.where(AppSetting.class).equalTo("phoneNumber", "1"));
        assertEquals("Invalid query: field 'phoneNumber' not found in table 'AppSetting'.", unknown.getMessage());
        IllegalArgumentException notLink = assertThrows(IllegalArgumentException.class,
                () -> realm.where(AppSetting.class).equalTo("name.length", "1"));
        assertTrue(notLink.getMessage().startsWith("Invalid query: field 'name' in class 'AppSetting' is of invalid type"));
        // A path with an empty segment is refused too; only the exception type is checked.
        assertThrows(IllegalArgumentException.class, () -> realm.where(AppSetting.class).equalTo("name..x", "1"));
    }
}
