/*
 * Header view that inflates the commission layout into itself and shows two account amounts, each
 * read as a long and divided by 100. The cash TextView is handed out through getTvGetCash for the
 * caller to wire up.
 */
package com.dravira.dravira.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravira.dravira.R;
import com.dravira.dravira.bean.UsersAccountBean;

import java.math.BigDecimal;

public class CommissionHeadView extends FrameLayout {
    @BindView(R.id.tv_sureAmount)
    TextView tvSureAmount;
    @BindView(R.id.tv_alreadyAmount)
    TextView tvAlreadyAmount;
    TextView tvGetCash;

    public CommissionHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public CommissionHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommissionHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With this as root, View.inflate returns this view, so binding it fills the annotated
        // fields. tvGetCash has no annotation and is looked up by hand.
        View view = View.inflate(getContext(), R.layout.layout_commission_head, this);
        ButterKnife.bind(view);
        tvGetCash = (TextView) view.findViewById(R.id.tv_get_cash);
    }

    public TextView getTvGetCash() {
        return tvGetCash;
    }

    public void setData(UsersAccountBean usersAccountBean) {
        try {
            // Exact BigDecimal division: 12345 shows as 123.45, and 100 shows as 1, not 1.00. Any
            // exception is only printed; if the first amount fails, the second keeps its old text.
            tvSureAmount.setText(BigDecimal.valueOf(Long.valueOf(usersAccountBean.getSureAmount())).divide(new BigDecimal(100)) + "");
            tvAlreadyAmount.setText(BigDecimal.valueOf(Long.valueOf(usersAccountBean.getAlreadyAmount())).divide(new BigDecimal(100)) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
