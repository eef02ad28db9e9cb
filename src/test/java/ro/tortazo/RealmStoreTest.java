package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import io.realm.Realm;
import io.realm.annotations.PrimaryKey;
import io.realm.y;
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

    static class Stranger implements y {
        @PrimaryKey
        int id;
    }

    private static <E extends y> E stored(Realm realm, String json, Class<E> type) {
        E object = AppTest.GSON.fromJson(json, type);
        realm.b();
        realm.b(object);
        realm.c();
        return object;
    }

    @Test
    public void resetDataAndLogoutRemovesTheFourModelsAndOpensLogin() {
        Realm realm = Realm.l();
        stored(realm, "{\"userId\":1,\"email\":\"a@example.com\",\"authToken\":\"t\"}", UserProfile.class);
        stored(realm, "{\"id\":2,\"phoneNumber\":\"40723456789\"}", TrackedNumber.class);
        stored(realm, "{\"id\":3,\"phoneNumber\":\"40723456789\"}", OnlineStatus.class);
        stored(realm, "{\"id\":\"x\"}", SyncRecord.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        realm.close();

        AppUtils.resetDataAndLogout(realm, activity);
        Realm open = Realm.l();
        assertTrue(open.a(UserProfile.class).a().isEmpty() && open.a(TrackedNumber.class).a().isEmpty()
                && open.a(OnlineStatus.class).a().isEmpty() && open.a(SyncRecord.class).a().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutTokenIsNotValid() {
        stored(Realm.l(), "{\"userId\":1,\"email\":\"a@example.com\"}", UserProfile.class);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(false, activity.hasValidUser());
        assertNull(Realm.l().a(UserProfile.class).b());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storingReplacesTheObjectWithTheSamePrimaryKey() {
        Realm realm = Realm.l();
        stored(realm, "{\"id\":5,\"name\":\"40723456789\",\"enabled\":true}", AppSetting.class);
        stored(realm, "{\"id\":5,\"name\":\"40723456789\",\"enabled\":false}", AppSetting.class);
        stored(realm, "{\"id\":6,\"name\":\"40744556677\",\"enabled\":true}", AppSetting.class);
        assertEquals(2, realm.a(AppSetting.class).a().size());
        assertEquals(false, realm.a(AppSetting.class).a("name", "40723456789").b().isEnabled());
        realm.b();
        assertThrows(IllegalArgumentException.class, () -> realm.a(AppSetting.class, 6L));
    }

    @Test
    public void refusesWhatTheSchemaDoesNotHold() {
        Realm realm = Realm.l();
        realm.b();
        IllegalArgumentException outside = assertThrows(IllegalArgumentException.class, () -> realm.b(new Stranger()));
        assertEquals("Stranger is not part of the schema for this Realm", outside.getMessage());
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> realm.a(AppSetting.class).a("phoneNumber", "1"));
        assertEquals("Invalid query: field 'phoneNumber' not found in table 'AppSetting'.", unknown.getMessage());
        IllegalArgumentException notLink = assertThrows(IllegalArgumentException.class,
                () -> realm.a(AppSetting.class).a("name.length", "1"));
        assertTrue(notLink.getMessage().startsWith("Invalid query: field 'name' in class 'AppSetting' is of invalid type"));
        assertThrows(IllegalArgumentException.class, () -> realm.a(AppSetting.class).a("name..x", "1"));
    }
}
