/*
 * Shows the passenger's name and ID number from the user's passenger validation data. It loads
 * from the user repository once its view exists, and again each time the hosting activity shows it
 * after hiding it. loadSuccess then writes the two values into the bound text views.
 */
package com.dalraro.pinche.certification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

public class CertificationDisplayFragment extends Fragment implements UserDataSource.UserDataCallback {

    private Context mContext;
    private Unbinder mBind;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_idsn)
    TextView mIDSN;

    /**
     * Stores the context for building the repository in later callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certification_display, container, false);
        // Kept so onDestroy can release the views bound here.
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SPManager sp = SPManager.getInstance(mContext);
        UserDataRepository mUserDataRepository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(sp), UserLocalDataSource.getInstance(sp));
        mUserDataRepository.getUserData(this);
    }

    /**
     * Only the change from hidden to shown triggers a reload; hiding returns at once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) return;
        SPManager sp = SPManager.getInstance(mContext);
        UserDataRepository mUserDataRepository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(sp), UserLocalDataSource.getInstance(sp));
        mUserDataRepository.getUserData(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Here the superclass runs first and unbind second; mBind must be non-null, which holds once
     * onCreateView has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    /**
     * The name and ID number are read straight from the passenger validation object, not from a
     * nested info object.
     */
    @Override
    public void loadSuccess(UserBean user) {
        UserBean.PassengerValidateBean validate = user.getPassenger_validate();
        String name = validate.getName();
        String idsn = validate.getIdsn();
        mName.setText(name);
        mIDSN.setText(idsn);
    }

    /**
     * A failed load leaves the views unchanged.
     */
    @Override
    public void loadFailed(String msg) {

    }
}
