package com.gardanex.ingenium.yourcoaching.Activity.Backend;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardanex.ingenium.yourcoaching.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /** The API server's client, on the base URL of the string resource base_url; answers come on the main thread. */
    public ApiService getApiService(Context context) {
        // Builds a new client on each call. base_url must end in "/", or Retrofit's baseUrl
        // throws; the relative paths of ApiService resolve under it.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(ApiService.class);
    }
}
