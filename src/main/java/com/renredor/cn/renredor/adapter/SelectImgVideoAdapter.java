/*
 * Shows picked media files with an optional header view before them and an optional footer view
 * after them. Positions follow one layout: the header at 0 when present, then one row per media
 * item, then the footer. getItemCount, getItemViewType, setmFooterView and getRealPosition all
 * follow this layout and must stay in step. Media rows show a rounded thumbnail from the local
 * file path, a play marker for one media type and a delete icon. Taps, long presses and deletes
 * are reported through the listener with the item's index in the media list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dmcbig.mediapicker.entity.Media;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class SelectImgVideoAdapter extends RecyclerView.Adapter<SelectImgVideoAdapter.PubuHolder> {
    private Context context;
    private List<Media> mList;
    private View mHeaderView;
    private View mFooterView;
    private onItemClickListener mOnItemClickListener;

    public SelectImgVideoAdapter(Context context, List<Media> mList) {
        this.context = context;
        this.mList = mList;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * The header always takes position 0, so its arrival is announced as an insert there.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * The footer sits after the last item, at the list size plus one when a header holds position
     * 0; with 4 items and a header the insert is at 5.
     */
    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        if (mHeaderView == null) {
            notifyItemInserted(this.mList.size());
        } else {
            notifyItemInserted(mList.size() + 1);
        }
    }

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_FOOTER = 1;

    public static final int TYPE_NORMAL = 2;

    /**
     * With 3 items and no header or footer, positions 0 to 2 are normal. With a header only, 0 is
     * the header. With both, 0 is the header, 1 to 3 are normal and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            //没头部还没尾部
            if (mFooterView == null) {
                return TYPE_NORMAL;
            } else {
                //有尾部
                if (position == (mList.size())) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_NORMAL;
                }
            }
        } else {
            //position为0的为头部
            if (position == 0) {
                return TYPE_HEADER;
            } else {
                if (mFooterView == null) {
                    return TYPE_NORMAL;
                } else {
                    if (position == (mList.size() + 1)) {
                        return TYPE_FOOTER;
                    } else {
                        return TYPE_NORMAL;
                    }
                }
            }
        }

    }


    @Override
    public PubuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the holder; header and footer holders wrap the supplied views
        // instead of inflating new ones.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new PubuHolder(mHeaderView);
        } else {
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new PubuHolder(mFooterView);
            } else {
                return new PubuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_img_video, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(PubuHolder holder, int position) {
        // Header and footer positions bind nothing; their content is whatever the supplied views
        // already show.
        if (getItemViewType(position) == TYPE_HEADER) {
        } else if (getItemViewType(position) == TYPE_FOOTER) {
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // The index is computed once and captured by the listeners below, so it keeps its
            // bind-time value until the row is bound again.
            final int realPosition = getRealPosition(holder);
            Media media = mList.get(realPosition);
            // media.path is a local file path, turned into a file URI for loading; the last
            // argument gives a corner radius of 10.
            ImageUtil2.showRadiusImg(context, Uri.parse("file://" + media.path), R.mipmap.icon_img, R.mipmap.icon_img, holder.imageView,10);
            // Only mediaType 3 shows the play marker; the else branch hides it again because
            // holders are reused across items.
            if (media.mediaType == 3) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            // Listeners are attached only if one was set before this bind, so
            // setOnItemClickListener must be called before the data is shown.
            if (mOnItemClickListener != null) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(view, realPosition);
                    }
                });
                holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mOnItemClickListener.onItemLongClick(view, realPosition);
                        // Returning false leaves the long press unconsumed, so the ordinary click
                        // can still fire when the finger lifts.
                        return false;
                    }
                });


                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onDeteleItem(realPosition);
                    }
                });
            }
        }
    }

    /**
     * 得到真实的位置
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracts the header's slot: with a header, layout position 1 maps to list index 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    class PubuHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_play;
        ImageView iv_delete;

        public PubuHolder(View itemView) {
            super(itemView);
            // A holder for the header view skips the lookups and keeps its fields null;
            // onBindViewHolder never reads them for the header position.
            if (itemView == mHeaderView) {
                return;
            } else {
                this.imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                this.iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                this.iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size plus one each for a header and a footer; for example, 3 items
        // with both gives 5.
        if (mHeaderView == null) {
            //判断是否有FootView
            if (mFooterView == null) {
                return this.mList.size();
            } else {
                return mList.size() + 1;
            }
        } else {
            if (mFooterView == null) {
                return mList.size() + 1;
            } else {
                return mList.size() + 2;
            }
        }
    }


    public void dataChange() {
    }

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Positions passed to these callbacks are indexes into the media list, already adjusted for
     * the header.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);

        void onDeteleItem(int pos);
    }

}
