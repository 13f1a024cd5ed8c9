/*
 * Declares the REST endpoints as a Retrofit interface, where each method maps to one HTTP call
 * that returns a Call wrapping a Result.Data payload. Lists are paged with page and per-page query
 * parameters. Calls that need a user send the access token as a query parameter on GET and DELETE,
 * or as a form field on POST and PUT. Nothing is sent until the returned Call is executed or
 * enqueued, and each Call runs only once, so a retry needs a clone. Path segments come from @Path
 * arguments, while null @Query and @Field arguments are simply left out of the request.
 */
package com.daldetia.app.model.api;

import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.ArticleCategory;
import com.daldetia.app.model.entity.Collect;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Message;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.entity.UserLive;
import com.daldetia.app.model.entity.UserReply;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    // ---------------------Articles---------------------

    @GET("articles/categories")
    Call<Result.Data<List<ArticleCategory>>> getArticleCategoryList();

    /**
     * Any argument left null is dropped from the query string, so optional filters can be skipped
     * by passing null.
     */
    @GET("articles")
    Call<Result.Data<List<Article>>> getArticleList(@Query("category_id") Integer category_id, @Query("page") Integer page, @Query("per-page") Integer perPage, @Query("fields") String fields);

    /**
     * articleId is put into the path; a null id makes Retrofit throw when the request is built
     * instead of sending it.
     */
    @GET("articles/{articleId}")
    Call<Result.Data<Article>> getArticleDetail(@Path("articleId") Integer articleId, @Query("access_token") String accessToken, @Query("fields") String fields);

    // ---------------------Authentication---------------------

    /**
     * 第三方登录,返回用户信息
     *
     * @param accessType 用户第三方登录的access_type
     * @param qqOpenId   用户第三方登录的openId
     * @param nickname   用户昵称
     * @param avatar     用户头像
     */
    @FormUrlEncoded
    @POST("users")
    Call<Result.Data<User>> login(@Field("access_type") String accessType, @Field("qq_open_id") String qqOpenId,
                                  @Field("nickname") String nickname, @Field("avatar") String avatar);
    // ---------------------Collects---------------------

    @GET("collects")
    Call<Result.Data<List<Collect>>> getCollectList(@Query("user_id") Integer user_id, @Query("page") Integer page, @Query("per-page") Integer perPage);

    /**
     * target_type tells the server what kind of item target_id refers to, so one endpoint serves
     * several item kinds; like below takes the same pair.
     */
    @FormUrlEncoded
    @POST("collects")
    Call<Result.Data<Boolean>> collect(@Field("target_id") Integer id, @Field("target_type") String type, @Field("access_token") String accessToken);
    // ---------------------Likes---------------------

    @FormUrlEncoded
    @POST("likes")
    Call<Result.Data<Boolean>> like(@Field("target_id") Integer id, @Field("target_type") String type, @Field("access_token") String accessToken);
    // ---------------------Lives---------------------

    @GET("lives")
    Call<Result.Data<List<Live>>> getLiveList(@Query("user_id")Integer userId, @Query("access_token")String accessToken, @Query("page") Integer page, @Query("per-page") Integer perPage, @Query("fields") String fields);

    /**
     * The token is an optional query value here, dropped from the URL when null.
     */
    @GET("lives/{liveId}")
    Call<Result.Data<Live>> getLiveDetail(@Path("liveId")Integer liveId, @Query("access_token")String accessToken);

    @DELETE("lives/{liveId}")
    Call<Result.Data<Boolean>> deleteLive(@Path("liveId")Integer liveId, @Query("access_token")String accessToken);

    /**
     * Only paging parameters are sent with this request, with no token or user id.
     */
    @GET("lives/user_lives")
    Call<Result.Data<List<UserLive>>> getUserLiveList(@Query("page") Integer page, @Query("per-page") Integer perPage);

    /**
     * Images travel as a single string field alongside the text content.
     */
    @FormUrlEncoded
    @POST("lives")
    Call<Result.Data<Live>> postLive(@Field("access_token") String accessToken, @Field("content") String content, @Field("images") String images);
    // ---------------------Messages---------------------

    @GET("messages")
    Call<Result.Data<List<Message>>> getMessageList(@Query("access_token")String accessToken, @Query("page") Integer page, @Query("per-page") Integer
            perPage);

    // ---------------------Replies---------------------


    @GET("replies")
    Call<Result.Data<List<UserReply>>> getUserReplyList(@Query("list_type") String list_type, @Query("user_id") Integer uid, @Query("page") Integer page, @Query("per-page") Integer perPage);

    /**
     * Same path as the user reply list above; the two differ only in query parameters and in the
     * element type the response is parsed into.
     */
    @GET("replies")
    Call<Result.Data<List<Reply>>> getReplyList(@Query("target_id") Integer target_id, @Query("target_type") String target_type, @Query("page") Integer page, @Query("per-page") Integer perPage);

    /**
     * A null replyId is left out of the form body, like any null field.
     */
    @FormUrlEncoded
    @POST("replies")
    Call<Result.Data<Reply>> postReply(@Field("access_token") String access_token, @Field("target_id") Integer target_id, @Field("target_type") String target_type, @Field("reply_id") Integer replyId, @Field("content") String content, @Field("images") String images);

    @GET("replies/{replyId}")
    Call<Result.Data<Reply>> getReplyDetail(@Path("replyId")Integer replyId);

    /**
     * This DELETE carries no body, so the token goes in the query string.
     */
    @DELETE("replies/{replyId}")
    Call<Result.Data<Boolean>> deleteReply(@Path("replyId")Integer replyId, @Query("access_token")String accessToken);
    // ---------------------Topics---------------------

    @GET("topics")
    Call<Result.Data<List<Topic>>> getTopicList(@Query("page") Integer page,@Query("per-page") Integer perPage);

    /**
     * Unlike the other detail calls, this one also sends page and per-page along with the topic
     * id.
     */
    @GET("topics/{topicId}")
    Call<Result.Data<Topic>> getTopicDetail(@Path("topicId") Integer topicId,@Query("access_token")String accessToken,@Query("page") Integer page,@Query("per-page") Integer perPage);

    @DELETE("topics/{topicId}")
    Call<Result.Data<Boolean>> deleteTopic(@Path("topicId") Integer topicId,@Query("access_token")String accessToken);

    //---------------------TopicContents---------------------
    @GET("topics/contents")
    Call<Result.Data<List<TopicContent>>> getUserTopicContentList(@Query("user_id") Integer user_id, @Query("page") Integer page,@Query("per-page") Integer perPage);

    @GET("topics/contents/{topicContentId}")
    Call<Result.Data<TopicContent>> getTopicContentDetail(@Path("topicContentId")Integer topicContentId,@Query("access_token")String accessToken);

    @FormUrlEncoded
    @POST("topics/contents")
    Call<Result.Data<TopicContent>> postTopicContent(@Field("topic_id") Integer topic_id, @Field("content") String content,@Field("images") String images ,@Field("access_token") String accessToken);

    @DELETE("topics/contents/{TopicContentId}")
    Call<Result.Data<Boolean>> deleteTopicContent(@Path("TopicContentId") Integer contentId,@Query("access_token")String accessToken);
    // ---------------------Users---------------------

    @PUT("users/{userId}")
    @FormUrlEncoded
    Call<Result.Data<User>> updateUser(@Path("userId") Integer userId,@Field("access_token") String accessToken, @Field("avatar") String avatar);

    /**
     * A null token is dropped from the URL, so the user lookup can be made without one.
     */
    @GET("users/{userId}")
    Call<Result.Data<User>> getUserDetail(@Path("userId")Integer userId, @Query("access_token")String accessToken);
}
