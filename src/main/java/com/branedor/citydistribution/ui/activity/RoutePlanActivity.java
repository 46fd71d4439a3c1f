/*
 * Shows an order's delivery route on a map. onCreate reads the order id and an only-map flag from
 * the intent, sets up the map and the route search, then calls doRoute to fetch the order's route
 * points from the server. Those points become start, pass-by and end nodes for a driving search
 * through planRoute. The search answer arrives in onGetDrivingRouteResult, which draws the route
 * and marks the pickup points. A title-bar button toggles traffic display, and unless only-map is
 * set, a bottom button grabs the order.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.RouteLocation;
import com.branedor.lib.network.task.TaskManager;

import java.util.ArrayList;

public class RoutePlanActivity extends TitleBarActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    /**
     * Intent extra key for the order id; onCreate closes the screen at once when this extra is
     * missing or empty.
     */
    public final static String ORDER_EXTRA_DATA = "order_id_key";
    /**
     * Intent extra key for a boolean; true hides the grab button, and an absent extra reads as
     * false.
     */
    public final static String ORDER_EXTRA_ONLY_MAP = "only_map_key";
    int nodeIndex = -1; // 节点索引
    RouteLine route = null;
    /**
     * Holds the driving overlay last drawn by onGetDrivingRouteResult; changeRouteIcon returns
     * early while it is still null.
     */
    OverlayManager routeOverlay = null;
    /**
     * Read by every custom overlay's getStartMarker and getTerminalMarker: true yields the app's
     * start and end drawables, false yields null; changeRouteIcon flips it.
     */
    boolean useDefaultIcon = false;
    private TextView popupText = null; // 泡泡view

    MapView mMapView = null; // 地图View
    /**
     * Target of all drawing in this screen; set in onCreate before doRoute runs, and cleared by
     * planRoute before each search.
     */
    BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null; // 搜索模块
    Button bt_next;

    private String orderId;

    /**
     * Created lazily by initLocation on the first androidGetLocation call and reused afterwards.
     */
    private LocationClient mLocationClient;

    // 标记的图片
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_route);

    // 经停点
    private ArrayList<PlanNode> middles = new ArrayList<>();
    // 收件点
    private ArrayList<LatLng> posts = new ArrayList<>();
    /**
     * Start and end of the route, filled by doRoute's success callback from the first and last
     * returned points.
     */
    private LatLng stNodeL = null;
    private LatLng enNodeL = null;
    private PlanNode stNode = null;
    private PlanNode enNode = null;
    private LinearLayout mLinearRoadSituation;
    /**
     * Action id given to the title bar's right button and matched again in onTitleBarClick.
     */
    private final int ROAD_STU_ACTION = 1;

    /**
     * 是否只显示地图
     */
    boolean onlyMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan);
        this.orderId = getIntent().getStringExtra(ORDER_EXTRA_DATA);
        this.onlyMap = getIntent().getBooleanExtra(ORDER_EXTRA_ONLY_MAP,false);
        // Without an order id there is nothing to fetch, so the screen closes before the map and
        // search are set up; this leaves mSearch null, which onDestroy checks.
        if (TextUtils.isEmpty(orderId)) {
            UiUtil.showToast(this, "错误id");
            finish();
            return;
        }

        CharSequence titleLable = "订单线路";
        setTitle(titleLable);
        // The button starts with the show-traffic label; onTitleBarClick compares against this
        // exact text to decide which way to toggle.
        getTitleBar().addRightBtn("显示路况",ROAD_STU_ACTION);

        // 初始化地图
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);

        // The listener is registered before doRoute runs, so the driving search started later
        // reports back to onGetDrivingRouteResult on this activity.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mLinearRoadSituation = (LinearLayout)findViewById(R.id.linear_road_situation);

        bt_next = (Button) findViewById(R.id.bt_next);
        // In only-map mode the grab button is removed from the layout and never gets a click
        // listener.
        if (this.onlyMap){
            this.bt_next.setVisibility(View.GONE);
        } else {
            bt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the grab request for this order. On success the caller receives
                    // RESULT_OK and the screen closes; an error or token failure only shows a
                    // toast and leaves the screen open for another try.
                    CityDistributionApi.grabOrder(TaskManager.getInstance(3),
                            (ZxrApp) RoutePlanActivity.this.getApplication(),
                            orderId, new IApiListener() {
                                @Override
                                public void onTaskPreExecute(int action) {

                                }

                                @Override
                                public boolean onSuccess(ResponseResult obj) {
                                    RoutePlanActivity.this.toast("抢单成功");
                                    setResult(RESULT_OK);
                                    finish();
                                    return true;
                                }

                                @Override
                                public void onError(ResponseResult obj) {
                                    RoutePlanActivity.this.toast(obj.getMessage());

                                }

                                @Override
                                public void onCancel(int action) {

                                }

                                @Override
                                public void asyncSuccess(ResponseResult obj) {

                                }

                                @Override
                                public void tokenFailure() {
                                    RoutePlanActivity.this.toast("身份验证失败");
                                }
                            });
                }
            });
        }

        // Centers the map on a fixed point while the route loads; once the route is drawn,
        // zoomToSpan moves the view to fit it.
        setLocation();

        doRoute();
    }

    private void setLocation() {
        // Fixed coordinates; nothing in this method reads the device position.
        LatLng ll = new LatLng(28.175276, 113.032389);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaidumap.animateMapStatus(u);
    }

    /**
     * Fetches the order's ordered route points. On success it turns them into plan nodes and
     * starts planRoute; errors and token failures only show a toast.
     */
    private void doRoute() {
        CityDistributionApi.postOrderRoutePlan(TaskManager.getInstance(3),
                (ZxrApp) getApplication(), orderId, new IApiListener() {
                    @Override
                    public void onTaskPreExecute(int action) {

                    }

                    @Override
                    public boolean onSuccess(ResponseResult obj) {
                        // The response data is cast to a list of RouteLocation, where each entry
                        // carries latitude and longitude as strings.
                        ArrayList<RouteLocation> routeLocations = (ArrayList<RouteLocation>)obj.data;
                        // Any exception while parsing, such as a non-numeric coordinate, reaches
                        // the catch, shows a parse-error toast and returns false.
                        try {
                            for (int i=0 ; i < routeLocations.size() ; i++) {
                                RouteLocation rl = routeLocations.get(i);
                                String lat = rl.getLat();
                                String lng = rl.getLng();
                                Double latValue = Double.parseDouble(lat);
                                Double lngValue = Double.parseDouble(lng);
                                String contactsName = rl.getContactsName();
                                String phone = rl.getPhone();
                                // Example with four points P0 to P3: P0 becomes stNode, P3 becomes
                                // enNode, and P1 and P2 go into middles. Each of P1 and P2 that
                                // has both a contact name and a phone is also kept in posts. Start
                                // and end points never enter posts.
                                if (i == 0){
                                    stNodeL = new LatLng(latValue, lngValue);
                                    stNode = PlanNode.withLocation(stNodeL);
                                } else if (i == routeLocations.size()-1){
                                    enNodeL = new LatLng(latValue, lngValue);
                                    enNode = PlanNode.withLocation(enNodeL);
                                } else {
                                    LatLng ll = new LatLng(latValue, lngValue);
                                    PlanNode planNode = PlanNode.withLocation(ll);
                                    middles.add(planNode);
                                    if (!TextUtils.isEmpty(contactsName) && !TextUtils.isEmpty(phone)){
                                        posts.add(ll);
                                    }
                                }
                            }
                            // Called after the loop so the start, end and pass-by nodes are all
                            // filled before the search starts.
                            planRoute(stNode, enNode, middles);
                        } catch (Exception e){
                            e.printStackTrace();
                            toast("数据解析出错");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onError(ResponseResult obj) {
                        RoutePlanActivity.this.toast("抱歉，获取数据出错");
                    }

                    @Override
                    public void onCancel(int action) {

                    }

                    @Override
                    public void asyncSuccess(ResponseResult obj) {

                    }

                    @Override
                    public void tokenFailure() {
                        RoutePlanActivity.this.toast("身份验证失败");
                    }
                });
    }

    private void toast(String info){
        Toast.makeText(this,info,Toast.LENGTH_SHORT).show();
    }

    /**
     * 安卓获取坐标
     */
    public void androidGetLocation() {
        // The client is built once and reused, and start is skipped while it is already running.
        if (mLocationClient == null) {
            initLocation();
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            LogUtil.LogD("mLocationClient.isStarted():" + mLocationClient.isStarted());
        }
    }

    /**
     * 设置相关参数
     */
    public void initLocation() {
        // The listener stops the client on the first fix, so each start yields one location, which
        // then becomes the new map center. Exceptions inside the callback are caught and ignored.
        mLocationClient = new LocationClient(getApplication());        //声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mLocationClient.stop();
                try {
                    LatLng location1 = new LatLng(location.getLatitude(), location.getLongitude());
                    LogUtil.LogD("onReceiveLocation  location1 x:" + location1.latitude + "   y:" + location1.longitude);

                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaidumap.animateMapStatus(u);
                } catch (Exception e) {

                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with an address and bd09ll coordinates, the type that LatLng values
        // passed to this map use elsewhere in this class.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");    // 设置坐标类型
        mLocationClient.setLocOption(option); //将option传给client
    }

    /**
     * 清除所有Overlay
     */
    public void clearOverlay(View view) {
        mBaidumap.clear();
    }

    /**
     * 标记经停点
     */
    private void tagAMiddle(LatLng ll) {
        // Adds a draggable marker with the bdA icon at a copy of the given point; called once for
        // each pickup point after the route is drawn.
        double lat = ll.latitude;
        double lot = ll.longitude;
        LatLng llA = new LatLng(lat, lot);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                .draggable(true);
        mBaidumap.addOverlay(ooA);
    }

    /**
     * 开始路线规划
     */
    private void planRoute(PlanNode stNode, PlanNode enNode, ArrayList<PlanNode> middles) {
        // Clearing first removes the previous route and markers, so repeated calls do not stack
        // overlays.
        route = null;
        mBaidumap.clear();
        // Pass-by nodes are sent only when there are some; with just two points the search goes
        // from start straight to end.
        if (middles != null && !middles.isEmpty()) {
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).passBy(middles).to(enNode));
        } else {
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }
    }


    /**
     * 切换路线图标，刷新地图使其生效
     */
    public void changeRouteIcon(View v) {
        // Nothing to redraw until a driving result has been drawn.
        if (routeOverlay == null) {
            return;
        }
        if (useDefaultIcon) {
            ((Button) v).setText("自定义起终点图标");
            Toast.makeText(this, "将使用系统起终点图标", Toast.LENGTH_SHORT).show();

        } else {
            ((Button) v).setText("系统起终点图标");
            Toast.makeText(this, "将使用自定义起终点图标", Toast.LENGTH_SHORT).show();

        }
        // The flag flips before the overlay is removed and added again, so the marker methods read
        // the new value when it draws.
        useDefaultIcon = !useDefaultIcon;
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR stops here with a not-found toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            result.getSuggestAddrInfo();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route line is used; its overlay is kept in routeOverlay and
            // also receives marker clicks.
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            // Pickup markers are added after the route overlay, so they draw above it; the earlier
            // ones were already removed by planRoute's clear.
            for (int i=0 ; i<posts.size() ; i++){
                LatLng post = posts.get(i);
                tagAMiddle(post);
            }
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    // 定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returns the app's start drawable only when useDefaultIcon is true, otherwise null.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_start);
            }
            return null;
        }

        /**
         * Returns the app's end drawable only when useDefaultIcon is true, otherwise null.
         */
        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_end);
            }
            return null;
        }
    }

    /**
     * Same marker rules as MyDrivingRouteOverlay, applied to walking routes.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_start);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_end);
            }
            return null;
        }
    }

    /**
     * Same marker rules as MyDrivingRouteOverlay, applied to transit routes.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_start);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.addr_end);
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause(); // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume(); // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mSearch != null) { // null when the screen closed at once for a missing order id
            mSearch.destroy();
            mMapView.onDestroy(); // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        }
        super.onDestroy();
    }

    @Override
    public void onTitleBarClick(View v, int action) {
        // The current button text sets the direction: the show-traffic label turns traffic on, and
        // any other text turns it off.
        switch (action){
            case ROAD_STU_ACTION:
                String text = ((Button)getTitleBar().getRightBtn(ROAD_STU_ACTION)).getText().toString();
                trafficOn(text.equals("显示路况"));
                break;
        }
    }

    /**
     * Turning on relabels the button, shows the road-situation panel and requests road-situation
     * data, whose success callback returns true without reading the data. Turning off restores the
     * label and hides the panel.
     */
    private void trafficOn(boolean on){
        // Does nothing while the map has not been set.
        if (mBaidumap!=null){
            mBaidumap.setTrafficEnabled(on);
            if (on){
                ((Button)getTitleBar().getRightBtn(ROAD_STU_ACTION)).setText("关闭路况");
                mLinearRoadSituation.setVisibility(View.VISIBLE);
                CityDistributionApi.getAboutRoadSituation(TaskManager.getInstance(3),
                        (ZxrApp) getApplication(), new IApiListener() {
                            @Override
                            public void onTaskPreExecute(int action) {

                            }

                            @Override
                            public boolean onSuccess(ResponseResult obj) {
                                return true;
                            }

                            @Override
                            public void onError(ResponseResult obj) {
                                toast("抱歉，获取数据出错");
                            }

                            @Override
                            public void onCancel(int action) {

                            }

                            @Override
                            public void asyncSuccess(ResponseResult obj) {

                            }

                            @Override
                            public void tokenFailure() {
                                toast("身份验证失败");
                            }
                        });
            } else {
                ((Button)getTitleBar().getRightBtn(ROAD_STU_ACTION)).setText("显示路况");
                mLinearRoadSituation.setVisibility(View.GONE);
            }
        }
    }
}
