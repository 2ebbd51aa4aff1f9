/*
 * Rewrites outgoing OkHttp requests for one configured host. When the request's host name occurs
 * within the stored host string, every header of the request is replaced by the set the payload
 * builder derives from the full URL, and the rebuilt request continues down the chain. All other
 * requests pass through unchanged.
 */
package belnovex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.telemetry.PayloadBuilder;

public final class BelnoVexInterceptor implements Interceptor {
   // Variant tag; every variant rewrites requests the same way.
   public final int variant;
   public final String host;
   public final PayloadBuilder payloadBuilder;

   public BelnoVexInterceptor(String host, PayloadBuilder payloadBuilder, int variant) {
      this.variant = variant;
      this.host = host;
      this.payloadBuilder = payloadBuilder;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      Response response;
      // This is a substring test on the stored string, so a request host "a.b" also matches a
      // stored "x.a.b".
      if (this.host.contains(request.url().host())) {
         Request.Builder builder = request.newBuilder();
         String url = request.url().toString();
         // headers() replaces the whole header set, so the request's original headers are dropped.
         builder.headers(this.payloadBuilder.buildPayload(url));
         builder.method(request.method(), request.body());
         response = chain.proceed(builder.build());
      } else {
         response = chain.proceed(request);
      }

      return response;
   }
}
