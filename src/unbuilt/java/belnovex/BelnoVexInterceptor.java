package belnovex;

import text.TextMatch;

import http.Chain;
import http.Interceptor;
import http.Request;
import http.RequestBuilder;
import http.Response;

import httpchain.InterceptorChain;

import app.telemetry.PayloadBuilder;

public final class BelnoVexInterceptor implements Interceptor {
   // Variant tag; every variant rewrites requests the same way.
   public final int variant;
   public final String host;
   public final PayloadBuilder urlFactory;

   public BelnoVexInterceptor(String host, PayloadBuilder urlFactory, int variant) {
      this.variant = variant;
      this.host = host;
      this.urlFactory = urlFactory;
   }

   @Override
   public final Response intercept(Chain chain) {
      InterceptorChain realChain = (InterceptorChain)chain;
      Request request = realChain.request;
      Response response;
      // Only requests whose host matches are rebuilt; all others go down the chain unchanged.
      if (TextMatch.matches(this.host, request.url.host, false)) {
         RequestBuilder builder = request.newBuilder();
         String url = request.url.asString();
         // The headers are replaced wholesale by those built from the full URL; the method and
         // body are copied over as they are.
         builder.headers = this.urlFactory.buildPayload(url).headers();
         builder.method(request.method, request.body);
         response = realChain.proceed(builder.build());
      } else {
         response = realChain.proceed(request);
      }

      return response;
   }
}
