/*
 * Lets the user create a new delivery address, or edit one passed in under the "receive" extra,
 * and submits it to the server through FollowApi. initView binds the views. initData pre-fills the
 * form from that receiver, fetches the user's existing addresses to set the default switch, and
 * fetches the province/city/district list for the picker wheel. The wheel reports back through
 * onAddressPicked, which writes the city text as "province/city/area" and stores districtId.
 * saveAddress validates the form and calls updateReceiver when a receiver was passed in, otherwise
 * addReceiver; both finish the activity on result code 0 and toast the server message otherwise.
 */
package com.zaldalor.pinan.activitys.market;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.model.AddressDtailsEntity;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.Receiver;
import com.zaldalor.pinan.bean.market.SsqCity;
import com.zaldalor.commonlibrary.utils.NetworkUtil;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.pinan.view.ChooseAddressWheel;
import com.zaldalor1.switchbutton.SwitchButton;
import com.zaldalor.pinan.view.listener.AddressPickListener;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 添加收货地址
 */
public class MarketAddReceiveAddressActivity extends BaseMvpActivity implements View.OnClickListener,AddressPickListener {
    private RelativeLayout cityLayout;//所在城市布局
    private TextView cityText;//所在城市
    private Button saveButton;//保存
    private MarketAddReceiveAddressActivity activity = this;
    private ClearEditText nameEdit;//用户名输入框
    private ClearEditText phoneEdit;//手机号输入框
    private ClearEditText addressEdit;//详细地址
    private SwitchButton defaultSwitch;//默认开关
    /**
     * Address being edited, read from the "receive" intent extra in initView; null means a new
     * address is being added, and that decides between addReceiver and updateReceiver in
     * saveAddress.
     */
    private Receiver receiver;
    /**
     * Created in initData before either network call starts, so bindCityData and the city-row
     * click find it already set.
     */
    private ChooseAddressWheel addressWheel = null;
    /**
     * Province/city/district tree from getCities; it stays null until that call succeeds, and the
     * city row ignores clicks while it is null or empty.
     */
    private List<SsqCity> cities;
    private int defaultFlag = 0;//默认地址 1 、 不是默认 0
    /**
     * District id sent with the save call; it starts at 0, is copied from the receiver when
     * editing, and is replaced by onAddressPicked.
     */
    private int districtId;//选择城市的id

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_shop_add_recesive_address;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        receiver = (Receiver) getIntent().getSerializableExtra("receive");
        cityLayout = (RelativeLayout) findViewById(R.id.rl_shop_receive_city);
        cityLayout.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.tv_shop_receive_city_value);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.shop_add_address));
        nameEdit = (ClearEditText) findViewById(R.id.tv_shop_receive_username_value);
        phoneEdit = (ClearEditText) findViewById(R.id.tv_shop_receive_phone_value);
        addressEdit = (ClearEditText) findViewById(R.id.tv_shop_receive_describe_value);
        saveButton = (Button) findViewById(R.id.btn_address_save);
        saveButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        defaultSwitch = (SwitchButton) findViewById(R.id.switch_shop_address_isdefault);
        defaultSwitch.setOnClickListener(this);
        // Only warns with a toast on each change past 40 characters; the text itself is not cut,
        // and saveAddress does not check the length.
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 40) {
                    showToast("小区、街道、门牌等信息不能多于40个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAddressWheel() {
        addressWheel = new ChooseAddressWheel(MarketAddReceiveAddressActivity.this);
        addressWheel.setOnAddressPickListener(this);
    }

    @Override
    protected void initData() {
        initAddressWheel();
        if (receiver != null) {
            phoneEdit.setText(receiver.phone);
            // The stored district joins its parts with commas while the form shows slashes, e.g.
            // "P,C,A" is displayed as "P/C/A"; saveAddress turns the slashes back into commas
            // before sending.
            cityText.setText(receiver.district.replace(",", "/"));
            addressEdit.setText(receiver.address);
            nameEdit.setText(receiver.name);
            // Keeping the receiver's id means an edit that never reopens the picker still submits
            // the original district.
            districtId = receiver.districtId;
            defaultFlag = receiver.isDefault;
            if (defaultFlag == 1) {
                defaultSwitch.setChecked(true);
            } else {
                defaultSwitch.setChecked(false);
            }
        }

        // The address-list response sets the default switch again, replacing whatever switch state
        // is on screen when it arrives.
        loadReceivers();

        // loadCities is started from a separate thread; its result reaches bindCityData through
        // the subscriber.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCities();
            }
        }).start();

    }


    /**
     * Gives the picker wheel the fetched province list, then an initial selection read from an
     * AddressDtailsEntity built here around that list.
     */
    private void bindCityData() {

        // 设置可选省市区，并对控件进行更新
        AddressDtailsEntity addressEntity = new AddressDtailsEntity();
        addressEntity.Provinces = cities;

        addressWheel.setProvinces(cities);
        addressWheel.selectAddress(addressEntity.Province,addressEntity.City,addressEntity.Area);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_receive_city://省份
                // The picker opens only when the cities have loaded and the click is not a rapid
                // repeat.
                if(!NetworkUtil.isFastDoubleClick()&&cities!=null && cities.size()>0) {

                    String cityStr = cityText.getText().toString();

                    // When a city is already shown, its "a/b/c" text is split into three parts so
                    // the wheel opens on that selection; for a new address the text is empty and
                    // the wheel keeps its own selection.
                    if (!TextUtils.isEmpty(cityStr)) {
                        String[] strs = cityStr.split("/");
                        addressWheel.selectAddress(strs[0], strs[1], strs[2]);
                    }

                    addressWheel.show(v);
                }
                break;
            case R.id.switch_shop_address_isdefault://切换默认状态
                // Reads the switch on click so that defaultFlag, later sent by the save calls,
                // mirrors it as 1 or 0.
                if (defaultSwitch.isChecked()) {
                    defaultFlag = 1;
                } else {
                    defaultFlag = 0;
                }
                break;
            case R.id.btn_address_save:
                saveAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 查询地址列表
     *
     */
    public void loadReceivers() {
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .getReceivers()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<Receiver>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<Receiver>> result) {
                        if (result.getResultCode() == 0) {
                            List<Receiver> receivers = result.getData();
                            // If the user has no addresses yet, the switch is turned on and the
                            // flag set to 1. Otherwise the flag follows the edited receiver's
                            // isDefault, so a newly added address starts as not default. A
                            // non-zero result code leaves the switch untouched.
                            if (null != receivers && receivers.size() > 0) {

                                if(receiver!=null && receiver.isDefault == 1){
                                    defaultSwitch.setChecked(true);
                                    defaultFlag=1;
                                }else{
                                    defaultSwitch.setChecked(false);
                                    defaultFlag=0;
                                }


                            }else{
                                //还没有地址时设置为默认地址
                                defaultSwitch.setChecked(true);
                                defaultFlag=1;
                            }

                        }

                    }
                });
    }

    /**
     * 保存地址
     */
    public void saveAddress() {
        // Checks run in order and only the first failing field gets a toast: name, phone present,
        // phone format via PlateValidator, city, then detail text. Name, phone and detail are
        // trimmed; the city text is not.
        String usernameStr = nameEdit.getText().toString().trim();
        String phoneStr = phoneEdit.getText().toString().trim();
        String cityStr = cityText.getText().toString();
        String describeStr = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(usernameStr)) {
            showToast(getResources().getString(R.string.shop_address_username_not_null));
        } else if (TextUtils.isEmpty(phoneStr)) {
            showToast(getResources().getString(R.string.shop_address_phone_not_null));
        } else if (!PlateValidator.isPhoneNumber(phoneStr)) {
            showToast(getResources().getString(R.string.hint_phone_illegal));
        } else if (TextUtils.isEmpty(cityStr)) {
            showToast(getResources().getString(R.string.shop_address_city_not_null));
        } else if (TextUtils.isEmpty(describeStr)) {
            showToast(getResources().getString(R.string.shop_address_city_describe_not_null));
        } else {
            cityStr = cityStr.replace("/", ",");
            // Both branches send the same fields plus the current defaultFlag; the update adds the id.
            if (receiver != null) {
                updateReceiver(usernameStr, phoneStr, districtId, cityStr, describeStr);
            } else {
                addReceiver(usernameStr, phoneStr, districtId, cityStr, describeStr);
            }
        }
    }


    /**
     * 添加地址
     */
    private void addReceiver(String name, String phone, int districtId, String district, String address) {
        // Posts the new address with the current defaultFlag; on result code 0 the returned data
        // is logged and the activity finishes, and the address list screen reloads in its
        // onResume.
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .saveReceiver(name, phone, districtId, district, address, defaultFlag)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<Receiver>() {
                    @Override
                    protected void handleResult(BaseResponse<Receiver> result) {
                        if (result.getResultCode() == 0) {
                            Logger.t("cgq").d(result.getData().toString());
                            finish();
                        } else {
                            showToast("" + result.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * 修改地址
     */
    private void updateReceiver(String name, String phone, int districtId, String district, String address) {
        // Same request shape as addReceiver, but receiver.id is sent first so the existing record
        // is changed; only reached when receiver is non-null.
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .updateReceiver(receiver.id, name, phone, districtId, district, address, defaultFlag)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<Receiver>() {
                    @Override
                    protected void handleResult(BaseResponse<Receiver> result) {
                        if (result.getResultCode() == 0) {
                            Logger.t("cgq").d(result.getData().toString());
                            finish();
                        } else {
                            showToast("" + result.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * 查询城市
     */
    public void loadCities() {
        // On success stores the list in cities, which enables the city row, and binds it to the
        // wheel; on failure it shows the server message and cities keeps its previous value.
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .getCities()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<SsqCity>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<SsqCity>> result) {
                        if (result.getResultCode() == 0) {
                            cities = result.getData();
                            bindCityData();
                        } else {
                            showToast("" + result.getErrorMsg());
                        }

                    }
                });
    }
    /**
     * Callback from ChooseAddressWheel; the slash-joined text written here is what the city click
     * splits and what saveAddress converts to commas.
     */
    @Override
    public void onAddressPicked(String province, String city, String area, int districtId) {
        this.districtId = districtId;
        cityText.setText(province + "/" + city + "/" + area);
    }
}
