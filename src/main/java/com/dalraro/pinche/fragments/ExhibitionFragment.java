/*
 * Shows a published trip order and the matching orders found for it. The order and a publish-type
 * string arrive as fragment arguments. onViewCreated fills the summary views and sets up an
 * OrderDetailsAdapter. getExhibitions then queries the passenger repository for type 1 orders or
 * the driver repository for type 2 orders. Results switch between a status message with the list
 * and an empty view. A token failure clears the push installation's notify_mobile and logs out.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.adapters.OrderDetailsAdapter;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.ArrayList;

public class ExhibitionFragment extends BaseFragment {

    /**
     * getInstance stores the order under this key, and onViewCreated reads it back from there.
     */
    public static final String ORDER_KEY = "key_order";
    /**
     * Order type 1. In getExhibitions it selects the passenger repository, while type 2 uses the
     * driver repository.
     */
    public static final int TYPE_DRIVER = 1;

    private Context mContext;
    private OrderBean mOrder;

    /**
     * Read from the "type" argument. Only the value "publish" lets a tap on a type 2 order open
     * the details screen.
     */
    private String publishType;

    private int mType;

    private Unbinder mBind;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_status)
    TextView mstatus;

    @BindView(R.id.tv_departure)
    TextView mdeparture;

    @BindView(R.id.tv_destination)
    TextView mdestination;

    @BindView(R.id.tv_seats)
    TextView eseat;

    @BindView(R.id.tv_fare)
    TextView efare;

    @BindView(R.id.tv_empty)
    TextView empty;


    /**
     * Starts with no contents, and each successful fetch replaces its rows through
     * replaceContents.
     */
    private OrderDetailsAdapter mOrdersAdapter;
    private Gson mGson;

    /**
     * Both getArguments reads in onViewCreated depend on the keys set here. The order must be
     * Parcelable-compatible with getParcelable.
     */
    public static ExhibitionFragment getInstance(OrderBean orderBean, String type) {
        ExhibitionFragment exhibitionFragment = new ExhibitionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ORDER_KEY, orderBean);
        args.putString("type",type);
        exhibitionFragment.setArguments(args);
        return exhibitionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for intents, toasts and SPManager lookups. getExhibitions needs it set, so onAttach
        // must run before any fetch.
        mContext = context;
    }
    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs after onViewCreated, which has already called getExhibitions,
        // so two requests go out. Later resumes refresh the list.
        getExhibitions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_exhibition, container, false);
        // The bound views stay non-null from here until unbind clears them in onDestroy.
        mBind = ButterKnife.bind(this,inflate);
        return inflate;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must have been set through getInstance, and the order must be non-null,
        // because it is dereferenced just below.
        mOrder = getArguments().getParcelable(ORDER_KEY);
        publishType = getArguments().getString("type");
        mGson = new GsonBuilder().create();
        mOrdersAdapter = new OrderDetailsAdapter(null);
        mRecyclerView.setAdapter(mOrdersAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mdeparture.setText(CommonUtils.formatPlace(mOrder.getDeparture()));
        mdestination.setText(CommonUtils.formatPlace(mOrder.getDestination()));
        // Seat count with a suffix, for example 3 seats gives "3人". The fare below gets a
        // currency-sign prefix.
        eseat.setText(mOrder.getSeats() + "人");
        efare.setText("￥" + mOrder.getPrice());
        // Type 1 hides the fare and says passengers are being sought. Every other type shows the
        // fare and says drivers are being sought.
        if (mOrder.getType() == 1) {
            efare.setVisibility(View.INVISIBLE);
            mstatus.setText("正在为您寻找同行乘客…");
        } else {
            mstatus.setText("正在为您寻找同行车主…");
            efare.setVisibility(View.VISIBLE);
        }

        getExhibitions();
        // Which screen a tap opens depends on the order type and publishType. In both navigating
        // branches the tapped row goes under "key_order" and the published order under
        // "publishOrder".
        mOrdersAdapter.setOnItemClickedListener(new OrderDetailsAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                if (mOrder.getType()==1){
                    OrderDetilsBean item = mOrdersAdapter.getContent(position);
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // In this branch the row item is put as a Serializable inside a Bundle. The
                    // branch below puts it straight on the intent.
                    bundle.putSerializable("key_order", item);
                    intent.putExtras(bundle);
                    intent.putExtra("publishOrder",mOrder);
                    mContext.startActivity(intent);
                }else if(mOrder.getType()==2 && "publish".equals(publishType)){
                    OrderDetilsBean item = mOrdersAdapter.getContent(position);
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("key_order", item);
                    intent.putExtra("publishOrder", mOrder);
                    mContext.startActivity(intent);
                }else {
                    // Covers type 2 orders not opened for publishing, and any type other than 1 or
                    // 2. Only a notice that the trip was recommended to drivers is shown.
                    Toast.makeText(getActivity().getApplicationContext(), "已将您的车单推荐给了同行车主，请您耐心等待！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and callbacks arriving after this see mstatus as null and
        // return early.
        mBind.unbind();
    }


    /**
     * Every result lands asynchronously in the callbacks below. Types other than 1 and 2 match no
     * case and send no request.
     */
    public void getExhibitions() {
        switch (mOrder.getType()) {
            case TYPE_DRIVER:{
                //获取订单展会乘客调用
                PassengerOrderRepository repository = PassengerOrderRepository.getInstance(
                        PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
                // Type 1 is served from the passenger repository, and results come back as
                // OrderDetilsBean rows.
                repository.getSeracherOrders(mOrder,new PassengerOrderDataSource.GetSeracherCallback() {
                    @Override
                    public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                        // Skips UI updates when the views were already unbound.
                        if (mstatus == null) {
                            return;
                        }
                        efare.setVisibility(View.INVISIBLE);
                        // Either publish type gives the same text and visibility here.
                        if (mOrder.getPublishtype() == 1){
                            // An empty result shows the empty view and hides the list. A non-empty
                            // one does the reverse.
                            if (lineBeen.size()==0){
                                mstatus.setText("暂时未找到同行乘客…");
                                empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }else{
                                mstatus.setText("已找到符合您条件的同行乘客,请您抢单！");
                                empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (lineBeen.size()==0){
                                mstatus.setText("暂时未找到同行乘客…");
                                empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }else{
                                mstatus.setText("已找到符合您条件的同行乘客,请您抢单！");
                                empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Called even for an empty result, so old rows are replaced too.
                        mOrdersAdapter.replaceContents(lineBeen,mOrder.getType());
                    }

                    @Override
                    public void getFailed(String requst) {
                        // A failure message containing "非法token" means the session is no longer
                        // valid. The installation is saved, notify_mobile is blanked and saved
                        // again, and logout runs. A failed save skips straight to logout.
                        if (requst.contains("非法token")) {
                            Toast.makeText(mContext.getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e==null){
                                        AVInstallation.getCurrentInstallation().put("notify_mobile","");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                // Logout runs whatever the second save's result is.
                                                ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                                    }
                                }
                            });
                        } else {
                            // Any failure message without the token marker only shows a generic
                            // toast.
                            Toast.makeText(mContext.getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }break;

            case 2:{
               // 获取订单展会车主调用
                DriverOrderRepository repository = DriverOrderRepository.getInstance(
                        DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
                // Type 2 is served from the driver repository, and results fill the same views as
                // the passenger branch.
                repository.getSerachOrders(mOrder,new DriverOrderDataSource.GetOrdersDetailsCallback() {
                    @Override
                    public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                        if (mstatus == null) {
                            return;
                        }
                        if (efare!=null){
                            efare.setVisibility(View.VISIBLE);
                        }
                        // With publish type 1, a non-empty result says drivers were notified.
                        // Otherwise it invites the user to publish the order.
                        if (mOrder.getPublishtype() == 1){
                            if (lineBeen.size()==0){
                                mstatus.setText("暂时未找到同行车主…");
                                empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }else {
                                mstatus.setText("已通知以下车主接单，请您耐心等待！");
                                empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (lineBeen.size()==0){
                                mstatus.setText("暂时未找到同行车主…");
                                empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }else {
                                empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mstatus.setText("已找到符合您条件的同行车主,请您发布订单！");
                            }
                        }

                        // As in the passenger branch, this also replaces the rows when the list is
                        // empty.
                        mOrdersAdapter.replaceContents(lineBeen,mOrder.getType());
                    }

                    @Override
                    public void getFailed(String message) {
                        // Same token handling as the passenger branch. Other failures show the
                        // same message as there.
                        if (message.contains("非法token")) {
                            Toast.makeText(mContext.getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e==null){
                                        AVInstallation.getCurrentInstallation().put("notify_mobile","");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                ErrorManager.getInstance(mContext).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(mContext).logout();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }break;default:break;
        }

    }
}
