/*
 * Static cache slot for the classroom module; it stays null until assigned.
 */
package com.welridex.core.eduroom;

import com.welridex.core.Lite;

/**
 * 课堂模块的缓存
 */
public class LiteEdu {
    public static Lite.TableCache tableCache;
}
