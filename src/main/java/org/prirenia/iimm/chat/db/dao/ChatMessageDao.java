package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The stored messages, one conversation per owner and friend (a user id or a room jid).
 */
public class ChatMessageDao {
    public static ChatMessageDao instance;

    public final SQLiteHelper helper;
    public final Dao<ChatMessage, Integer> messageDao;

    public ChatMessageDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            messageDao = helper.getDao(ChatMessage.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ChatMessageDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new ChatMessageDao(helper);
        }
        return instance;
    }

    /** Deletes the whole conversation of the owner with friendId. */
    public void deleteMessageTable(String ownerId, String friendId) {
        try {
            DeleteBuilder<ChatMessage, Integer> db = messageDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId));
            db.delete();
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "deleteMessageTable", e);
        }
    }
}
