/*
 * Stores PlatfromItem rows in a table not split by account: it has no owner filter, and each
 * method obtains its own DbUtils from DBConfig.newDbUtils with the Context given at construction.
 * save upserts by iiprefix and saveList bulk-inserts. The query, paging, count, update and delete
 * methods build their filters only from WhereBean varargs ANDed together. update checks for a
 * matching row first and inserts when none exists; database errors are caught and printed, giving
 * null, zero or no change.
 */
package com.welridex.model.db;

import android.content.Context;

import com.welridex.core.databases.DataBaseTable;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.platform.PlatfromItem;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台数据表
 *
 */
public class PlatformTable implements DataBaseTable<PlatfromItem> {
	/**
	 * Only state held; each call gets its DbUtils through it, so no database handle is kept
	 * between calls.
	 */
	private Context mContext;
	
	public PlatformTable(Context ctx){
		mContext = ctx;
	}
	
	@Override
	public void save(PlatfromItem _item) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		try {
			// iiprefix is the identity key: an item whose prefix is already stored overwrites that
			// row, otherwise it is inserted.
			PlatfromItem _tabItem = _dbutils.findFirst(Selector
					.from(PlatfromItem.class)
					.where("iiprefix", "=", _item.getIiprefix()));
			if (_tabItem == null) {
				_dbutils.save(_item);
			} else {
				_dbutils.update(_item, 
						WhereBuilder.b("iiprefix", "=", _item.getIiprefix()
								));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveList(List<PlatfromItem> _list) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		try {
			// Copying into a new list turns a null argument into an empty list before saveAll.
			List<PlatfromItem> _copy = new ArrayList<PlatfromItem>();
			if(_list != null){
				for (PlatfromItem  _item :_list) {
					_copy.add(_item);
				}
			}
			_dbutils.saveAll(_copy);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public PlatfromItem query(WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		PlatfromItem _item = null;
		try {
			Selector selector = Selector.from(PlatfromItem.class);
			// Conditions are only the caller's, joined with and; with no account condition,
			// results span every stored item.
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			_item = _dbutils.findFirst(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _item;
	}

	@Override
	public List<PlatfromItem> queryList(WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		List<PlatfromItem> _list = null;
		try {
			Selector selector = Selector.from(PlatfromItem.class);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			_list = _dbutils.findAll(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _list;
	}

	@Override
	public List<PlatfromItem> queryListLimit(String orderBy, int offset, int limit,
			WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		List<PlatfromItem> _list = null;
		try {

			Selector selector = Selector.from(PlatfromItem.class);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			// Ordering happens before paging, e.g. offset 10 with limit 5 returns the 11th to 15th
			// rows in orderBy order.
			_list = _dbutils.findAll(selector.orderBy(orderBy).offset(offset)
					.limit(limit));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _list;
	}

	@Override
	public long getCount(WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		long mCount = 0;
		
		try {
			Selector selector = Selector.from(PlatfromItem.class);
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(),whereBean.getOp(), whereBean.getValue());
				}
			}
			// Returns 0 when nothing matches and also when the count throws.
			mCount = _dbutils.count(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mCount;
	}

	@Override
	public void updateList(List<PlatfromItem> _list) {
		
	}
	

	@Override
	public long update(PlatfromItem msg, WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		try {
			Selector selector = Selector.from(PlatfromItem.class);
			WhereBuilder b = WhereBuilder.b();
			// Both builders get the same conditions: selector tests for an existing row, and b
			// aims the update at the matching rows.
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					selector.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
					b.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}

			PlatfromItem _tabItem = _dbutils.findFirst(selector);

			// No match inserts msg; a match with non-null whereBeans overwrites the matching rows,
			// and the method returns 0 on every path.
			if (_tabItem == null) {
				_dbutils.save(msg);
			} else {
				if (whereBeans != null) {
					_dbutils.update(msg, b);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void delete(WhereBean... whereBeans) {
		DbUtils _dbutils  = DBConfig.newDbUtils(mContext);
		try {
			WhereBuilder b = WhereBuilder.b();
			if (whereBeans != null) {
				for (WhereBean whereBean : whereBeans) {
					b.and(whereBean.getColumnName(), whereBean.getOp(),
							whereBean.getValue());
				}
			}
			// Removes rows that satisfy every supplied condition.
			_dbutils.delete(PlatfromItem.class, b);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
