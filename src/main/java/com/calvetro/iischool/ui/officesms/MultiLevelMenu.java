/*
 * Builds a nested checkbox tree of departments and people into LinearLayouts supplied by the
 * caller, and keeps it in step with a shared list of chosen people. Each department or person bean
 * remembers its checkbox, and mOwnBoxes records which boxes this menu built. That lets cascade()
 * tell a live row, toggled through its box, from one not on screen, which is updated in the model.
 * Every add or remove of a person goes through report(), which calls the host only when the change
 * differs from mSelected. Rows get their checked state before listeners are attached, so building
 * a tree reports nothing.
 */
package com.calvetro.iischool.ui.officesms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetro.app.selectperson.bean.DepartmentBean;
import com.calvetro.app.selectperson.bean.DepartmentBean3;
import com.calvetro.app.selectperson.bean.MultiLevelMenuHodleView;
import com.calvetro.app.selectperson.view.CircularImage;
import com.calvetro.iischool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多级选人菜单:一行一个部门(可展开,勾选时勾选其下所有人)或一个人;勾选、取消的人报告给 UpHumanInformation。
 * 一个人以 userid 和所属部门 superior 区分。
 */
public class MultiLevelMenu {

    /**
     * Host callbacks; of these, this class calls only addHumanInformation and
     * removeHumanInformation.
     */
    public interface UpHumanInformation {
        void addHumanInformations(DepartmentBean3 departmentBean3);

        void removeHumanInformations(DepartmentBean3 departmentBean3);

        void addHumanInformation(DepartmentBean3 departmentBean3);

        void removeHumanInformation(DepartmentBean3 departmentBean3);

        Map<String, DepartmentBean3> getHumanInformationAll(Map<String, DepartmentBean3> map);
    }

    private final LayoutInflater mInflater;
    private final UpHumanInformation mUp;
    /** 已选的人:选人界面的已选列表,界面清空它时这里也就没有了 */
    private final List<DepartmentBean3> mSelected;
    /** 本菜单建的勾选框;缓存的部门可能还指向以前界面的勾选框 */
    private final Set<CheckBox> mOwnBoxes = new HashSet<CheckBox>();
    /**
     * A copy of each department's person list, keyed by department id; addView5 fills it and
     * refreshAdapte reads it.
     */
    private final Map<String, List<DepartmentBean3>> mMembers = new HashMap<String, List<DepartmentBean3>>();

    public MultiLevelMenu(Context context, UpHumanInformation up, List<DepartmentBean3> selected) {
        mInflater = LayoutInflater.from(context);
        mUp = up;
        // The list is kept by reference, not copied, so entries added by setSelectUser and by the
        // host are seen by selected().
        mSelected = selected;
    }

    private boolean selected(DepartmentBean3 member) {
        for (DepartmentBean3 chosen : mSelected) {
            // Two entries match when both userid and superior agree, so one user listed under two
            // departments counts as two people.
            if (key(chosen).equals(key(member))) {
                return true;
            }
        }
        return false;
    }

    private static String key(DepartmentBean3 member) {
        // e.g. user "u1" in department "d2" gives "u1|d2"; a null field becomes the text "null".
        return member.getUserid() + "|" + member.getSuperior();
    }

    private CheckBox own(CheckBox box) {
        // Returns null for a null box or one built elsewhere, so callers treat stale boxes held by
        // cached beans as absent.
        return mOwnBoxes.contains(box) ? box : null;
    }

    /**
     * 加一行部门,返回它的勾选框。点击行交给 rowClick,它的 tag 为 MultiLevelMenuHodleView
     */
    public CheckBox addViewOne(LinearLayout parent, CheckBox parentCheckBox, int index, final DepartmentBean bean,
                               List<DepartmentBean> siblings, boolean expandable, int level, boolean checked,
                               View.OnClickListener rowClick, boolean isInit) {
        View row = mInflater.inflate(R.layout.multilevelmenu_item, parent, false);
        MultiLevelMenuHodleView holder = new MultiLevelMenuHodleView();
        holder.textView = (TextView) row.findViewById(R.id.menu_title);
        holder.checkBox1 = (CheckBox) row.findViewById(R.id.menu_check);
        holder.add_lout = (LinearLayout) row.findViewById(R.id.menu_children);
        holder.index = index;
        holder.leve = level;
        holder.deparymentBean = bean;
        holder.textView.setText(bean.getDepartmentname());
        // Indents by 24 pixels per level, e.g. level 2 starts at 48.
        holder.textView.setPadding(level * 24, 0, 0, 0);
        // New department rows start collapsed, with a right arrow when they can expand.
        setTextVIewImg(holder.textView, true, expandable);
        View header = row.findViewById(R.id.menu_row);
        // rowClick can read the holder, with its index, level and department, from the header's
        // tag.
        header.setTag(holder);
        header.setOnClickListener(rowClick);
        holder.checkBox1.setTag(holder);
        // The initial state is set before the listener exists, so building a checked row does not
        // cascade.
        holder.checkBox1.setChecked(checked);
        // Storing the box on the bean lets a parent's cascade find and toggle this row later.
        bean.setBtn(holder.checkBox1);
        mOwnBoxes.add(holder.checkBox1);
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // A toggle records the state on the bean, then pushes it down to every child
                // department and person.
                bean.setSelect(isChecked);
                cascade(bean, isChecked);
            }
        });
        parent.addView(row);
        return holder.checkBox1;
    }

    /**
     * 旧接口:同 addViewOne
     */
    public void addView(LinearLayout parent, CheckBox parentCheckBox, int index, DepartmentBean bean, List<DepartmentBean> siblings,
                        boolean expandable, int level, boolean checked, View.OnClickListener rowClick) {
        addViewOne(parent, parentCheckBox, index, bean, siblings, expandable, level, checked, rowClick, false);
    }

    /**
     * 勾选或取消部门下的所有部门和人
     */
    private void cascade(DepartmentBean bean, boolean checked) {
        for (DepartmentBean child : bean.getDepartmentlist()) {
            // Uses the child's box only if this menu built it; setChecked then fires the child's
            // own listener, which carries the cascade on from there.
            CheckBox box = own((CheckBox) child.getBtn());
            if (box != null) {
                box.setChecked(checked);
            } else {
                // Child departments not on screen are updated in the model and recursed into
                // directly.
                child.setSelect(checked);
                cascade(child, checked);
            }
        }
        for (DepartmentBean3 member : bean.getDepmemberlist()) {
            CheckBox box = own(member.getBtn());
            if (box != null) {
                // Toggling the rendered box reports the person through that box's listener.
                box.setChecked(checked);
            } else {
                // A person without a live row is reported straight away.
                report(member, checked);
            }
        }
    }

    private void report(DepartmentBean3 member, boolean checked) {
        // The bean's flag is always updated, but the host is called only when the choice differs
        // from mSelected, so repeated checks add no duplicates.
        member.setSelected(checked);
        if (checked && !selected(member)) {
            mUp.addHumanInformation(member);
        } else if (!checked && selected(member)) {
            mUp.removeHumanInformation(member);
        }
    }

    /**
     * 加部门下的人。allowPersonSelect 为 false 时不能单独勾选一个人
     */
    public void addView5(LinearLayout parent, CheckBox parentCheckBox, List<DepartmentBean3> members, boolean expandable,
                         int level, boolean checked, View.OnClickListener leafClick, String departmentId, boolean allowPersonSelect) {
        for (int i = 0; i < members.size(); i++) {
            final DepartmentBean3 member = members.get(i);
            View row = mInflater.inflate(R.layout.multilevelmenu_member, parent, false);
            MultiLevelMenuHodleView holder = new MultiLevelMenuHodleView();
            holder.isGroup = false;
            holder.index = i;
            holder.leve = level;
            holder.departmentBean3 = member;
            holder.textView = (TextView) row.findViewById(R.id.menu_title);
            holder.headpic = (CircularImage) row.findViewById(R.id.menu_headpic);
            holder.checkBox1 = (CheckBox) row.findViewById(R.id.menu_check);
            holder.textView.setText(member.getUsername());
            row.setPadding(level * 24, 0, 0, 0);
            row.setTag(holder);
            row.setOnClickListener(leafClick);
            holder.checkBox1.setTag(holder);
            // With allowPersonSelect false the box cannot be tapped, but a department cascade can
            // still set it through setChecked.
            holder.checkBox1.setEnabled(allowPersonSelect);
            // A person row starts checked when its department is checked or when the person is
            // already chosen.
            holder.checkBox1.setChecked(checked || selected(member));
            member.setBtn(holder.checkBox1);
            member.setSuperiorCheckBox(parentCheckBox);
            member.setMultiLevelMenuHodleView(holder);
            mOwnBoxes.add(holder.checkBox1);
            holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Every change of this box, whether from a tap or a cascade, goes through
                    // report.
                    report(member, isChecked);
                }
            });
            parent.addView(row);
        }
        // Stores a copy under the department id, replacing any earlier list kept for the same id.
        mMembers.put(departmentId, new ArrayList<DepartmentBean3>(members));
    }

    /**
     * 按已选的人重新勾选部门下的人
     */
    public void refreshAdapte(String departmentId) {
        // An id never passed to addView5 finds nothing, and the call then does nothing.
        List<DepartmentBean3> members = mMembers.get(departmentId);
        if (members != null) {
            for (DepartmentBean3 member : members) {
                CheckBox box = own(member.getBtn());
                if (box != null) {
                    // Sets each live box to whether the person is in mSelected; the listener then
                    // calls report, which makes no host call because the state already matches.
                    box.setChecked(selected(member));
                }
            }
        }
    }

    /**
     * 展开(箭头向下)或收起(箭头向右)
     */
    public void setTextVIewImg(TextView textView, boolean collapsed, boolean expandable) {
        // A value of 0 clears the drawable, so a row that cannot expand shows no arrow.
        int arrow = !expandable ? 0 : collapsed ? R.drawable.menu_arrow_right : R.drawable.menu_arrow_down;
        textView.setCompoundDrawablesWithIntrinsicBounds(arrow, 0, 0, 0);
    }

    /**
     * 以前选过的人:建行时勾选
     */
    public void setSelectUser(ArrayList<DepartmentBean3> users) {
        for (DepartmentBean3 user : users) {
            // Adds earlier choices that are not already present, so calling it twice with the same
            // users still leaves one entry each; rows built afterwards show them checked.
            if (!selected(user)) {
                mSelected.add(user);
            }
        }
    }

    /**
     * 取消一个人
     */
    public void setOnChecked(DepartmentBean3 member) {
        // Scans every box this menu built; department rows carry no person and are skipped.
        for (CheckBox box : mOwnBoxes) {
            MultiLevelMenuHodleView holder = (MultiLevelMenuHodleView) box.getTag();
            if (holder.departmentBean3 != null && key(holder.departmentBean3).equals(key(member))) {
                // Unchecking fires the row's listener, so report then asks the host to remove the
                // person if they are still chosen.
                box.setChecked(false);
            }
        }
    }
}
