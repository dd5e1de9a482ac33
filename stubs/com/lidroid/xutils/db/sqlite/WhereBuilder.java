/*
 * Stand-in for xUtils 2 (not served by any registry): a WHERE clause whose values travel as bound
 * parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(column).append("\" ");
        if (value == null) {
            sql.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
        } else {
            // Every op binds the value as one parameter, while xUtils 2 expands a collection given
            // to IN or BETWEEN into several values.
            sql.append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String toSql() {
        return sql.length() > 0 ? " WHERE " + sql : "";
    }

    public String[] args() {
        return args.toArray(new String[0]);
    }
}
