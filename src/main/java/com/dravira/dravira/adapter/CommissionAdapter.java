/*
 * Binds withdrawal records to rows. It maps the numeric status to a label and a text color,
 * formats the success time through DateUtil, and shows the total amount, held as a string of
 * cents, in yuan with a leading plus sign.
 */
package com.dravira.dravira.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.WithdrawalsBean;
import com.dravira.dravira.util.DateUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @package com.dravira.dravira.adapter
 * 提现
 */

public class CommissionAdapter extends BaseQuickAdapter<WithdrawalsBean, BaseViewHolder> {

    public CommissionAdapter(int layoutResId, @Nullable List<WithdrawalsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalsBean item) {
        // Only statuses 0, 1 and 2 get a label. Any other value leaves the label empty and sets no
        // color below.
        String state="";
        switch (item.getStatus()) {
            case 0:
                state="待打款";
                break;
            case 1:
                state="已打款";
                break;
            case 2:
                state="打款失败";
                break;
        }
        // The amount string must parse as a long, or Long.parseLong throws. The BigDecimal
        // division by 100 is exact, so "1250" shows +12.5 and "1200" shows +12.
        helper.setText(R.id.tv_state,state)
                .setText(R.id.tv_time, DateUtil.getSMillon(item.getSuccessTime()))
        .setText(R.id.tv_price,"+"+ BigDecimal.valueOf(Long.parseLong(item.getTotalAmount())).divide(new BigDecimal(100)));


        if (item.getStatus()==0){
            helper.setTextColor(R.id.tv_state,Color.parseColor("#0084FF"));
        }else if (item.getStatus()==1){
            helper.setTextColor(R.id.tv_state,Color.parseColor("#08B921"));
        }else if (item.getStatus()==2){
            helper.setTextColor(R.id.tv_state,Color.parseColor("#666666"));
        }
    }
}
