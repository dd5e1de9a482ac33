/*
 * Stores and reads GroupContact rows in a DbUtils-backed table, keeping each instance bound to one
 * account id supplied at construction. save performs an upsert keyed on group id plus that
 * account. The read, count and delete methods turn WhereBean varargs into xUtils Selector or
 * WhereBuilder conditions, mostly through getSelector and getWhereBuilder, with the account filter
 * always among them. Database failures are caught and printed, so callers get null or zero instead
 * of an exception.
 */
package com.welridex.model.db;

import com.welridex.core.databases.DataBaseTable;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.chat.entity.GroupContact;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Reads and writes GroupContact rows for one account. query, queryList, queryListLimit, getCount
 * and delete always add an account = mUserId condition.
 */
public class GroupContactTable implements DataBaseTable<GroupContact> {

	DbUtils mDbUtils;
	/**
	 * Owner account id: save writes it into each contact, and every generated filter compares the
	 * account column to it.
	 */
	private String mUserId;

	public GroupContactTable(DbUtils _mDbUtils, String _mUserId) {
		super();
		this.mDbUtils = _mDbUtils;
		this.mUserId = _mUserId;
	}

	@Override
	public void save(GroupContact contact) {
		try {
			// Looks up an existing row for the same group under this account, so saving a group a
			// second time overwrites that row instead of adding a duplicate.
			GroupContact _tabItem = mDbUtils.findFirst(Selector
					.from(GroupContact.class)
					.where("groupid", "=", contact.getGroupid())
					.and("account", "=", mUserId));

			if (_tabItem == null) {
				// The account is set before both the insert and the update so the stored row
				// always matches the account filter used by later reads.
				contact.setAccount(mUserId);
				mDbUtils.save(contact);
			}else {
				contact.setAccount(mUserId);
				mDbUtils.update(contact, WhereBuilder.b("groupid", "=", contact.getGroupid()).and("account", "=", mUserId));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveList(List<GroupContact> _list) {
		try {
			// A DbException on any item ends the loop, so the items after it are not saved.
			for (GroupContact contact : _list) {
				mDbUtils.save(contact);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public GroupContact query(WhereBean... whereBeans) {
		Selector selector = getSelector(whereBeans);
		GroupContact contact = null;
		try {
			// Returns the first match, or null when nothing matches or the query throws.
			contact = mDbUtils.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return contact;
	}

	@Override
	public List<GroupContact> queryList(WhereBean... whereBeans) {

		Selector selector = getSelector(whereBeans);
		List<GroupContact> list = null;
		try {
			list = mDbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public long getCount(WhereBean... whereBeans) {
		long mCount = 0;
		
		try {
			Selector selector = Selector.from(GroupContact.class);
			selector.where("account", "=", mUserId);
			
			// Calling with no WhereBeans passes an empty array, which leaves only the account
			// condition.
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(),whereBean.getOp(), whereBean.getValue());
				}
			}
			mCount = mDbUtils.count(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mCount;
	}

	@Override
	public List<GroupContact> queryListLimit(String orderBy, int offset,
			int limit, WhereBean... whereBeans) {
		List<GroupContact> _list = null;
		try {

			Selector selector = Selector.from(GroupContact.class);
			selector.where("account", "=", mUserId);

			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(),
							whereBean.getOp(), whereBean.getValue());
				}
			}
			// offset and limit page the ordered result, e.g. offset 20 with limit 20 returns rows
			// 21 through 40.
			_list = mDbUtils.findAll(selector.orderBy(orderBy).offset(offset)
					.limit(limit));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _list;
	}

	@Override
	public void updateList(List<GroupContact> _list) {

	}

	@Override
	public long update(GroupContact contact, WhereBean... whereBeans) {
		
		return 0;
	}

	@Override
	public void delete(WhereBean... whereBeans) {
		WhereBuilder whereBuilder = getWhereBuilder(whereBeans);
		try {
			// With no WhereBeans the builder holds only the account condition, so every contact
			// row of this account is removed.
			mDbUtils.delete(GroupContact.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public WhereBuilder getWhereBuilder(WhereBean... whereBeans) {

		WhereBuilder whereBuilder = WhereBuilder.b();

		for (WhereBean whereBean : whereBeans) {
			whereBuilder.and(whereBean.getColumnName(), whereBean.getOp(),
					whereBean.getValue());

		}
		whereBuilder.and("account", "=", mUserId);

		return whereBuilder;
	}

	public Selector getSelector(WhereBean... whereBeans) {

		Selector selector = Selector.from(GroupContact.class);
		int i = 0;
		// The first bean opens the WHERE clause and later beans are ANDed, e.g. beans groupid=5
		// and name=x give WHERE groupid=5 AND name=x AND account=mUserId.
		for (WhereBean whereBean : whereBeans) {
			if (i == 0) {

				selector.where(whereBean.getColumnName(), whereBean.getOp(),
						whereBean.getValue());
			} else {

				selector.and(whereBean.getColumnName(), whereBean.getOp(),
						whereBean.getValue());
			}
			i++;

		}
		// i counts the beans seen; when it is zero the account condition has to open the WHERE
		// clause itself.
		if (i > 0) {

			selector.and("account", "=", mUserId);
		} else {

			selector.where("account", "=", mUserId);
		}
		return selector;
	}
}
