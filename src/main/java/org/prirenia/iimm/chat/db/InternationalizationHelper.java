/*
 * Holds a fixed table of texts keyed by name, filled once by the static block, and answers lookups
 * from it, falling back to the key. The dialling prefixes come from the Prefix table of the app's
 * database through prefixDao, which gets the helper for the application instance from
 * SQLiteHelper. Both prefix queries log a database error and return an empty list instead of
 * passing it on.
 */
package org.prirenia.iimm.chat.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Prefix;

/**
 * The app's texts by key, and the dialling prefixes of the local database.
 */
public class InternationalizationHelper {
    /**
     * Filled by the static initializer when the class loads; in that table a later duplicate key
     * would overwrite an earlier one.
     */
    public static final Map<String, String> TEXTS = new HashMap<>();

    static {
        String[][] texts = {
                {"ALBUM", "相册"},
                {"ALL_GROUP", "所有群组"},
                {"ALSO_ADMINNISTOR", "对方也是管理员"},
                {"CREDIT_LOW", "余额不足"},
                {"INDIVIDUAL", "个"},
                {"JXAlert_DeleteOK", "删除成功"},
                {"JXAlert_NotHaveFile", "文件不存在"},
                {"JXAlert_UpdateOK", "修改成功"},
                {"JXLiveVC_BarragePlaceHolder", "发送弹幕"},
                {"JXLiveVC_ChatPlaceHolder", "说点什么吧"},
                {"JXLiveVC_Kick", "踢出"},
                {"JXLiveVC_KickSuccess", "踢出成功"},
                {"JXLoc_StartLocNotice", "正在定位，请稍候"},
                {"JXNearVC_NearPer", "附近的人"},
                {"JXNewRoomVC_CreatRoom", "创建群组"},
                {"JXRoomMemberVC_CancelAdministratorSuccess", "已取消管理员"},
                {"JXRoomMemberVC_NotAdminCannotDoThis", "只有管理员才能进行此操作"},
                {"JXRoomMemberVC_SetAdministratorSuccess", "已设为管理员"},
                {"JXServer_ErrorNetwork", "网络异常，请稍后重试"},
                {"JXSip_Canceled", "已取消"},
                {"JXSip_invite", "邀请你"},
                {"JXUserInfoVC_Loation", "位置"},
                {"JX_CourseName", "课程名称"},
                {"JX_Failed", "失败"},
                {"JX_Image", "图片"},
                {"JX_InputCourseName", "请输入课程名称"},
                {"JX_VideoChat", "视频通话"},
                {"JX_VoiceChat", "语音通话"},
                {"KICKED_NOT_IN", "你已被踢出该直播间"},
                {"MAP", "地图"},
                {"MY_GROUP", "我的群组"},
                {"NEED_A_COURSE", "请至少选择一个课程"},
                {"NEW_FRIEND_CHAT", "开始聊天吧"},
                {"NUMBER", "第"},
                {"PHOTOGRAPH", "拍照"},
                {"PLAY", "播放"},
                {"SELECT_CONTANTS", "选择联系人"},
                {"SELECT_GROUP_MEMBERS", "选择群成员"},
                {"STOP_IT", "停止"},
                {"UPDATE_YET", "数据还未下载完成，确定要退出吗？"},
                {"UPLOAD_AVATAR", "正在上传头像"},
                {"UPLOAD_SUCCESSFUL", "上传成功"},
                {"WeiboCell_Stop", "收起"},
                {"addMsgVC_Mind", "这一刻的想法..."},
        };
        // Each row is the key first, then its text.
        for (String[] text : texts) {
            TEXTS.put(text[0], text[1]);
        }
    }

    /** The text of key; an unknown key is returned as it is. */
    public static String getString(String key) {
        String text = TEXTS.get(key);
        // A missing key shows as itself instead of null: getString("X") gives "X".
        return text != null ? text : key;
    }

    /** All dialling prefixes. */
    public static List<Prefix> getPrefixList() {
        try {
            // Copied into a new ArrayList, so the caller gets a list of its own.
            return new ArrayList<>(prefixDao().queryForAll());
        } catch (SQLException e) {
            Log.e("InternationalizationHelper", "getPrefixList", e);
            return new ArrayList<>();
        }
    }

    /** The prefixes whose Chinese or English name contains keyword, or whose number starts with it. */
    public static List<Prefix> getSearchPrefix(String keyword) {
        try {
            QueryBuilder<Prefix, Integer> qb = prefixDao().queryBuilder();
            // Names match anywhere ("%kw%"), but the number only from its start ("kw%"): "85"
            // matches 852 and 853 by number, but not 886.
            String like = "%" + keyword + "%";
            // The keyword goes in as bound parameters, not pasted into the SQL; prefix is cast to
            // text so LIKE can compare it with the keyword.
            qb.where().raw("(`country` LIKE ? OR `enName` LIKE ? OR CAST(`prefix` AS TEXT) LIKE ?)",
                    new SelectArg(SqlType.STRING, like), new SelectArg(SqlType.STRING, like),
                    new SelectArg(SqlType.STRING, keyword + "%"));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("InternationalizationHelper", "getSearchPrefix", e);
            return new ArrayList<>();
        }
    }

    /**
     * Asks the shared helper for the Prefix DAO on each call, so the prefixes come from the
     * database that SQLiteHelper creates and fills.
     */
    public static Dao<Prefix, Integer> prefixDao() throws SQLException {
        return SQLiteHelper.getInstance(MyApplication.instance).getDao(Prefix.class);
    }
}
