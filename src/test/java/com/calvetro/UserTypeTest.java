/*
 * Checks UserType against state seeded in the table cache. Each test stores a LoginResult and an
 * identity string, sets the static _Instance to null, and reads role and package answers from the
 * object getInstance then returns. The assertions pin how feature digit strings and per-child
 * feature strings become the int answers.
 */
package com.calvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welridex.core.Lite;
import com.welridex.model.result.login.ChildrenInfo;
import com.welridex.model.result.login.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserTypeTest {

    /**
     * The login object and the identity go under the keys "_user_login" and "_user_identity".
     * _Instance is nulled by reflection so that getInstance does not hand back an object built by
     * an earlier test.
     */
    private static UserType fromCache(String identity, LoginResult login) {
        Lite.tableCache.saveObject("_user_login", login);
        Lite.tableCache.saveString("_user_identity", identity);
        ReflectionHelpers.setStaticField(UserType.class, "_Instance", null);
        return UserType.getInstance();
    }

    @Test
    public void roleAndFeatureFlagsComeFromTheCachedLogin() {
        LoginResult login = new LoginResult();
        login.setFeatures_t("2100");
        login.setFeatures_s("1000");
        UserType teacher = fromCache("teacher", login);

        assertTrue(teacher.isTeacher());
        assertFalse(teacher.isStudent());
        // With features_t "2100", positions 0 and 1 are expected to give 2 and 1. Position 9 lies
        // past the end of the 4-character string and is expected to give 0.
        assertEquals(2, teacher.getUserFunctionType(0));
        assertEquals(1, teacher.getUserFunctionType(1));
        assertEquals(0, teacher.getUserFunctionType(9));
    }

    @Test
    public void packageRules() {
        LoginResult login = new LoginResult();
        ChildrenInfo child = new ChildrenInfo();
        child.setStuid("s1");
        child.setFeature("00003");
        login.setChildrenTaocan(Collections.singletonList(child));
        UserType parent = fromCache("parent", login);

        assertTrue(parent.isParent());
        // Child s1 has feature "00003", and position 4 of it is 3. No entry exists for s2, so the
        // expected answer is 0.
        assertEquals(3, parent.childPackageType("s1", 4));
        assertEquals(0, parent.childPackageType("s2", 4));
        // Only the outcomes are pinned here: one school code is not free and the other is, and for
        // a child "08" is not free while "0" is.
        assertFalse(parent.isSchoolTaocanFree("90080843"));
        assertTrue(parent.isSchoolTaocanFree("90080000"));
        assertFalse(parent.isChildTaocanFree("08"));
        assertTrue(parent.isChildTaocanFree("0"));
        assertTrue(parent.isSchoolAdmin(Collections.singletonList("m_sch_1")));
    }
}
