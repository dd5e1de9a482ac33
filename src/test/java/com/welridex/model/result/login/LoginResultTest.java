/*
 * Parses a login answer into LoginResult with fastjson, then writes it through Java serialization
 * and reads it back, as a cached copy would be. It then checks fields from the top level, the
 * nested user detail and the package list.
 */
package com.welridex.model.result.login;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LoginResultTest {

    @Test
    public void loginAnswerParsesAndSurvivesTheCache() throws Exception {
        // The JSON keys differ from the getters checked below: userid is read through
        // getChatUserid and userex through getUserDetail.
        LoginResult parsed = JSON.parseObject("{\"userid\":\"u1\",\"validpwd\":1,\"features_p\":\"1010\","
                + "\"userex\":{\"snam\":\"一中\",\"citycode\":\"2301\",\"gradenum\":3},"
                + "\"childrenTaocan\":[{\"feature\":\"0101\",\"packagecode\":\"08\",\"stuid\":\"s1\"}]}", LoginResult.class);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip needs LoginResult and every object it reaches through non-transient
        // fields to be Serializable; otherwise writeObject throws NotSerializableException.
        new ObjectOutputStream(bytes).writeObject(parsed);
        LoginResult cached = (LoginResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("u1", cached.getChatUserid());
        assertEquals(1, cached.getValidpwd());
        assertEquals("一中", cached.getUserDetail().getSnam());
        assertEquals(3, cached.getUserDetail().getGradenum());
        assertEquals("0101", cached.getChildrenTaocan().get(0).getFeature());
        assertEquals("s1", cached.getChildrenTaocan().get(0).getStuid());
    }
}
