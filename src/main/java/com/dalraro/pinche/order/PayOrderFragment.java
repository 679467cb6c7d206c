/*
 * Payment screen for one order: the order comes in as a Serializable argument, its price is shown
 * with a ￥ prefix, and the pay button asks the presenter to pay. Building PayOrderPresenter in
 * onCreateView registers it back through setPresenter, so mPresenter is set before any click can
 * happen. Results return through paySuseece, which sets App.pay and finishes the activity, or
 * payFiled, which toasts the message.
 */
package com.dalraro.pinche.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

/**
 * Pays one order: shows its price and starts the payment through the presenter.
 */
public class PayOrderFragment extends BaseFragment implements PayOrderConstract.View {

    private PayOrderConstract.Presenter mPresenter;

    public static PayOrderFragment getInstance(OrderDetilsBean order) {
        PayOrderFragment fragment = new PayOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_order", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_order, container, false);
        // Requires creation through getInstance; otherwise getArguments is null and this line
        // throws.
        OrderDetilsBean order = (OrderDetilsBean) getArguments().getSerializable("key_order");
        // The presenter's constructor calls setPresenter, so its result needs no assignment here.
        new PayOrderPresenter(this, PassengerOrderRepository.getInstance(
                PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getContext()))), order);
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText("￥" + order.getPrice());
        view.findViewById(R.id.bn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.payOrder(getActivity());
            }
        });
        return view;
    }

    @Override
    public void paySuseece(String result) {
        // Set before the activity check, so the flag is recorded even when the fragment is already
        // detached.
        App.pay = true;
        if (getActivity() != null) {
            Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void payFiled(String message) {
        // The callback may arrive after detach, when getContext returns null and no toast can be
        // shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), "支付失败 " + message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PayOrderConstract.Presenter) presenter;
    }
}
