/*
 * Reads the text of the first clipboard item as a referrer and retries while the clipboard is
 * empty. getCustomReferrer resets the retry counter, schedules an immediate read on a Handler, and
 * attaches a StringOnCompleteListener. On each result the listener either completes the returned
 * task with the text, or schedules another delayed read and reattaches itself. Once
 * AppLinkingConfig's retry limit is reached, the task fails with code 105. The retry counter and
 * the listener are instance fields shared by every attempt within one call.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;

import java.lang.ref.WeakReference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ClipboardReferrer implements ReferrerProvider {
    /**
     * Number of retries scheduled so far for the current getCustomReferrer call; reset to zero at
     * the start of each call.
     */
    private int retryCount;

    private StringOnCompleteListener completeListener;

    @Override
    public Task getCustomReferrer(Context context) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        this.retryCount = 0;
        completeListener = new StringOnCompleteListener(context, taskCompletionSource);
        // The first read runs with zero delay, and its completion drives all later retries through
        // completeListener.
        scheduleClipboardRead(context, 0L).addOnCompleteListener(completeListener);
        return taskCompletionSource.getTask();
    }

    private Task scheduleClipboardRead(final Context context, long delayMillis) {
        final TaskCompletionSource completionSource = new TaskCompletionSource();
        // The read runs later on the looper thread behind this Handler, so the clipboard is read
        // only after getCustomReferrer has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null result is still delivered as a successful completion; the listener treats
                // it as an empty clipboard.
                completionSource.setResult(readClipboardText(context));
            }
        }, delayMillis);
        return completionSource.getTask();
    }

    private String readClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return null;
        }
        CharSequence text = clipData.getItemAt(0).getText();
        String result = text == null ? null : text.toString();
        // Missing or empty text is reported as null, so the listener can tell it apart from a usable referrer
        // and retry.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }

    public class StringOnCompleteListener implements OnCompleteListener {
        /**
         * Held weakly so a pending retry does not keep the context alive; if it has been cleared,
         * readClipboardText receives null and returns null.
         */
        private final WeakReference<Context> contextRef;

        private final TaskCompletionSource taskSource;

        public StringOnCompleteListener(Context context, TaskCompletionSource taskSource) {
            this.contextRef = new WeakReference<>(context);
            this.taskSource = taskSource;
        }

        @Override
        public void onComplete(Task task) {
            String clipboardText = (String) task.getResult();
            if (TextUtils.isEmpty(clipboardText)) {
                // Retry reading the clipboard until the configured attempts are used up
                if (retryCount < AppLinkingConfig.getInstance().getClipboardRetryTimes()) {
                    scheduleClipboardRead(contextRef.get(),
                        AppLinkingConfig.getInstance().getClipboardRetryDelayMillis())
                        .addOnCompleteListener(completeListener);
                    // Incremented after scheduling. With a limit of 2: the first empty read moves
                    // the count 0 to 1, the second moves it 1 to 2, and the third empty read fails
                    // the task, so three reads happen in all.
                    retryCount++;
                } else {
                    taskSource.setException(new AppLinkingException("clipboard empty", 105));
                }
            } else {
                taskSource.setResult(clipboardText);
            }
        }
    }
}
