/*
 * Shows notification messages in a RecyclerView, one layout_message row per MessageBean. The list
 * stays null until replaceContents first runs, and the item count treats null as empty. Each bind
 * puts new click handlers on the row body and its delete view, and they pass the holder's adapter
 * position at click time to the listener. The title, body and time come from the JSON in the
 * message's extraData, and the message type picks the title wording.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.source.messages.MessageBean;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyAdapter extends RecyclerView.Adapter{
    private final Context mContext;
    /**
     * Null until replaceContents runs; getContent and onBindViewHolder assume it has been filled.
     */
    private List<MessageBean> mItems;
    /**
     * May stay null, and then clicks and deletes do nothing.
     */
    private OnItemClickedListener mOnItemClickedListener;
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener){
        mOnItemClickedListener = onItemClickedListener;
    }
    public NotifyAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument creates the list if needed but leaves its contents alone and sends no change
     * notice. Otherwise the items are copied into the adapter's own list, so later changes to the
     * caller's list do not show up here.
     */
    public void replaceContents(List<MessageBean> messages) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        if (messages != null) {
            mItems.clear();
            mItems.addAll( messages );
            notifyDataSetChanged();
        }
    }

    /**
     * With no list yet it only refreshes everything. Otherwise the row is dropped from mItems and
     * its removal is announced at the same position.
     */
    public void removeItem(int position) {
        if (mItems == null) {
            notifyDataSetChanged();
            return;
        }

        // position must be inside mItems, or remove throws.
        if (mItems.remove( position ) == null) {
            notifyDataSetChanged();
        }
        notifyItemRemoved( position );
    }

    /**
     * Throws when the list is still null or the position is out of range.
     */
    public MessageBean getContent(int position) {
        return mItems.get( position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        View inflate = LayoutInflater.from( mContext ).inflate( R.layout.layout_message, parent, false );
        return new MessageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MessageBean messageBean = mItems.get( position );
        final MessageHolder messageHolder = (MessageHolder) holder;
        // The click uses getAdapterPosition at click time rather than the bound position, because
        // rows can move after removals; NO_POSITION during a pending layout update skips the call.
        messageHolder.getContainer().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = messageHolder.getAdapterPosition();
                if (mOnItemClickedListener!=null && current != RecyclerView.NO_POSITION){
                    mOnItemClickedListener.onItemClicked(current);
                }
            }
        } );
        messageHolder.getDelete().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = messageHolder.getAdapterPosition();
                if (mOnItemClickedListener!=null && current != RecyclerView.NO_POSITION){
                    // Deleting reloads the list through the repository's observer.
                    mOnItemClickedListener.onDelete(current);
                }
            }
        } );
        // Only the types in the cases below set text. For any other type, no text is set during
        // this bind.
        int type = messageBean.getType();
        String extraData = messageBean.getExtraData();
        switch (type) {
            case 11: // 司机抢单
                try {
                    // extraData must be a JSON object with content and push_time, and name for
                    // this type. getString throws JSONException on a missing key, which leaves the
                    // views set before it as they are. Example: name "X" gives the title
                    // "X抢了您的车单".
                    JSONObject jsonObject = new JSONObject( extraData );
                    messageHolder.getTitle().setText(jsonObject.getString( "name" ) + "抢了您的车单");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 12: // 车单被取消
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    // This type uses a fixed title, so name and user_name are not read.
                    messageHolder.getTitle().setText("您的车单被取消了");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21: // 同意了
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    // Types 21 to 25 put user_name before the action text, for example user_name
                    // "X" gives "X同意了您的车单".
                    messageHolder.getTitle().setText(jsonObject.getString( "user_name" ) + "同意了您的车单");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22: // 拒绝
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    messageHolder.getTitle().setText(jsonObject.getString( "user_name" ) + "拒绝了您的车单");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23: // 取消订单
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    messageHolder.getTitle().setText(jsonObject.getString( "user_name" ) + "取消了您的车单");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24: // 到达目的地
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    messageHolder.getTitle().setText(jsonObject.getString( "user_name" ) + "已到达目的地");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 25: // 用户拼车
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    messageHolder.getTitle().setText(jsonObject.getString( "user_name" ) + "发布了车单，邀您同行");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 26: // 支付
                try {
                    JSONObject jsonObject = new JSONObject( extraData );
                    // A fixed title, like type 12; only content and push_time are read from the
                    // JSON.
                    messageHolder.getTitle().setText("乘客支付了您的车单");
                    String content = jsonObject.getString( "content" );
                    messageHolder.getDesc().setText(content);
                    String created = jsonObject.getString( "push_time" );
                    messageHolder.getTime().setText(CommonUtils.formatStartTime(created));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first replaceContents, so RecyclerView never binds rows against a null
        // list.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Both methods receive the adapter position at the moment of the click, which the receiver can
     * pass to getContent or removeItem.
     */
    interface OnItemClickedListener{
        void onItemClicked(int position);
        void onDelete(int position);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Its fields are
     * filled by ButterKnife.bind in the constructor, and the setters replace bound views by hand.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView mTime;
        @BindView(R.id.tv_message_title)
        TextView mTitle;
        @BindView(R.id.tv_message_content)
        TextView mDesc;
        @BindView(R.id.container)
        ViewGroup mContainer;
        @BindView(R.id.action_delete)
        View mDelete;
        @BindView(R.id.swipeLayout)
        SwipeLayout mSwipeLayout;

        public MessageHolder(View itemView) {
            super( itemView );
            // Binds the annotated fields from itemView, so the getters are non-null once
            // construction finishes.
            ButterKnife.bind( this, itemView );
        }

        public TextView getTime() {
            return mTime;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getDesc() {
            return mDesc;
        }

        public ViewGroup getContainer() {
            return mContainer;
        }

        public void setTime(TextView time) {
            mTime = time;
        }

        public void setTitle(TextView title) {
            mTitle = title;
        }

        public void setDesc(TextView desc) {
            mDesc = desc;
        }

        public void setContainer(ViewGroup container) {
            mContainer = container;
        }

        public View getDelete() {
            return mDelete;
        }

        public void setDelete(View delete) {
            mDelete = delete;
        }

        public SwipeLayout getSwipeLayout() {
            return mSwipeLayout;
        }

        public void setSwipeLayout(SwipeLayout swipeLayout) {
            mSwipeLayout = swipeLayout;
        }
    }
}
