/*
 * Header row that shows a looping image banner fed from the user data repository. Building the
 * view inflates its layout, looks up the banner and requests banner entries at once. On success
 * the entries are added to mLocalImageResource and the banner gets pages, indicator dots and a
 * timed auto-turn. Tapping a page opens BannerWebActivity with that entry's link. On failure
 * nothing happens and the banner has no pages.
 */
package com.dalraro.pinche.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.source.user.BannerBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;
import com.dalraro.pinche.web.BannerWebActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HeaderView extends LinearLayout {
    /**
     * Used for inflating, for building the data sources and for starting the web activity when a
     * page is tapped.
     */
    private final Context mContext;

    ConvenientBanner mConvenientBanner;

    /**
     * The banner pages and the click handler both read this list, so a page position is also its
     * entry's index.
     */
    private List<BannerBean> mLocalImageResource = new ArrayList<>();

    public HeaderView(Context context) {
        // Every constructor ends in the three-argument one, so init runs exactly once whichever
        // constructor is used.
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Banner loading starts as soon as the view is built, not when it is attached.
        init();

    }

    private void init() {
        inflate(mContext, R.layout.manneds_item_header, this);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);

        // The repository is built from a remote and a local user source, both created from the
        // same SPManager instance.
        UserDataRepository instance = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext)),
                UserLocalDataSource.getInstance(SPManager.getInstance(mContext)));
        instance.getBanner(new UserDataSource.LoadBannerCallback() {
            @Override
            public void loadSuccess(List<BannerBean> bannerBeen) {
                // Appends each loaded entry to the list that the pages are built from.
                for (int i = 0; i < bannerBeen.size(); i++) {
                    mLocalImageResource.add(bannerBeen.get(i));
                }

                // The creator makes a new RemoteImageHolderView for each page, because each holder
                // keeps its own ImageView.
                mConvenientBanner.setPages(new CBViewHolderCreator<RemoteImageHolderView>() {
                                               @Override
                                               public RemoteImageHolderView createHolder() {
                                                   return new RemoteImageHolderView();
                                               }
                                           },
                        mLocalImageResource)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                        .startTurning(5000)
                        .setCanLoop(true);

                // The banner's position is passed straight to mLocalImageResource, so the tap
                // opens the link of the image that was shown.
                mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, BannerWebActivity.class);
                        // The tapped entry's image_link goes to BannerWebActivity under the key
                        // "key_url".
                        intent.putExtra("key_url", mLocalImageResource.get(position).getImage_link());
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void loadFailed(String errorMsg, int errorCode) {

            }
        });


    }

    /**
     * Banner page holder that makes one ImageView in createView and then fills it with an entry's
     * image in UpdateUI.
     */
    public class RemoteImageHolderView implements Holder<BannerBean> {
        private ImageView mImageView;


        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            // Center-crop fills the whole page and trims any overflow of the image.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            String url = data.getImage_url();
            // Picasso fetches image_url in the background and sets it on the ImageView that
            // createView made for this holder.
            Picasso.with(context).load(url).into(mImageView);
        }
    }
}
