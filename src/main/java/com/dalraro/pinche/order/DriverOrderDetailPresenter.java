/*
 * Presents a driver's trip in two pages and handles the driver's actions on them. loadDetail
 * fetches an OrderBean through OrderDataRepository and keeps its driver and passenger data in
 * fields. It then builds the trip page and the passenger-list page and passes both to the view.
 * The trip page shows how many passengers are in each group, and tapping a group slides to the
 * list page and points the list's adapter at that group. The adapter asks the repository to accept
 * or decline a waiting passenger, and on success it moves that passenger between the shared group
 * lists and refreshes the counts. prepareOrderScreen must run before prepareClientsScreen, because
 * it fills mClients, which the adapter wraps, and mInflate, which the adapter updates.
 */
package com.dalraro.pinche.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.common.utils.DeviceDimensionsHelper;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.source.order.OrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the driver order detail contract's presenter. getInstance keeps one shared instance,
 * which is tied to a single view object.
 */
public class DriverOrderDetailPresenter implements DriverOrderDetailConstract.Presenter {
    private final DriverOrderDetailConstract.View mView;

    private final OrderDataRepository mRepository;

    /**
     * The shared instance returned by getInstance. It is replaced whenever a different view object
     * asks for one.
     */
    private static DriverOrderDetailPresenter INSTANCE;


    /**
     * Set only in loadDetail's success callback. shareOrder and both page builders read it, so a
     * load must have succeeded before any of them run.
     */
    private DriverOrderBean mDriver_data;
    private List<PassengerOrderBean> mPassenger_data;


    /**
     * The presenter registers itself on the view during construction, so the view already holds it
     * before start is called.
     */
    public DriverOrderDetailPresenter(@NonNull DriverOrderDetailConstract.View view, @NonNull OrderDataRepository repository) {
        mView = view;
        mView.setPresenter(this);

        mRepository = repository;
    }

    /**
     * Reuses the cached presenter only when it was built for this exact view object. Any other
     * view gets a new presenter, which also replaces INSTANCE. When the cached presenter is
     * reused, the repository argument is ignored.
     */
    public static DriverOrderDetailPresenter getInstance(@NonNull DriverOrderDetailConstract.View view, @NonNull OrderDataRepository repository) {
        if (INSTANCE != null) {
            boolean result = INSTANCE.check(view);
            if (!result) {
                INSTANCE = null;
            }
        }
        if (INSTANCE == null) {
            INSTANCE = new DriverOrderDetailPresenter(view, repository);
        }
        return INSTANCE;
    }

    /**
     * Compares by identity rather than equals, so only the same view object counts as a match.
     */
    private boolean check(Object view) {
        return mView == view;
    }

    @Override
    public void start() {
        loadDetail(mView.getOrdderId());
    }

    @Override
    public void loadDetail(String orderId) {
        mRepository.getManned(orderId, true, new OrderDataSource.GetMannedCallback() {
            @Override
            public void getSuccess(OrderBean orderBean) {
                //保存当前数据
                DriverOrderDetailPresenter.this.mDriver_data = orderBean.getDriver_data();
                // This may be null. processClients then treats it as having no passengers.
                DriverOrderDetailPresenter.this.mPassenger_data = orderBean.getPassenger_data();

                // Page order matters: index 0 is the trip page and index 1 is the passenger list,
                // which the group click handlers reach with slidScreen(1).
                ArrayList<View> screens = new ArrayList<>();

                // The trip page is built first because prepareOrderScreen fills mClients, and
                // prepareClientsScreen then passes that list to the adapter.
                View screenOne = prepareOrderScreen(mView.getViewContext());

                View mClientsScreen = prepareClientsScreen(mView.getViewContext());

                screens.add(screenOne);
                screens.add(mClientsScreen);

                mView.showScreens(screens);
            }

            @Override
            public void getFailed() {

            }
        });
    }

    @Override
    public void contactPassenger() {


    }

    @Override
    public void agree() {

    }

    @Override
    public void disagree() {

    }

    /**
     * pos picks both the channel and the scope. Positions 0 and 1 share through WXWebShare and
     * positions 2 and 3 through TencentWebShare. Even positions use SHARE_FRIENDS and odd
     * positions use SHARE_SCENE. Any other value builds the bean but shares nothing.
     */
    @Override
    public void shareOrder(int pos) {
        ShareManager.ShareBean shareBean = new ShareManager.ShareBean();
        shareBean.setAppName("来回拼车");
        shareBean.setId(mDriver_data.getId());
        // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted as month,
        // day and time for the share description, alongside the boarding and breakout points.
        shareBean.setDesc(ShareManager.formatDesc(CommonUtils.formatDateTString("MM月dd日 HH:mm ", CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss", mDriver_data.getStart_time())),
                mDriver_data.getBoarding_point(), mDriver_data.getBreakout_point()));

        ShareManager shareManager = ShareManager.getInstance(mView.getViewContext());
        switch (pos) {
            //微信
            case 0:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.WXWebShare(shareBean);
                break;
            case 1:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.WXWebShare(shareBean);
                break;
            //QQ
            case 2:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.TencentWebShare(mView.getViewContext(), null, shareBean);
                break;
            case 3:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.TencentWebShare(mView.getViewContext(), null, shareBean);
                break;
        }

    }

    /**
     * Root of the trip page, kept in a field so ClientAdapter can rewrite the group counts on it
     * after it moves a passenger.
     */
    private View mInflate;

    /**
     * Inflates the trip page and fills it from mDriver_data. When the trip is available, it also
     * wires the full and cancel buttons. It then groups the passengers into mClients and writes
     * the count for each group onto the page.
     */
    public View prepareOrderScreen(Context context) {
        mInflate = LayoutInflater.from(context).inflate(R.layout.layout_driver_order_screen_one, null);
        TextView mOrderStatus = (TextView) mInflate.findViewById(R.id.tv_order_status);
        TextView mStartTime = (TextView) mInflate.findViewById(R.id.tv_start_time);
        TextView mInitSeats = (TextView) mInflate.findViewById(R.id.tv_init_seats);
        TextView mStartCity = (TextView) mInflate.findViewById(R.id.tv_start_city);
        TextView mStartPlace = (TextView) mInflate.findViewById(R.id.tv_start_place);
        TextView mEndCity = (TextView) mInflate.findViewById(R.id.tv_end_city);
        TextView mEndPlace = (TextView) mInflate.findViewById(R.id.tv_end_place);
        TextView mRemark = (TextView) mInflate.findViewById(R.id.tv_remark);
        TextView mPrice = (TextView) mInflate.findViewById(R.id.tv_price);
        Button mActionFull = (Button) mInflate.findViewById(R.id.action_full);
        Button mActionCancel = (Button) mInflate.findViewById(R.id.action_cancel);

        TextView mCrossPoints = (TextView) mInflate.findViewById(R.id.tv_cross_points);

        TextView mAgreeSubTitle = (TextView) mInflate.findViewById(R.id.tv_agree_sub_title);
        ViewGroup mAgreeContainer = (ViewGroup) mInflate.findViewById(R.id.rl_agree);
        TextView mUnAgreeSubTitle = (TextView) mInflate.findViewById(R.id.tv_disagree_sub_title);
        ViewGroup mUnAgreeContainer = (ViewGroup) mInflate.findViewById(R.id.rl_unagree);
        TextView mRefuseSubTitle = (TextView) mInflate.findViewById(R.id.tv_refuse_sub_title);
        ViewGroup mRefuseContainer = (ViewGroup) mInflate.findViewById(R.id.rl_refuse);

        // A null or empty points value shows a fixed fallback line instead of the waypoints.
        String points = mDriver_data.getPoints();
        if (points != null && !points.isEmpty()) {
            mCrossPoints.setText("途径地: " + points);
        } else {
            mCrossPoints.setText("车主没有填写途径地哦~");
        }

        final boolean is_available = mDriver_data.is_available();
        int info_status = mDriver_data.getInfo_status();
        // Only an available trip shows the in-progress status and gets click listeners on the full
        // and cancel buttons. Otherwise the status turns the alert colour and neither button gets
        // a listener.
        if (is_available) {
            mOrderStatus.setText("进行中");

            // The full button is enabled only when info_status is 1. Status 4 and any other value
            // leave it as the layout set it.
            switch (info_status) {
                case 1:
                    mActionFull.setEnabled(true);
                    break;
                case 4:
                    break;
            }
            // Cancel is enabled for every available trip, whatever info_status is.
            mActionCancel.setEnabled(true);


            mActionFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mView.showDialog("提示", "设置座位已满?", "确定", "取消", new DriverOrderDetailConstract.DialogCallback() {
                        @Override
                        public void onPositiveClicked() {
                            // The id is sent as a string. The outcome is only reported to the
                            // view, and no field here changes.
                            mRepository.setMannedFulled(mDriver_data.getId() + "", new OrderDataSource.SetMannedFullCallback() {
                                @Override
                                public void setSuccess() {
                                    mView.setFullSuccess();
                                }

                                @Override
                                public void setFailed() {
                                    mView.setFullFailed();
                                }
                            });
                        }

                        @Override
                        public void onNegativeClicked() {

                        }
                    });

                }
            });
            mActionCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mView.showDialog("提示", "取消本次行程?", "是", "否", new DriverOrderDetailConstract.DialogCallback() {
                        @Override
                        public void onPositiveClicked() {

                            // As with the full action, the delete result is only passed to the
                            // view.
                            mRepository.deleteManned(mDriver_data.getId() + "", new OrderDataSource.DeleteMannedCallback() {
                                @Override
                                public void deleteSuccess() {
                                    mView.deleteOrderSuccess();
                                }

                                @Override
                                public void deleteFailed() {
                                    mView.deleteOrderFailed();
                                }
                            });

                        }

                        @Override
                        public void onNegativeClicked() {

                        }
                    });
                }
            });
        } else {
            mOrderStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorAlert));
            mOrderStatus.setText("已完成");
        }
        mStartTime.setText(CommonUtils.formatStartTime(mDriver_data.getStart_time()));
        // Seat count with a seat suffix; for example, 4 shows as 4座.
        mInitSeats.setText(mDriver_data.getInit_seats() + "座");
        mStartCity.setText(mDriver_data.getBoarding_point().getCity());
        mStartPlace.setText(mDriver_data.getBoarding_point().getName());
        mEndCity.setText(mDriver_data.getBreakout_point().getCity());
        mEndPlace.setText(mDriver_data.getBreakout_point().getName());
        mRemark.setText(processRemark(mDriver_data.getDescription()));
        mPrice.setText(processPrice(mDriver_data.getPrice()));


        // This must run before changeListContent and before prepareClientsScreen, since both read
        // mClients.
        mClients = processClients(mPassenger_data);
        changeListContent(mInflate);


        // Each group row maps to an adapter type that is also an index into mClients. rl_agree
        // maps to TYPE_AGREE (list 0, status 1), rl_unagree to TYPE_DISAGREE (list 1, status 0),
        // and rl_refuse to TYPE_REFUSE (list 2, status -1).
        mAgreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.slidScreen(1);
                switchClient(ClientAdapter.TYPE_AGREE);

            }
        });
        mUnAgreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.slidScreen(1);
                switchClient(ClientAdapter.TYPE_DISAGREE);

            }
        });
        mRefuseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.slidScreen(1);
                switchClient(ClientAdapter.TYPE_REFUSE);

            }
        });

        return mInflate;
    }

    /**
     * Looks the subtitles up again on the given page, so it can run later from ClientAdapter
     * against mInflate after a passenger moves between lists.
     */
    private void changeListContent(View inflate) {
        TextView agreeSubTitle = (TextView) inflate.findViewById(R.id.tv_agree_sub_title);
        ViewGroup agreeContainer = (ViewGroup) inflate.findViewById(R.id.rl_agree);
        TextView unAgreeSubTitle = (TextView) inflate.findViewById(R.id.tv_disagree_sub_title);
        ViewGroup unAgreeContainer = (ViewGroup) inflate.findViewById(R.id.rl_unagree);
        TextView refuseSubTitle = (TextView) inflate.findViewById(R.id.tv_refuse_sub_title);
        ViewGroup refuseContainer = (ViewGroup) inflate.findViewById(R.id.rl_refuse);

        // An empty group shows 暂无; otherwise it shows the count plus 人. For example, 3 passengers
        // give 3人. Indices 0, 1 and 2 follow the order set in processClients.
        agreeSubTitle.setText(mClients.get(0).size() == 0 ? "暂无" : mClients.get(0).size() + "人");
        unAgreeSubTitle.setText(mClients.get(1).size() == 0 ? "暂无" : mClients.get(1).size() + "人");
        refuseSubTitle.setText(mClients.get(2).size() == 0 ? "暂无" : mClients.get(2).size() + "人");
    }


    /**
     * Changes which group the list shows. It does nothing when the list has no adapter yet.
     */
    public void switchClient(int type) {
        ClientAdapter adapter = (ClientAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.setType(type);
        }
    }

    private ClientAdapter mClientAdapter;
    private RecyclerView mRecyclerView;

    /**
     * The three group lists shared by the page counts and ClientAdapter. The adapter holds this
     * same list object, so any move it makes is seen by changeListContent.
     */
    private List<List<PassengerOrderBean>> mClients;

    /**
     * Builds the passenger list page. It starts on the TYPE_AGREE group and routes accept or
     * decline taps to the repository.
     */
    public View prepareClientsScreen(Context context) {

        mRecyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.single_recyclerview, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter wraps the current mClients reference, so mClients must already be filled.
        mClientAdapter = new ClientAdapter(mClients, ClientAdapter.TYPE_AGREE);
        mClientAdapter.setOnItemClickListener(new OnItemClickedListener() {
            @Override
            public void onAgreeClicked(final ClientAdapter adapter, final int position) {
                final PassengerOrderBean client = adapter.getContent(position);
                // Response code 1 is sent for accept and 2 for decline. The local lists change
                // only in the success callback, so a failed call leaves the passenger where it
                // was.
                mRepository.responsePassenger("" + client.getOrder_id(), 1, new OrderDataSource.ResponsePassengerCallback() {
                    @Override
                    public void responseSuccess() {
                        // mClientAdapter is the same adapter that reported the click. agree moves
                        // the passenger out of the waiting list.
                        mClientAdapter.agree(client);
                    }

                    @Override
                    public void responseFailed() {

                    }
                });
            }

            @Override
            public void onDisagreeClicked(final ClientAdapter adapter, final int position) {
                final PassengerOrderBean client = adapter.getContent(position);
                mRepository.responsePassenger("" + client.getOrder_id(), 2, new OrderDataSource.ResponsePassengerCallback() {
                    @Override
                    public void responseSuccess() {
                        mClientAdapter.disagree(client);
                    }

                    @Override
                    public void responseFailed() {

                    }
                });
            }
        });
        mRecyclerView.setAdapter(mClientAdapter);

        // 16 dp converted to device pixels; for example, 48 px at density 3.
        final int distance = (int) DeviceDimensionsHelper.convertDpToPixel(16, context);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets this margin on the left, top and right. The bottom keeps the value
                // set by super.
                outRect.left = distance;
                outRect.top = distance;
                outRect.right = distance;
            }
        });


        return mRecyclerView;
    }

    /**
     * Splits bookings by order_status into three lists, returned in a fixed order: index 0 holds
     * status 1, index 1 holds status 0, and index 2 holds status -1. Any other status is dropped,
     * and null input gives three empty lists. For example, statuses 1, 0, 0, -1 and 5 give list
     * sizes 1, 2 and 1.
     */
    private List<List<PassengerOrderBean>> processClients(List<PassengerOrderBean> clients) {
        List<List<PassengerOrderBean>> ccs = new ArrayList<>();

        List<PassengerOrderBean> agrees = new ArrayList<>();
        List<PassengerOrderBean> disagrees = new ArrayList<>();
        List<PassengerOrderBean> refuses = new ArrayList<>();

        if (clients != null) {
            for (PassengerOrderBean client : clients) {
                int order_status = client.getOrder_status();
                switch (order_status) {
                    case 1:
                        agrees.add(client);
                        break;
                    case -1:
                        disagrees.add(client);
                        break;
                    case 0:
                        refuses.add(client);
                        break;
                }
            }
        }
        // 三个列表始终存在: 已同意, 等待中, 已拒绝
        ccs.add(agrees);
        // refuses holds the status 0 bookings and goes at index 1 (TYPE_DISAGREE). disagrees holds
        // the status -1 bookings and goes at index 2 (TYPE_REFUSE).
        ccs.add(refuses);
        ccs.add(disagrees);


        return ccs;
    }


    /**
     * Colours only the number in colorPrimary. The span stops 3 characters before the end, so the
     * 元/座 suffix keeps the default colour. For example, 50 gives 50元/座 with characters 0 to 2
     * coloured.
     */
    private SpannableString processPrice(int price) {
        String text = price + "元/座";

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mView.getViewContext().getResources().getColor(R.color.colorPrimary))
                , 0, text.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * A null or empty remark is replaced by a fixed fallback text.
     */
    private String processRemark(String text) {
        return (text == null || text.isEmpty()) ? "没有留下任何信息~" : text;
    }

    /**
     * Shows one of the three group lists in mItems, chosen by mType. The TYPE constants double as
     * indices into mItems.
     */
    private class ClientAdapter extends RecyclerView.Adapter {
        private OnItemClickedListener mOnItemClickListener;

        public static final int TYPE_AGREE = 0;
        public static final int TYPE_DISAGREE = 1;
        public static final int TYPE_REFUSE = 2;
        private final List<List<PassengerOrderBean>> mItems;
        /**
         * Index into mItems of the group being shown, set by the constructor and by setType.
         */
        private int mType;

        public ClientAdapter(List<List<PassengerOrderBean>> clients, int type) {
            mItems = clients;
            mType = type;
        }

        public void setOnItemClickListener(OnItemClickedListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * The agree and disagree buttons are visible only on status-0 rows, which sit in the
         * TYPE_DISAGREE list. So the client answered is removed from the waiting list; a client
         * already answered is left as it is. Afterwards the counts on mInflate are refreshed and
         * every row is rebound.
         */
        public void agree(PassengerOrderBean client) {
            if (!mItems.get(TYPE_DISAGREE).remove(client)) {
                return;
            }
            client.setOrder_status(1);
            mItems.get(TYPE_AGREE).add(client);
            changeListContent(mInflate);
            notifyDataSetChanged();
        }

        /**
         * Works like agree, but it sets status -1 and appends the passenger to the TYPE_REFUSE
         * list, so a declined passenger leaves the waiting list and shows as refused.
         */
        public void disagree(PassengerOrderBean client) {
            if (!mItems.get(TYPE_DISAGREE).remove(client)) {
                return;
            }
            client.setOrder_status(-1);
            mItems.get(TYPE_REFUSE).add(client);
            changeListContent(mInflate);
            notifyDataSetChanged();
        }

        /**
         * pos counts within the group currently shown, not across all passengers.
         */
        public PassengerOrderBean getContent(int pos) {
            return mItems.get(mType).get(pos);
        }

        /**
         * notifyDataSetChanged rebinds every row, since both the size and the contents change at
         * once.
         */
        public void setType(int type) {
            mType = type;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with its parent for layout params but not attached; RecyclerView
            // adds it itself.
            return new ClientHolder(LayoutInflater.from(mView.getViewContext()).inflate(R.layout.layout_client_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ClientHolder mh = (ClientHolder) holder;
            final PassengerOrderBean item = mItems.get(mType).get(position);

            ImageView header = mh.getHeader();
            String avatar = item.getUser_data().getAvatar();
            // Only avatar values starting with http are loaded. Otherwise any pending Picasso load
            // for a recycled row is cancelled first, so it cannot later overwrite the default head
            // image.
            if (avatar == null || avatar.isEmpty() || !avatar.startsWith("http")) {
                Picasso.with(mView.getViewContext()).cancelRequest(header);
                header.setImageResource(R.mipmap.ic_default_head);
            } else {
                Picasso.with(mView.getViewContext()).load(avatar).into(header);
            }
            mh.getName().setText(item.getUser_data().getName());
            mh.getPerson().setText(item.getBooking_seats() + "人");
            mh.getDeparture().setText(CommonUtils.formatPlace(item.getBoarding_point()));
            mh.getDestination().setText(CommonUtils.formatPlace(item.getBreakout_point()));
            String remark = item.getDescription();
            if (remark == null || remark.isEmpty()) {
                remark = "无特殊要求";
            }
            mh.getRemark().setText(remark);

            TextView mStatus = mh.getStatus();
            Button mAgree = mh.getAgree();
            Button mDisagree = mh.getDisagree();
            View mCall = mh.getCall();

            int order_status = item.getOrder_status();
            // For an available trip, button visibility follows the status: only waiting rows show
            // accept and decline, waiting and accepted rows show call, and refused rows show none.
            // For a finished trip, only the status text and colour are set. A status outside -1, 0
            // and 1 leaves the status view as it was.
            boolean is_available = mDriver_data.is_available();
            if (is_available) {
                switch (order_status) {
                    case -1://拒绝
                        mAgree.setVisibility(View.GONE);
                        mDisagree.setVisibility(View.GONE);
                        mCall.setVisibility(View.GONE);
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorAlert));
                        mStatus.setText("已拒绝");
                        break;
                    case 0://等待中
                        mAgree.setVisibility(View.VISIBLE);
                        mDisagree.setVisibility(View.VISIBLE);
                        mCall.setVisibility(View.VISIBLE);
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorPrimary));
                        mStatus.setText("等待中");
                        break;
                    case 1://同意
                        mAgree.setVisibility(View.GONE);
                        mDisagree.setVisibility(View.GONE);
                        mCall.setVisibility(View.VISIBLE);
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorAccent));
                        mStatus.setText("已同意");
                        //联系
                        break;
                }
            } else {
                switch (order_status) {
                    case -1:
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorAlert));
                        mStatus.setText("已拒绝");
                        break;
                    case 0:
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorPrimary));
                        mStatus.setText("等待中");
                        break;
                    case 1:
                        mStatus.setTextColor(mView.getViewContext().getResources().getColor(R.color.colorAccent));
                        mStatus.setText("已同意");
                        break;
                }
            }

            // Each listener captures the position at bind time. The click handler reads that
            // position through getContent from the group currently shown.
            mAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAgreeClicked(ClientAdapter.this, position);
                }
            });
            mDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDisagreeClicked(ClientAdapter.this, position);
                }
            });
            mCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the passenger's mobile number with ACTION_CALL, but only when
                    // CALL_PHONE is already granted. Otherwise the tap does nothing, because no
                    // permission is requested here.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + item.getUser_data().getMobile());
                    intent.setData(data);
                    //校验是否已经被授权
                    if (ActivityCompat.checkSelfPermission(mView.getViewContext(), Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        mView.getViewContext().startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only the group currently selected by mType.
            return mItems.get(mType).size();
        }
    }

    public class ClientHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        ViewGroup mContainer;
        @BindView(R.id.ci_header)
        ImageView mHeader;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_person)
        TextView mPerson;
        @BindView(R.id.tv_departure)
        TextView mDeparture;
        @BindView(R.id.tv_destination)
        TextView mDestination;
        @BindView(R.id.tv_remark)
        TextView mRemark;
        @BindView(R.id.bn_agree)
        Button mAgree;
        @BindView(R.id.bn_disagree)
        Button mDisagree;
        @BindView(R.id.action_call)
        View mCall;

        public ClientHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ViewGroup getContainer() {
            return mContainer;
        }

        public ImageView getHeader() {
            return mHeader;
        }

        public TextView getName() {
            return mName;
        }

        public TextView getStatus() {
            return mStatus;
        }

        public TextView getPerson() {
            return mPerson;
        }

        public TextView getDeparture() {
            return mDeparture;
        }

        public TextView getDestination() {
            return mDestination;
        }

        public TextView getRemark() {
            return mRemark;
        }

        public Button getAgree() {
            return mAgree;
        }

        public Button getDisagree() {
            return mDisagree;
        }

        public View getCall() {
            return mCall;
        }
    }

    /**
     * Callbacks for the row's accept and decline buttons. The adapter passes itself and the bound
     * position, so the handler can fetch the passenger with getContent.
     */
    interface OnItemClickedListener {
        void onAgreeClicked(ClientAdapter adapter, int position);

        void onDisagreeClicked(ClientAdapter adapter, int position);
    }

}
