/*
 * Shows the profile tab as a ListView of rows that the presenter supplies through showItems, and
 * routes each tap to a screen, a dialog, the dial pad, logout or the avatar picker. A captured or
 * picked picture is written to a cache file and passed to the presenter's uploadHeader, and the
 * result comes back through the view method of the same name as a toast. The presenter must be set
 * before the first resume, because onResume calls its start. getInstance hands out one cached
 * instance until that instance is destroyed.
 */
package com.dalraro.pinche.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.CallbackActivity;
import com.dalraro.pinche.activities.InvitedActivity;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.common.AppUtils;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.update.UpdateChecker;
import com.dalraro.pinche.order.MyOrderActivity;
import com.dalraro.pinche.widgets.PicturePickSelector;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * "Me" tab: the rows built by MePresenter (header, menu rows, logout). Each row opens what its
 * title names; the header row changes the avatar.
 */
public class MeFragment extends BaseFragment implements MeContract.View {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick;
     * results with any other code are ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 31;
    private static final int REQUEST_PICK_PHOTO = 32;
    private static MeFragment INSTANCE;
    private MeContract.Presenter mPresenter;
    /**
     * Created with the fragment, so showItems can fill it whether or not the list view exists yet.
     */
    private final MeAdapter mAdapter = new MeAdapter();

    public static MeFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MeFragment();
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_me);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onItemClicked(mAdapter.getItem(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and throws NullPointerException if
        // setPresenter was never called.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached fragment clears the cache, so destroying some other instance does not
        // drop the live one.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    private void onItemClicked(MeBaseBean item) {
        Activity activity = getActivity();
        // Type 1 rows open the avatar picker before the title is checked, so their title never
        // reaches the switch.
        if (item.getType() == 1) {
            showPicturePick();
            return;
        }
        // A String switch matches titles exactly by equals. A row whose title matches no case gets
        // the default toast, and a null title would throw NullPointerException.
        switch (item.getTitle()) {
            case "乘客订单":
                startActivity(new Intent(activity, MyOrderActivity.class));
                break;
            case "邀请活动":
                startActivity(new Intent(activity, InvitedActivity.class));
                break;
            case "实名认证":
                startActivity(new Intent(activity, ValidationActivity.class));
                break;
            case "车主认证":
                // Same activity as the previous case; only the VALIDATION_TYPE extra of 2 tells
                // the two apart.
                Intent car = new Intent(activity, ValidationActivity.class);
                car.putExtra(ValidationActivity.VALIDATION_TYPE, 2);
                startActivity(car);
                break;
            case "意见反馈":
                startActivity(new Intent(activity, CallbackActivity.class));
                break;
            case "检查更新":
                new UpdateChecker.Builder(activity).Mode(UpdateChecker.MODE_DIALOG).build().run();
                break;
            case "关于我们":
                // The message is the app name followed by the version code from AppUtils; the
                // positive button only dismisses the dialog.
                new AlertDialog.Builder(activity).setTitle("关于我们")
                        .setMessage(getString(R.string.app_name) + " 版本号：" + AppUtils.getVersionCode(activity))
                        .setPositiveButton("确定", null).show();
                break;
            case "客服":
                // Opens the dial pad with no number filled in, because the intent carries no data.
                startActivity(new Intent(Intent.ACTION_DIAL));
                break;
            case "注销":
                logout();
                break;
            default:
                Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showPicturePick() {
        // Both choices start their activity from this fragment, so the result returns to this
        // fragment's onActivityResult with the matching request code.
        final PicturePickSelector selector = new PicturePickSelector();
        selector.setOnPickListener(new PicturePickSelector.OnPickListener() {
            @Override
            public void onTakePhoto() {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onPickPhoto() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
        selector.show(getChildFragmentManager(), "picture");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results with no intent data and any other request code end here
        // without touching the cache file.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO)) {
            return;
        }
        // Every upload reuses one fixed file in the cache directory, so a new picture overwrites
        // the previous one.
        File file = new File(getActivity().getCacheDir(), "header.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera returns its picture as a Bitmap in the "data" extra, which is written
                // out as JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                int n;
                // Copies the picked image's raw bytes 8192 at a time until read returns 0 or -1;
                // the bytes are stored as they are, without re-encoding.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after the file has been fully written and closed.
        mPresenter.uploadHeader(file);
    }

    @Override
    public void showItems(List<MeBaseBean> mItems) {
        // Keeps the passed list itself rather than a copy, so the adapter reads that list
        // directly.
        mAdapter.mItems = mItems;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadHeader(boolean yes) {
        // The reply may arrive after the fragment has left its activity; in that case no toast is
        // shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), yes ? "头像上传成功" : "头像上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (MeContract.Presenter) presenter;
    }

    /**
     * Backs the ListView with three row kinds. The layout is chosen by bean class, but recycling
     * is keyed by the numeric type, so the class and the type must agree for every row.
     */
    private static class MeAdapter extends BaseAdapter {
        List<MeBaseBean> mItems = new ArrayList<>();

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public MeBaseBean getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value that getItemViewType returns: types 1 to 3 map to view types
            // 0 to 2.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a bean of type 1 gives view type 0. A type outside 1 to 3 falls outside the
            // declared range.
            return getItem(position).getType() - 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MeBaseBean item = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (item instanceof HeaderBean) {
                HeaderBean header = (HeaderBean) item;
                // convertView is reused as it is, which works because ListView only hands back a
                // view of the same view type.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_me_header_item, parent, false);
                ((TextView) view.findViewById(R.id.tv_me_title)).setText(header.getTitle());
                ((TextView) view.findViewById(R.id.tv_me_desc)).setText(header.getDesc());
                ImageView avatar = (ImageView) view.findViewById(R.id.iv_me_header);
                // Without a URL the default head image is set explicitly, so a recycled row does
                // not keep the previous avatar.
                if (header.getHeaderUrl() != null && !header.getHeaderUrl().isEmpty()) {
                    Picasso.with(parent.getContext()).load(header.getHeaderUrl())
                            .placeholder(R.mipmap.ic_default_head).into(avatar);
                } else {
                    avatar.setImageResource(R.mipmap.ic_default_head);
                }
                return view;
            }
            if (item instanceof NormalBean) {
                NormalBean normal = (NormalBean) item;
                View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_me_normal_item, parent, false);
                ((ImageView) view.findViewById(R.id.iv_me_icon)).setImageResource(normal.getIcon());
                ((TextView) view.findViewById(R.id.tv_me_title)).setText(normal.getTitle());
                ((TextView) view.findViewById(R.id.tv_me_desc)).setText(normal.getDesc());
                return view;
            }
            // Any bean that is neither a HeaderBean nor a NormalBean is cast here, so a plain
            // MeBaseBean would throw ClassCastException.
            CenterBean center = (CenterBean) item;
            View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_me_center_item, parent, false);
            TextView title = (TextView) view.findViewById(R.id.tv_me_title);
            title.setText(center.getTitle());
            // center.getColor() holds a color resource id, which is resolved to a color value
            // here.
            title.setTextColor(parent.getResources().getColor(center.getColor()));
            return view;
        }
    }

    /**
     * Shared row data: the title drives the switch in onItemClicked, and type drives both the
     * avatar action (type 1) and the view type (type minus 1).
     */
    public static class MeBaseBean {
        private String title;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class HeaderBean extends MeBaseBean {
        private String desc;
        private String headerUrl;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }
    }

    public static class NormalBean extends MeBaseBean {
        /**
         * A drawable resource id for the row icon.
         */
        private int icon;
        private String desc;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class CenterBean extends MeBaseBean {
        /**
         * A color resource id, not a color value.
         */
        private int color;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
