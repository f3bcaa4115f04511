package com.ly.taokandian.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend client. Bodies go as the k=v&... text they are built as, answers are JSON read
 * into the entities, and every call is an Observable. A call marked
 * {@code @Headers("url_name: video|crash|dy_game")} goes to that service's host instead of the
 * main one. The hosts are settings: tkd.api.base (main), tkd.api.video, tkd.api.crash and
 * tkd.api.dy_game, the last three defaulting to the main one.
 */
public class ApiService {
    private static final String URL_NAME = "url_name";
    private static ApiService instance;

    public final ApiInterface apiInterface;

    private ApiService() {
        HttpUrl base = HttpUrl.get(baseUrl("tkd.api.base", "https://api.app-backend.example/"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostInterceptor(base)).build();
        apiInterface = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    private static String baseUrl(String property, String def) {
        String url = System.getProperty(property, def);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Moves a call that names a service in its url_name header onto that service's base URL,
     * keeping the path below the main base.
     */
    private static class HostInterceptor implements Interceptor {
        private final HttpUrl base;

        HostInterceptor(HttpUrl base) {
            this.base = base;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String name = request.header(URL_NAME);
            if (name == null) {
                return chain.proceed(request);
            }
            HttpUrl target = HttpUrl.get(baseUrl("tkd.api." + name.trim(), base.toString()));
            HttpUrl url = request.url();
            String path = url.encodedPath();
            if (path.startsWith(base.encodedPath())) {
                path = path.substring(base.encodedPath().length());
            }
            HttpUrl moved = target.newBuilder().encodedPath(target.encodedPath() + (path.startsWith("/") ? path.substring(1) : path))
                    .encodedQuery(url.encodedQuery()).build();
            return chain.proceed(request.newBuilder().removeHeader(URL_NAME).url(moved).build());
        }
    }
}
