/*
 * Shows the driver's order list and lets the driver delete an order. After the view is created,
 * getLines fetches orders through a repository and switches between the list and an empty-state
 * label. Pull-to-refresh waits two seconds before fetching again. Tapping a row opens a
 * confirmation dialog whose confirm button sends the delete request and, on success, fetches the
 * list again. When either request fails with a token-error message, the user sees a re-login
 * notice and is then logged out through ErrorManager after the push installation is updated.
 */
package com.dalraro.pinche.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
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
import com.dalraro.pinche.adapters.DriverOrdersAdapter;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

public class DriverLinesFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView; getLines checks
     * it for null to tell whether the view still exists when a reply arrives.
     */
    @BindView(R.id.tv_empty)
    TextView empty;
    private Unbinder mBind;
    private DriverOrdersAdapter mAdapter;
    private UltimateRecyclerView mRecyclerView;
    private Object mLines;
    private static DriverLinesFragment INSTANCE;
    /**
     * Context saved in onAttach and used for the layout manager, repositories, dialogs and toasts,
     * so all of those need the fragment to be attached.
     */
    private Context mContext;

    public DriverLinesFragment() {
    }

    /**
     * Creates a new fragment on each call; no instance is kept or reused here.
     */
    public static DriverLinesFragment getInstance(){
        DriverLinesFragment fragment= new DriverLinesFragment();
        return  fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_driver_lines, container, false);
         mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound empty label, which is how getSuccess ignores replies that arrive after
        // the view is gone.
        mBind.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView =(UltimateRecyclerView)view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no items; contents arrive later through replaceContents in getLines.
        mAdapter = new DriverOrdersAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(new DriverOrdersAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The row's order is handed to the delete dialog, whose confirm button uses its
                // id.
                OrderDetilsBean content = mAdapter.getContent(position);
                    showCancleDialog(content);
            }
        });
        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));
        // Shows the indicator for the first load, which is started at the end of this method;
        // getSuccess or getFailed hides it.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Waits 2000 ms on the main thread before refetching. The indicator is hidden
                // right after the request is issued, not when it returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLines();
                        mRecyclerView.setRefreshing(false);

                    }
                }, 2000);
            }
        });

        getLines();


    }

    /**
     * 获取司机订单列表
     */
    public void getLines() {
        // A new repository is built on each call around the remote data source, which reads stored
        // settings from SPManager.
        DriverOrderRepository repository = new DriverOrderRepository(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
        // Requests with argument 0; the reply comes back through one of the two callbacks below.
        repository.getOrders(0, new DriverOrderDataSource.GetOrdersDetailsCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                // empty is null once onDestroyView has unbound the view, so a reply that comes
                // after that does nothing.
                if (empty == null) {
                    return;
                }

                // A non-empty list shows the recycler and replaces the adapter contents. An empty
                // list hides the recycler and shows the empty label, and the adapter keeps its old
                // contents.
                if (lineBeen.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    mAdapter.replaceContents(lineBeen);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setRefreshing(false);

            }

            @Override
            public void getFailed(String message) {
                mRecyclerView.setRefreshing(false);
                // Only a message containing the token-error text leads to the notice and logout;
                // any other failure just hides the indicator.
                if(message.contains("非法token")){
                    Toast.makeText(mContext.getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    // Logout follows two installation saves: first the current installation is
                    // saved, then notify_mobile is set to empty and saved again. A failed save
                    // skips straight to logout.
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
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

                }
            }
        });
    }

   /**
    * Builds the delete confirmation dialog for one order. The custom layout is set on the window
    * after show(), because AlertDialog sets up its own content when it is first shown. The cancel
    * button only dismisses the dialog.
    */
   public void showCancleDialog(final OrderDetilsBean content){
       final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
       dlg.show();
       Window window =dlg.getWindow();
       View view = View.inflate(mContext, R.layout.dialog_delect_order, null);
       LinearLayout tv_cancel =(LinearLayout)view.findViewById(R.id.ll_cancel);
       LinearLayout ll_sure =(LinearLayout)view.findViewById(R.id.ll_sure);
       TextView textView =(TextView)view.findViewById(R.id.t_versionupdate);
       textView.setText("是否删除该车单");
       tv_cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dlg.dismiss();
           }
       });
       ll_sure.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The indicator stays on until getLines reports back after a successful delete, or
               // until getFailed hides it.
               mRecyclerView.setRefreshing(true);
               // Unlike getLines, this takes the repository from getInstance and builds the
               // settings source from the activity's application context.
               DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));
               driverOrderRepository.getDelectOrder(content.getId(), new DriverOrderDataSource.GetGrabOrderCallback() {
                               @Override
                               public void getSuccess(String resqult) {
                                   Toast.makeText(mContext.getApplicationContext(), resqult, Toast.LENGTH_SHORT).show();
                                   // Reloads the list so the deleted order disappears; getLines
                                   // also hides the indicator.
                                   getLines();
                               }

                               @Override
                               public void getFailed(String message) {
                                   mRecyclerView.setRefreshing(false);
                                   if(message.contains("非法token")){
                                       Toast.makeText(mContext.getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                                       AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                           @Override
                                           public void done(AVException e) {
                                               if (e == null) {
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

                                   }
                                   // Runs on every failure, so a token error shows two toasts: the
                                   // re-login notice and then the raw message.
                                   Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();


                               }
                           }
               );

               // Dismisses the dialog as soon as the request starts, without waiting for its
               // reply.
               dlg.dismiss();
           }
       });
       window.setContentView(view);

   }
}
