package com.talnodex.im.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AsyncTask base of the IM tasks. Subclasses override either the AsyncTask methods themselves or
 * the hooks they call: runInBackground, which calls runTask; onTaskStart before the run;
 * onRunFinished, which calls onTaskResult, after it; onCancelledWithResult when cancelled.
 * fixedThreadExecutor runs image loads on a small fixed pool.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static final Executor fixedThreadExecutor = Executors.newFixedThreadPool(2);

    @Override
    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    protected Result runInBackground(Params... params) {
        return runTask(params);
    }

    protected Result runTask(Params... params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        onTaskStart();
    }

    protected void onTaskStart() {
    }

    @Override
    protected void onPostExecute(Result result) {
        onRunFinished(result);
    }

    protected void onRunFinished(Result result) {
        onTaskResult(result);
    }

    protected void onTaskResult(Result result) {
    }

    @Override
    protected void onCancelled(Result result) {
        onCancelledWithResult(result);
    }

    protected void onCancelledWithResult(Result result) {
    }
}
