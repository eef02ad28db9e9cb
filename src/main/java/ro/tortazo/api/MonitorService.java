package ro.tortazo.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ro.tortazo.model.AddNumberStatus;
import ro.tortazo.model.IdResponse;
import ro.tortazo.model.MessageResponse;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;

/**
 * The monitor server's HTTP interface, as Retrofit builds it.
 */
public interface MonitorService {
    String AUTH = "Authorization";

    @POST("users/signup")
    Call<UserProfile> signUp(@Body Map<String, Object> body);

    @POST("users/login")
    Call<UserProfile> loginUser(@Body Map<String, Object> body);

    @PUT("users/push-token")
    Call<UserProfile> updatePushToken(@Header(AUTH) String authToken, @Body Map<String, Object> body);

    @PUT("users/timezone")
    Call<UserProfile> updateTimezone(@Header(AUTH) String authToken, @Body Map<String, Object> body);

    @PUT("users/password")
    Call<UserProfile> changePasswordFromProfile(@Header(AUTH) String authToken, @Body Map<String, Object> body);

    @POST("users/password/reset")
    Call<Void> resetPassword(@Body Map<String, Object> body);

    @POST("users/password/new")
    Call<Void> changePassword(@Body Map<String, Object> body);

    @PUT("users/terms")
    Call<UserProfile> acceptTerms(@Header(AUTH) String authToken, @Body Map<String, Object> body);

    @GET("messages")
    Call<List<MessageResponse>> getMessages();

    @GET("service/status")
    Call<AddNumberStatus> checkServiceStatus();

    @GET("numbers")
    Call<List<TrackedNumber>> getNumbers(@Header(AUTH) String authToken);

    @POST("numbers")
    Call<IdResponse> addNumber(@Header(AUTH) String authToken, @Body Map<String, Object> body);

    @PUT("numbers/{id}/up")
    Call<List<TrackedNumber>> updateSortedOrder(@Header(AUTH) String authToken, @Path("id") String numberId);

    @DELETE("numbers/{id}")
    Call<Void> deleteNumber(@Header(AUTH) String authToken, @Path("id") String numberId);

    @POST("numbers/{id}/purchase")
    Call<TrackedNumber> confirmPurchase(@Header(AUTH) String authToken, @Path("id") int numberId, @Body Map<String, Object> body);

    @GET("online")
    Call<List<OnlineStatus>> getOnlineStatus(@Header(AUTH) String authToken, @Query("number") String phoneNumber, @Query("date") String date);
}
