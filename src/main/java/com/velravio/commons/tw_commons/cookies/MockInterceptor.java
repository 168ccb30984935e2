/*
 * Interceptor that passes each request to the next link in the OkHttp chain unchanged and returns
 * that link's response as is.
 */
package com.velravio.commons.tw_commons.cookies;

import com.velravio.commons.VelraVioManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MockInterceptor implements Interceptor {
   public MockInterceptor() {
      VelraVioManager.getApplicationContext();
   }

   @Override
   public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
       return chain.proceed(request);
   }
}
