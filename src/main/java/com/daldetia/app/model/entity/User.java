package com.daldetia.app.model.entity;

import java.util.List;

/**
 * The type User.
 * 用户对象
 */
public class User {

    /**
     * id and is_manager are primitive, so they read as 0 and false when absent. The counters are
     * Integer and can return null, and unboxing a null one into int throws.
     */
    private int id;
    private boolean is_manager;
    private Integer post_count;
    private Integer reply_count;
    private Integer collect_count;
    private Integer live_count;
    private Integer message_count;
    private Integer unread_message_count;
    private String nickname;
    private String avatar;
    private String access_token;
    /**
     * Each vest is itself a full User, so the list nests the same shape with its own id, nickname
     * and avatar. The list is null until set.
     */
    private List<User> vests;
    /**
     * create_time is a primitive long that defaults to 0 when absent. This differs from the
     * nullable Long timestamps in Live and TopicContent.
     */
    private long create_time;

    /**
     * Gets id.
     * 获取用户ID
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets id.
     * 设置用户ID
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Is manager boolean.
     * 当前用户是否是版主
     *
     * @return the boolean
     */
    public boolean isManager() {
        return is_manager;
    }

    /**
     * Sets manager.
     * 设置当前用户是否是版主
     *
     * @param is_manager the is manager
     */
    public void setManager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    /**
     * Gets post count.
     * 用户发帖数量
     *
     * @return the post count
     */
    public Integer getPostCount() {
        return post_count;
    }

    /**
     * Sets post count.
     * 设置用户发帖数量
     *
     * @param post_count the post count
     */
    public void setPostCount(Integer post_count) {
        this.post_count = post_count;
    }

    /**
     * Gets reply count.
     * 用户回帖数量
     *
     * @return the reply count
     */
    public Integer getReplyCount() {
        return reply_count;
    }

    /**
     * Sets reply count.
     * 设置用户回帖数量
     *
     * @param reply_count the reply count
     */
    public void setReplyCount(Integer reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * Gets collect count.
     * 用户收藏帖子数量
     *
     * @return the collect count
     */
    public Integer getCollectCount() {
        return collect_count;
    }

    /**
     * Sets collect count.
     * 设置当前用户收藏帖子数量
     *
     * @param collect_count the collect count
     */
    public void setCollectCount(Integer collect_count) {
        this.collect_count = collect_count;
    }

    /**
     * Gets live count.
     * 用户活体数量
     *
     * @return the live count
     */
    public Integer getLiveCount() {
        return live_count;
    }

    /**
     * Sets live count.
     * 设置当前用户活体数量
     *
     * @param live_count the live count
     */
    public void setLiveCount(Integer live_count) {
        this.live_count = live_count;
    }

    /**
     * Gets message count.
     * 用户消息数量
     *
     * @return the message count
     */
    public Integer getMessageCount() {
        return message_count;
    }

    /**
     * Sets message count.
     * 设置当前用户消息数量
     *
     * @param message_count the message count
     */
    public void setMessageCount(Integer message_count) {
        this.message_count = message_count;
    }

    /**
     * Gets unread message count.
     * 未读消息数量
     *
     * @return the unread message count
     */
    public Integer getUnreadMessageCount() {
        // This is nullable like the other counters, so callers comparing it with zero must handle
        // null first.
        return unread_message_count;
    }

    /**
     * Sets unread message count.
     * 设置当前用户未读消息数量
     *
     * @param unread_message_count the unread message count
     */
    public void setUnreadMessageCount(Integer unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    /**
     * Gets nickname.
     * 获取用户昵称
     *
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets nickname.
     * 设置用户昵称
     *
     * @param nickname the nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Gets avatar.
     * 获取用户头像
     *
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Sets avatar.
     * 设置用户头像
     *
     * @param avatar the avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Gets small avatar.
     * 获取小头像
     *
     * @return 头像 small avatar
     */
    public String getSmallAvatar() {
        // Appends the fixed suffix to the stored avatar, e.g. "u.jpg" gives
        // "u.jpg@300w_300h_1e_1c_90Q". A null avatar yields "null" followed by the suffix.
        return avatar + "@300w_300h_1e_1c_90Q";
    }

    /**
     * Gets access token.
     * 获取接口请求凭证
     *
     * @return the access token
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * Sets access token.
     * 设置接口请求凭证
     *
     * @param access_token the access token
     */
    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Get vests list.
     * 获取马甲列表
     *
     * @return the list
     */
    public List<User> getVests() {
        return vests;
    }

    /**
     * Sets vests.
     * 设置马甲列表
     *
     * @param vests the vests
     */
    public void setVests(List<User> vests) {
        this.vests = vests;
    }

    /**
     * Gets create time.
     * 获取注册时间
     *
     * @return the create time
     */
    public long getCreateTime() {
        return create_time;
    }

    /**
     * Sets create time.
     * 设置注册时间
     *
     * @param create_time the create time
     */
    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }
}
