/*
 * Holds numeric user type codes; teacher is 1.
 */
package com.calvetro.phonegap;

/**
 * 网页的用户类型
 */
public class UserType {
    public static final int UserType_Teacher = 1;
}
