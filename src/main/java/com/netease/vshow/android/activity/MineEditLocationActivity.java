/*
 * Edits province, city and district on three dependent wheels filled from LocationDb. onCreate
 * takes the stored names from the intent, with "area" becoming district. initViews maps each name
 * to its wheel index and uses the id of the level above to load the next list, all before any
 * listener is added. Afterwards the name, id and list fields follow the wheels: each wheel has its
 * own listener, and the province and city wheels also call onChanged, which reloads the district
 * level.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

/**
 * 所在地修改界面：省、市、区三个滚轮，数据来自 LocationDb。保存时返回 "province"、"city"、"area" 名称
 */
public class MineEditLocationActivity extends MineEditBaseActivity implements OnWheelChangedListener {

    private AbstractWheel provinceWheel;
    AbstractWheel cityWheel;
    AbstractWheel areaWheel;
    String province;
    int provinceId;
    String city;
    int cityId;
    String district;
    ArrayList<String> cityNames;
    ArrayList<String> areaNames;

    /**
     * 没有条目时放一个空白条目，滚轮总有东西可显示
     */
    private ArrayWheelAdapter<String> namesAdapter(ArrayList<String> names) {
        return new ArrayWheelAdapter<String>(this,
                names.size() == 0 ? new String[]{""} : names.toArray(new String[names.size()]));
    }

    private void initViews() {
        Button okButton = (Button) findViewById(R.id.mine_btn_edit_ok);
        Button cancelButton = (Button) findViewById(R.id.mine_btn_edit_cancel);
        provinceWheel = (AbstractWheel) findViewById(R.id.mine_edit_location_province);
        cityWheel = (AbstractWheel) findViewById(R.id.mine_edit_location_city);
        areaWheel = (AbstractWheel) findViewById(R.id.mine_edit_location_area);

        // The wheels start on the stored place; a name not found starts on the first entry.
        ArrayList<String> provinceNames = LocationDb.provinceNames(this);
        // A null or unknown province gives -1 from indexOf, which is clamped to the first entry.
        int provinceIndex = Math.max(provinceNames.indexOf(province), 0);
        // With no provinces the name becomes "" instead of failing on get(0).
        province = provinceNames.size() == 0 ? "" : provinceNames.get(provinceIndex);
        provinceId = LocationDb.provinceIdForName(this, province);
        // Cities are looked up by the province id, so the province name must resolve first; the
        // same order holds for the areas below.
        cityNames = LocationDb.cityNames(this, provinceId);
        int cityIndex = Math.max(cityNames.indexOf(city), 0);
        city = cityNames.size() == 0 ? "" : cityNames.get(cityIndex);
        cityId = LocationDb.cityIdForName(this, city, provinceId);
        areaNames = LocationDb.areaNames(this, cityId);
        int areaIndex = Math.max(areaNames.indexOf(district), 0);
        district = areaNames.size() == 0 ? "" : areaNames.get(areaIndex);

        provinceWheel.setViewAdapter(namesAdapter(provinceNames));
        // The indexes stay valid on a blank-item wheel, since each index here is 0 when its list
        // is empty.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setViewAdapter(namesAdapter(cityNames));
        cityWheel.setCurrentItem(cityIndex);
        areaWheel.setViewAdapter(namesAdapter(areaNames));
        areaWheel.setCurrentItem(areaIndex);

        // Listeners come after the wheels are placed, so the starting positions set above reach
        // none of them.
        provinceWheel.addChangingListener(new ProvinceWheelListener(this));
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(new CityWheelListener(this));
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(new DistrictWheelListener(this));

        okButton.setOnClickListener(new LocationSaveListener(this));
        cancelButton.setOnClickListener(new LocationCloseListener(this));
    }

    /**
     * Runs after the province and city listeners. A lower wheel that already stood on its first
     * item reports no change, so its name is taken over here.
     */
    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            // The city is taken from wherever the city wheel now stands.
            city = cityNames.size() == 0 ? "" : cityNames.get(cityWheel.getCurrentItem());
            cityId = LocationDb.cityIdForName(this, city, provinceId);
            areaNames = LocationDb.areaNames(this, cityId);
            areaWheel.setViewAdapter(namesAdapter(areaNames));
            // A new city's districts start on the first one.
            areaWheel.setCurrentItem(0);
        }
        // Runs for province and city changes alike, so district follows the area wheel either way.
        district = areaNames.size() == 0 ? "" : areaNames.get(areaWheel.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_edit_location);
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        // A null name starts its wheel on the first entry.
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("area");
        initViews();
    }
}
