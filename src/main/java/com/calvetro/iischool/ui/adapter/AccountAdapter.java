/*
 * Supplies saved account strings to an auto-complete field, one per row of the platform's one-line
 * dropdown layout.
 */
package com.calvetro.iischool.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 登录过的账号,用于账号输入框的自动完成
 */
public class AccountAdapter extends ArrayAdapter<String> {

    public AccountAdapter(Context context, List<String> accounts) {
        super(context, android.R.layout.simple_dropdown_item_1line, accounts);
    }
}
