/*
 * Shows the user's notification messages in a swipe-to-refresh list and routes a tapped message
 * either to an order screen or to a toast, depending on its type. The fragment is kept as one
 * shared instance. Its presenter arrives through setPresenter and must be set before the view is
 * created, because initNotityView and onResume call it. The presenter pushes results back through
 * showMessages, setIndicator and showError, and the fragment keeps the last list it received to
 * build the bulk-delete id list. Order lookups go through the driver or passenger repositories; a
 * failure whose message holds the token-error text blanks the push installation's notify_mobile
 * field and logs out.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.activities.OwnerGarbOrderDetailsActivity;
import com.dalraro.pinche.activities.PassengerOrderActivity;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends BaseFragment implements NotifyConstract.View, NotifyAdapter.OnItemClickedListener {

    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * this fragment, so a newer instance is not dropped.
     */
    private static NotifyFragment INSTANCE;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_clear_message)
    TextView clearMessage;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private Unbinder mBind;
    private NotifyAdapter mAdapter;
    private NotifyConstract.Presenter mPresenter;
    private Context mContext;
    /**
     * Last list passed to showMessages; it stays null until the first load, and while null the
     * clear button removes an empty id list.
     */
    private List<MessageBean> message;

    /**
     * Creates the fragment lazily on first call and returns the same object until onDestroy resets
     * INSTANCE.
     */
    public static NotifyFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotifyFragment();
        }
        return INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume makes the presenter refresh and reload, so the list is current each time
        // the fragment returns to the front.
        mPresenter.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_notify, container, false);
        // Fills the @BindView fields from the inflated layout; the returned Unbinder is released
        // in onDestroy.
        mBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initNotityView();

    }

    public void initNotityView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NotifyAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);

        // Registers the presenter as a message-store observer, so each store change makes it
        // reload; onDestroy undoes this.
        mPresenter.registerMessagesDB();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeListener());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> id = new ArrayList<String>();
                // Collects the _id of each displayed row, bounded by the cached list's size; with
                // no list yet the loop is skipped and an empty list is sent.
                for (int i = 0; message != null && i < message.size(); i++) {
                    id.add(mAdapter.getContent(i).get_id());
                }
                mPresenter.removeMessageList(id);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
        // Stops store change events so the presenter no longer calls back into this destroyed
        // fragment.
        mPresenter.unregisterMessagesDB();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void showMessages(List<MessageBean> messageBeen) {
        // Adapter contents and the cached list are replaced together, so row positions line up
        // with the count the clear button loops over.
        mAdapter.replaceContents(messageBeen);
        message = messageBeen;
    }

    @Override
    public void setIndicator(boolean show) {
        // Null check because a load can finish after unbind has set the bound fields to null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(show);
        }
    }

    @Override
    public void showError(String message, int ErrorCode) {
        // String concatenation turns a null message into text instead of throwing.
        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a NotifyConstract.Presenter; any other BasePresenter throws
        // ClassCastException.
        mPresenter = (NotifyConstract.Presenter) presenter;
    }

    @Override
    public void onItemClicked(int position) {
        // The message is marked read before acting on it. Type 11 opens the passenger-side lookup
        // (getOrderDetail type 2), 21 the driver-side lookup (type 1), and 25 the grab order.
        // Types 12, 23, 24 and 26 only show a toast, and any other type gets nothing beyond the
        // read mark.
        MessageBean content = mAdapter.getContent(position);
        mPresenter.readMessage(content);
        switch (content.getType()) {
            case 11:
                getOrderDetail(2, content.getId());

                break;
            case 12:

                Toast.makeText(getActivity().getApplicationContext(), "该车单已取消", Toast.LENGTH_SHORT).show();
                break;
            case 21:

                getOrderDetail(1, content.getId());
                break;
            case 23:
                Toast.makeText(getActivity().getApplicationContext(), "该车单已取消", Toast.LENGTH_SHORT).show();

                break;

            case 24:
                Toast.makeText(getActivity().getApplicationContext(), "该车单已完成", Toast.LENGTH_SHORT).show();

                break;
            case 25:

                getGarborder(content.getId());
                break;

            case 26:
                Toast.makeText(getActivity().getApplicationContext(), "请去我的车单中查看", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDelete(int position) {
        // Deletes by the row's stored _id, not by its list position.
        mPresenter.removeMessage(mAdapter.getContent(position).get_id());
    }

    /**
     * Type 1 queries the driver repository and opens OwnerGarbOrderDetailsActivity while
     * order_status is below 3; any other type queries the passenger repository and opens
     * PassengerOrderActivity while order_status is below 4. For example, status 3 opens the
     * passenger screen but gives the expired toast on the driver side.
     */
    public void getOrderDetail(int type, String id_string) {

        if (type == 1) {
            // The repository is fetched from its singleton on every call, backed by a remote
            // source built with the SPManager instance from the application context.
            final DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(
                    DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));
            driverOrderRepository.getOrderDetails(id_string, new DriverOrderDataSource.GetOrderDetailCallback() {
                @Override
                public void getSuccess(OrderDetilsBean lineBeen) {
                    if (lineBeen.getOrder_status() < 3) {

                        Intent intent = new Intent(mContext, OwnerGarbOrderDetailsActivity.class);
                        // The whole bean goes under key_order, which putExtra accepts only because
                        // OrderDetilsBean is Serializable or Parcelable.
                        intent.putExtra("key_order", lineBeen);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void getFailed(String message) {
                    // Only a message containing the token-error text starts the logout sequence;
                    // every other failure shows the same toast as a finished or expired order.
                    if (message.contains("非法token")) {
                        Toast.makeText(mContext.getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();

                        AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
                        // Save the installation; on success blank "notify_mobile" and save again;
                        // then log out. A failed save skips straight to logout.
                        avInstallation.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    final AVInstallation installation = AVInstallation.getCurrentInstallation();
                                    installation.put("notify_mobile", "");
                                    installation.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(AVException e) {
                                            // Logout runs whether or not this second save failed,
                                            // because e is not checked here.
                                            ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                                        }
                                    });
                                } else {
                                    ErrorManager.getInstance(mContext.getApplicationContext()).logout();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Same lookup against the passenger repository, with a threshold one higher than the
            // driver side: order_status below 4.
            PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(
                    PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));

            passengerOrderRepository.getOrderDetails(id_string, new PassengerOrderDataSource.GetOrdetailCallback() {
                @Override
                public void getSuccess(OrderDetilsBean lineBeen) {
                    if (lineBeen.getOrder_status() < 4) {

                        Intent intent = new Intent(mContext, PassengerOrderActivity.class);
                        intent.putExtra("key_order", lineBeen);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void getFailed(String message) {
                    // Same token-error logout sequence as the driver branch.
                    if (message.contains("非法token")) {
                        Toast.makeText(mContext.getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                        AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
                        avInstallation.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    final AVInstallation installation = AVInstallation.getCurrentInstallation();
                                    installation.put("notify_mobile", "");
                                    installation.saveInBackground(new SaveCallback() {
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
                        Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // Opens the grab-order details only while the order is open and enabled
    public void getGarborder(String order_id) {
        final DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(
                DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));
        driverOrderRepository.getGarborder(order_id, new DriverOrderDataSource.GetOrderDetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean lineBeen) {
                int status = lineBeen.getOrder_status();
                // Both conditions must hold: status exactly 0 and is_enable equal to 1. Status 0
                // with is_enable 0, for example, shows the expired toast.
                if (status == 0&&lineBeen.getIs_enable()==1) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("key_order", lineBeen);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailed(String message) {
                // Same token-error logout sequence as in getOrderDetail, including logout on
                // either save outcome.
                if (message.contains("非法token")) {
                    Toast.makeText(mContext.getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
                    avInstallation.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                final AVInstallation installation = AVInstallation.getCurrentInstallation();
                                installation.put("notify_mobile", "");
                                installation.saveInBackground(new SaveCallback() {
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
                    Toast.makeText(mContext.getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pull-to-refresh only reloads; unlike onResume it does not call the repository's
     * refreshMessages first.
     */
    private class SwipeListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            mPresenter.loadMessages();
        }
    }
}
