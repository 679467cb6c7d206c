/*
 * Shows the user's driver validation details: name, ID number, car number, colour, and brand with
 * type. It asks the user repository for data when its view is created, and again each time it is
 * shown after being hidden, because the hosting activity toggles it with show and hide rather than
 * recreating it. The repository then calls loadSuccess to fill the text views.
 */
package com.dalraro.pinche.certification;

import android.content.Context;
import android.content.Intent;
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

public class CarValidationDisplayFragment extends Fragment implements UserDataSource.UserDataCallback {

    private Context mContext;
    private Unbinder mBind;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_idsn)
    TextView mIDSN;
    @BindView(R.id.tv_car_number)
    TextView mCarNumber;
    @BindView(R.id.tv_car_color)
    TextView mCarColor;
    @BindView(R.id.tv_car_brand)
    TextView mCarBrand;

    /**
     * Keeps the context so the repository can be built from SPManager in later callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_validation_display, container, false);
        // The Unbinder is kept so onDestroy can release the bound views.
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
     * Hiding needs no work; only becoming visible triggers a fresh load, so the details shown
     * reflect the repository's data at that moment.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unbinds before the superclass tears down; mBind is set in onCreateView, which must have run
     * first.
     */
    @Override
    public void onDestroy() {
        mBind.unbind();
        super.onDestroy();
    }

    /**
     * Reads every value from the driver validation info. Brand and type are joined with a single
     * space char, so brand X and type Y show as 'X Y', and a null part appears as the text null.
     */
    @Override
    public void loadSuccess(UserBean user) {
        UserBean.DriverValidateBean.InfoBean infoBean = user.getDriver_validate().getInfo();
        String name = infoBean.getName();
        String idsn = infoBean.getIdsn();
        String carBrand = infoBean.getCar_brand();
        String carColor = infoBean.getCar_color();
        String carType = infoBean.getCar_type();
        String carNumber = infoBean.getCar_no();
        mName.setText(name);
        mIDSN.setText(idsn);
        mCarBrand.setText(carBrand + ' ' + carType);
        mCarNumber.setText(carNumber);
        mCarColor.setText(carColor);
    }

    /**
     * Failures are ignored, leaving whatever text the views already hold.
     */
    @Override
    public void loadFailed(String msg) {
    }
}
