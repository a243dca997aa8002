/*
 * Shows how many team members hold each of four identity levels. reqData posts the stored unionid
 * to the team-count endpoint. It writes each count from the JSON reply into its TextView with a
 * "人" suffix. goAction is the entry point that other screens use to open it.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCountIdentityActivity extends BaseActivity {
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_plat)
    TextView tvPlat;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_general)
    TextView tvGeneral;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_team_count_identity);
        ButterKnife.bind(this);
        showToolbar("团队人数",true);
        translateStatusBar();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        reqData();
    }

    public void reqData(){
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetTeamCountIdentity);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                // The fields are read one after another, so a missing key throws partway through.
                // For example, if "PLATINUM" is absent, the gold count is already shown and the
                // remaining three keep whatever text they had before.
                try {
                    JSONObject jb = new JSONObject(data);
                    // Each value is read with getString, so a number such as 12 comes out as "12"
                    // and is shown as "12人".
                    tvGold.setText(jb.getString("GOLD") + "人");
                    tvPlat.setText(jb.getString("PLATINUM") + "人");
                    tvDiamond.setText(jb.getString("DIAMONDS") + "人");
                    tvGeneral.setText(jb.getString("GENERAL") + "人");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false, true);
    }
    /**
     * No extras are passed; the screen looks up the unionid itself from SpUtil.
     */
    public static void goAction(Activity activity){
        Intent it=new Intent(activity,TeamCountIdentityActivity.class);
        activity.startActivity(it);
    }
}
