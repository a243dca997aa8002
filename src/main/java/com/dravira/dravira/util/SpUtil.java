/*
 * Keeps login details and search history in two private SharedPreferences files. setUserInfo
 * writes a whole login result at once, the getters read one field each and fall back to an empty
 * string, false or 0 when nothing is stored, and loginOut empties the login file. Search history
 * is one string of keywords joined by a separator, newest first: addSearchLabel puts a keyword at
 * the front and getSearchInfoArray splits the string back into an array. Both files are opened by
 * name on every call, so any Context from the same app sees the same data.
 */
package com.dravira.dravira.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravira.dravira.bean.LoginResultBean;

/**
 * sp帮助类
 */

public class SpUtil {
    private final static String LOGIN_INFO = "login_info";//保存登录信息
    private static final String LOGIN_INFO_Unionid = "Unionid";//联合id
    private static final String LOGIN_INFO_phone = "phone";//电话号码
    private static final String LOGIN_INFO_pid = "pid";//用户的id
    /**
     * Separate file name, so loginOut leaves search history intact and clearSearchInfo leaves
     * login data intact.
     */
    private static final String SEARCHINFO = "searchInfo";//搜索记录
    private static final String LOGIN_INFO_WXNikeName = "WXNikeName";//微信昵称
    private static final String LOGIN_INFO_WXHeadImg = "WXHeadImg";//微信头像
    private static final String LOGIN_INFO_IdentityType = "IdentityType";//用户等级
    private static final String LOGIN_INFO_ACTIVE_CODE = "activeCode";//激活码
    private static final String LOGIN_INFO_RATE = "rate";//推荐称号的记录
    private static final String SEARCHINFO_LABEL = "searchInfo_label";//具体搜索记录
    /**
     * String.split treats this as a regex; it has no special characters, so it matches literally,
     * but a keyword that contains it would come back as two entries.
     */
    private static String separator = "#fenge#";//搜索记录分割符


    /**
     * 设置登录状态
     *
     * @param isLogin 是否登录
     */
    public static void setIsLogin(Context context, boolean isLogin) {
        // commit writes to disk before it returns, and its boolean result is ignored here; the
        // other writers use apply, which returns before the disk write but still updates the
        // in-memory values at once.
        context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)//打开登录信息的sp
                .edit()//获取编辑器
                .putBoolean("isLogin", isLogin)//设置登录状态
                .commit();//提交
    }

    /**
     * 检测是否登录
     *
     * @return true已经登录，false未登录
     */
    public static boolean getIsLogin(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)//打开登录信息的sp
                .getBoolean("isLogin", false);//默认未登录
    }

    /**
     * 从sp中获取微信名
     *
     * @param context
     * @return
     */
    public static String getWxName(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)//打开登录信息的sp
                .getString(LOGIN_INFO_WXNikeName, "");//默认为空串
    }

    /**
     * 从sp中获取微信头像链接
     *
     * @param context
     * @return
     */
    public static String getWxHead(Context context) {

        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)//打开登录信息的sp
                .getString(LOGIN_INFO_WXHeadImg, "");//默认为空串
    }

    /**
     * 从Sp中获取用户的手机号码
     *
     * @param context
     * @return
     */
    public static String getPhone(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(LOGIN_INFO_phone, "");
    }


    /**
     * 获取用户等级
     *
     * @param context
     * @return
     */
    public static String getLevel(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(LOGIN_INFO_IdentityType, "");
    }


    /**
     * 获取用户的推荐称号
     *
     * @param context
     * @return
     */
    public static int getRate(Context context) {
        // 0 is returned both when nothing is stored and when the stored rate is 0; the two cases
        // can't be told apart.
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getInt(LOGIN_INFO_RATE, 0);
    }





    /**
     * 保存用户的信息
     *
     * @param context
     */
    public static void setUserInfo(Context context, LoginResultBean userInfo) {
        // A null userInfo throws NullPointerException on the first getter, before anything is
        // written.
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);//打开登录信息的sp
        SharedPreferences.Editor edit = sp.edit();//获得编辑器
        // All eight fields go through one editor and one apply, so they are saved together;
        // isLogin is not set here and has to be set separately with setIsLogin.
        edit.putString(LOGIN_INFO_Unionid, userInfo.getUnionid())//保存用户id
                .putString(LOGIN_INFO_phone, userInfo.getPhone())//保存用户的手机号码
                .putString(LOGIN_INFO_pid, userInfo.getPID())//保存用户的pid
                .putString(LOGIN_INFO_WXNikeName, userInfo.getWXNikeName())//保存用户的微信昵称
                .putString(LOGIN_INFO_WXHeadImg, userInfo.getWXHeadImg())//保存用户的微信头像
                .putString(LOGIN_INFO_IdentityType, userInfo.getIdentityType())//保存用户的等级
                .putString(LOGIN_INFO_ACTIVE_CODE, userInfo.getActiveCode())//保存用户激活码
                .putInt(LOGIN_INFO_RATE, userInfo.getRate())//保存用户的称号信息
                .apply();//应用
    }

    /**
     * 设置手机号码
     *
     * @param context
     * @param phone   手机号码
     */
    public static void setPhone(Context context, String phone) {
        context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)//打开登录信息的sp文件
                .edit()  //获得编辑器
                .putString(LOGIN_INFO_phone, phone)  //保存用户的手机号码
                .apply();//应用
    }

    /**
     * 用户登出
     *
     * @param context
     */
    public static void loginOut(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);//打开登录信息的sp
        SharedPreferences.Editor edit = sp.edit();//获得编辑器
        // clear removes every key in the login file, isLogin too, so getIsLogin then returns false
        // and the string getters return "".
        edit.clear().apply();//清除所有数据
    }

    /**
     * 获取用户Unionid
     *
     * @param context
     * @return
     */
    public static String getUnionid(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(LOGIN_INFO_Unionid, "");
    }

    /**
     * 获取用户激活码
     *
     * @param context
     * @return
     */
    public static String getActiveCode(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(LOGIN_INFO_ACTIVE_CODE, "");
    }

    /**
     * 获取用户pid
     *
     * @param context
     * @return
     */
    public static String getPid(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(LOGIN_INFO_pid, "");
    }

    /**
     * 添加搜索记录
     *
     * @param context
     * @param label   搜索关键字
     * @return
     */

    public static boolean addSearchLabel(Context context, String label) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SEARCHINFO, Context.MODE_PRIVATE);//获取sp存放搜索记录
        SharedPreferences.Editor edit = sharedPreferences.edit();//获取编辑器
        String info = getSearchInfo(context);
        //为了判断有没存在值存在先进行判断
        String[] split = info.split(separator);
        // Only the newest entry is checked, so repeating the last search returns false and stores
        // nothing, while an older duplicate is added again. For example, with history "b#fenge#a",
        // adding "a" gives "a#fenge#b#fenge#a". With an empty history, split gives [""], so any
        // non-empty label is added.
        if (split.length > 0 && label.equals(split[0])) {
            return false;
        } else {
            // On the first add the stored value ends with the separator: "a" gives "a#fenge#".
            // When it is read back, String.split drops the trailing empty piece, so the result is
            // ["a"].
            edit.putString(SEARCHINFO_LABEL, label + separator + info).commit();//从新保存搜索记录
            return true;
        }
    }

    /**
     * 获取搜索记录
     *
     * @param context
     * @return
     */
    private static String getSearchInfo(Context context) {
        return context.getSharedPreferences(SEARCHINFO, Context.MODE_PRIVATE).getString(SEARCHINFO_LABEL, "");
    }

    /**
     * 获取保存的搜索记录的数组
     *
     * @param context
     * @return
     */

    public static String[] getSearchInfoArray(Context context) {
        // An empty history returns a zero-length array, because splitting "" would give [""], a
        // single blank entry.
        if (!TextUtils.isEmpty(getSearchInfo(context)))
            return getSearchInfo(context).split(separator);
        else
            return new String[0];
    }


    /**
     * 清除所有搜索记录
     *
     * @param context
     */
    public static void clearSearchInfo(Context context) {
        // Clears only the search history file; login data is not touched.
        SharedPreferences sp = context.getSharedPreferences(SEARCHINFO, Context.MODE_PRIVATE);//打开搜索记录的sp
        SharedPreferences.Editor edit = sp.edit();//获得编辑器
        edit.clear().apply();//清除所有数据
    }

}
