/*
 * Runs one asynchronous JSON POST with OkHttp and delivers the outcome on the activity's UI
 * thread. The constructor fixes everything up front: a Gson with the given date format both writes
 * the body and reads the reply, and the request is built once. execute enqueues that request on
 * the shared client. A 2xx reply is parsed into T and goes to onComplete. A network error, a
 * non-2xx code or a parse failure goes through fail, which builds an empty T holding the exception
 * and hands it to onError.
 */
package com.ceabs.library.okhttpmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import br.com.calbetor.viewcontroller.ProjectActivity;
import lombok.SneakyThrows;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POSTs a body to a URL and hands the parsed reply to the callback on the UI thread.
 * A String body is sent as it is; any other body (a Map) is sent as a JSON object.
 */
public class OkHttpModel<T extends JsonModel> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by every instance, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OkHttpModelResponse<T> callback;
    private final ProjectActivity activity;
    private final Class<T> type;
    private final Gson gson;
    private final Request request;

    public OkHttpModel(OkHttpModelResponse<T> callback, ProjectActivity activity, String url, Map<String, String> headers,
                       Object body, Class<T> type, String dateFormat) {
        this(callback, activity, url, headers, body, type, dateFormat, null);
    }

    public OkHttpModel(OkHttpModelResponse<T> callback, ProjectActivity activity, String url, Map<String, String> headers,
                       Object body, Class<T> type, String dateFormat, CacheControl cacheControl) {
        this.callback = callback;
        this.activity = activity;
        this.type = type;
        this.gson = new GsonBuilder().setDateFormat(dateFormat).create();

        // A String is taken as JSON already written; anything else is serialized with the same
        // date format later used to read the reply.
        String json = body instanceof String ? (String) body : gson.toJson(body);
        Request.Builder builder = new Request.Builder().url(url).headers(Headers.of(headers))
                .post(RequestBody.create(JSON, json));
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        this.request = builder.build();
    }

    /**
     * Builds a max-age directive to pass as cacheControl; 60 accepts a cached reply up to 60
     * seconds old.
     */
    public static CacheControl getCacheControl(int seconds) {
        return new CacheControl.Builder().maxAge(seconds, TimeUnit.SECONDS).build();
    }

    public void execute() {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the non-2xx case
                // thrown just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs on OkHttp's worker thread; only the callback is moved to the UI
                    // thread.
                    final T result = gson.fromJson(body.string(), type);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(result);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }
        });
    }

    @SneakyThrows
    private void fail(Exception e) {
        // T needs a no-argument constructor. SneakyThrows lets the reflective exceptions escape
        // without a throws clause.
        final T result = type.newInstance();
        result.exception = e;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    public interface OkHttpModelResponse<T> {

        void onComplete(T response);

        void onError(T response);
    }
}
