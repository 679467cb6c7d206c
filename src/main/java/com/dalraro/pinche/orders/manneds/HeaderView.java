/*
 * A LinearLayout that inflates a banner layout and, during construction, asks the user repository
 * for banner entries. It puts them into an auto-turning, looping carousel that changes every 5000
 * ms, and each page loads its image URL with Picasso. Tapping a page opens BannerWebActivity and
 * passes the link of the entry at that position. The carousel and the click handler share one
 * list, so the positions match up.
 */
package com.dalraro.pinche.orders.manneds;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
    private final Context mContext;
    /**
     * The same list feeds the carousel pages and the click lookup, so a tapped position indexes
     * the entry that is being shown.
     */
    private List<BannerBean> mLocalImageResource = new ArrayList<>();

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors call this one, so init runs exactly once for each construction,
     * whichever constructor is used.
     */
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.manneds_item_header, this);
        // The field is declared further down, but it is assigned here before the repository
        // callback can use it.
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Both the remote and the local sources are built over the same SPManager instance.
        UserDataRepository lUserDataRepository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext)), UserLocalDataSource.getInstance(SPManager.getInstance(mContext)));
        lUserDataRepository.getBanner(new UserDataSource.LoadBannerCallback() {
            @Override
            public void loadSuccess(List<BannerBean> bannerBeen) {
                // Entries are appended to the current list rather than replacing it.
                for (int i = 0; i < bannerBeen.size(); i++) {
                    mLocalImageResource.add(bannerBeen.get(i));
                }
                // 设置几个page
                mConvenientBanner.setPages(new CBViewHolderCreator<RemoteImageHolderView>() {
                            @Override
                            public RemoteImageHolderView createHolder() {
                                // Each page gets its own holder, and therefore its own ImageView.
                                return new RemoteImageHolderView();
                            }
                        }, mLocalImageResource)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                        .startTurning(5000)
                        .setCanLoop(true);
                // The position given here indexes mLocalImageResource, so the link comes from the
                // entry shown on that page.
                mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent lIntent = new Intent(mContext, BannerWebActivity.class);
                        // The URL is passed under the extra key "key_url".
                        lIntent.putExtra("key_url", mLocalImageResource.get(position).getImage_link());
                        mContext.startActivity(lIntent);
                    }
                });
            }

            // A failure is ignored, so the carousel keeps whatever pages it already has, which is
            // none on first load.
            @Override
            public void loadFailed(String message, int errorCode) {

            }
        });
    }

    ConvenientBanner mConvenientBanner;

    /**
     * createView makes the ImageView once, and UpdateUI then fills that same view for whichever
     * entry is bound to it.
     */
    public class RemoteImageHolderView implements Holder<BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            // Center-crop scales the image to fill the view and cuts off whatever overflows.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            // Picasso fetches the image asynchronously and sets it on the view when it arrives.
            Picasso.with(context).load(data.getImage_url()).into(mImageView);
        }

    }

}
