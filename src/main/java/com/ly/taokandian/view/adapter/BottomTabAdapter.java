/*
 * Lays out the bottom tab bar as a RecyclerView adapter over TabConfigure items. The selection is
 * held as a channel id, not a position. check stores it and rebinds every row, and onHolder then
 * colours each tab and chooses its icon by comparing ids. For channel 101, both the title and the
 * icon depend on the same application switch, top_data. Clicks are debounced and forwarded with
 * the row position to one optional listener.
 */
package com.ly.taokandian.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.adapter.BaseRecAdapter;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.ScreenUtils;

import java.util.List;

public class BottomTabAdapter extends BaseRecAdapter<TabConfigure, BottomTabAdapter.ViewHolder> {

    private static final String TAG = BottomTabAdapter.class.getSimpleName();
    /**
     * Selected tab's channel id; 0 until check is first called, so no tab is highlighted unless
     * some configure has channel id 0.
     */
    private int channelId;
    private OnItemClickListener mOnItemClickListener;

    public BottomTabAdapter(List<TabConfigure> list) {
        super(list);

    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old and new tabs both repaint in one call.
     */
    public void check(int channelId) {
        this.channelId = channelId;
        notifyDataSetChanged();
    }

    public int getCheck() {
        return channelId;
    }

    @Override
    public void onHolder(ViewHolder holder, final TabConfigure configure, final int position) {
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // The tabs share the full screen width equally by integer division, e.g. a 1080 px screen
        // with 5 tabs gives 216 px each; any remainder is dropped. An empty list never reaches
        // here because no row is bound.
        params.width = ScreenUtils.getScreenWidth(context) / list.size();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each tab fills the bar's height.
        params.height = -1;
        LogUtils.i(TAG, "onHolder->channelId:" + channelId);
        holder.titleText.setText(configure.getTitle());
        // Selection is matched on channel id, so the highlight follows the same channel even if
        // the list order changes.
        if (channelId == configure.getChannelId()) {
            holder.titleText.setTextColor(Color.parseColor("#FF1F1F"));
            holder.titleImg.setImageResource(getTabIconRes(configure.getChannelId(), true));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#9E9D9D"));
            holder.titleImg.setImageResource(getTabIconRes(configure.getChannelId(), false));
        }
        // Checked after the title is set so it overrides the configured title; getTabIconRes reads
        // the same switch, keeping the label and icon for channel 101 consistent.
        if (configure.getChannelId()==101 && TaoApplication.getInstance().getSwitch_info().top_data){
            holder.titleText.setText("热点");
        }
        // A fresh listener is attached on every bind so it captures the current position; with no
        // listener set the click is ignored.
        holder.rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    /**
     * Maps a channel id and selected state to a drawable. For example, channel 3 selected gives
     * main_tab_task_selected. Ids not listed return 0, and that 0 is passed straight to
     * setImageResource in onHolder.
     */
    private int getTabIconRes(int channelId, boolean isCheck) {
        LogUtils.i(TAG, "getTabIconRes->channelId:" + channelId + " selected:" + isCheck);
        int res = 0;
        if (channelId == 2) {
            if (isCheck) {
                res = R.drawable.main_tab_video_selected;
            } else {
                res = R.drawable.main_tab_video;
            }
        } else if (channelId == 12) {
            if (isCheck) {
                res = R.drawable.main_tab_lucky_selected;
            } else {
                res = R.drawable.main_tab_lucky;
            }
        } else if (channelId == 17) {
            if (isCheck) {
                res = R.drawable.main_tab_setting_selected;
            } else {
                res = R.drawable.main_tab_setting;
            }
        } else if (channelId == 16) {
            if (isCheck) {
                res = R.drawable.main_tab_game_selected;
            } else {
                res = R.drawable.main_tab_game;
            }
        } else if (channelId == 3) {
            if (isCheck) {
                res = R.drawable.main_tab_task_selected;
            } else {
                res = R.drawable.main_tab_task;
            }
        }else if (channelId == 101) {
            // The icon for 101 switches on top_data, the same flag onHolder uses for the title.
            if(TaoApplication.getInstance().getSwitch_info().top_data){
                if (isCheck) {
                    res = R.drawable.main_tab_note_selected;
                } else {
                    res = R.drawable.main_tab_note;
                }
            }else{
                if (isCheck) {
                    res = R.drawable.main_tab_short_play_selected;
                } else {
                    res = R.drawable.main_tab_short_play;
                }
            }

        }
        return res;
    }


    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getViewByRes(R.layout.simple_pager_title_layout));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Receives the adapter position of the tapped tab; the caller is expected to map it back to a
     * TabConfigure and call check itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public ImageView titleImg;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleImg = itemView.findViewById(R.id.title_img);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }
}
