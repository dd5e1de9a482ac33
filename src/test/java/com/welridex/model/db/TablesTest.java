/*
 * Checks the table wrappers over one xUtils DbUtils database built from
 * DBConfig.newIMDatabasesConfig. Rows are kept apart per account, and saving the same key twice
 * updates the row instead of adding one. Several WhereBean conditions are combined, so all of them
 * must hold. Each test builds its wrappers over the shared db and compares counts and query
 * results.
 */
package com.welridex.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lidroid.xutils.DbUtils;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.chat.entity.GroupContact;
import com.welridex.model.chat.entity.NewFriend;
import com.welridex.model.platform.PlatfromItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final DbUtils db = DbUtils.create(DBConfig.newIMDatabasesConfig(ctx));

    /**
     * Every message in these tests uses id m1, so the counts below show which fields make two
     * saves the same row.
     */
    private static ChatMessage message(String id, boolean room, String roomId) {
        ChatMessage m = new ChatMessage();
        m.setMsgId(id);
        m.setIsRoom(room);
        m.setRoomId(roomId);
        m.setAt_my("0");
        return m;
    }

    @Test
    public void messagesAreKeptPerAccountAndRoom() {
        MessageTable mine = new MessageTable(db, "u1");
        mine.save(message("m1", false, null));
        mine.save(message("m1", false, null));
        mine.save(message("m1", true, "r1"));
        mine.save(message("m1", true, "r2"));
        new MessageTable(db, "u2").save(message("m1", false, null));

        // The count is three, not five: the two private m1 saves collapse into one row, the r1 and
        // r2 room messages stay separate rows, and the u2 save is not counted for u1.
        assertEquals(3, mine.getCount());
        // A true isRoom is matched by the string "1".
        assertEquals(2, mine.getCount(new WhereBean("isRoom", "=", "1")));
        // Sorted by roomId descending, r2 comes before r1, so the first row is the r2 message.
        assertEquals("r2", mine.queryListLimit("roomId DESC", 0, 1, new WhereBean("isRoom", "=", "1")).get(0).getRoomId());
        mine.delete(new WhereBean("roomId", "=", "r1"));
        assertEquals(2, mine.queryList().size());
        // With no conditions, delete empties only u1's rows; the u2 message survives.
        mine.delete();
        assertEquals(0, mine.getCount());
        assertEquals(1, new MessageTable(db, "u2").getCount());
    }

    @Test
    public void contactsAndNewFriendsAreUpsertedPerAccount() {
        GroupContactTable groups = new GroupContactTable(db, "u1");
        GroupContact g = new GroupContact();
        g.setGroupid("g1");
        groups.save(g);
        groups.save(g);
        // u2 cannot see the g1 contact saved under u1.
        assertNull(new GroupContactTable(db, "u2").query(new WhereBean("groupid", "=", "g1")));
        GroupContactTable others = new GroupContactTable(db, "u2");
        GroupContact h = new GroupContact();
        h.setGroupid("g2");
        others.save(h);
        others.save(g);
        // u2 now holds a g1 row as well, yet u1 still counts one: the repeated save added no row,
        // and u2's row is not counted for u1.
        assertEquals(1, groups.getCount(new WhereBean("groupid", "=", "g1")));
        // Both conditions must hold, and groupid cannot be g1 and g2 at once, so nothing matches.
        assertEquals(0, groups.getCount(new WhereBean("groupid", "=", "g1"), new WhereBean("groupid", "=", "g2")));
        assertEquals(1, groups.queryListLimit("groupid", 0, 10, new WhereBean("groupid", "=", "g1")).size());
        // g2 was saved only under u2, so u1 finds none.
        assertEquals(0, groups.queryListLimit("groupid", 0, 10, new WhereBean("groupid", "=", "g2")).size());

        NewFriendTable friends = new NewFriendTable(db, "u1");
        NewFriend f = new NewFriend();
        f.setChatUserid("c1");
        friends.save(f);
        friends.save(f);
        // Saved twice under the same chatUserid, the new friend is still one row.
        assertEquals(1, friends.queryList(new WhereBean("chatUserid", "=", "c1")).size());
        friends.delete(new WhereBean("chatUserid", "=", "c1"));
        // query gives null when no row matches.
        assertNull(friends.query(new WhereBean("chatUserid", "=", "c1")));
    }

    @Test
    public void platformsAreUpsertedByPrefix() {
        // PlatformTable takes no account and may already hold rows. Counts are therefore measured
        // against before, and every row added here is deleted at the end.
        PlatformTable table = new PlatformTable(ctx);
        long before = table.getCount();
        PlatfromItem p = new PlatfromItem();
        p.setIiprefix("77");
        p.setIm_http("http://a");
        table.save(p);
        p.setIm_http("http://b");
        table.save(p);
        assertEquals(before + 1, table.getCount());
        assertEquals("http://b", table.query(new WhereBean("iiprefix", "=", "77")).getIm_http());

        PlatfromItem other = new PlatfromItem();
        other.setIiprefix("78");
        other.setIm_http("http://a");
        table.save(other);
        WhereBean[] both = {new WhereBean("iiprefix", "=", "77"), new WhereBean("im_http", "=", "http://a")};
        assertNull(table.query(both));
        assertEquals(0, table.queryList(both).size());
        assertEquals(0, table.queryListLimit("iiprefix", 0, 10, both).size());
        assertEquals(0, table.getCount(both));
        PlatfromItem third = new PlatfromItem();
        third.setIiprefix("79");
        // No row has prefix 79, and the conditions match nothing. The query below still finds the
        // item, so the test expects update to store it in that case.
        table.update(third, new WhereBean("iiprefix", "=", "79"), new WhereBean("im_http", "=", "http://a"));
        assertEquals("79", table.query(new WhereBean("iiprefix", "=", "79")).getIiprefix());

        table.delete(new WhereBean("iiprefix", "=", "77"));
        table.delete(new WhereBean("iiprefix", "=", "78"));
        table.delete(new WhereBean("iiprefix", "=", "79"));
        // Deleting the three prefixes brings the count back to before.
        assertEquals(before, table.getCount());
    }
}
