/*
 * Maps a level code string to an icon resource id, a background resource id, a display name, or
 * the display name of the next level up. All four lookups switch on the same six codes, ordered
 * from COPPER up to GENERAL, so a new level needs a case added in each method. An unknown code
 * gives 0 or null instead of failing, and a null code throws NullPointerException at the switch,
 * because a switch on a String calls hashCode on it.
 */
package com.dravira.dravira.util;

import com.dravira.dravira.R;

public class LevelUtil {

    /**
     * 根据等级获取资源id
     *
     * @param level
     * @return
     */
    public static int getResourceFromLevel(String level) {
        // 0 is the result for any code not matched below, and is never a valid resource id, so
        // callers must check it before setting an image.
        int resourceId = 0;
        switch (level) {
            case "COPPER":
                resourceId = R.mipmap.ic_grade1;
                break;
            case "SILVER":
                resourceId = R.mipmap.ic_grade2;
                break;
            case "GOLD":
                resourceId = R.mipmap.ic_grade3;
                break;
            case "PLATINUM":
                resourceId = R.mipmap.ic_grade4;
                break;
            case "DIAMONDS":
                resourceId = R.mipmap.ic_grade5;
                break;
            case "GENERAL":
                resourceId = R.mipmap.ic_grade6;
                break;
        }
        return resourceId;
    }

    /**
     * 根据等级获取背景图id
     * @param level
     * @return
     */

    public static int getBgFromLevel(String level) {
        // As in getResourceFromLevel, 0 is returned for an unmatched code.
        int resourceId = 0;
        switch (level) {
            case "COPPER":
                resourceId = R.mipmap.bg_grade1;
                break;
            case "SILVER":
                resourceId = R.mipmap.bg_grade2;
                break;
            case "GOLD":
                // From GOLD upward the backgrounds come from the _new resource variants, while
                // COPPER and SILVER use the plain ones.
                resourceId = R.mipmap.bg_grade3_new;
                break;
            case "PLATINUM":
                resourceId = R.mipmap.bg_grade4_new;
                break;
            case "DIAMONDS":
                resourceId = R.mipmap.bg_grade5_new;
                break;
            case "GENERAL":
                resourceId = R.mipmap.bg_grade6_new;
                break;
        }
        return resourceId;
    }


    /**
     * 根据等级获取等级名称
     *
     * @param level
     * @return
     */
    public static String getLevelString(String level) {
        // Stays null for an unknown code, so a caller that sets it as text shows nothing.
        String levelString = null;
        switch (level) {
            case "COPPER":
                levelString = "青铜";
                break;
            case "SILVER":
                levelString = "白银";
                break;
            case "GOLD":
                levelString = "黄金";
                break;
            case "PLATINUM":
                levelString = "助教";
                break;
            case "DIAMONDS":
                levelString = "讲师";
                break;
            case "GENERAL":
                levelString = "导师";
                break;
        }
        return levelString;
    }

    /**
     * 根据等级获取下一等级的等级名称
     *
     * @param level 当前等级
     * @return
     */
    public static String getNextLevelString(String level) {
        // Each case returns the name that getLevelString gives for the following code; for
        // example, SILVER returns the name that getLevelString returns for GOLD.
        String levelString = null;
        switch (level) {
            case "COPPER":
                levelString = "白银";
                break;
            case "SILVER":
                levelString = "黄金";
                break;
            case "GOLD":
                levelString = "助教";
                break;
            case "PLATINUM":
                levelString = "讲师";
                break;
            case "DIAMONDS":
                levelString = "导师";
                break;
            case "GENERAL":
                // GENERAL is the last level in the order, so it has no next name and returns null,
                // just as an unknown code does; callers can use null to hide a next-level hint.
                levelString = null;
                break;
        }
        return levelString;
    }


}
