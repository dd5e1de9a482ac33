/*
 * Orders Datalist items by their createtime text, read with the "yyyy-MM-dd HH:mm:ss" pattern, for
 * use as a raw Comparator when sorting practice lists.
 */
package com.calvetro;

import com.calvetro.studentpractice.bean.Datalist;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class PracticeSortClass implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Datalist datalistlhs = (Datalist) lhs;
        Datalist datalistrhs = (Datalist) rhs;
        String createTimelhs = datalistlhs.getCreatetime();
        String createTimerhs = datalistrhs.getCreatetime();

        // A new formatter on each call means no parsing state is shared between compare calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        int flag = 0;
        // If either time fails to parse, the exception is printed and flag stays 0, so that pair
        // counts as equal.
        try {
            Date datelhs = simpleDateFormat.parse(createTimelhs);
            Date daterhs = simpleDateFormat.parse(createTimerhs);
            // The two epoch-millisecond values are compared as decimal strings, so the sign comes
            // from String.compareTo.
            flag = String.valueOf(datelhs.getTime()).compareTo(String.valueOf(daterhs.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
