/*
 * One grade choice, made of an id and a display name. dicid is held as a String, although the
 * sample root gives the ids as numbers.
 */
package com.calvetro.app.register.selectgradebean;

public class Data {

    /**
     * dicid : 2
     * dicname : 小学
     */

    private String dicid;
    private String dicname;

    public void setDicid(String dicid) {
        this.dicid = dicid;
    }

    public String getDicid() {
        return dicid;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public String getDicname() {
        return dicname;
    }
}
