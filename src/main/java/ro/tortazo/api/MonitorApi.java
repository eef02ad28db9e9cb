package ro.tortazo.api;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ro.tortazo.model.AddNumberStatus;
import ro.tortazo.model.IdResponse;
import ro.tortazo.model.MessageResponse;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;
import ro.tortazo.util.AppUtils;

/**
 * The client of the monitor server. Every call is sent at once and answers its callback on the
 * main thread: a failure passes the HTTP status and the server's error text as the message, and
 * a 401 also logs the user out.
 */
public class MonitorApi {
    private final MonitorService service;
    private final Context context;

    public MonitorApi(MonitorService service, Context context) {
        this.service = service;
        this.context = context;
    }

    public Cancelable signUp(String email, String password, String timezone, ApiCallback<UserProfile> callback) {
        return send(service.signUp(body("email", email, "password", password, "timezone", timezone)), callback);
    }

    public Cancelable loginUser(String email, String password, ApiCallback<UserProfile> callback) {
        return send(service.loginUser(body("email", email, "password", password)), callback);
    }

    public Cancelable updatePushToken(String authToken, String pushToken, ApiCallback<UserProfile> callback) {
        return send(service.updatePushToken(authToken, body("pushToken", pushToken)), callback);
    }

    public Cancelable updateTimezone(String authToken, String timezone, ApiCallback<UserProfile> callback) {
        return send(service.updateTimezone(authToken, body("timezone", timezone)), callback);
    }

    public Cancelable changePasswordFromProfile(String authToken, String newPassword, String oldPassword,
                                                ApiCallback<UserProfile> callback) {
        return send(service.changePasswordFromProfile(authToken,
                body("newPassword", newPassword, "oldPassword", oldPassword)), callback);
    }

    public Cancelable resetPassword(String email, ApiCallback<Void> callback) {
        return send(service.resetPassword(body("email", email)), callback);
    }

    public Cancelable changePassword(String password, String code, ApiCallback<Void> callback) {
        return send(service.changePassword(body("password", password, "code", code)), callback);
    }

    public Cancelable acceptTerms(String authToken, boolean accepted, ApiCallback<UserProfile> callback) {
        return send(service.acceptTerms(authToken, body("accepted", accepted)), callback);
    }

    public Cancelable getMessages(ApiCallback<List<MessageResponse>> callback) {
        return send(service.getMessages(), callback);
    }

    public Cancelable checkServiceStatus(ApiCallback<AddNumberStatus> callback) {
        return send(service.checkServiceStatus(), callback);
    }

    public Cancelable getNumbers(String authToken, ApiCallback<List<TrackedNumber>> callback) {
        return send(service.getNumbers(authToken), callback);
    }

    public Cancelable addNumber(String authToken, BigInteger phoneNumber, ApiCallback<IdResponse> callback) {
        return send(service.addNumber(authToken, body("phoneNumber", phoneNumber.toString())), callback);
    }

    public Cancelable updateSortedOrder(String authToken, String numberId, ApiCallback<List<TrackedNumber>> callback) {
        return send(service.updateSortedOrder(authToken, numberId), callback);
    }

    public Cancelable deleteNumber(String authToken, String numberId, ApiCallback<Void> callback) {
        return send(service.deleteNumber(authToken, numberId), callback);
    }

    public Cancelable confirmPurchase(String authToken, int numberId, String product, String purchaseToken,
                                      ApiCallback<TrackedNumber> callback) {
        return send(service.confirmPurchase(authToken, numberId,
                body("product", product, "purchaseToken", purchaseToken)), callback);
    }

    public Cancelable getOnlineStatus(String authToken, String phoneNumber, String date,
                                      ApiCallback<List<OnlineStatus>> callback) {
        return send(service.getOnlineStatus(authToken, phoneNumber, date), callback);
    }

    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private <T> Cancelable send(final Call<T> call, final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                    return;
                }
                String message = null;
                try {
                    message = response.errorBody() != null ? response.errorBody().string() : null;
                } catch (IOException ignored) {
                    // the status alone is reported
                }
                if (response.code() == 401) {
                    AppUtils.handleUnauthorized(context);
                }
                callback.onError(new IOException(message == null || message.isEmpty() ? null : message), response.code());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A cancelled call reaches here too; its caller no longer wants an answer.
                if (!call.isCanceled()) {
                    callback.onError(t, 0);
                }
            }
        });
        return call::cancel;
    }
}
