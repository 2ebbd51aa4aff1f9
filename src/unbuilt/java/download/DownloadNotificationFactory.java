/*
 * Extends the downloader's notification listener gs so that download events whose mq() flag is set
 * are dropped, and so that completion can start an APK install. Each callback ignores null info.
 * t() builds a DownloadNotification from the context, id, message and title fields, and returns
 * null while the context is unset. On gs, when yj() holds, scheduleInstall decides whether to
 * install and posts an InstallResultTask with the outcome to the downloader's executor.
 */
package download;

import installer.InstallUtils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.mj;
import com.ss.android.socialbase.downloader.eg.gs;
import com.ss.android.socialbase.downloader.u.t_2;
import com.ss.android.socialbase.downloader.yb.h_2;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.InstallResultTask;

public final class DownloadNotificationFactory extends gs {
   public Context context;
   public int notificationId;
   public String message;
   public String title;

   private void scheduleInstall(final h_2 info) {
      final Context appContext = com.ss.android.socialbase.downloader.downloader.h_2.vz();
      int installResult;
      determined: {
         checkResume: {
            // A direct install is tried only when n() is false or bj() is true. The JSON extra can
            // veto it with bind_app=true or auto_install_with_notification=false, which falls
            // through to the resume setting. A malformed extra is logged and ignored.
            if (!info.n() || info.bj()) {
               String extra = info.qc();
               if (!TextUtils.isEmpty(extra)) {
                  try {
                     JSONObject json = new JSONObject(extra);
                     if (json.optBoolean("bind_app", false)) {
                        break checkResume;
                     }

                     if (!json.optBoolean("auto_install_with_notification", true)) {
                        break checkResume;
                     }
                  } catch (JSONException e) {
                     mj.t(e);
                  }
               }

               // Only the APK MIME type installs directly; any other type falls through to the
               // resume setting.
               if (!TextUtils.isEmpty(info.fw()) && info.fw().equals("application/vnd.android.package-archive")) {
                  installResult = InstallUtils.startInstall(appContext, info.yb(), false);
                  break determined;
               }
            }
         }

         // Falls back to the per-download "install when resumed" setting.
         if (t_2.t(info.yb()).t("auto_install_when_resume", 0) != 1) {
            // Without the resume setting, no install is started and 2 is passed on as the result.
            installResult = 2;
         } else {
            installResult = InstallUtils.startInstall(appContext, info.yb(), false);
         }
      }

      com.ss.android.socialbase.downloader.downloader.h_2.le().execute(new InstallResultTask(appContext, info, installResult));
   }

   public void eg(h_2 info) {
      if (info != null) {
         if (info.mq()) {
            return;
         }

         super.eg(info);
      }

   }

   public void er(h_2 info) {
      if (info != null) {
         if (info.mq()) {
            return;
         }

         super.er(info);
      }

   }

   public void gs(h_2 info) {
      if (info != null && this.context != null) {
         // The superclass completion notification needs in(), and it is skipped when mq() and yj()
         // both hold. The install check below runs regardless of this.
         if (info.in() && (!info.mq() || !info.yj())) {
            super.gs(info);
         }

         if (info.yj()) {
            this.scheduleInstall(info);
         }
      }

   }

   public void h(h_2 info) {
      if (info != null) {
         if (info.mq()) {
            return;
         }

         super.h(info);
      }

   }

   public com.ss.android.socialbase.downloader.notification.t_2 t() {
      com.ss.android.socialbase.downloader.notification.t_2 notification;
      if (this.context != null) {
         notification = new DownloadNotification(this.context, this.notificationId, this.message, this.title);
      } else {
         notification = null;
      }

      return notification;
   }

   public void t(h_2 info) {
      if (info != null) {
         if (info.mq()) {
            return;
         }

         super.t(info);
      }

   }

   public void t(h_2 info, com.ss.android.socialbase.downloader.gs.t_2 error) {
      // Errors are forwarded only when a context is set, in() holds and mq() is clear.
      if (info != null && this.context != null && info.in() && !info.mq()) {
         super.t(info, error);
      }

   }
}
