/*
 * Lists the passenger's orders and lets the user filter them by boarding and drop-off place.
 * Orders are requested through the passenger order repository with orderBean as the filter: when
 * the view is created, on every resume, and when the search icon is tapped. Each result goes to
 * the adapter and toggles between the list and an empty label. The two place fields open
 * PlaceActivity for a result, and onActivityResult writes the chosen place into orderBean so the
 * next request uses it. Tapping a row opens OrderDetailsActivity for that order.
 */
package com.dalraro.pinche.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.adapters.OrderDetailsAdapter;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.ArrayList;

public class MyOrderFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder mBind;


    @BindView(R.id.iv_search)
    ImageView mSearch;
    @BindView(R.id.et_upcar)
    TextView mUpCar;
    @BindView(R.id.et_downcar)
    TextView mDownCar;
    @BindView(R.id.tv_empty)
    TextView empty;
    /**
     * Created in onViewCreated with no contents; filled by each successful request.
     */
    private OrderDetailsAdapter mOrdersAdapter;
    private Context mContext;
    /**
     * Null until the first activity result, then kept, so each chosen place stays in the filter
     * for every later search.
     */
    private OrderBean orderBean;


    public static MyOrderFragment getInstance() {
        MyOrderFragment exhibitionFragment = new MyOrderFragment();
        return exhibitionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for intents, toasts and repository lookups, all of which run after attach.
        mContext = context;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so the first display sends two requests: one from
        // each method.
        getExhibitions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_order, container, false);
        // The Unbinder is saved so onDestroy can release the bindings.
        mBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrdersAdapter = new OrderDetailsAdapter(null);
        mRecyclerView.setAdapter(mOrdersAdapter);
        // Without a layout manager the RecyclerView lays out no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        getExhibitions();


        //点击响应
        mOrdersAdapter.setOnItemClickedListener(new OrderDetailsAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Reads the order at the clicked position from the adapter.
                OrderDetilsBean content = mOrdersAdapter.getContent(position);
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The order is passed as a Serializable under key_order, with is_manager set to
                // myorder.
                bundle.putSerializable("key_order", content);
                bundle.putString("is_manager", "myorder");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });



        //注册点击事件
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExhibitions();
            }
        });

        mUpCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, PlaceActivity.class);
                // The request code tells onActivityResult which field the chosen place belongs to.
                startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_START_PLACE);
            }
        });

        mDownCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, PlaceActivity.class);
                startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_END_PLACE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }



    public void getExhibitions() {
        PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
        passengerOrderRepository.getSeracherOrders(orderBean,new PassengerOrderDataSource.GetSeracherCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                // ButterKnife's unbind sets bound fields to null, so this stops a response that
                // arrives after onDestroy from touching views.
                if (empty == null) {
                    return;
                }
                // An empty result hides the list and shows the empty label; any other size does
                // the reverse.
                if (lineBeen.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                mOrdersAdapter.replaceContents(lineBeen, 1);
            }

            @Override
            public void getFailed(String requst) {
                // Same handling as in MyOrderActivity: a message containing 非法token leads to
                // logout, and any other failure shows a toast.
                if (requst.contains("非法token")) {
                    Toast.makeText(mContext.getApplicationContext(),"您的账号在别出登录,请检查重新登录！",Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Created on any result, even one with no choice, so after the first return from
        // PlaceActivity the filter is an empty OrderBean rather than null.
        if (orderBean == null) {
            orderBean = new OrderBean();
        }

        // Both the request code and PlaceActivity's result code must match before the bundle is
        // read.
        if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                    .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            orderBean.setDeparture(lPlaceBean);
            mUpCar.setText(CommonUtils.formatPlace(orderBean.getDeparture()));
        }


        // Drop-off handling mirrors boarding, but it fills the destination and mDownCar.
        if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                    .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            orderBean.setDestination(lPlaceBean);
            mDownCar.setText(CommonUtils.formatPlace(lPlaceBean));
        }


    }
}
