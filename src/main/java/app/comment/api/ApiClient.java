/*
 * Builds one Retrofit-backed CommentService and hands it out through a shared singleton created
 * when the class loads. Each request passes through an OkHttp client with three interceptors.
 * Bodies are converted by the scalar or Gson converters and wrapped in RxJava 2 types.
 */
package app.comment.api;

import app.network3.BizCodeInterceptor;
import app.network3.ApiHeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
  private static final ApiClient instance = new ApiClient();
  private final CommentService service;

  private ApiClient() {
    //logging interceptor
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    OkHttpClient okClient = new OkHttpClient.Builder()
        .addInterceptor(new ApiHeaderInterceptor())
        .addInterceptor(httpLoggingInterceptor)
        .addInterceptor(new BizCodeInterceptor())
        .build();

    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(System.getProperty("elnetia.api.base", "https://www.app.example"))
        .client(okClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();

    service = retrofit.create(CommentService.class);
  }

  public static ApiClient getInstance() {
    return instance;
  }

  public CommentService getService() {
    return service;
  }
}
