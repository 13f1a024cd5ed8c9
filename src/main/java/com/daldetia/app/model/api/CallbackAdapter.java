package com.daldetia.app.model.api;

import com.daldetia.app.model.entity.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit answer into a success, a server error or a call exception, and then always
 * calls onFinish. The boolean returned means the case was handled; the base class handles
 * nothing itself.
 */
public abstract class CallbackAdapter<T extends Result> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResultOk(response, response.body());
        } else {
            onResultError(response, Result.buildError(response));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallException(t, Result.buildError(t));
        onFinish();
    }

    public abstract boolean onResultOk(Response<T> response, T result);

    public boolean onResultError(Response<T> response, Result.Error error) {
        return false;
    }

    public boolean onCallException(Throwable t, Result.Error error) {
        return false;
    }

    public void onFinish() {
    }
}
