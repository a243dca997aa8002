// Stand-in for com.chad.library BaseRecyclerViewAdapterHelper 2.x (no registry serves it; Maven Central has only 3.x+, AndroidX/Kotlin with another API): only what this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A RecyclerView adapter over the caller's own list, with header rows and a load-more footer. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_DATA = 0, TYPE_FOOTER = 0x333, TYPE_HEADER = 0x1000;
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_END = 2, LOAD_FAIL = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = LOAD_DEFAULT;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            if (newData != null) data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Each header becomes its own row in this stub; in the 2.x library all headers share one
     * LinearLayout that takes a single row.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadState = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * The RecyclerView argument is ignored in this stub, while the library keeps it for its
     * load-more handling.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    private void setLoadState(int state) {
        loadState = state;
        if (hasFooter()) notifyItemChanged(headers.size() + data.size());
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        return position - headers.size() < data.size() ? TYPE_DATA : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_FOOTER) {
            // The footer is a plain TextView here, whereas the library inflates a load-more layout
            // with a progress bar.
            TextView footer = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xFF999999);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadState == LOAD_FAIL && loadMoreListener != null) {
                        loadState = LOAD_LOADING;
                        updateFooter((TextView) v);
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
            view = footer;
        } else if (viewType >= TYPE_HEADER) {
            view = headers.get(viewType - TYPE_HEADER);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        if (viewType == TYPE_DATA) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && pos >= 0) itemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                }
            });
        }
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_DATA) {
            convert(holder, data.get(position - headers.size()));
        } else if (type == TYPE_FOOTER) {
            if (loadState == LOAD_DEFAULT) {
                loadState = LOAD_LOADING;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            updateFooter((TextView) holder.itemView);
        }
    }

    private void updateFooter(TextView footer) {
        footer.setText(loadState == LOAD_LOADING ? "正在加载…" : loadState == LOAD_END ? "没有更多了"
                : loadState == LOAD_FAIL ? "加载失败，点击重试" : "加载更多…");
    }

    /** Header and footer rows span the whole width in a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATA ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int pos = holder.getAdapterPosition() - headers.size();
        if (childClickListener != null && pos >= 0) childClickListener.onItemChildClick(this, view, pos);
    }
}
