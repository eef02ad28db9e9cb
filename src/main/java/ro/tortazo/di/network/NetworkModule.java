package ro.tortazo.di.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ro.tortazo.R;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.api.MonitorService;

/**
 * Makes the MonitorApi for the server named by the api_base_url setting. Callbacks are posted to
 * the main thread.
 */
@Module
public class NetworkModule {
    private final Context context;

    public NetworkModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    public MonitorApi provideMonitorApi() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainHandler::post)
                .build();
        return new MonitorApi(retrofit.create(MonitorService.class), context);
    }
}
