/*
 * Builds the user-agent string once, at class load, as AppDownloader/<release> (Linux; U; Android
 * <release>; <model> Build/<id>) from android.os.Build fields, leaving out each part whose source
 * is empty.
 */
package useragent;

import android.os.Build;
import android.text.TextUtils;

public abstract class UserAgent {
   public static final String USER_AGENT;

   static {
      StringBuilder builder = new StringBuilder("AppDownloader");
      String release = Build.VERSION.RELEASE;
      boolean releaseEmpty = TextUtils.isEmpty(release);
      String buildId = Build.ID;
      boolean buildIdEmpty = TextUtils.isEmpty(buildId);
      boolean isRelease = "REL".equals(Build.VERSION.CODENAME);
      boolean modelEmpty = TextUtils.isEmpty(Build.MODEL);
      int hasDetails = 1;
      int hasModel;
      // The model is used only on release builds (codename "REL") that report a nonempty model.
      if (isRelease && !modelEmpty) {
         hasModel = 1;
      } else {
         hasModel = 0;
      }

      if (!releaseEmpty) {
         builder.append("/");
         builder.append(release);
      }

      builder.append(" (Linux; U; Android");
      if (!releaseEmpty) {
         builder.append(" ");
         builder.append(release);
      }

      // The semicolon is written only if a model or a build ID follows it; for example, an empty
      // release, a non-REL codename and an empty ID give "AppDownloader (Linux; U; Android)".
      if (hasModel == 0 && buildIdEmpty) {
         hasDetails = 0;
      }

      if (hasDetails != 0) {
         builder.append(";");
         if (hasModel != 0) {
            builder.append(" ");
            builder.append(Build.MODEL);
         }

         if (!buildIdEmpty) {
            builder.append(" Build/");
            builder.append(buildId);
         }
      }

      builder.append(")");
      USER_AGENT = builder.toString();
   }
}
