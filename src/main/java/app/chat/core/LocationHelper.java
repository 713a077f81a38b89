/*
 * Gets the device location through the Baidu location SDK and keeps the latest fix in public
 * fields and in LocationInfoPrefs. The constructor loads the saved values, then builds, configures
 * and starts a LocationClient. Each fix reaches onGotLocation through locationListener. A
 * successful fix fills the coordinates and address, is saved once per instance, stops the client
 * and broadcasts a location update. Failed fixes are counted, and the fourth one stops the client.
 */
package app.chat.core;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.Locale;

import app.prefs.LocationInfoPrefs;
import app.util.text.TextHelper;

public class LocationHelper{

    public Context context;
    public double longitude;
    public double latitude;
    public String address;
    public String provinceName;
    public String cityName;
    public String districtName;


    /**
     * Stays null when construction fails. In that case no listener is registered and startLocating
     * does nothing.
     */
    public LocationClient client = null;
    /**
     * Counts failed fixes since startLocating last started the client.
     */
    public int retryCount = 0;
    /**
     * Set once the first successful fix has been written to prefs; later fixes only update the
     * fields.
     */
    public boolean locationSaved;

    public BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            onGotLocation(location);
        }
    };

    public LocationHelper(Context context) {
        this.context = context;
        // Coordinates are stored as floats, so restored values have float precision. When nothing
        // was saved, the defaults 0 and empty string apply.
        this.longitude = LocationInfoPrefs.getInstance(context).prefs.getFloat("longitude", 0.0F);
        this.latitude = LocationInfoPrefs.getInstance(context).prefs.getFloat("latitude", 0.0F);
        this.address = LocationInfoPrefs.getInstance(context).prefs.getString("address", "");
        this.provinceName = LocationInfoPrefs.getInstance(context).prefs.getString("province_name", "");
        this.cityName = LocationInfoPrefs.getInstance(context).prefs.getString("city_name", "");
        this.districtName = LocationInfoPrefs.getInstance(context).prefs.getString("district_name", "");
        try {
            // Privacy consent is set before the client is built. Any exception leaves client null,
            // and the constructor then returns without registering or starting anything.
            LocationClient.setAgreePrivacy(true);
            client = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.getMessage();
            client = null;
        }

        if (client == null) {
            return;
        }

        client.registerLocationListener(locationListener);

        {
            LocationClientOption option = new LocationClientOption();
            // Uses battery-saving mode, bd09ll coordinates, a 5000 ms scan span and SDK address
            // lookup.
            LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
            option.setLocationMode(tempMode);

            String tempcoor = "bd09ll";
            option.setCoorType(tempcoor);

            int span = 5000;
            option.setScanSpan(span);

            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(false);
            client.setLocOption(option);
        }
        startLocating();
    }

    protected void onGotLocation(BDLocation location) {
        Thread.currentThread().getName();
        // A null location maps to 0, which is none of the accepted types, so it is handled as a
        // failure.
        int errorCode = (location != null) ? location.getLocType() : 0;
        if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeCacheLocation
            || errorCode == BDLocation.TypeOffLineLocation || errorCode == BDLocation.TypeNetWorkLocation){

            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // When the SDK gives no address string, the platform Geocoder is tried instead. It
            // joins every line of the first result with spaces, so lines "A" and "B" become "A B".
            // A geocoder error is swallowed and leaves description unchanged.
            String description = location.getAddrStr();
            if (TextUtils.isEmpty(description)) {
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        StringBuilder address = new StringBuilder();
                        Address addr = addresses.get(0);
                        int indexMax = addr.getMaxAddressLineIndex();
                        for(int i = 0; i <= indexMax; ++i) {
                            if (i > 0) {
                                address.append(" ");
                            }
                            address.append(addr.getAddressLine(i));
                        }

                        description = address.toString();
                    }
                } catch(Exception e) {
                }
            }

            // With an address, province, city and district are taken from the SDK fix. Without
            // one, the address becomes the coordinates: latitude 31.2304 and longitude 121.4737
            // give "31.230400, 121.473700", and the region names keep their earlier values.
            if(!TextUtils.isEmpty(description)){
                address = description;
                provinceName = location.getProvince();
                cityName = location.getCity();
                districtName = location.getDistrict();
            }else{
                address = String.format(Locale.CHINA, "%.6f, %.6f",
                        latitude, longitude);
            }

            // Only the first successful fix of this instance is persisted, and each commit writes
            // synchronously.
            if(!locationSaved){
                LocationInfoPrefs.getInstance(context).prefs.edit().putFloat("longitude", (float) longitude).commit();
                LocationInfoPrefs.getInstance(context).prefs.edit().putFloat("latitude", (float) latitude).commit();
                TextHelper.saveStringPreference(LocationInfoPrefs.getInstance(context).prefs, "address", address);
                TextHelper.saveStringPreference(LocationInfoPrefs.getInstance(context).prefs, "province_name", provinceName);
                TextHelper.saveStringPreference(LocationInfoPrefs.getInstance(context).prefs, "city_name", cityName);
                TextHelper.saveStringPreference(LocationInfoPrefs.getInstance(context).prefs, "district_name", districtName);
                locationSaved = true;
            }
            // Stopping here makes each start yield one fix despite the 5000 ms scan span;
            // startLocating restarts the client.
            client.stop();
            /**
             * 发地址更新通知广播
             */
            Intent i = new Intent("org.prirenia.iimm.chat.action.location_update");
            context.sendBroadcast(i);
        }

        else {
            // Because of the pre-increment, the fourth failure since the count was last reset
            // stops the client.
            if (++retryCount > 3) {
                client.stop();
            }
        }
    }

    /**
     * Starts a stopped client and resets retryCount. If the client is already running with a scan
     * span under 1000 ms, the span is raised to 5000 ms.
     */
    public void startLocating() {
        Thread.currentThread().getName();

        if (client == null) {
            return;
        }

        if (!client.isStarted()) {
            retryCount = 0;
            client.start();
        } else if (client.getLocOption().getScanSpan() < 1000) {
            client.getLocOption().setScanSpan(5000);
        }
    }

}
