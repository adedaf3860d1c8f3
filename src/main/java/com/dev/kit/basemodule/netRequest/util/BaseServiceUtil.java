/*
 * Builds Retrofit services that share one OkHttp client, return RxJava 2 types and parse JSON with
 * Gson. The client's interceptor copies the HttpHeadParm values onto each outgoing request as
 * headers. It reads them at send time, so a token set after login applies to later requests.
 */
package com.dev.kit.basemodule.netRequest.util;

import com.dev.kit.basemodule.util.HttpHeadParm;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseServiceUtil {
    /**
     * The backend's base URL, ending in "/". Tests point it at the stand-in server.
     */
    private static String baseUrl = "http://127.0.0.1:8080/";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    // header skips null values, but an empty string is still sent. builder.header
                    // replaces any header of the same name the request already had.
                    header(builder, "token", HttpHeadParm.TOKEN);
                    header(builder, "deviceId", HttpHeadParm.DEVEICEID);
                    header(builder, "versionCode", HttpHeadParm.VERSION_CODE);
                    header(builder, "versionName", HttpHeadParm.VERSION_NAME);
                    return chain.proceed(builder.build());
                }
            })
            .build();

    private static void header(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * baseUrl is read when the service is built, so setBaseUrl must come first. Services made
     * earlier keep the old URL.
     */
    public static <T> T createService(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
