/*
 * Performs one of several unrelated tasks on a single target object, with kind choosing both the
 * task and the type that target is cast to. A mismatched target throws ClassCastException. Kinds 0
 * to 11 each have their own branch, and any other value slides a fast-scroller out of view. Kind
 * 11 is a worker loop: it keeps taking tasks from a runner until none is left, and if one throws,
 * it resubmits this same runnable to the runner's executor.
 */
package app.download

import android.animation.ObjectAnimator
import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.bytedance.sdk.component.utils.mj
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller
import com.ss.android.socialbase.downloader.downloader.yb
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Runnable that performs one of several unrelated tasks, selected by [kind],
 * on the object passed as [target].
 */
class TaskRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> (target as A0.n_2).t_6()

            1 -> {
                // Install-failure path.
                A0.v_2.e().t(
                    3,
                    A0.v_2.getContext(),
                    null,
                    "下载失败，请重试！", // "Download failed, please retry!"
                    null,
                    0,
                )
                val downloadInfo = y0.o_2.e().d(target as String) ?: return
                if (downloadInfo.e_3.isEmpty()) return
                // Each callback is notified, and then the record's handler, if any, receives -4.
                for (callback in A0.z_2.b(downloadInfo.e_3)) {
                    (callback as d1.a_2).t()
                }
                val handler = downloadInfo.g ?: return
                handler.eg(-4)
            }

            2 -> {
                // Read SharedPreferences settings.
                try {
                    A0.t_2.a(target as A0.t_2)
                } catch (e: Exception) {
                    // The failure is logged with false passed as the first argument and never
                    // propagates, so a bad settings read does not crash the posting thread.
                    y0.v_2.B(false, e, "读取sp出错") // "Error reading sp"
                }
            }

            3 -> {
                // AppLinkOpt: run the delayed deeplink check unless it has timed out.
                val handle = target as H0.f_2
                val info = handle.a
                val appInfo = info.e
                // The limit is configured in seconds and converted here, so the default of 3 gives
                // 3000 ms.
                val windowMs =
                    M0.g_2.A(info).t("app_link_opt_back_time_limit", 3) * 1000
                val launchTime = handle.b
                // The window only applies when M0.g_2.n(appInfo) is true. For example, with the
                // defaults and n true, a launch 4 s ago gives 4000 > 3000 and nothing happens,
                // while a launch 2 s ago passes.
                val withinWindow = !(M0.g_2.n(appInfo)) ||
                        windowMs >= (System.currentTimeMillis() - launchTime)
                if (withinWindow) {
                    val timeoutMs = M0.g_2.A(info)
                        .t("app_link_check_timeout", 300_000L)
                    if (System.currentTimeMillis() - launchTime > timeoutMs) {
                        // Exceeded maximum allowed delay; report timeout instead of invoke.
                        u3.d.O("deeplink_delay_timeout", null, info)
                    } else {
                        // Marks that the delayed invoke ran before reporting it and starting the
                        // checks, which run up to app_link_check_count times (10 by default).
                        info.d0 = true
                        u3.d.O("deeplink_delay_invoke", null, info)
                        ((handle.c.a_6 as A0.b).c as a0.b)
                            .t(true)
                        H0.h_2.a(
                            info,
                            M0.g_2.A(info).t("app_link_check_count", 10),
                        )
                    }
                }
            }

            4 -> {
                val taskLoop = target as E0.b
                // The check and hand-off are wrapped in a catch of any Throwable, so a failure is
                // logged instead of killing the thread that runs this task.
                try {
                    if (taskLoop.b_3.ky()) {
                        com.ss.android.socialbase.downloader.g.i.er(taskLoop.b_3)
                    }
                } catch (error: Throwable) {
                    mj.t(error)
                }
            }

            5 -> {
                // tryUnRegisterTempAppInstallDownloadReceiver: unregister the receiver and
                // clear its registration flags.
                com.ss.android.socialbase.downloader.i.t_2.er(
                    "c",
                    "registerDownloadReceiver tryUnRegisterTempAppInstallDownloadReceiver run inner",
                )
                val host = target as R0.c
                // Locks on the receiver so registration and unregistration cannot interleave. q
                // means the receiver is registered and r allows the extra er_4 call.
                synchronized(host.b) {
                    try {
                        if (R0.c.q) {
                            com.ss.android.socialbase.downloader.downloader.h_2.vz()
                                .unregisterReceiver(host.b)
                            if (R0.c.r) {
                                host.m?.er_4()
                            }
                        }
                    } catch (e: Exception) {
                        mj.t(e)
                    }
                    // Both flags are reset even if unregistering threw, so later code treats the
                    // receiver as gone.
                    R0.c.q = false
                    R0.c.r = false
                }
                com.ss.android.socialbase.downloader.i.t_2.er("c", "registerDownloadReceiver unRegisterDownloadReceiver")
                (target as R0.c).d()
            }

            6 -> {
                val strat = target as R0.o_2
                strat.b()
            }

            7 -> {
                // Start the drawable's animation if it is Animatable.
                val animation = (target as ImageView).drawable
                (animation as? Animatable)?.start()
            }

            8 -> {
                val cfg: Z0.a_2 = target as Z0.a_2
                yb.er(cfg.e).h(cfg.c.yb())
            }

            9 -> {
                // Clear a pending flag to false.
                (target as h0.a_2).b_3 = false
            }

            10 -> {
                // Upload APM crash log to ApmPlus URL.
                val json = target as JSONObject
                // Y.d.c.g() runs before the payload is finished. If adding upload_scene fails, the
                // error is logged and the JSON is still uploaded without it.
                Y.d.c.g()
                try {
                    json.put("upload_scene", "direct")
                } catch (e: JSONException) {
                    mj.t(e)
                }
                Y.f_2.Q(
                    "https://apmplus.volces.com/apm/collect/crash",
                    json.toString(),
                    true,
                )
            }

            11 -> while (true) {
                val runner = target as p3.d
                // Each task is taken under the runner's lock, and a null from c() ends the loop
                // and this runnable.
                val task = synchronized(runner) {
                    runner.c()
                } ?: return
                val queue = task.c!!
                // Timing is measured only when FINE logging is on; otherwise startNs stays -1 and
                // nothing is logged.
                val logging = p3.d.i.isLoggable(Level.FINE)
                var startNs = -1L
                if (logging) {
                    startNs = System.nanoTime()
                    W0.a_2.a(task, queue, "starting")
                }
                try {
                    p3.d.a(runner, task)
                } catch (e: Throwable) {
                    try {
                        // Hand the loop over to a fresh pool thread before rethrowing.
                        (runner.a.a_6 as ThreadPoolExecutor).execute(this)
                        throw e
                    } finally {
                        if (logging) {
                            W0.a_2.a(
                                task,
                                queue,
                                "failed a run in " + W0.a_2.j(System.nanoTime() - startNs),
                            )
                        }
                    }
                }
                if (logging) {
                    W0.a_2.a(
                        task,
                        queue,
                        "finished run in " + W0.a_2.j(System.nanoTime() - startNs),
                    )
                }
            }

            else -> {
                // Slide the scroller out by animating its offsetX.
                val scroller = target as FastScroller
                // Does nothing when o is set. Otherwise any running animator is cancelled first,
                // so two animations never drive offsetX at once.
                if (!scroller.o) {
                    scroller.p?.cancel()
                    // In right-to-left layouts the offset is negative, so the scroller slides out
                    // on the opposite side.
                    val direction =
                        if (scroller.a.resources.configuration.layoutDirection ==
                            android.util.LayoutDirection.RTL
                        ) -1 else 1
                    // Slides by the larger of g and d, so the scroller fully leaves the view
                    // whichever is bigger.
                    scroller.p = ObjectAnimator.ofInt(
                        scroller,
                        "offsetX",
                        direction * maxOf(scroller.g, scroller.d),
                    )
                    scroller.p.interpolator = FastOutLinearInInterpolator()
                    scroller.p.duration = 200
                    scroller.p.start()
                }
            }
        }
    }
}
