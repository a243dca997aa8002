/*
 * Lets the user withdraw commission to WeChat. The available balance and the WeChat name are shown
 * from the intent extra and SpUtil. Typing enables the submit view whenever the amount field holds
 * non-blank text. The "all" button copies the balance into the field. Submitting converts the
 * typed yuan amount to fen, posts it with the unionid to the withdrawals endpoint, and closes the
 * screen on success.
 */
package com.dravira.dravira.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;

import java.math.BigDecimal;

public class WithdrawCashActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_submit)
    EasyView tvSubmit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);

        showToolbar("佣金提现", true);
        translateStatusBar();
    }

    @Override
    protected void setListener() {
        etPrice.addTextChangedListener(this);
    }

    @Override
    protected void getData() {
        // The balance is shown exactly as the caller passed it. The tv_all check later compares
        // this text with "0".
        String price = getIntent().getStringExtra("price");
        tvPrice.setText(price);
        tvWxName.setText("提现到微信  "+ SpUtil.getWxName(this));
    }

    /**
     * The caller supplies the balance as display text, and that text is not parsed here.
     */
    public static void goAction(Context context, String price) {
        Intent it = new Intent(context, WithdrawCashActivity.class);
        it.putExtra("price", price);
        context.startActivity(it);
    }
    @OnClick({R.id.tv_all, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // The balance is copied only when its text differs from "0"; a balance shown as
                // "0.00" would still be copied.
                if (!"0".equals(tvPrice.getText().toString())) {
                    etPrice.setText(tvPrice.getText());
                }
                break;
            case R.id.tv_submit:
                reqGetMoney();

                break;
        }
    }
    private void reqGetMoney() {
        // Yuan to fen, exactly: 12.5 sends 1250. A lone "." is no amount.
        BigDecimal amount;
        try {
            // BigDecimal does not accept surrounding spaces, so " 5" takes the catch branch even
            // though the submit view is enabled for it.
            amount = new BigDecimal(etPrice.getText().toString()).movePointRight(2);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.UserWithdrawals);
        // intValue drops any fraction left after the shift, so 12.345 sends 1234.
        params.put("totalamount",amount.intValue());
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(WithdrawCashActivity.this, "申请提现成功", Toast.LENGTH_SHORT).show();
                // Closing on success returns to the caller, which still shows the balance it
                // passed in.
                finish();
            }
        }, true, true);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means input made only of spaces leaves submit disabled; any other text enables
        // it, and reqGetMoney then validates it as a number.
        if (s.toString().trim().length()>0){
            tvSubmit.setEnabled(true);
        }else {
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
