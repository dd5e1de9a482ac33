/*
 * Stand-in for xUtils 2 (not served by any registry): a SELECT over one entity table.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where = WhereBuilder.b();
    private String orderBy;
    private int offset;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        orderBy = column;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String tail() {
        // Unlike xUtils 2, which writes LIMIT and OFFSET only for a positive limit, this stub
        // always writes both; SQLite reads -1 as no limit.
        return (orderBy != null ? " ORDER BY " + orderBy : "") + " LIMIT " + limit + " OFFSET " + offset;
    }
}
