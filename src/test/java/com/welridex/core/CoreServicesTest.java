/*
 * Three separate Robolectric checks: account-prefix lookup through the Platform singleton,
 * persistence through Lite.TableCache and SharedPreferencesUtil, and the order SortClass gives a
 * list of WorkAttachBean.
 */
package com.welridex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvetro.SortClass;
import com.calvetro.traceclass.exam.WorkAttachBean;
import com.lidroid.xutils.util.SharedPreferencesUtil;
import com.welridex.core.platform.Platform;
import com.welridex.model.platform.PlatfromItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    @Test
    public void platformIsMatchedByAccountPrefixFromTheSettingsFile() {
        // The test adds no platform entries, so these expectations hold only for the entries
        // Platform.getInstance already has: prefix 836 with a second argument of null or "0" finds
        // an entry, "50" finds none, and the unknown prefix 999 gives null.
        Platform<PlatfromItem, Context> platform = Platform.getInstance();
        assertEquals("gansu", platform.matchingPlatform("836", null).getChannelid());
        assertEquals("836", platform.matchingPlatform("836", "0").getIiprefix());
        assertNull(platform.matchingPlatform("836", "50"));
        assertNull(platform.matchingPlatform("999", null));
    }

    @Test
    public void tableCacheKeepsAnObjectAcrossANewInstanceAndPreferencesAStringAsGiven() {
        Context ctx = RuntimeEnvironment.getApplication();
        new Lite.TableCache(ctx, "t").saveObject("list", new ArrayList<String>(Arrays.asList("a", "b")));
        // A new TableCache with the same name "t" reads what the first one wrote, so the value is
        // not held by the instance.
        Lite.TableCache again = new Lite.TableCache(ctx, "t");
        // This passes for whatever List type readObject returns, because the list from
        // Arrays.asList compares element by element.
        assertEquals(Arrays.asList("a", "b"), again.readObject("list"));
        again.deleteValue("list");
        assertNull(again.readObject("list"));

        SharedPreferencesUtil.getInstance().putString(ctx, "a", "x");
        assertEquals("x", SharedPreferencesUtil.getInstance().getString(ctx, "a"));
    }

    @Test
    public void sortClassOrdersByCreateTime() {
        List<WorkAttachBean> list = new ArrayList<WorkAttachBean>();
        for (String t : new String[]{"2020-05-01 10:00:00", "2019-01-01 00:00:00", "2020-01-01 08:30:00"}) {
            WorkAttachBean b = new WorkAttachBean();
            b.setCreatetime(t);
            list.add(b);
        }
        // In this yyyy-MM-dd HH:mm:ss form, text order and time order agree. So the expected
        // result, 2019 first and 2020-05-01 last, holds whether SortClass compares the text or
        // parsed times.
        Collections.sort(list, new SortClass());
        assertEquals("2019-01-01 00:00:00", list.get(0).getCreatetime());
        assertEquals("2020-05-01 10:00:00", list.get(2).getCreatetime());
    }
}
