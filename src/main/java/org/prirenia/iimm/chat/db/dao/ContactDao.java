/*
 * Keeps the owner's contact rows in step with a fresh list. refreshContact deletes every row whose
 * userId is the owner, then inserts the given contacts, each stamped with that owner.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The owner's phone-book entries that belong to registered users.
 */
public class ContactDao {
    public static ContactDao instance;

    public final SQLiteHelper helper;
    public final Dao<Contact, Integer> contactDao;

    public ContactDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            contactDao = helper.getDao(Contact.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ContactDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new ContactDao(helper);
        }
        return instance;
    }

    /** Replaces the owner's stored entries with contacts. */
    public boolean refreshContact(String ownerId, List<Contact> contacts) {
        try {
            DeleteBuilder<Contact, Integer> db = contactDao.deleteBuilder();
            // The owner id is stored in the userId column, so both the delete and the inserts key
            // on that column.
            db.where().eq("userId", arg(ownerId));
            db.delete();
            if (contacts != null) {
                for (Contact contact : contacts) {
                    // Resetting the id makes each contact a new row; the objects passed in are
                    // changed in place.
                    contact.set_id(0);
                    contact.setUserId(ownerId);
                    contactDao.create(contact);
                }
            }
            // A null list just clears the owner's rows. If an insert throws, the delete and the
            // earlier inserts remain, and false is returned.
            return true;
        } catch (SQLException e) {
            Log.e("ContactDao", "refreshContact", e);
            return false;
        }
    }
}
