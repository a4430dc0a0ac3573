/*
 * Shared names for the provider authority, table names, column names and content URIs used by
 * InsProvider. Both nested interfaces extend BaseColumns, so each also carries _ID ("_id")
 * alongside its own id column.
 */
package com.zaldalor.pinan.sensor.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class InsContract {

    public static final String AUTHORITY = "com.zaldalor.instantsentence.provider";
    private static final String BASE_CONTENT_URI = "content://" + AUTHORITY + "/";

    /**
     * GPS信息
     */
    public interface LocationInfo extends BaseColumns {
        /**
         * id is a column separate from the inherited _id; InsProvider's single-row URIs filter on
         * _id.
         */
        public static final String ID = "id";
        public static final String ROUTE_ID = "routeId";
        public static final String ADDRESS = "address";
        public static final String ALTITUDE = "altitude";
        public static final String STREET = "street";
        public static final String CITY = "city";
        public static final String PROVINCE = "province";
        public static final String COUNTRY = "country";
        public static final String DIRECTION = "direction";
        public static final String DISTRICT = "district";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String SPEED = "speed";
        public static final String GPS_TIME = "gpsTime";
        public static final String DEVICE_NO = "deviceNo";
        public static final String IS_UPLOAD = "isUpload";
        public static final String UPLOAD_TIME = "uploadTime";

        public static final String TABLE_NAME = "location_info";
        /**
         * InsProvider matches this URI and the same URI followed by a numeric id.
         */
        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
                + TABLE_NAME);
    }


    /**
     * 行程
     */
    public interface Route extends BaseColumns {
        public static final String ID = "id";
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";
        /**
         * The constant is named START but the column is startLocation, while END stays end.
         */
        public static final String START = "startLocation";
        public static final String END = "end";
        public static final String CREATE_TIME = "createTime";
        public static final String DEVICE_NO = "deviceNo";

        /**
         * The route table is named mRouteBean; its content URI and MIME subtype reuse this string.
         */
        public static final String TABLE_NAME = "mRouteBean";
        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
                + TABLE_NAME);
    }



}
