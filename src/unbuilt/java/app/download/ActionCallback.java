/*
 * Routes a step or confirmation result back into the download flow, and its two callback methods
 * read the same four fields as different types. run() needs owner to be a StepRunner, target the
 * task object and listener a StepCallback, as the StepRunner constructor sets them. onResult()
 * needs owner to be a RewardEventSink, listener a DownloadModel and target an ActiveCacheEntry, as
 * the RewardEventSink constructor sets them. Calling a method on an instance built for the other
 * role fails with a ClassCastException.
 */
package app.download;

import ad.AdDownloadModel;
import base.Entity;
import chain.StepRunner;
import confirm.ConfirmCallback;
import event.EventReporter;
import model.DownloadModel;
import runtime.UiDispatcher;
import step.StepCallback;

import java.util.concurrent.ConcurrentHashMap;

public final class ActionCallback implements ConfirmCallback, StepCallback {

    public final Object target;
    public final Object listener;
    public final int actionType;
    public final Object owner;

    public ActionCallback(Entity target, Entity listener, Entity owner, int actionType) {
        this.target = target;
        this.listener = listener;
        this.owner = owner;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        // Moves on to the step after this one; for example, actionType 2 makes the runner run step
        // 3 with the same target and listener.
        int nextStep = this.actionType + 1;
        ((StepRunner) this.owner).runStep((com.ss.android.socialbase.downloader.yb.h_2)this.target, nextStep, (StepCallback)this.listener);
    }

    @Override
    public void onResult(boolean result) {
        RewardEventSink rewardSink = (RewardEventSink) owner;
        // Throws a NullPointerException when owner is null, before actionState is touched.
        rewardSink.getClass();
        DownloadModel model = (DownloadModel) listener;
        // actionState is set to 3 for every actionType, including those the checks below return on
        // without reporting.
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).actionState = 3;
        }
        long id = model.getId();
        ActiveCacheEntry entry = (ActiveCacheEntry) target;
        int i = actionType;

        if (i != 4) {
            if (i != 5) {
                if (i != 7) {
                    return;
                }
                // The pending action for this id is removed whatever the result, so it runs at
                // most once. On refusal it is posted to the UI handler; on confirmation it is
                // discarded.
                Runnable task = (Runnable)((ConcurrentHashMap) rewardSink.pendingActions).remove(Long.valueOf((long)id));
                if (!result) {
                    if (task != null) {
                        UiDispatcher.getInstance().handler.post(task);
                    }

                     EventReporter.reportDialogResult(id, false, 1);
                    return;
                }

                EventReporter.reportConfirm(id, 1);
                 RewardEventSink.reportResult(id, true, 1);
                return;
            }

            // Type 5: a refusal is reported with code 1 and the entry is cancelled; a confirmation
            // is reported through RewardEventSink with code 1.
            if (!result) {
                EventReporter.reportDialogResult(id, false, 1);
                entry.cancel(false);
            } else {
                 RewardEventSink.reportResult(id, true, 1);
            }
        } else {
            // Type 4 follows the same pattern but reports with code 2 and pauses the entry instead
            // of cancelling it.
            if (!result) {
                EventReporter.reportDialogResult(id, false, 2);
                 entry.pause(false);
                return;
            }
             RewardEventSink.reportResult(id, true, 2);
            return;
        }
    }

    public ActionCallback(StepRunner runner, int actionType, com.ss.android.socialbase.downloader.yb.h_2 downloadTaskInfo, StepCallback callback) {
        this.owner = runner;
        this.actionType = actionType;
        this.target = downloadTaskInfo;
        this.listener = callback;
    }

    public ActionCallback(RewardEventSink rewardSink, ActiveCacheEntry entry, int actionType, DownloadModel config) {
        this.owner = rewardSink;
        this.target = entry;
        this.actionType = actionType;
        this.listener = config;
    }

}
