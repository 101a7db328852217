/*
 * Collects an agc_click_id from every enabled referrer source and chooses one. fetchReferrers
 * builds a provider map from AppLinkingConfig: the clipboard, the built-in AppGallery provider and
 * any configured market providers. It wraps each provider through fetchFromProvider, so a success
 * without agc_click_id becomes a failure. A counting listener waits for all wrapped tasks, and the
 * result then prefers a market value over a clipboard value. The key of the market provider whose
 * value was chosen is kept for getClickId.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.Context;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.internal.Utils;
import com.huawei.agconnect.common.api.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.CountingListener;
import unnamed.TaskListContinuation;
import com.google.android.gms.tasks.OnFailureListener;
import unnamed.SuccessCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import unnamed.TaskExecutor;
import unnamed.TaskExecutors;
import unnamed.TaskImpl;
import unnamed.TaskRunnable;
import unnamed.ExecutorDispatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnCanceledListener;

public class ReferrerManager {
    private final AppGalleryReferrer appGalleryReferrer;
    private final ClipboardReferrer clipboardReferrer;
    /**
     * Holds a provider key such as "AG" or a configured market name, not a click id value; it is
     * set only when a market result is chosen and stays null until then.
     */
    private String clickId;

    public ReferrerManager() {
        appGalleryReferrer = new AppGalleryReferrer();
        clipboardReferrer = new ClipboardReferrer();
    }

    public Task fetchReferrers(final Context context) {
        final TaskCompletionSource completionSource = new TaskCompletionSource();
        Map<String, ReferrerProvider> providers = new HashMap<>();
        // Map keys decide the category later: "clipboard" fills the clipboard slot and every other
        // key is treated as a market.
        if (AppLinkingConfig.getInstance().isClipboardCheck()) {
            providers.put("clipboard", clipboardReferrer);
        }
        if (AppLinkingConfig.getInstance().isMarketCheck()) {
            providers.put("AG", appGalleryReferrer);
            // Configured providers are added after "AG", so one registered under the key "AG"
            // replaces the built-in AppGallery provider.
            providers.putAll(AppLinkingConfig.getInstance().getMarketsProvider());
        }
        final Map<String, Task> resultMap = new HashMap<>();
        for (Map.Entry<String, ReferrerProvider> entry : providers.entrySet()) {
            resultMap.put(entry.getKey(), fetchFromProvider(context, entry.getKey(), entry.getValue()));
        }
        // Build a task that completes once every provider task has finished
        Collection<Task> tasks = resultMap.values();
        TaskImpl allTask;
        // With no providers enabled, the aggregate completes at once, and the final listener then
        // fails with code 103 because resultMap is empty.
        if (tasks.isEmpty()) {
            allTask = new TaskImpl();
            allTask.setResult(null);
        } else {
            for (Task task : tasks) {
                if (task == null) {
                    throw new NullPointerException("task can not is null");
                }
            }
            allTask = new TaskImpl();
            // Given the number of provider tasks and the aggregate; it is registered for failure
            // as well as success, so a failing provider still counts toward completion.
            CountingListener countingListener = new CountingListener(tasks.size(), allTask);
            for (Task task : tasks) {
                TaskExecutor immediateExecutor = TaskExecutors.executors.immediateExecutor;
                task.addOnSuccessListener(immediateExecutor, countingListener);
                // Failure and cancellation reach the counting listener through ExecutorDispatcher,
                // which each provider task runs on completion.
                Task providerTask = task;
                providerTask.addOnCompleteListener(immediateExecutor,
                    new ExecutorDispatcher((Executor) immediateExecutor, (OnFailureListener) countingListener));
                providerTask.addOnCompleteListener(immediateExecutor, new ExecutorDispatcher(immediateExecutor, (OnCanceledListener) countingListener));
            }
        }
        TaskListContinuation markerValue = new TaskListContinuation(25, tasks);
        TaskExecutor taskExecutor = TaskExecutors.executors.mainExecutor;
        TaskImpl taskImpl = new TaskImpl();
        TaskRunnable taskRunnable = new TaskRunnable(29, taskImpl, markerValue);
        // The selection listener below runs only after allTask finishes, reached through
        // taskRunnable on the main executor and then taskImpl.
        allTask.enqueueListener(new ExecutorDispatcher(taskExecutor, taskRunnable));
        taskImpl.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                String clipClickId = null;
                String agcClickId = null;
                String clickId = null;
                for (Map.Entry<String, Task> entry : resultMap.entrySet()) {
                    String key = entry.getKey();
                    if (entry.getValue().isSuccessful()) {
                        String value = (String) entry.getValue().getResult();
                        if ("clipboard".equals(key)) {
                            clipClickId = value;
                        } else {
                            // When several market providers succeed, each overwrites the previous
                            // one, so the value kept depends on HashMap iteration order.
                            clickId = key;
                            agcClickId = value;
                        }
                        Logger.d("AppLinkingSDK", "read referrer from " + key + " : " + value);
                    } else {
                        Logger.w("AppLinkingSDK",
                            "read referrer from " + key + " fail :" + entry.getValue().getException());
                    }
                }
                // A market referrer takes precedence over the clipboard
                if (agcClickId != null) {
                    ReferrerManager.this.clickId = clickId;
                    completionSource.setResult(agcClickId);
                } else if (clipClickId != null) {
                    completionSource.setResult(clipClickId);
                } else {
                    // Code 103 covers both every enabled source failing and no source being
                    // enabled.
                    completionSource.setException(new AppLinkingException("not find click id", 103));
                }
            }
        });
        return completionSource.getTask();
    }

    /**
     * Turns one provider's raw referrer string into a task that succeeds only with its
     * agc_click_id value. The string is parsed by Utils.parseParams; a missing agc_click_id
     * becomes a failure with code 109, and a failing provider task passes its exception through
     * unchanged.
     */
    public Task fetchFromProvider(Context context, final String providerName, ReferrerProvider provider) {
        final TaskCompletionSource completionSource = new TaskCompletionSource();
        if (provider != null) {
            Task ref = provider.getCustomReferrer(context);
            // Parsing runs on the main executor, whereas the failure listener below is added
            // without an executor argument.
            ref.addOnSuccessListener(TaskExecutors.executors.mainExecutor, new SuccessCallback() {
                public void handleResult(String s) {
                    Map paraMap = Utils.parseParams(s);
                    String clickId = (String) paraMap.get("agc_click_id");
                    if (clickId != null) {
                        completionSource.setResult(clickId);
                    } else {
                        completionSource.setException(
                            new AppLinkingException("not find refer from " + providerName, 109));
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResult((String) result);
                }
            });
            ref.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    completionSource.setException(e);
                }
            });
        }
        return completionSource.getTask();
    }

    /**
     * Returns the provider key recorded by the last fetchReferrers call that chose a market
     * result, or null if none has.
     */
    public String getClickId() {
        return clickId;
    }
}
