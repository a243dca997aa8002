/*
 * Server addresses and request method names. Page URLs and the common request URL are built by
 * joining DOMAIN with a path. The method constants name the server operation sent to URL_COMMON
 * through MyRequestParams.
 */
package com.dravira.dravira.cmmon;

/**
 * 接口地址。默认是测试线（本机），ChonseIpActivity.line() 切换到线上。
 */
public class UrlConfigs {
    /**
     * The derived URLs below are built once when the class initializes. Changing DOMAIN later
     * reaches them only if they are rebuilt too.
     */
    public static String DOMAIN = "http://localhost:8080/";
    /**
     * All API calls post to this single address, and the method constant in the parameters selects
     * the operation.
     */
    public static String URL_COMMON = DOMAIN + "requestAPI.aspx";

    /**
     * These page URLs are opened in WebViews, for example through Html5Activity and
     * NoticeFragment.
     */
    public static String URL_Newcomer = DOMAIN + "Newcomer.aspx";//新人必看
    public static String URL_AGREEMENT = DOMAIN + "Agreement.aspx";//电子协议
    public static String URL_Version = DOMAIN + "Version.aspx";//版本说明
    public static String URL_Customer = DOMAIN + "Customer.aspx";//联系客服
    public static String URL_NewsContent = DOMAIN + "NewsContent.aspx";//公告
    public static String URL_Help = DOMAIN + "Help.aspx";//帮助中心
    public static String URL_DataCore = DOMAIN + "DataCore.aspx";//数据中心

    // 接口方法名
    public static final String GetEdition = "GetEdition";//版本更新
    /**
     * The method names are sent as-is to the server, so each string must match the server's
     * operation name exactly.
     */
    public static final String GetBanner = "GetBanner";//首页轮播图
    public static final String GetDdkGoodsSearch = "GetDdkGoodsSearch";//商品搜索
    public static final String GetDdkGoodsPromotionUrlGenerate = "GetDdkGoodsPromotionUrlGenerate";//商品详情与推广链接
    public static final String GetThemeListGetTwo = "GetThemeListGetTwo";//主题列表
    public static final String GetThemeGoodsSearch = "GetThemeGoodsSearch";//主题商品
    public static final String METHOD_SendSMS = "SendSMS";//发送验证码
    public static final String SMSLogin = "SMSLogin";//验证码登录
    public static final String WeChatLogin = "WeChatLogin";//微信登录
    public static final String SetInvitation = "SetInvitation";//填写邀请码
    public static final String BindPhone = "BindPhone";//绑定手机
    public static final String OneKeyForward = "OneKeyForward";//图文分享
    public static final String GetAPPIndexCount = "GetAPPIndexCount";//我的：金额与订单数
    public static final String GetOrderDetail = "GetOrderDetail";//订单明细
    public static final String UserWithdrawals = "UserWithdrawals";//申请提现
    public static final String GetUsersAccount = "GetUsersAccount";//我的账户
    public static final String GetWithdrawalsList = "GetWithdrawalsList";//提现记录
    public static final String SharePosterUrl = "SharePosterUrl";//分享海报链接
    public static final String GetUserUpgradeCount = "GetUserUpgradeCount";//晋升任务
    public static final String UserUpgrade = "UserUpgrade";//晋升
    public static final String GetTeamCount = "GetTeamCount";//团队总数
    public static final String GetTeamUsers = "GetTeamUsers";//团队成员
    public static final String GetTeamCountIdentity = "GetTeamCountIdentity";//各等级人数
    public static final String GetUpUsers = "GetUpUsers";//上级用户
}
