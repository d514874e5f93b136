/*
 * Screen for creating or editing a delivery address: receiver name, contact number, a
 * province/city/area picked from three linked wheels in a popup, and a free-text detail line.
 * fillForm reads an optional existing address from the launching intent. Its presence decides
 * whether save sends an update that keeps the record's id or an add request through UserManager;
 * on success the screen returns RESULT_OK to the caller that used start. Tapping the location
 * label snapshots the current province, city and area, builds the popup, and loads the wheel lists
 * from the database through AddressManager. Wheel scrolls rewrite those three fields at once;
 * confirm copies them into the label, and cancel restores the snapshot.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.address.AddressManager;
import com.fenvonor.robot.app.util.address.OnWheelChangedListener;
import com.fenvonor.robot.app.util.address.WheelView;
import com.fenvonor.robot.app.util.address.adapter.AreaAdapter;
import com.fenvonor.robot.app.util.address.adapter.CityAdapter;
import com.fenvonor.robot.app.util.address.adapter.ProvinceAdapter;
import com.fenvonor.robot.app.util.address.model.AddressInfo;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

import java.util.List;

public class EditUserAddressActivity extends StatActivity implements OnWheelChangedListener, View.OnClickListener {
    private static final String TAG = EditUserAddressActivity.class.getSimpleName();
    /**
     * Address passed in by the launcher; null means add mode, otherwise save updates the record
     * with this id.
     */
    AddressResult.Addresss address;
    WheelView provinceWheel, cityWheel, areaWheel;
    PopupWindow window;
    AddressManager addressHelper;
    SQLiteDatabase database;
    private List<AddressInfo> provinces;
    private ProvinceAdapter provinceAdapter;
    /**
     * Positions of the saved province, city and area in their lists, found by indexOfAddress and 0
     * when absent.
     */
    int provinceIndex, cityIndex, areaIndex;
    private List<AddressInfo> cities;
    private CityAdapter cityAdapter;
    private List<AddressInfo> areas;
    private AreaAdapter areaAdapter;
    /**
     * Passed to the adapters' setTextSize, not used as a row count; the wheels show 3 rows each.
     */
    int visibleItemCount = 15;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.location_info)
    EditText locationInfo;
    @Bind(R.id.buyer_name)
    EditText buyer_name;
    @Bind(R.id.buyer_tel)
    EditText buyer_tel;

    /**
     * Current selection, changed live by wheel scrolls and sent by save, kept apart from the label
     * text.
     */
    private String province;
    private String area;
    private String city;
    /**
     * Snapshot of the selection taken when the picker opens, so cancel can undo wheel scrolls.
     */
    private String pickerProvince, pickerCity, pickerArea;
    public int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_addr);
        ButterKnife.bind(this);
        // Once only, so text and location entered before a pause are kept.
        fillForm();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void save() {
        String receiver = buyer_name.getText().toString().trim();
        String mobile = buyer_tel.getText().toString().trim();
        String detail = locationInfo.getText().toString().trim();
        // The composed label is only checked for emptiness; save sends the separate province, city
        // and area fields.
        String adressAll = tv_location.getText().toString().trim();
        if (!validateInput(receiver, mobile, adressAll, detail)) {
            return;
        }
        if (address != null) {//编辑模式
            AddressResult.Addresss addresss = new AddressResult.Addresss();
            addresss.id = address.id;
            addresss.receiver = receiver;
            addresss.mobile = mobile;
            addresss.province = province;
            addresss.city = city;
            addresss.area = area;
            addresss.detail = detail;
            // The screen closes with RESULT_OK only when the response reports success; an
            // unsuccessful response or a task failure keeps the form open for a retry.
            UserManager.getInstance().updateUserAdress(addresss, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object result) {
                    handleResult(taskId, (Response) result);
                }

                public void handleResult(String taskId, Response result) {
                    if (result.isSuccess()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        ToastUtil.show("更新成功");
                    } else {
                        ToastUtil.show("更新失败,请重试");
                    }
                }

                @Override
                public void taskFail(String taskId, int errorCode, Object result) {
                    ToastUtil.show("更新失败,请重试");
                }
            });
        } else {
            //新增模式
            AddressResult.Addresss addresss = new AddressResult.Addresss();
            addresss.receiver = receiver;
            addresss.mobile = mobile;
            addresss.province = province;
            addresss.city = city;
            addresss.area = area;
            addresss.detail = detail;
            UserManager.getInstance().addUserAdress(addresss, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object result) {
                    handleResult(taskId, (Response) result);
                }

                public void handleResult(String taskId, Response result) {
                    if (result.isSuccess()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        ToastUtil.show("添加成功");
                    } else {
                        ToastUtil.show("添加失败,请重试");
                    }
                }

                @Override
                public void taskFail(String taskId, int errorCode, Object result) {
                    ToastUtil.show("添加失败,请重试");
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Hides the keyboard so it doesn't cover the popup shown at the bottom.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(buyer_tel.getWindowToken(), 0);
                pickerProvince = province;
                pickerCity = city;
                pickerArea = area;
                // A new popup and wheel set is built on every tap, and window is only assigned
                // there, so this call must come before showAtLocation.
                showAddressPicker();
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.cancel:
                // The wheels have already written their positions into these fields, so cancel
                // puts back the values saved when the picker opened.
                province = pickerProvince;
                city = pickerCity;
                area = pickerArea;
                window.dismiss();
                break;
            case R.id.confirm:
                // Confirm keeps the values the wheels already wrote and only copies them into the
                // label, joined by single spaces.
                tv_location.setText(province + " " + city + " " + area);
                window.dismiss();
                break;
        }
    }


    private void fillForm() {
        title.setText("填写个人信息");
        // Extra placed by start; null when the screen is launched for a new address.
        address = (AddressResult.Addresss) IntentExtras.getExtraData(this);
        if (address != null) {
            city = address.city;
            province = address.province;
            area = address.area;
            buyer_name.setText(address.receiver);
            buyer_tel.setText(address.mobile);
            locationInfo.setText(address.detail);
        }
        tv_location.setOnClickListener(this);
        // The label is filled only when all three parts are known, so in add mode validateInput
        // rejects saving until the picker has been confirmed.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area))
            tv_location.setText(province + " " + city + " " + area);
    }


    /**
     * Checks run in order, and the first failure shows its toast and returns false. For example, a
     * one-character name passes the empty and 15-character tests but fails the 2-character
     * minimum. Lengths are counted on trimmed text, and the detail must be 5 to 50 characters
     * inclusive.
     */
    private boolean validateInput(String receiver, String mobile, String adressAll, String detail) {
        if (TextUtils.isEmpty(receiver)) {
            ToastUtil.show("请输入收货人的姓名");
            return false;
        } else if (receiver.length() > 15) {
            ToastUtil.show("收货人的姓名最多15个字符");
            return false;
        } else if (receiver.length() < 2) {
            ToastUtil.show("收货人的姓名至少2个字符");
            return false;
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请选择收货人的联系方式");
            return false;
        } else if (!IntentExtras.isMobileNumber(mobile) && !IntentExtras.isPhoneNumber(mobile)) {
            ToastUtil.show("请输入正确的联系方式");
            return false;
        } else if (TextUtils.isEmpty(adressAll)) {
            ToastUtil.show("请选择收货人的地址");
            return false;
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil.show("请输入详细的收货地址");
            return false;
        } else if (detail.length() < 5) {
            ToastUtil.show("收货地址至少5个字符");
            return false;
        } else if (detail.length() > 50) {
            ToastUtil.show("收货地址最多50个字符");
            return false;
        }
        return true;
    }


    public static void start(Activity activity, AddressResult.Addresss address) {
        Intent intent = new Intent(activity, EditUserAddressActivity.class);
        IntentExtras.putExtraData(intent, address);
        // Request code 1001 lets the calling activity match the RESULT_OK sent after a successful
        // save.
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * Dims the whole activity window: 0.5 while the picker shows and back to 1 on dismiss.
     * FLAG_DIM_BEHIND is added on each call, and alpha sets the level.
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void showAddressPicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.wcode_select, null);
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        setWindowAlpha(this, 0.5f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(EditUserAddressActivity.this, 1);
            }
        });
        window.setAnimationStyle(R.style.Animation_code_select);
        provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
        cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
        areaWheel = (WheelView) view.findViewById(R.id.wheel_area);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        provinceWheel.setVisibleItems(3);
        cityWheel.setVisibleItems(3);
        areaWheel.setVisibleItems(3);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);
        // Must run after the wheels are looked up, since it sets their adapters and positions.
        loadAddressData();
    }


    private void loadAddressData() {
        addressHelper = AddressManager.getInstance(this);
        database = addressHelper.openDatabase();
        //获取省份列表
        provinces = addressHelper.queryProvinces(database);
        // An unset or unknown province gives index 0, the first in the list.
        provinceIndex = indexOfAddress(provinces, province);
        if (provinces.size() > 0) {
            // With no saved province, the first province's detail becomes the selection, which
            // matches index 0.
            if (TextUtils.isEmpty(province))
                province = provinces.get(0).getDetail();
            //获取对应省份的城市列表
            cities = addressHelper.queryCities(database, "" + provinces.get(provinceIndex).getName());
            cityIndex = indexOfAddress(cities, city);
        }
        if (cities.size() > 0) {
            // Areas are looked up by the city's name together with its address value.
            areas = addressHelper.queryAreas(database, "" + cities.get(cityIndex).getName(), cities.get(cityIndex).getAddress());
            areaIndex = indexOfAddress(areas, area);
        }
        provinceAdapter = new ProvinceAdapter(this, provinces);
        provinceAdapter.setTextSize(visibleItemCount);
        provinceWheel.setViewAdapter(provinceAdapter);
        // Positions are set before updateCities. With select false, it keeps a saved city and area
        // and fills only blank ones with the first entry.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        areaWheel.setCurrentItem(areaIndex);
        updateCities(false);
    }

    /**
     * Linear search on the detail text. It returns 0 for an empty name, a null or empty list, or
     * no match, so the wheels fall back to their first item.
     */
    private int indexOfAddress(List<AddressInfo> addressInfos, String address) {
        if (!TextUtils.isEmpty(address) && addressInfos != null && !addressInfos.isEmpty()) {
            for (int i = 0; i < addressInfos.size(); i++) {
                if (TextUtils.equals(addressInfos.get(i).getDetail(), address)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Reloads cities for the province wheel's current position, rebuilds the city adapter, then
     * cascades to updateAreas. With select true, as after a province scroll, city and area reset
     * to the first entries; with false, they are only filled when blank.
     */
    private void updateCities(boolean select) {
        int pos = provinceWheel.getCurrentItem();
        if (provinces.size() > 0 && pos < provinces.size()) {
            cities = addressHelper.queryCities(database, "" + provinces.get(pos).getName());
        } else {
            // An out-of-range position leaves an empty list, and city becomes "" below.
            cities.clear();
        }
        cityAdapter = new CityAdapter(this, cities);
        cityAdapter.setTextSize(visibleItemCount);
        cityWheel.setViewAdapter(cityAdapter);
        if (cities.size() > 0) {
            if (TextUtils.isEmpty(city) || select) {
                city = cities.get(0).getDetail();
                cityWheel.setCurrentItem(0);
            }
        } else {
            city = "";
        }
        updateAreas(select);
    }

    /**
     * Same pattern one level down: areas are queried for the city at the city wheel's position.
     * With select true the area resets to the first entry; otherwise a saved area is kept.
     */
    private void updateAreas(boolean select) {
        int pCurrent = cityWheel.getCurrentItem();
        if (cities.size() > 0 && pCurrent < cities.size()) {
            areas = addressHelper.queryAreas(database, "" + cities.get(pCurrent).getName(), "" + cities.get(pCurrent).getAddress());
        } else {
            areas.clear();
        }
        areaAdapter = new AreaAdapter(this, areas);
        areaAdapter.setTextSize(visibleItemCount);
        areaWheel.setViewAdapter(areaAdapter);
        if (areas.size() > 0) {
            if (TextUtils.isEmpty(area) || select) {
                area = areas.get(0).getDetail();
                areaWheel.setCurrentItem(0);
            }
        } else {
            area = "";
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel updates its own field, then reloads the levels below it. A province change
        // resets city and area, a city change resets area, and an area change touches nothing
        // else.
        if (wheel == provinceWheel) {
            province = provinces.get(newValue).getDetail();
            updateCities(true);
        }
        if (wheel == cityWheel) {
            city = cities.get(newValue).getDetail();
            updateAreas(true);
        }
        if (wheel == areaWheel) {
            area = areas.get(newValue).getDetail();
        }
    }
}
