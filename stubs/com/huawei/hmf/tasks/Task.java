/*
 * A listener added after the task completes runs at once, inside the add call. Each listener runs
 * at most once, because both lists are emptied after every dispatch.
 */
package com.huawei.hmf.tasks;

import com.huawei.hms.stub.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HMS SDK's hmf Task (not served here): done later on the main thread with a
 * value or an exception, it calls each listener added to it.
 */
public class Task<TResult> {
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public static <T> Task<T> succeedLater(T result) {
        Task<T> task = new Task<>();
        StandIn.later(() -> task.complete(result, null));
        return task;
    }

    public static <T> Task<T> failLater(Exception exception) {
        Task<T> task = new Task<>();
        StandIn.later(() -> task.complete(null, exception));
        return task;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        successListeners.add(listener);
        dispatch();
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        dispatch();
        return this;
    }

    private void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        dispatch();
    }

    private void dispatch() {
        if (!complete) {
            return;
        }
        if (exception == null) {
            for (OnSuccessListener<TResult> listener : new ArrayList<>(successListeners)) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
                listener.onFailure(exception);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
