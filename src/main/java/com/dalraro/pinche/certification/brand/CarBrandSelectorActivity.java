/*
 * Shows a list of car brands fetched over HTTP and returns the chosen brand and type to the
 * caller. onCreate sets up the toolbar and an empty adapter, then starts LoadTask, which posts a
 * form request off the main thread, parses the reply with parseJson and passes the list to the
 * adapter on the main thread. Tapping a row opens a CarCategoriesSelector dialog for that brand's
 * id and name. Its pick goes into a result Intent under RESULT_BRAND and RESULT_TYPE, and the
 * activity finishes.
 */
package com.dalraro.pinche.certification.brand;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandSelectorActivity extends AppCompatActivity implements CarBrandAdapter.OnItemClickedListener {

    /**
     * Passed to setResult as the result code only when a type is picked. Leaving through the
     * toolbar's navigation button finishes without setting any result.
     */
    public static final int RESULT_CODE = 1080;
    public static final String RESULT_BRAND = "brand";
    public static final String RESULT_TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView mRecyclerView;
    Context mContext;

    private CarBrandAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_car_brand_selector);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("品牌型号");

        // The load starts before mAdapter is assigned below. This works because onPostExecute is
        // delivered on the main thread, so it cannot run until onCreate has returned.
        loadBrands();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CarBrandAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mAdapter.setOnItemClickedListener(this);
    }

    private void loadBrands() {
        new LoadTask(new LoadBrandBeanListener() {
            @Override
            public void onLoadSuccess(List<BrandBean> brands) {
                mAdapter.replaceContents(brands);
            }

            @Override
            public void onLoadFailed() {

            }
        }).execute();
    }

    /**
     * Reads result.A through result.Z in alphabetical order, so the list comes out grouped by
     * first letter. Each BrandBean is tagged with the letter it was filed under, not one taken
     * from its name. Never returns null: unparseable JSON or a missing result object gives an
     * empty list, which the caller treats as a successful load.
     */
    private List<BrandBean> parseJson(String json) {

        ArrayList<BrandBean> chooseCarStyleBeans = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.getJSONObject("result");

            for (int i = 0; i < 26; i++) {

                // 65 is the code of 'A', so i = 0 gives "A" and i = 25 gives "Z".
                String firstLetter = String.valueOf((char) (65 + i));
                JSONArray jsonArray;
                // A letter with no key throws here and is caught by the inner handler, so only
                // that letter is skipped. A malformed entry also drops the rest of that letter's
                // array, but entries already added stay in the list.
                try {
                    jsonArray = result.getJSONArray(firstLetter);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        BrandBean brandBean = new BrandBean();
                        JSONObject jsonObje = jsonArray.getJSONObject(j);
                        String name = jsonObje.getString("name");
                        String logo = jsonObje.getString("logo");
                        String id = jsonObje.getString("id");

                        brandBean.setFirstLetter(firstLetter);
                        brandBean.setName(name);
                        brandBean.setId(id);
                        brandBean.setLogo(logo);

                        chooseCarStyleBeans.add(brandBean);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return chooseCarStyleBeans;
    }

    @Override
    public void onItemClicked(int position) {
        BrandBean content = mAdapter.getContent(position);
        String id = content.getId();
        String name = content.getName();

        // Only the tapped brand's id and name are passed on; the brand and type strings in the
        // result come back from the dialog's own callback.
        CarCategoriesSelector carCategoriesSelector = CarCategoriesSelector.newInstance(id, name);
        carCategoriesSelector.setOnItemClickedListener(new CarCategoriesSelector.OnItemClickedListener() {
            @Override
            public void onItemClicked(String brand, String type) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(RESULT_BRAND, brand);
                resultIntent.putExtra(RESULT_TYPE, type);
                // Setting the result and then finishing closes the whole brand screen, dialog
                // included, as soon as a type is picked.
                setResult(RESULT_CODE, resultIntent);
                finish();
            }
        });
        carCategoriesSelector.show(getSupportFragmentManager(), null);
    }

    interface LoadBrandBeanListener {
        void onLoadSuccess(List<BrandBean> brands);

        void onLoadFailed();
    }

    private class LoadTask extends AsyncTask<String, String, List<BrandBean>> {
        private final LoadBrandBeanListener mLoad;

        public LoadTask(LoadBrandBeanListener load) {
            mLoad = load;
        }

        @Override
        protected List<BrandBean> doInBackground(String... strings) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "getcarbrand")
                    .build();

            Request request = new Request.Builder()
                    .url("http://api.carpool.example/api/app/pc/cartype")
                    .post(formBody)
                    .build();
            // Stays null on an IOException or a non-success response, and onPostExecute turns that
            // into onLoadFailed. A parsed but empty list still counts as success.
            List<BrandBean> result = null;
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (response != null && response.isSuccessful()) {

                    // string() reads the whole body and closes it; the failure branch below closes
                    // the body without reading it.
                    String json = response.body().string();
                    result = parseJson(json);
                } else if (response != null) {
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<BrandBean> brandBeen) {
            super.onPostExecute(brandBeen);
            if (brandBeen != null) {
                mLoad.onLoadSuccess(brandBeen);
            } else {
                mLoad.onLoadFailed();
            }
        }
    }

}
