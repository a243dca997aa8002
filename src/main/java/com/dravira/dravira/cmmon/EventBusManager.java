/*
 * Event types posted on EventBus: one carries the WeChat authorization code, and the other only
 * signals that an invitation code was set.
 */
package com.dravira.dravira.cmmon;

/**
 * EventBus 事件
 */
public class EventBusManager {

    /**
     * 微信授权返回的 code，由 WXEntryActivity 发出，LoginActivity 接收后去登录
     */
    public static class WeChatLogin {
        /**
         * The code is public and set once in the constructor; subscribers read it directly.
         */
        public String code;

        public WeChatLogin(String code) {
            this.code = code;
        }
    }

    /**
     * 邀请码填写成功
     */
    public static class SetInvitationEvent {
    }
}
