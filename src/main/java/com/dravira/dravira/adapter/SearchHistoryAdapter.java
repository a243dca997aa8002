/*
 * Shows saved search history entries as rows with the entry text and a delete button whose taps go
 * to the adapter's child-click listener.
 */
package com.dravira.dravira.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.sql.bean.History;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<History, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, @Nullable List<History> data) {
        super(layoutResId, data);
    }

    /**
     * No layout id is given here, so a layout has to be provided by other means before rows can be
     * built.
     */
    public SearchHistoryAdapter(@Nullable List<History> data) {
        super(data);
    }

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, History item) {
        helper.setText(R.id.tv_name, item.getMsg());
        // Registering btn_delete lets the host tell a delete tap from a tap on the row itself.
        helper.linkify(R.id.btn_delete).addOnClickListener(R.id.btn_delete);
    }
}
