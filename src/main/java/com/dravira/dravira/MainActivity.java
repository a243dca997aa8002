/*
 * Hosts the app's four bottom-tab screens in one container and switches between them from the
 * RadioGroup. initFragment builds the fragments in a fixed order and adds the first one.
 * onCheckedChanged maps each checked button to an index, and showFragment uses that index to add
 * or show one fragment and hide the rest. Two tabs check the login flag first and open
 * LoginActivity instead when it is false. getData can forward to another activity named in the
 * launching Intent, carrying a goods id along.
 */
package com.dravira.dravira;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravira.dravira.activity.LoginActivity;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.fragment.HomePageFragment;
import com.dravira.dravira.fragment.MineFragment;
import com.dravira.dravira.fragment.NoticeFragment;
import com.dravira.dravira.fragment.ShareFragment;
import com.dravira.dravira.util.AppExit2Back;
import com.dravira.dravira.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.v_container)
    FrameLayout vContainer;
    @BindView(R.id.rb_homepage)
    RadioButton rbHomepage;
    @BindView(R.id.rb_share)
    RadioButton rbShare;
    @BindView(R.id.rb_notice)
    RadioButton rbNotice;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    /**
     * The order here is the tab index that showFragment uses: 0 home, 1 share, 2 notice, 3 mine.
     */
    List<Fragment> fragments = new ArrayList<>();
    HomePageFragment homePageFragment;
    ShareFragment shareFragment;
    NoticeFragment noticeFragment;
    MineFragment mineFragment;

    /**
     * Starts this activity with a class name that getData will launch once this activity is up.
     */
    public static void goAction(Activity activity, String className) {
        Intent it = new Intent(activity, MainActivity.class);
        it.putExtra("className", className);
        activity.startActivity(it);
    }

    /**
     * Same as the method above, but it also passes goodsId so the forwarded activity receives it.
     */
    public static void goAction(Activity activity, String className, long goodsId) {
        Intent it = new Intent(activity, MainActivity.class);
        it.putExtra("className", className);
        it.putExtra("goodsId", goodsId);
        activity.startActivity(it);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        overlayStatusBar();
        initFragment();
        // Registered after initFragment, so the first checked-change event already finds all four
        // fragments in the list.
        rgBottom.setOnCheckedChangeListener(this);

    }

    @Override
    protected void getData() {
        // Nothing is launched when the extra is missing or empty, or when it names this activity
        // itself, so no second copy of this activity is started.
        String className = getIntent().getStringExtra("className");
        if (!TextUtils.isEmpty(className)) {
            if (!TextUtils.equals(className, getLocalClassName())) {
                // 0 is the default for a missing extra, so the id is forwarded only when a nonzero
                // one came in; e.g. goodsId 58 is passed on, an absent one is not.
                long goodsId = getIntent().getLongExtra("goodsId", 0);
                Intent it = new Intent();
                // The class name is resolved against this app's package through the given context.
                it.setClassName(this, className);
                if (goodsId != 0) {
                    it.putExtra("goodsId", goodsId);
                }
                startActivity(it);
            }
        }
    }

    @Override
    protected void setListener() {

    }
    /**
     * 设置选中页面为第几个条目
     */
    public void showFragment(int index) {
        // All changes go into one transaction per call, so the shown fragment and the hidden ones
        // change together; an index outside 0..3 hides every added fragment and shows none.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                // 显示
                if (!fragments.get(i).isAdded()) {
                    // A fragment is added to the container only the first time it is chosen; later
                    // choices just show it, so its view and state are kept between tab switches.
                    transaction.add(R.id.v_container, fragments.get(i));
                } else {
                    transaction.show(fragments.get(i));
                }
            } else {
                // 全部隐藏
                if (fragments.get(i).isAdded() && (!fragments.get(i).isHidden())) {
                    transaction.hide(fragments.get(i));
                }
            }
        }
        // Allowing state loss lets the switch go through even after the activity state was saved,
        // at the cost of this change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    //创建Fragment
    void initFragment() {
        // 创建4个Fragment
        homePageFragment = new HomePageFragment();
        shareFragment = new ShareFragment();
        noticeFragment = new NoticeFragment();
        mineFragment = new MineFragment();
        // fragments添加4个Fragment
        fragments.add(homePageFragment);
        fragments.add(shareFragment);
        fragments.add(noticeFragment);
        fragments.add(mineFragment);
        // 默认显示首页
        if (!homePageFragment.isAdded()) {
            // Added directly rather than through showFragment, so home is visible before any tab
            // event; a later showFragment(0) sees it as added and only shows it.
            getSupportFragmentManager().beginTransaction().add(R.id.v_container, homePageFragment).commit();
        }
    }

    /**
     * 监听按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handed to AppExit2Back, so it never reaches the
        // default handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExit2Back.exitApp(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * RadioGroup被选中事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_homepage:
                showFragment(0);
                break;

            case R.id.rb_share:
                // Without login, LoginActivity is opened with this activity's local class name and
                // no fragment switch happens, so the previously shown fragment stays visible.
                if (SpUtil.getIsLogin(this)) {
                    showFragment(1);
                } else {
                    LoginActivity.goAction(this,getLocalClassName());
                }
                break;

            case R.id.rb_notice:
                showFragment(2);
                break;

            case R.id.rb_my:
                if (SpUtil.getIsLogin(this)) {
                    showFragment(3);
                } else {
                    LoginActivity.goAction(this,getLocalClassName());
                }
                break;
        }
    }
}
