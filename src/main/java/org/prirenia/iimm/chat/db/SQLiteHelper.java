package org.prirenia.iimm.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.bean.MsgRoamTask;
import org.prirenia.iimm.chat.bean.Prefix;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.circle.CircleMessage;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.UserAvatarDao;

/**
 * The app's local database (ORMLite on Android's SQLite): friends and rooms, the logged-in user,
 * contacts, labels, messages, and the dialling prefixes, which are filled in when the database is
 * made. One helper per application context.
 */
public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "iimm.db";
    public static final int DATABASE_VERSION = 1;

    public static final Class<?>[] TABLES = {Friend.class, User.class, Contact.class, Label.class,
            ChatMessage.class, CircleMessage.class, NewFriendMessage.class, Prefix.class,
            UserAvatarDao.UserAvatar.class, RoomMember.class, MsgRoamTask.class, UploadingFile.class,
            org.prirenia.iimm.chat.bean.TableConstant.class, org.prirenia.iimm.chat.bean.VideoFile.class};

    /** The dialling prefixes the picker offers: Chinese name, English name, prefix. */
    public static final Object[][] PREFIXES = {
            {"中国", "China", 86}, {"中国香港", "Hong Kong", 852}, {"中国澳门", "Macao", 853},
            {"中国台湾", "Taiwan", 886}, {"美国", "United States", 1}, {"加拿大", "Canada", 1},
            {"英国", "United Kingdom", 44}, {"法国", "France", 33}, {"德国", "Germany", 49},
            {"意大利", "Italy", 39}, {"西班牙", "Spain", 34}, {"荷兰", "Netherlands", 31},
            {"俄罗斯", "Russia", 7}, {"日本", "Japan", 81}, {"韩国", "South Korea", 82},
            {"新加坡", "Singapore", 65}, {"马来西亚", "Malaysia", 60}, {"泰国", "Thailand", 66},
            {"越南", "Vietnam", 84}, {"菲律宾", "Philippines", 63}, {"印度尼西亚", "Indonesia", 62},
            {"印度", "India", 91}, {"澳大利亚", "Australia", 61}, {"新西兰", "New Zealand", 64},
            {"巴西", "Brazil", 55}, {"墨西哥", "Mexico", 52}, {"阿根廷", "Argentina", 54},
            {"南非", "South Africa", 27}, {"埃及", "Egypt", 20}, {"土耳其", "Turkey", 90},
            {"阿联酋", "United Arab Emirates", 971}, {"沙特阿拉伯", "Saudi Arabia", 966},
    };

    public static SQLiteHelper instance;

    public final Context context;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** The helper of the given context's application; a new application gets a new helper. */
    public static synchronized SQLiteHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new SQLiteHelper(app);
        }
        return instance;
    }

    /**
     * Makes the database ready at start-up. No database file ships with the app: opening it
     * creates the tables and fills in the prefixes.
     */
    public static void copyDatabaseFile(Context context) {
        getInstance(context).getWritableDatabase();
    }

    /** Drops every table and makes them again, empty apart from the prefixes. */
    public static void rebuildDatabase(Context context) {
        SQLiteHelper helper = getInstance(context);
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), DATABASE_VERSION, DATABASE_VERSION);
    }

    /** A value bound as a statement parameter. */
    public static SelectArg arg(Object value) {
        return new SelectArg(value);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
            Dao<Prefix, Integer> prefixDao = getDao(Prefix.class);
            List<Prefix> prefixes = new ArrayList<>();
            for (Object[] row : PREFIXES) {
                prefixes.add(new Prefix((String) row[0], (String) row[1], (Integer) row[2]));
            }
            prefixDao.create(prefixes);
        } catch (SQLException e) {
            Log.e("SQLiteHelper", "建表失败", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }
}
