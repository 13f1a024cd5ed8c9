/*
 * Checks that CallbackAdapter sends a successful response, an error response and a failed call
 * each to one matching callback and then to onFinish. Every callback is logged into a list, and
 * the test compares the list's printed form.
 */
package com.daldetia.app.model;

import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    /** Records which callbacks ran, in order. */
    private static class Recorder extends CallbackAdapter<Result.Data<String>> {
        final List<String> calls = new ArrayList<>();

        @Override
        public boolean onResultOk(Response<Result.Data<String>> response, Result.Data<String> result) {
            calls.add("ok:" + result.getData());
            return true;
        }

        @Override
        public boolean onResultError(Response<Result.Data<String>> response, Result.Error error) {
            calls.add("error:" + error.getErrorMessage());
            return true;
        }

        @Override
        public boolean onCallException(Throwable t, Result.Error error) {
            calls.add("exception:" + error.getErrorMessage());
            return true;
        }

        @Override
        public void onFinish() {
            // The adapter's own finish step runs first, so "finish" is logged only after that step
            // returns.
            super.onFinish();
            calls.add("finish");
        }
    }

    @Test
    public void successErrorAndFailureEachEndWithFinish() {
        Recorder ok = new Recorder();
        Result.Data<String> data = com.daldetia.app.model.util.EntityUtils.gson.fromJson("{\"data\":\"x\"}",
                new com.google.gson.reflect.TypeToken<Result.Data<String>>() { }.getType());
        // The Call argument is null here, and the adapter still picks onResultOk from the Response
        // alone.
        ok.onResponse(null, Response.success(data));
        assertEquals("[ok:x, finish]", ok.calls.toString());

        Recorder error = new Recorder();
        // The 422 body carries a message field, and the expected log shows that this text reaches
        // onResultError.
        error.onResponse(null, Response.<Result.Data<String>>error(422,
                ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"内容不能为空\",\"status\":422}")));
        assertEquals("[error:内容不能为空, finish]", error.calls.toString());

        Recorder failure = new Recorder();
        // An UnknownHostException reaches onCallException with the adapter's canned network
        // message, not the exception's "api" text.
        failure.onFailure(null, new UnknownHostException("api"));
        assertEquals("[exception:网络无法连接, finish]", failure.calls.toString());
    }
}
