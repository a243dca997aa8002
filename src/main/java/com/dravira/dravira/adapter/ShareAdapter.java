/*
 * Feeds poster items to a DiscreteScrollView. Each row shows the item's image resource with the QR
 * bitmap held in ShareActivity.bitmap on top. getView returns the root of the centred poster, or
 * null when that row is not laid out.
 */
package com.dravira.dravira.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravira.dravira.R;
import com.dravira.dravira.activity.ShareActivity;
import com.dravira.dravira.bean.ShareItem;
import com.dravira.dravira.view.discretescrollview.DiscreteScrollView;

import java.util.List;

/**
 * 分享海报：海报图片加上 ShareActivity.bitmap 二维码
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private final List<ShareItem> data;
    private DiscreteScrollView recyclerView;

    public ShareAdapter(List<ShareItem> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The adapter must be attached to a DiscreteScrollView, because this cast fails for any
        // other RecyclerView and getView needs getCurrentItem.
        this.recyclerView = (DiscreteScrollView) recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivPoster.setImageResource(data.get(position).getImage());
        // The bitmap is a static field, so every poster shows the same QR code. It must be set
        // before the rows bind, or the rows show no QR image.
        holder.ivQrcode.setImageBitmap(ShareActivity.bitmap);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * @return 当前居中的海报
     */
    public View getView() {
        // Math.max clamps a negative current item to 0. findViewHolderForAdapterPosition returns
        // null when that row is not laid out, so callers must handle a null view.
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(Math.max(0, recyclerView.getCurrentItem()));
        return holder == null ? null : holder.vPoster;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vPoster;
        ImageView ivPoster;
        ImageView ivQrcode;

        ViewHolder(View itemView) {
            super(itemView);
            vPoster = itemView.findViewById(R.id.v_poster);
            ivPoster = (ImageView) itemView.findViewById(R.id.iv_poster);
            ivQrcode = (ImageView) itemView.findViewById(R.id.iv_qrcode);
        }
    }
}
