/*
 * Orders WorkAttachBean items by their createtime text, read with the "yyyy-MM-dd HH:mm:ss"
 * pattern, for use as a raw Comparator.
 */
package com.calvetro;

import com.calvetro.traceclass.exam.WorkAttachBean;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class SortClass implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		WorkAttachBean workAttachBeanlhs = (WorkAttachBean) lhs;
		WorkAttachBean workAttachBeanrhs = (WorkAttachBean) rhs;
		String createTimelhs = workAttachBeanlhs.getCreatetime();
		String createTimerhs = workAttachBeanrhs.getCreatetime();
		// A new formatter on each call means no parsing state is shared between compare calls.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			int flag = 0 ;
		// Any parse failure is printed and leaves flag at 0, so that pair counts as equal;
		// otherwise the millisecond values are compared as decimal strings.
		try {
			Date datelhs = simpleDateFormat.parse(createTimelhs);
			Date daterhs = simpleDateFormat.parse(createTimerhs);
			flag = String.valueOf(datelhs.getTime()).compareTo(String.valueOf(daterhs.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
