/*
 * Builds the list of rows for the "me" screen from the current user's data and pushes it to the
 * view. A single static presenter is kept and is rebuilt only when a different view object is
 * passed to getInstance. Building it makes the presenter the view's presenter and a repository
 * observer, so each repository change runs start again. start fetches the user, prepareItems turns
 * it into header, normal and center rows, and showItems receives the result. uploadHeader sends a
 * new avatar file, reloads the rows on success and reports the outcome to the view as a boolean.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.R;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MePresenter implements MeContract.Presenter, UserDataSource.UserDataContentObserver {
    private  final UserDataRepository mRepository;
    private final MeContract.View mView;
    /**
     * One presenter shared by every getInstance call; it holds the view and repository it was
     * built with until a call with another view replaces it.
     */
    private static MePresenter INSTANCE = null;
    /**
     * Private so instances come only from getInstance. The view is given its presenter before the
     * presenter registers with the repository, and from then on every repository change reaches
     * onChange.
     */
    private MePresenter(MeContract.View view, UserDataRepository repository) {
        mView = view;
        mRepository = repository;
        mView.setPresenter( this );
        mRepository.addObserver( this );
    }

    /**
     * Reuses the cached presenter only when it was built for this exact view object, compared by
     * reference in check. A different view drops the cache and builds a new presenter. When the
     * cache is reused, the repository argument is not looked at. Example: two calls with view A
     * return the same presenter, and a third call with view B returns a new one bound to B.
     */
    public static MePresenter getInstance(MeContract.View view, UserDataRepository repository) {
        if (INSTANCE != null) {
            boolean check = INSTANCE.check( view );
            if (!check) {
                INSTANCE = null;
            }
        }
        if (INSTANCE == null) {
            INSTANCE = new MePresenter( view, repository );
        }
        return INSTANCE;
    }

    @Override
    public void onChange() {
        start();
    }


    @Override
    public void start() {
        // The rows reach the view only through loadSuccess, so showItems runs only when the
        // repository hands back a user.
        mRepository.getUserData( new UserDataSource.UserDataCallback() {
            @Override
            public void loadSuccess(UserBean userBean) {
                List<MeFragment.MeBaseBean> meBaseBeen = prepareItems( userBean );
                mView.showItems( meBaseBeen );
            }

            @Override
            public void loadFailed(String error) {

            }
        } );
    }


    /**
     * Returns the rows in display order, built by index in a loop. Managers get 11 rows and other
     * users get 10. The only difference is the "乘客订单" row, which only managers get at index 1, so
     * every later row sits one index higher in the manager list. Row type 1 is the header, 2 a
     * normal row with an icon and 3 the centered last row. Both validation records on the user
     * must be non-null, or these getters throw.
     */
    private List<MeFragment.MeBaseBean> prepareItems(UserBean userBean) {
        ArrayList<MeFragment.MeBaseBean> meBeen = new ArrayList<>();
        String mobile = userBean.getMobile();
        String avatar = userBean.getAvatar();
        // A status of exactly 1 counts as validated. Any other value, for example 0 or 2, leads to
        // "未认证" in the description and to the mobile number in the header.
        boolean passenger_validate = userBean.getPassenger_validate().getStatus()==1?true:false;
        boolean driver_validate =  userBean.getDriver_validate().getStatus()==1?true:false;
        // The name comes from the passenger validation record and is shown only when that record
        // has status 1.
        String name = userBean.getPassenger_validate().getName();
        int pc_count = userBean.getPc_count();
        if (userBean.is_manager()) {
            // Each index matches one case, so the case order is the on-screen order; inserting a
            // row means raising the loop bound and renumbering the cases after it.
            for (int i = 0; i < 11; i++) {
                switch (i) {
                    case 0:
                        MeFragment.HeaderBean header = new MeFragment.HeaderBean();
                        // The header shows the validated name, or the mobile number when passenger
                        // validation is not 1.
                        if (passenger_validate) {
                            header.setTitle( name );
                        } else {
                            header.setTitle( mobile );
                        }
                        // The header subtitle is the ride count, for example pc_count 5 gives
                        // "拼车5次".
                        header.setDesc( "拼车"+pc_count+"次" );
                        header.setHeaderUrl(avatar);
                        header.setType( 1 );
                        meBeen.add( header );
                        break;
                    case 1:
                        MeFragment.NormalBean normalBean1 = new MeFragment.NormalBean();
                        normalBean1.setTitle( "乘客订单" );
                        normalBean1.setType( 2 );
                        normalBean1.setIcon( R.drawable.my_order );
                        meBeen.add( normalBean1 );
                        break;
                    case 2:
                        MeFragment.NormalBean normalBean2 = new MeFragment.NormalBean();
                        normalBean2.setTitle( "我的钱包" );
                        normalBean2.setType( 2 );
                        normalBean2.setIcon( R.mipmap.my_wallt );
                        meBeen.add( normalBean2 );
                        break;
                    case 3:
                        MeFragment.NormalBean normalBean3 = new MeFragment.NormalBean();
                        normalBean3.setTitle( "邀请活动" );
                        normalBean3.setType( 2 );
                        normalBean3.setIcon( R.mipmap.invited );
                        meBeen.add( normalBean3 );
                        break;
                    case 4:
                        MeFragment.NormalBean normalBean4 = new MeFragment.NormalBean();
                        normalBean4.setTitle( "实名认证" );
                        normalBean4.setType( 2 );
                        // The subtitle shows the passenger validation state, the same flag that
                        // chooses the header title.
                        normalBean4.setDesc( passenger_validate ? "已认证" : "未认证" );
                        normalBean4.setIcon( R.mipmap.name_validation );
                        meBeen.add( normalBean4 );
                        break;
                    case 5:
                        MeFragment.NormalBean normalBean5 = new MeFragment.NormalBean();
                        normalBean5.setTitle( "车主认证" );
                        normalBean5.setIcon( R.mipmap.car_validation );
                        // The subtitle shows the driver validation state, taken from the driver
                        // record's status.
                        normalBean5.setDesc( driver_validate ? "已认证" : "未认证" );
                        normalBean5.setType( 2 );
                        meBeen.add( normalBean5 );
                        break;
                    case 6:
                        MeFragment.NormalBean normalBean6 = new MeFragment.NormalBean();
                        normalBean6.setTitle( "意见反馈" );
                        normalBean6.setType( 2 );
                        normalBean6.setIcon( R.mipmap.feeback );
                        meBeen.add( normalBean6 );
                        break;
                    case 7:
                        MeFragment.NormalBean normalBean7 = new MeFragment.NormalBean();
                        normalBean7.setTitle( "检查更新" );
                        normalBean7.setType( 2 );
                        normalBean7.setIcon( R.mipmap.update );
                        meBeen.add( normalBean7 );
                        break;
                    case 8:
                        MeFragment.NormalBean normalBean8 = new MeFragment.NormalBean();
                        normalBean8.setTitle( "关于我们" );
                        normalBean8.setType( 2 );
                        normalBean8.setIcon( R.mipmap.about );
                        meBeen.add( normalBean8 );
                        break;

                    case 9:
                        MeFragment.NormalBean normalBean9 = new MeFragment.NormalBean();
                        normalBean9.setTitle( "客服" );
                        normalBean9.setType( 2 );
                        normalBean9.setIcon( R.mipmap.me_services );
                        meBeen.add( normalBean9 );
                        break;
                    case 10:
                        // The last row is a CenterBean of type 3 with a color resource instead of
                        // an icon.
                        MeFragment.CenterBean normalBean10 = new MeFragment.CenterBean();
                        normalBean10.setTitle( "注销" );
                        normalBean10.setType( 3 );
                        normalBean10.setColor( R.color.colorPrimary );
                        meBeen.add( normalBean10 );
                        break;
                }
            }
        } else {
            // Same rows as the manager list without the passenger order row, so index i here
            // builds the row at index i+1 there.
            for (int i = 0; i < 10; i++) {
                switch (i) {
                    case 0:
                        MeFragment.HeaderBean header = new MeFragment.HeaderBean();
                        if (passenger_validate) {
                            header.setTitle( name );
                        } else {
                            header.setTitle( mobile );
                        }
                        header.setDesc( "拼车" + pc_count + "次" );
                        header.setHeaderUrl( avatar );
                        header.setType( 1 );
                        meBeen.add( header );
                        break;
                    case 1:
                            MeFragment.NormalBean normalBean2 = new MeFragment.NormalBean();
                            normalBean2.setTitle( "我的钱包" );
                            normalBean2.setType( 2 );
                            normalBean2.setIcon( R.mipmap.my_wallt );
                            meBeen.add( normalBean2 );
                            break;
                    case 2:
                        MeFragment.NormalBean normalBean3 = new MeFragment.NormalBean();
                        normalBean3.setTitle( "邀请活动" );
                        normalBean3.setType( 2 );
                        normalBean3.setIcon( R.mipmap.invited );
                        meBeen.add( normalBean3 );
                        break;
                    case 3:
                        MeFragment.NormalBean normalBean4 = new MeFragment.NormalBean();
                        normalBean4.setTitle( "实名认证" );
                        normalBean4.setType( 2 );
                        normalBean4.setDesc( passenger_validate ? "已认证" : "未认证" );
                        normalBean4.setIcon( R.mipmap.name_validation );
                        meBeen.add( normalBean4 );
                        break;
                    case 4:
                        MeFragment.NormalBean normalBean5 = new MeFragment.NormalBean();
                        normalBean5.setTitle( "车主认证" );
                        normalBean5.setIcon( R.mipmap.car_validation );
                        normalBean5.setDesc( driver_validate ? "已认证" : "未认证" );
                        normalBean5.setType( 2 );
                        meBeen.add( normalBean5 );
                        break;
                    case 5:
                        MeFragment.NormalBean normalBean6 = new MeFragment.NormalBean();
                        normalBean6.setTitle( "意见反馈" );
                        normalBean6.setType( 2 );
                        normalBean6.setIcon( R.mipmap.feeback );
                        meBeen.add( normalBean6 );
                        break;
                    case 6:
                        MeFragment.NormalBean normalBean7 = new MeFragment.NormalBean();
                        normalBean7.setTitle( "检查更新" );
                        normalBean7.setType( 2 );
                        normalBean7.setIcon( R.mipmap.update );
                        meBeen.add( normalBean7 );
                        break;
                    case 7:
                        MeFragment.NormalBean normalBean8 = new MeFragment.NormalBean();
                        normalBean8.setTitle( "关于我们" );
                        normalBean8.setType( 2 );
                        normalBean8.setIcon( R.mipmap.about );
                        meBeen.add( normalBean8 );
                        break;

                    case 8:
                        MeFragment.NormalBean normalBean9 = new MeFragment.NormalBean();
                        normalBean9.setTitle( "客服" );
                        normalBean9.setType( 2 );
                        normalBean9.setIcon( R.mipmap.me_services );
                        meBeen.add( normalBean9 );
                        break;
                    case 9:
                        MeFragment.CenterBean normalBean10 = new MeFragment.CenterBean();
                        normalBean10.setTitle( "注销" );
                        normalBean10.setType( 3 );
                        normalBean10.setColor( R.color.colorPrimary );
                        meBeen.add( normalBean10 );
                        break;
                }
            }
        }
        // The list is built fresh on each call, with header first and the type 3 row last.
        return meBeen;
    }

    @Override
    public void uploadHeader(File headerFile) {
        // The file is passed to the repository, and the outcome arrives in one of the two
        // callbacks below.
        mRepository.uploadHeader( headerFile, new UserDataSource.UploadHeaderCallback() {
            @Override
            public void uploadSuccess() {
                mRepository.isDirty();
                // On success the rows are rebuilt from repository data before the view is told the
                // upload worked.
                start();
                mView.uploadHeader(true);
            }

            @Override
            public void uploadFailed(String error,int code) {
                // Only false reaches the view, and the error text and code are dropped.
                mView.uploadHeader(false);
            }
        } );
    }

    /**
     * Compares by reference, so an equal but different view object counts as a different view.
     */
    public boolean check(Object object) {
        return mView == object;
    }

}
