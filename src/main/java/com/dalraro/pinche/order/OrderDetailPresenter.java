/*
 * Loads a driver's trip order for the detail screen, shares it, and checks whether the current
 * user may book it. start asks the view for the order id, and loadDetail fetches the order, keeps
 * its driver and passenger parts and passes the driver part to showOrder. shareOrder and
 * checkBooking both read mDriver_data, so they need a successful load first. Every result goes
 * back through the view interface.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.source.order.OrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

import java.util.List;

/**
 * 车单详情Presenter
 */
public class OrderDetailPresenter implements OrderDetailConstract.Presenter {

    /**
     * Presenter kept by getInstance.
     */
    private static OrderDetailPresenter INSTANCE;
    // fragment
    private final OrderDetailConstract.View mView;
    /**
     * Supplies the order details through getManned.
     */
    private final OrderDataRepository mRepository;
    /**
     * Supplies the current user, whose mobile checkBooking compares with the driver's.
     */
    private final UserDataRepository mUserDataRepository;
    /**
     * Both order fields are replaced on each successful load and stay null before it.
     */
    private List<PassengerOrderBean> mPassenger_data;
    private DriverOrderBean mDriver_data;

    public OrderDetailPresenter(OrderDetailConstract.View view, OrderDataRepository orderDataRepository, UserDataRepository userDataRepository) {
        mView = view;
        // Registering in the constructor makes each new presenter the view's presenter at once.
        mView.setPresenter(this);

        mRepository = orderDataRepository;
        mUserDataRepository = userDataRepository;
    }

    /**
     * Lazily creates one shared presenter, and a new one for a different view. Only construction
     * calls setPresenter on the view.
     */
    public static OrderDetailPresenter getInstance(OrderDetailConstract.View view, OrderDataRepository orderDataRepository, UserDataRepository userDataRepository) {
        if (INSTANCE == null || INSTANCE.mView != view) {
            INSTANCE = new OrderDetailPresenter(view, orderDataRepository, userDataRepository);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
        // The fragment calls start on each resume, so every resume fetches the order again.
        String order_id = mView.getOrderId();
        loadDetail(order_id);
    }

    @Override
    public void loadDetail(String order_id) {
        // On success both parts of the order are kept and only the driver part is shown; on
        // failure the view shows an error and closes.
        mRepository.getManned(order_id, false, new OrderDataSource.GetMannedCallback() {
            @Override
            public void getSuccess(OrderBean order) {
                mPassenger_data = order.getPassenger_data();
                mDriver_data = order.getDriver_data();
                mView.showOrder(mDriver_data);
            }

            @Override
            public void getFailed() {
                mView.showDataError();

            }
        });
    }

    @Override
    public void shareOrder(int type) {
        ShareManager.ShareBean shareBean = new ShareManager.ShareBean();
        shareBean.setAppName("来回拼车");
        //id
        shareBean.setId(mDriver_data.getId());
        //内容
        String startTime = CommonUtils.formatDateTString("MM月dd日 HH:mm ", CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss", mDriver_data.getStart_time()));
        String shareDesc = ShareManager.formatDesc(startTime, mDriver_data.getBoarding_point(), mDriver_data.getBreakout_point());
        shareBean.setDesc(shareDesc);
        //标题
        shareBean.setTitle("来回拼车");
        ShareManager instance = ShareManager.getInstance(mView.getViewContext());
        // Positions 0 and 1 go to WXWebShare and 2 and 3 to TencentWebShare; even positions use
        // SHARE_FRIENDS and odd ones SHARE_SCENE. Any other value builds the bean but shares
        // nothing.
        switch (type) {
            case 0:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.WXWebShare(shareBean);
                break;
            case 1:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                instance.WXWebShare(shareBean);
                break;
            case 2:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.TencentWebShare(mView.getViewContext(), null, shareBean);
                break;
            case 3:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                instance.TencentWebShare(mView.getViewContext(), null, shareBean);
                break;

        }
    }

    @Override
    public void checkBooking() {

        // Fetches the current user before deciding: an equal mobile gives isTheSamePerson, a
        // different one gives booking, and a failed load gives authFailed.
        mUserDataRepository.getUserData(new UserDataSource.UserDataCallback() {
            @Override
            public void loadSuccess(UserBean user) {
                String passengerMobile = user.getMobile();
                String driverMobile = mDriver_data.getUser_data().getMobile();
                // The current user's mobile must be non-null, because equals is called on it.
                if (passengerMobile.equals(driverMobile)) {
                    mView.isTheSamePerson();
                } else {
                    mView.booking();
                }
            }

            @Override
            public void loadFailed(String err_des) {
                mView.authFailed();
            }
        });
    }

    @Override
    public DriverOrderBean getOrder() {
        return mDriver_data;
    }

}
