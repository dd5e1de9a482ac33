/*
 * Holds three strings, Feature, packagecode and stuid, for one element of LoginResult's
 * childrenTaocan list. The accessors store and return values unchanged. The field Feature is
 * capitalised, while its accessors are named getFeature and setFeature.
 */
package com.welridex.model.result.login;

import java.io.Serializable;

public class ChildrenInfo implements Serializable {

    private String Feature;
    private String packagecode;
    private String stuid;

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String feature) {
        Feature = feature;
    }

    public String getPackagecode() {
        return packagecode;
    }

    public void setPackagecode(String packagecode) {
        this.packagecode = packagecode;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }
}
