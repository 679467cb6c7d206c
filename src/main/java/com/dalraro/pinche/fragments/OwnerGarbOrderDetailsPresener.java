package com.dalraro.pinche.fragments;

import java.lang.ref.WeakReference;

import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;

/**
 * Presenter for grab-order details. Instances are shared through getInstance, which keeps one per
 * view and swaps it out when the view changes.
 */
public class OwnerGarbOrderDetailsPresener implements OwnerGarbOrderDateilsOrderConstract.Presenter {
    private final OwnerGarbOrderDateilsOrderConstract.View mView;
    private final DriverOrderRepository mRepository;
    private static WeakReference<OwnerGarbOrderDetailsPresener> INSTANCE = null;

    /**
     * call the {@link #getInstance(OwnerGarbOrderDateilsOrderConstract.View, DriverOrderRepository)}
     * to get the instance of Presenter
     */
    public OwnerGarbOrderDetailsPresener(OwnerGarbOrderDateilsOrderConstract.View view,
                                         DriverOrderRepository dataRepository) {
        this.mView = view;
        // The presenter registers itself with the view while it is being built, so the view holds
        // it before getInstance returns.
        this.mView.setPresenter(this);
        this.mRepository = dataRepository;
    }

    /**
     * to get the uniqe instance of this presenter
     *
     * @param view           OwnerGarbOrderDateilsOrderConstract.View
     * @param dataRepository DriverOrderRepository
     * @return the instance of OwnerGarbOrderDetailsPresener
     */
    public static OwnerGarbOrderDetailsPresener getInstance(OwnerGarbOrderDateilsOrderConstract.View view,
                                                            DriverOrderRepository dataRepository) {
        // The cached instance is reused only for the identical view object. A different view gets
        // a fresh presenter bound to it and to the new repository.
        OwnerGarbOrderDetailsPresener instance = INSTANCE != null ? INSTANCE.get() : null;
        if (instance != null) {
            boolean check = instance.check(view);
            if (!check) {
                instance = null;
            }
        }
        if (instance == null) {
            instance = new OwnerGarbOrderDetailsPresener(view, dataRepository);
            INSTANCE = new WeakReference<OwnerGarbOrderDetailsPresener>(instance);
        }
        return instance;
    }

    @Override
    public void start() {

    }

    /**
     * to get the grab order via background pass param and then deal with the data
     *
     * @param id the id of the grb order
     */
    @Override
    public void getDGarborder(int id) {
        // Success and failure both pass the raw string to the same view method, so the view has to
        // tell the two outcomes apart.
        mRepository.getGrabOrder(id, new DriverOrderDataSource.GetGrabOrderCallback() {
            @Override
            public void getSuccess(String resqust) {
                mView.getDGarborder(resqust);
            }

            @Override
            public void getFailed(String resqust) {
                mView.getDGarborder(resqust);
            }
        });
    }

    /**
     * check whether the params is equals view
     *
     * @param object the param you want to check
     * @return true if equals view and otherwise
     */
    private boolean check(Object object) {
        // This compares references, not equals, so an equal but distinct view still counts as a
        // mismatch.
        return this.mView == object;
    }
}
