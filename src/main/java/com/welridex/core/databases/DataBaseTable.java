/*
 * Generic contract for a typed database table. Each save, query, count, update and delete is
 * filtered by zero or more WhereBean conditions, passed as varargs.
 */
package com.welridex.core.databases;

import java.util.List;

/**
 * 数据表
 */
public interface DataBaseTable<T> {
    void save(T t);

    void saveList(List<T> list);

    T query(WhereBean... whereBeans);

    List<T> queryList(WhereBean... whereBeans);

    /**
     * offset and limit page the ordered results; for example, offset 20 and limit 10 give the
     * third page of ten rows.
     */
    List<T> queryListLimit(String orderBy, int offset, int limit, WhereBean... whereBeans);

    long getCount(WhereBean... whereBeans);

    void updateList(List<T> list);

    long update(T t, WhereBean... whereBeans);

    void delete(WhereBean... whereBeans);
}
