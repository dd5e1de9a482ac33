/*
 * Base fragment that supplies the login result, the current platform and its prefix code, and a
 * page index used to tell whether it is the page HomeActivity is currently showing.
 */
package com.calvetro.fast.fts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welridex.core.Lite;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.fast.HomeActivity;

public class FastBaseFragment extends Fragment{

    /**
     * Stays empty unless onCreate finds a platform.
     */
    private String platfromCode = "";
    private PlatfromItem platfromItem;
    private LoginResult loginResult;
    /**
     * Read lazily from the table cache under "_user_login" and kept after the first read;
     * setLoginResult overrides it.
     */
    public LoginResult getLoginResult() {
        if(loginResult == null)
            loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
        return loginResult;
    }
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
    public final String getPlatfromCode() {
        return platfromCode;
    }
    public final PlatfromItem getPlatfrom() {
        return platfromItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatfromItem _p = PlatfromCompat.data();
        platfromItem = _p;
        if (_p != null) {
            platfromCode = _p.getIiprefix();
        }
    }

    /**
     * True only when the host is a HomeActivity whose current item equals pageIndex; any other
     * host gives false.
     */
    public boolean isShow() {
        FragmentActivity _aty = getActivity();
        if (_aty != null && _aty instanceof HomeActivity) {
            HomeActivity _homeActivity = (HomeActivity) _aty;
            if (_homeActivity.getCurrentItem() == pageIndex) {
                return true;
            }
        }
        return false;
    }
    /**
     * Defaults to 0, so an unset fragment counts as shown whenever HomeActivity is on item 0.
     */
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
