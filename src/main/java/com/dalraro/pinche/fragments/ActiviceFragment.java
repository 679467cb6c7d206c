/*
 * Screen fragment that lists activity entries and opens a tapped entry's link in WebViewActivity.
 * The presenter arrives through setPresenter and must be set before the view is created and
 * resumed, because onViewCreated, onResume and the swipe listener all call it. Loaded data comes
 * back through showMessages, setIndicator and showError, which hand it to the adapter, the swipe
 * indicator or a toast.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.WebViewActivity;
import com.dalraro.pinche.source.ad.ActiviceBean;

import java.util.List;

public class ActiviceFragment extends Fragment implements ActiviceConstract.View, ActiviceAdapter.OnItemClickedListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ActiviceConstract.Presenter mPresenter;
    private ActiviceAdapter mAdapter;
    private Unbinder mBind;
    private static ActiviceFragment INSTANCE;
    private Context mContext;

    public ActiviceFragment() {
    }

    /**
     * Calls return the same fragment, which is kept in a static field until that fragment is destroyed.
     */
    public static ActiviceFragment getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ActiviceFragment();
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
        mPresenter.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activice, container,false);
        mBind = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after the views are bound, and this fragment registers as
        // its click listener before the first load is requested.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter= new ActiviceAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        getActivice();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeListener());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

    }

    private void getActivice() {
        mPresenter.loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving repository change notifications and releases the bound views, which sets
        // them to null.
        mPresenter.unregisterMessagesDB();
        mBind.unbind();
        // Clears the shared instance only if it is this fragment, so a newer instance already
        // handed out by getInstance is kept.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void showMessages(List<ActiviceBean> messageBeen) {
        mAdapter.replaceContents(messageBeen);
    }

    @Override
    public void setIndicator(boolean b) {
        // The null check covers presenter callbacks that arrive after unbind has cleared the
        // views.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(b);
        }
    }

    @Override
    public void showError(String msg, int ErrorCode) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // passing null to the toast.
        Toast.makeText(mContext,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not an ActiviceConstract.Presenter makes this cast throw
        // ClassCastException.
        mPresenter = (ActiviceConstract.Presenter)presenter;
    }

    @Override
    public void onItemClicked(int position) {
        // Reads the link of the tapped entry from the adapter and passes it as the weburl extra,
        // with type set to activce.
        String url = mAdapter.getContent(position).getImage_link();
        Intent intent = new Intent(getActivity().getApplicationContext(), WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("type", "activce");
        getActivity().startActivity(intent);
    }

    private class SwipeListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            mPresenter.loadMessages();
        }
    }
}
