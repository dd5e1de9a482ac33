/*
 * Base class that gives each chat record an int id and makes it Serializable.
 */
package com.welridex.model.chat;

import java.io.Serializable;

/**
 * 数据库实体:主键 id
 */
public class DataEntity implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
