/*
 * Persists ChatMessage rows for a single account held from construction, offering upsert, filtered
 * reads, paging, counting, conditional update and deletion over an xUtils DbUtils. Every query,
 * count, update and delete starts its condition with account = mUserId and then ANDs on the
 * caller's WhereBean conditions, so one instance only sees its own account's messages. save tells
 * room messages from one-to-one messages and uses a different identity key for each. DbExceptions
 * are caught and printed, leaving null, zero or no change as the result.
 */
package com.welridex.model.db;

import com.welridex.core.databases.DataBaseTable;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.chat.entity.ChatMessage;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class MessageTable implements DataBaseTable<ChatMessage> {
	DbUtils dbUtils;
	/**
	 * Owner account id written into saved messages and placed first in every filter.
	 */
	private String mUserId;

	public MessageTable(DbUtils _dbutils, String userId) {
		this.dbUtils = _dbutils;
		this.mUserId = userId;
	}

	public void save(ChatMessage _msg) {
		try {
			// Room messages are matched on msgId, account, roomId and at_my with isRoom "1", other
			// messages on msgId and account with isRoom "0". So the same msgId with a different
			// at_my value is stored as a separate room row.
			if (_msg.isRoom()) {
				ChatMessage _tabItem = dbUtils.findFirst(Selector
						.from(ChatMessage.class)
						.where("msgId", "=", _msg.getMsgId())
						.and("account", "=", mUserId)
						.and("isRoom", "=", "1")
						.and("roomId", "=", _msg.getRoomId())
						.and("at_my", "=", _msg.getAt_my()));
				if (_tabItem == null) {
					_msg.setAccount(mUserId);
					dbUtils.save(_msg);
				} else {
					_msg.setAccount(mUserId);
					// The update filter repeats the lookup conditions so only the row that was
					// found is overwritten.
					dbUtils.update(
							_msg,
							WhereBuilder.b("msgId", "=", _msg.getMsgId())
									.and("account", "=", mUserId)
									.and("isRoom", "=", "1")
									.and("roomId", "=", _msg.getRoomId())
									.and("at_my", "=", _msg.getAt_my()));
				}
			} else {
				ChatMessage _tabItem = dbUtils.findFirst(Selector
						.from(ChatMessage.class)
						.where("msgId", "=", _msg.getMsgId())
						.and("account", "=", mUserId)
						.and("isRoom", "=", "0"));
				if (_tabItem == null) {
					_msg.setAccount(mUserId);
					dbUtils.save(_msg);
				} else {
					_msg.setAccount(mUserId);
					dbUtils.update(
							_msg,
							WhereBuilder.b("msgId", "=", _msg.getMsgId())
									.and("account", "=", mUserId)
									.and("isRoom", "=", "0"));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveList(List<ChatMessage> _list) {
		try {
			// Hands the whole list to saveAll in one call, without the per-message lookup that
			// save performs.
			dbUtils.saveAll(_list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public ChatMessage query(WhereBean... whereBeans) {
		ChatMessage _msg = null;
		try {
			Selector selector = Selector.from(ChatMessage.class);

			selector.where("account", "=", mUserId);
			// Calling with no WhereBeans gives an empty array, so the filter is just the account
			// and the first message of this account is returned.
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}

			_msg = dbUtils.findFirst(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _msg;
	}

	public List<ChatMessage> queryList(WhereBean... whereBeans) {
		List<ChatMessage> _list = null;
		try {
			Selector selector = Selector.from(ChatMessage.class);

			selector.where("account", "=", mUserId);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			_list = dbUtils.findAll(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _list;
	}

	public List<ChatMessage> queryListLimit(String orderBy, int offset,
											int limit, WhereBean... whereBeans) {
		List<ChatMessage> _list = null;
		try {

			Selector selector = Selector.from(ChatMessage.class);

			selector.where("account", "=", mUserId);

			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			// Ordering is applied before paging, e.g. offset 0 with limit 20 returns the first 20
			// rows in orderBy order.
			_list = dbUtils.findAll(selector.orderBy(orderBy).offset(offset)
					.limit(limit));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return _list;
	}

	public long getCount(WhereBean... whereBeans) {
		long mCount = 0;
		try {
			Selector selector = Selector.from(ChatMessage.class);

			selector.where("account", "=", mUserId);

			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			// Returns 0 both when no row matches and when the count throws.
			mCount = dbUtils.count(selector);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCount;
	}

	public void updateList(List<ChatMessage> _list) {

	}

	public long update(ChatMessage msg, WhereBean... whereBeans) {
		try {
			// The Selector and the WhereBuilder get identical conditions: the selector checks
			// whether a matching row exists and the builder aims the update at it.
			Selector selector = Selector.from(ChatMessage.class)
					.where("account", "=", mUserId);
			WhereBuilder b = WhereBuilder.b();
			b.and("account", "=", mUserId);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
					b.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}

			ChatMessage _tabItem = dbUtils.findFirst(selector);

			// No match inserts msg as a new row; a match overwrites every row that satisfies the
			// conditions.
			if (_tabItem == null) {
				dbUtils.save(msg);
			} else {
				if (whereBeans != null) {
					dbUtils.update(msg, b);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Returns 0 on every path, whether a row was inserted, updated or an exception occurred.
		return 0;
	}

	public void delete(WhereBean... whereBeans) {
		try {
			WhereBuilder b = WhereBuilder.b();
			b.and("account", "=", mUserId);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					b.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			// With no WhereBeans only the account condition remains, so all messages of this
			// account are deleted.
			dbUtils.delete(ChatMessage.class, b);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
