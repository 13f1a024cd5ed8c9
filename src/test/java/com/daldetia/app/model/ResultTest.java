/*
 * Checks how Result.buildError turns an HTTP error response into a message and a code. A JSON body
 * supplies both, and a non-JSON body falls back to per-status text. A login-expired 401 also
 * removes the stored user.
 */
package com.daldetia.app.model;

import com.daldetia.app.App;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Wraps a raw body as a JSON-typed error response with the given status, which is all that
     * buildError is given in these tests.
     */
    private static Response<Result.Data<User>> error(int code, String body) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void errorBodyGivesServerMessageAndStatus() {
        Result.Error error = Result.buildError(error(422, "{\"message\":\"已经赞过了\",\"status\":422}"));
        assertEquals("已经赞过了", error.getErrorMessage());
        assertEquals(422, error.getErrorCode());
    }

    @Test
    public void nonJsonBodyFallsBackToStatusText() {
        // Neither the HTML body nor the empty body holds a JSON message, so 404 and 403 get their
        // fixed texts.
        assertEquals("资源未找到", Result.buildError(error(404, "<html>not found</html>")).getErrorMessage());
        assertEquals("请求被拒绝", Result.buildError(error(403, "")).getErrorMessage());
        // a status with no canned text gives the reason phrase
        assertEquals("Response.error()", Result.buildError(error(409, "oops")).getErrorMessage());
    }

    @Test
    public void loginExpiredMessageClearsStoredUserOthersKeepIt() {
        // A user is stored first so that the next two errors can show whether it survives.
        UserShared.setUser(App.getContext(), EntityUtils.gson.fromJson("{\"id\":5,\"access_token\":\"t5\"}", User.class));
        Result.buildError(error(403, "{\"message\":\"没有权限\",\"status\":403}")).getErrorMessage();
        assertNotNull(UserShared.getUser(App.getContext()));

        // This 401 login-expired error clears the same stored user that the 403 above left in
        // place.
        Result.buildError(error(401, "{\"message\":\"登录信息已过期，请重新登录\",\"status\":401}")).getErrorMessage();
        assertNull(UserShared.getUser(App.getContext()));
    }
}
