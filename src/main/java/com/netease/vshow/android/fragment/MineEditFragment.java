/*
 * Edits a user profile: nickname, sex, birthday, location and intro. Views are bound in
 * onCreateView, and updateViews fills them from user once both exist, so setUser2 may come before
 * or after the views. Edit buttons open editor activities through listener classes that read the
 * package-private user and activity fields, and the sex radios write straight into user. The save
 * button calls saveUser, which posts the profile and hears back through onSuccess. On success, or
 * when checkUserChanged finds no change, a MineActivity or SVipMineActivity host leaves edit mode.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.activity.MineActivity;
import com.netease.vshow.android.activity.SVipMineActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class MineEditFragment extends Fragment implements
        ObjectResultListener {
    private static final String TAG = MineEditFragment.class.getSimpleName();
    /**
     * Shared with the click and check listeners, which change it in place; null until setUser2.
     */
    User user;
    /**
     * Set in onCreateView and used as the Context for the editors, location lookups, preferences
     * and toasts.
     */
    Activity activity;
    private Button nameButton;
    private RadioButton manRadio;
    private RadioButton womanRadio;
    private Button birthButton;
    private Button locationButton;
    private Button introButton;
    private Button saveButton;
    /**
     * Set only at the end of initViews, so updateViews does nothing before the buttons exist.
     */
    private boolean dataLoaded = false;

    private void showChangeDialog() {
        final Dialog popDialog = new Dialog(getActivity());
        /** 去除标题组件 **/
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 设置透明背景 **/
        popDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_white_theme_layout, null);
        Button confirmButton = (Button)dialogView.findViewById(R.id.positiveButton);
        Button cancelButton = (Button)dialogView.findViewById(R.id.negativeButton);
        TextView tv = (TextView)dialogView.findViewById(R.id.dialog_tv);
        tv.setText(R.string.mine_edit_data_change);

        confirmButton.setText(R.string.ok);
        // Both button listeners get the dialog so they can dismiss it.
        confirmButton.setOnClickListener(new ConfirmEditClickListener(this, popDialog));

        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new CancelEditClickListener(this, popDialog));
        popDialog.setContentView(dialogView);

        popDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                getActivity().getResources().
                        getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
        popDialog.show();

    }

    /**
     * Null becomes "". Ampersands, quotes and angle brackets become entities, e.g. Tom's <b> becomes
     * Tom&apos;s &lt;b&gt;.
     */
    private String escapeXml(String validateStr) {
        if (validateStr == null) {
            return "";
        }
        // Ampersands go first so the & in entities added by later steps is not escaped again; for
        // example, a double quote becomes &quot;, not &amp;quot;.
        validateStr = validateStr.replaceAll("&", "&amp;");
        validateStr = validateStr.replaceAll("\"", "&quot;");
        validateStr = validateStr.replaceAll("'", "&apos;");
        validateStr = validateStr.replaceAll("<", "&lt;");
        validateStr = validateStr.replaceAll(">", "&gt;");
        return validateStr;
    }

    private void initViews(View root) {
        nameButton = (Button)root.findViewById(R.id.mine_edit_bt_name);
        manRadio = (RadioButton) root.findViewById(R.id.mine_rb_man);
        womanRadio = (RadioButton) root.findViewById(R.id.mine_rb_woman);
        birthButton = (Button) root.findViewById(R.id.mine_edit_btn_birth);
        locationButton = (Button) root.findViewById(R.id.mine_edit_btn_location);
        introButton = (Button) root.findViewById(R.id.mine_edit_btn_intro);
        saveButton = (Button) root.findViewById(R.id.mine_edit_btn_save);

        nameButton.setOnClickListener(new EditNameClickListener(this));
        birthButton.setOnClickListener(new EditBirthClickListener(this));
        locationButton.setOnClickListener(new EditLocationClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        
        manRadio.setOnCheckedChangeListener(new MaleCheckedListener(this));
        womanRadio.setOnCheckedChangeListener(new FemaleCheckedListener(this));

        introButton.setOnClickListener(new EditIntroClickListener(this));

        dataLoaded = true;
    }

    private void updateViews() {
        if (dataLoaded && user != null) {
            nameButton.setText(user.getNick());
            if (user.getIntro() == null || user.getIntro().length() == 0) {
                introButton.setText(R.string.live_userinfo_desc_default);
            } else {
                introButton.setText(user.getIntro());
            }
            // Any sex other than 1, such as 2 or 0, checks the woman radio; checking a radio fires
            // its listener when its state changes, which writes the matching sex back into user.
            if (user.getSex() == 1){
                manRadio.setChecked(true);
            }else{
                womanRadio.setChecked(true);
            }
            locationButton.setText(user.getProvince() + " " + user.getCity());
            // The birthday is treated as epoch milliseconds and formatted in the device's default
            // time zone; for example, 0 shows as 1970-01-01 where that zone is UTC.
            Date date = new Date(user.getBirthday());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            birthButton.setText(sdf.format(date));
        }
    }

    /**
     * Leaves edit mode only for MineActivity or SVipMineActivity hosts; any other host is left
     * unchanged.
     */
    final void finishEditing() {
        if (activity instanceof MineActivity) {
            ((MineActivity)activity).getEditModel().setEdit(false);
        }
        if (activity instanceof SVipMineActivity) {
            ((SVipMineActivity)activity).getEditModel().setEdit(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_mine_edit, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp);
        initViews(root);
        return root;
    }

    protected void saveUser() {
        // Without a loaded user nothing is sent and no callback runs.
        if (user == null)
            return;
        // userId random timeStamp token
        RequestParams params = new RequestParams();
        params.put("userid", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("token", LoginInfo.getNewToken());
        
        // Only nick and intro pass through escapeXml; the numeric fields are turned into strings
        // with "" +.
        params.put("nick", escapeXml(user.getNick()));
        params.put("sex", "" + user.getSex());
        params.put("birthday", "" + user.getBirthday());
        // Location names are turned into IDs: the city lookup is scoped by the province ID, and
        // the area lookup by a city ID that is itself scoped by province.
        params.put("province", "" + LocationDb.provinceIdByName(activity, user.getProvince()));
        params.put("city", "" + LocationDb.cityIdByName(activity, user.getCity(),
                LocationDb.provinceIdByName(activity, user.getProvince())));
        params.put("area", ""+LocationDb.areaIdByName(activity, user.getArea(),
                LocationDb.cityIdForName(activity, user.getCity(),
                        LocationDb.provinceIdForName(activity, user.getProvince()))));
        params.put("intro", escapeXml(user.getIntro()));
        params.put("avatar", user.getAvatar());

        // this receives the reply, so onSuccess or onFailure decides what happens next.
        HttpHelper.postObject("https://www.service.example/spe-data/api/updateUser.htm", params, this);
        Logger.debug("alex", "intro:"+user.getIntro());
    }

    /**
     * Can be called before the views exist; updateViews then waits, and onResume fills them.
     */
    public void setUser2(User user) {
        this.user = user;
        updateViews();
    }

    public User getUser() {
        return user;
    }

    /**
     * newUser must be non-null. It is compared with equals against the edited user, so an
     * unchanged profile leaves edit mode at once, while any difference asks for confirmation
     * first.
     */
    public void checkUserChanged(User newUser) {
        if (newUser.equals(user)) {
            finishEditing();
        } else {
            showChangeDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public void onFailure(String source, int statusCode, Header[] header,
            Throwable error, String url) {
    }

    @Override
    public void onSuccess(String source, int statusCode, Header[] header,
            org.json.JSONObject result) {
        try {
            // getInt throws JSONException when success is missing or not numeric; the catch below
            // then only prints it, and edit mode stays on.
            if (result.getInt("success") == 1) {
                VshowPreferences pref = VshowPreferences
                        .getInstance(activity);
                // Stores the user as held at reply time, so edits made after saveUser are
                // included.
                pref.putString("avatar", user.getAvatar());
                pref.putString("nick", user.getNick());

                // Hands the saved user to the host's user model and leaves edit mode; hosts of
                // other types get only the preference update.
                if (activity instanceof MineActivity) {
                    ((MineActivity)activity).getUserModel().setUser(user);
                    ((MineActivity)activity).getEditModel().setEdit(false);
                }
                if (activity instanceof SVipMineActivity) {
                    ((SVipMineActivity)activity).getUserModel().setUser(user);
                    ((SVipMineActivity)activity).getEditModel().setEdit(false);
                }

            } else {
            	// Shows the server's error string, and edit mode stays on.
            	Toast.makeText(activity, result.getString("error"), Toast.LENGTH_LONG).show();
                
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

}
