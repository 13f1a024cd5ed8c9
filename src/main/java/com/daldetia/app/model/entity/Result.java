package com.daldetia.app.model.entity;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.daldetia.app.App;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;

/**
 * The type Result.
 */
public class Result {

    /**
     * Build error error.
     * 从失败响应的错误体解析错误实体，解析失败时按状态码生成默认错误消息
     *
     * @param <T>      the type parameter
     * @param response the response
     * @return the error
     */
    public static <T extends Result> Error buildError(@NonNull Response<T> response) {
        // The error body is read once as a string. OkHttp response bodies can be consumed only
        // once, so a second read of the same body would fail.
        Error error;
        try {
            error = EntityUtils.gson.fromJson(response.errorBody().string(), Error.class);
            // Gson gives null for an empty body, which takes the same fallback as invalid JSON.
            if (error == null) {
                throw new JsonSyntaxException("empty error body");
            }
        } catch (IOException | JsonSyntaxException e) {
            // This is the fallback when the body cannot be read, is empty or is not valid JSON. errorCode
            // keeps its default 0, and the message is chosen from the HTTP status code.
            error = new Error();
            switch (response.code()) {
                case 400:
                    error.errorMessage = "请求参数有误";
                    break;
                case 403:
                    error.errorMessage = "请求被拒绝";
                    break;
                case 404:
                    error.errorMessage = "资源未找到";
                    break;
                case 405:
                    error.errorMessage = "请求方式不被允许";
                    break;
                case 408:
                    error.errorMessage = "请求超时";
                    break;
                case 422:
                    error.errorMessage = "请求语义错误";
                    break;
                case 500:
                    error.errorMessage = "服务器逻辑错误";
                    break;
                case 502:
                    error.errorMessage = "服务器网关错误";
                    break;
                case 504:
                    error.errorMessage = "服务器网关超时";
                    break;
                // Codes not listed fall back to the HTTP reason phrase, e.g. a 401 gives whatever
                // text the server sent on the status line.
                default:
                    error.errorMessage = response.message();
            }

        }
        return error;
    }

    /**
     * Transport failures map to fixed messages, and any other throwable gets a prefix. A throwable
     * with no message yields text ending in "null".
     */
    public static Error buildError(@NonNull Throwable t) {
        Error error = new Error();
        if (t instanceof UnknownHostException) {
            error.errorMessage = "网络无法连接";
        } else if (t instanceof SocketTimeoutException) {
            error.errorMessage = "网络访问超时";
        } else if (t instanceof JsonSyntaxException) {
            error.errorMessage = "响应数据格式错误";
        } else {
            error.errorMessage = "未知错误：" + t.getLocalizedMessage();
        }
        return error;
    }

    /**
     * The type Error.
     * 服务器错误响应实体类
     */
    public static class Error extends Result {
        /**
         * The Error message.
         * 错误消息
         */
        @SerializedName("message")
        private String errorMessage;
        /**
         * The Error code.
         * 错误代号
         */
        @SerializedName("status")
        private int errorCode;

        /**
         * Gets error message.
         * 获取错误消息，登录过期时清除本地用户信息
         *
         * @return the error message
         */
        public String getErrorMessage() {
            // The server message must match this text exactly. Every call that sees it clears the
            // stored user, so reading the message has a side effect.
            if ("登录信息已过期，请重新登录".equals(errorMessage)) {
                UserShared.clearUser(App.getContext());
            }
            return errorMessage;
        }

        /**
         * Gets error code.
         * 获取错误代号
         *
         * @return the error code
         */
        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * The type Data.
     * 包含分页模型的响应实体类
     *
     * @param <T> the type parameter 此分页还包含任意类型数据
     */
    public static class Data<T> extends Result {

        private T data;
        private Integer page_count;
        private Integer current_page;

        public T getData() {
            return data;
        }

        /**
         * Absent paging fields read as 1, so a response without paging looks like page 1 of 1.
         */
        public Integer getCurrentPage() {
            return current_page == null ? 1 : current_page;
        }

        public Integer getPageCount() {
            return page_count == null ? 1 : page_count;
        }

    }

}
