/*
 * Keeps NewFriend rows for the account given at construction, inserting or updating one row per
 * chat user and reading or deleting rows through WhereBean conditions. getSelector and
 * getWhereBuilder turn the varargs into xUtils conditions and always add account = currentUserId,
 * and query, queryList and delete rely on them for account scoping. Database errors are caught and
 * printed, so reads then return null.
 */
package com.welridex.model.db;

import com.welridex.core.databases.DataBaseTable;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.chat.entity.NewFriend;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class NewFriendTable implements DataBaseTable<NewFriend> {
    DbUtils dbUtils;
    /**
     * Account id stamped onto saved entries and added to every generated filter.
     */
    private String currentUserId;

    public NewFriendTable(DbUtils _dbutils, String currentUserId) {
        this.dbUtils = _dbutils;
        this.currentUserId = currentUserId;
    }

    @Override
    public void save(NewFriend contact) {
        try {
            // A row's identity is the pair chatUserid plus account, so repeated entries from the
            // same chat user update one row.
            NewFriend _tabItem = dbUtils.findFirst(Selector.from(NewFriend.class).where("chatUserid", "=", contact.getChatUserid()).and("account", "=", currentUserId));

            if (_tabItem == null) {
                // The account is set on both branches so the stored row passes later account
                // filters.
                contact.setAccount(currentUserId);
                dbUtils.save(contact);
            } else {
                contact.setAccount(currentUserId);
                dbUtils.update(contact, WhereBuilder.b("chatUserid", "=", contact.getChatUserid()).and("account", "=", currentUserId));
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveList(List<NewFriend> _list) {
        try {

            // A DbException stops the loop, leaving later entries unsaved.
            for (NewFriend contact : _list) {
                dbUtils.save(contact);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public NewFriend query(WhereBean... whereBeans) {
        Selector selector = getSelector(whereBeans);
        NewFriend friend = null;
        try {
            // Returns the first matching entry, or null when none matches or the query throws.
            friend = dbUtils.findFirst(selector);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return friend;
    }

    @Override
    public List<NewFriend> queryList(WhereBean... whereBeans) {
        Selector selector = getSelector(whereBeans);
        List<NewFriend> list = null;
        try {
            list = dbUtils.findAll(selector);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<NewFriend> queryListLimit(String orderBy, int offset, int limit, WhereBean... whereBeans) {
        return null;
    }

    @Override
    public void updateList(List<NewFriend> _list) {

    }

    @Override
    public long update(NewFriend contact, WhereBean... whereBeans) {

        return 0;
    }

    @Override
    public void delete(WhereBean... whereBeans) {
        // With no WhereBeans only the account condition remains, which removes all NewFriend rows
        // of this account.
        WhereBuilder whereBuilder = getWhereBuilder(whereBeans);
        try {
            dbUtils.delete(NewFriend.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCount(WhereBean... whereBeans) {
        return 0;
    }

    /**
     * 删除的条件
     */
    public WhereBuilder getWhereBuilder(WhereBean... whereBeans) {
        Selector.from(NewFriend.class);
        // Caller conditions are ANDed in order and the account condition goes last, e.g.
        // chatUserid=7 gives chatUserid=7 AND account=currentUserId.
        WhereBuilder whereBuilder = WhereBuilder.b();

        for (WhereBean whereBean : whereBeans) {
            whereBuilder.and(whereBean.getColumnName(), whereBean.getOp(), whereBean.getValue());

        }
        whereBuilder.and("account", "=", currentUserId);
        return whereBuilder;
    }

    public Selector getSelector(WhereBean... whereBeans) {
        Selector selector = Selector.from(NewFriend.class);
        int i = 0;
        // The first bean opens the WHERE clause and later ones are ANDed; with no beans the
        // account condition opens it instead.
        for (WhereBean whereBean : whereBeans) {
            if (i == 0) {
                selector.where(whereBean.getColumnName(), whereBean.getOp(), whereBean.getValue());
            } else {
                selector.and(whereBean.getColumnName(), whereBean.getOp(), whereBean.getValue());
            }
            ++i;
        }
        if (i > 0) {
            selector.and("account", "=", currentUserId);
        } else {
            selector.where("account", "=", currentUserId);
        }
        return selector;
    }

}
