/*
 * Activity that tries out RxJava operators against the app's HTTP service. Pull-to-refresh and
 * load-more each fetch user info, and a set of private test methods chain car and home-data
 * requests with flatMap, concatMapDelayError, zipWith, skipWhile, forEachWhile and repeatWhen.
 * Most chains take a proxy from HttpManager's IAppServices, pass it through
 * RxSchedulers.applyIoSchedulers and bindToLifecycle, and end in a BaseObserver that receives each
 * BaseResponse in handleResult. The int field index is shared state: testRepeat raises it, and the
 * skipWhile and forEachWhile predicates read it, so the order in which those methods run changes
 * what they let through. TestBean carries a zipped pair of responses.
 */
package com.zaldalor.pinan.test;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class TestRxjavaActivity extends BaseMvpActivity
        implements OnRefreshLoadmoreListener{

    /**
     * Refresh container that gets this activity as its listener only if it is non-null in
     * onCreate; each refresh callback calls finish on it to stop its animation.
     */
    SmartRefreshLayout mRefreshLayout;

    private Disposable mDisposable;

    /**
     * Counter shared by testRepeat (one per polled result), the skipWhile predicate in test and
     * the forEachWhile predicate in testForEach; nothing resets it.
     */
    int index = 0;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Layout id handed to BaseMvpActivity; onCreate also sets the same layout itself.
        return R.layout.activity_test_rxjava;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_rxjava);
        // Binding after setContentView lets ButterKnife find btn_zip in the inflated views and
        // route its click to onViewClicked.
        ButterKnife.bind(this);

        // Guard so onCreate does not throw when no view is assigned to the field; without the
        // listener, onRefresh and onLoadmore never fire.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadmoreListener(this);
        }

        String phone = "123456198001010000";
       // Masks the middle of an 18-character string: substring(0,6) keeps indices 0–5 and
       // substring(14) keeps 14–17, so the log shows the first six characters, eight X's, then the
       // last four.
       String pp = phone.substring(0,6);
        String po =  phone.substring(14);
        Log.d("DriverLicenseSuccessAct",pp+"XXXXXXXX"+po);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is supplied; the requests on this screen are built directly in the
        // activity.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Fetches user info for load-more; handleResult ends the load-more animation whatever the
        // result code, so a non-zero code still stops it.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class).getUserInfo()
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {

                        }
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same request as onLoadmore, but ends the pull-to-refresh state instead.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class).getUserInfo()
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {

                        }
                        mRefreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Non-static inner class pairing a car response with a home-data response; it is the combined
     * value that zipWith builds in test and testZIP, and each instance keeps a reference to the
     * enclosing activity.
     */
    public class TestBean {
        BaseResponse<Car> mCar;
        BaseResponse<HomeDataBean> mHomeDataBean;

        public BaseResponse<Car> getCar() {
            return mCar;
        }

        public void setCar(BaseResponse<Car> car) {
            mCar = car;
        }

        public BaseResponse<HomeDataBean> getHomeDataBean() {
            return mHomeDataBean;
        }

        public void setHomeDataBean(BaseResponse<HomeDataBean> homeDataBean) {
            mHomeDataBean = homeDataBean;
        }

        public TestBean(BaseResponse<Car> car, BaseResponse<HomeDataBean> homeDataBean) {
            mCar = car;
            mHomeDataBean = homeDataBean;
        }

        @Override
        public String toString() {
            return "TestBean{" +
                    "mCar=" + mCar +
                    ", mHomeDataBean=" + mHomeDataBean +
                    '}';
        }
    }

    /**
     * Click handler for btn_zip, wired by the generated binding; its body is empty, so a click has
     * no effect.
     */
    @OnClick(R.id.btn_zip)
    public void onViewClicked() {
    }

    /**
     * Fetches a car and then makes a home-data request, but only when the car's result code is 0.
     */
    private void testFlatMap1() {
        HttpManager.getInstance(mContext).create(IAppServices.class).getCar1()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        Log.d("TestRxjavaActivity","accept carBaseResponse:" +carBaseResponse.toString());
                    }
                }).flatMap(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<HomeDataBean>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeDataBean>> apply(BaseResponse<Car> carBaseResponse) throws Exception {
                // Observable.empty() is the default, so a non-zero result code completes this
                // inner source without emitting and the observer gets no handleResult for that
                // car.
                Observable<BaseResponse<HomeDataBean>> map = Observable.empty();
                if (carBaseResponse.getResultCode()==0){
                    Car car = carBaseResponse.getData();
                    Log.d("TestRxjavaActivity","flatMap car:" +car.toString());
                     map = HttpManager.getInstance(mContext).create(IAppServices.class).getHomeData("北京市");
                }
                return map;
            }
        }).compose(RxSchedulers.<BaseResponse<HomeDataBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<HomeDataBean>>bindToLifecycle())
                .subscribe(new BaseObserver<HomeDataBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("TestRxjavaActivity","onComplete");
                    }

                    @Override
                    protected void handleResult(BaseResponse<HomeDataBean> baseResponse) {
                        Log.d("TestRxjavaActivity","handleResult BaseResponse:" +baseResponse.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("TestRxjavaActivity","onComplete");
                    }
                });
    }

    /**
     * 轮询
     */
    private void testRepeat() {
        // Polls getCar1. repeatWhen subscribes to the request again five seconds after each round
        // completes, and the later delay shifts every response by another five seconds. The first
        // result comes about 5 s after the request returns, and later ones come one request time
        // plus 5 s apart. Polling goes on until an error or the lifecycle binding ends it.
        HttpManager.getInstance(mContext).create(IAppServices.class).getCar1()
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                        // This stream emits once per completed round; delaying it spaces the
                        // rounds, and returning it undelayed would start the next request at once.
                        return objectObservable.delay(5, TimeUnit.SECONDS);
                    }
                }).delay(5, TimeUnit.SECONDS)
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(this.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("TestRxjavaActivity","onSubscribe");
                    }

                    @Override
                    protected void handleResult(BaseResponse<Car> baseResponse) {
                        // Counts polled results; test and testForEach read this value.
                        index++;
                        Log.d("TestRxjavaActivity","response:"+baseResponse.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("TestRxjavaActivity","onComplete");
                    }
                });
    }

    private void testForEach() {
        // forEachWhile takes responses while the predicate returns true and disposes on the first
        // false. Unlike the other chains, it skips applyIoSchedulers and bindToLifecycle.
        HttpManager.getInstance(mContext).create(IAppServices.class).getCar1()
                .forEachWhile(new Predicate<BaseResponse<Car>>() {
                    @Override
                    public boolean test(BaseResponse<Car> carBaseResponse) throws Exception {
                        Car car = carBaseResponse.getData();
                        Log.d("TestRxjavaActivity","forEachWhile:"+car.toString());

                        Log.d("TestRxjavaActivity","index:"+index);
                        Log.d("TestRxjavaActivity","car.certified:"+car.certified);
                        // True only when certified is 2 and index is above 3. With index at 0, the
                        // first response returns false and the loop ends after one item. After
                        // four testRepeat results (index 4), a certified-2 car keeps it going and
                        // raises index to 5.
                        if (car.certified == 2 && index>3) {
                            index++;
                            Log.d("TestRxjavaActivity","true");
                            return true;
                        } else {
                            Log.d("TestRxjavaActivity","false");
                            return false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error callback; the Action after it runs on completion.
                        Log.d("TestRxjavaActivity","accept");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("TestRxjavaActivity","Action");
                    }
                });
    }

    /**
     * Fetches a car, drops leading responses through skipWhile, and zips each remaining one with a
     * home-data response into a BaseResponse<TestBean>.
     */
    private void test() {
        HttpManager.getInstance(mContext).create(IAppServices.class)
                .getCar1()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            Log.d("TestRxjavaActivity","accept:car--->"+car.toString());
                        }
                    }
                }).skipWhile(new Predicate<BaseResponse<Car>>() {
            @Override
            public boolean test(BaseResponse<Car> carBaseResponse) throws Exception {
                Log.d("TestRxjavaActivity","test----------"+index);
                Car car = carBaseResponse.getData();
                // skipWhile drops items only while this returns true, and each dropped certified-2
                // car raises index. Starting from 0, at most three are dropped (index goes 0, 1, 2
                // to 3). After the first false, every later item passes without the predicate
                // being called again.
                if (car.certified == 2 && index<3) {
                    index++;
                    return true;
                }
                return false;
            }
        }).zipWith(HttpManager.getInstance(mContext).create(IAppServices.class).getHomeData("北京市"), new BiFunction<BaseResponse<Car>, BaseResponse<HomeDataBean>, BaseResponse<TestBean>>() {
            // zipWith pairs the n-th surviving car with the n-th home-data response and completes
            // when either side completes, so one home-data reply yields at most one TestBean.
            @Override
            public BaseResponse<TestBean> apply(BaseResponse<Car> userBaseResponse, BaseResponse<HomeDataBean> carBaseResponse) throws Exception {
                BaseResponse bv = null;
                // Only data is set on the new wrapper; TestBean keeps both original responses,
                // including their result codes.
                TestBean testBean = new TestBean(userBaseResponse, carBaseResponse);
                bv = new BaseResponse<TestBean>();
                bv.setData(testBean);
                return bv;
            }
        }).compose(RxSchedulers.<BaseResponse<TestBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<TestBean>>bindToLifecycle())
                .subscribe(new BaseObserver<TestBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("BaseObserver","onSubscribe");
                    }

                    @Override
                    protected void handleResult(BaseResponse<TestBean> baseResponse) {
                        Log.d("BaseObserver","handleResult");
                        Log.d("BaseObserver",  "handleResult" + baseResponse.toString());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("BaseObserver","onComplete");
                    }

                });

    }

    /**
     * concatMapDelayError subscribes to one home-data request per car, one after another in source
     * order, and holds back any error until the source and every inner request have finished.
     */
    private void testConcatMapDelayError() {
        HttpManager.getInstance(mContext).create(IAppServices.class)
                .getCar()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            Log.d("TestRxjavaActivity","accept:car--->"+car.toString());
                        }
                    }
                }).concatMapDelayError(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<HomeDataBean>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeDataBean>> apply(BaseResponse<Car> carBaseResponse) throws Exception {
                Log.d("TestRxjavaActivity","concatMapDelayError");
                return HttpManager.getInstance(mContext).create(IAppServices.class).getHomeData("北京市");
            }
        }).compose(RxSchedulers.<BaseResponse<HomeDataBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<HomeDataBean>>bindToLifecycle())
                .subscribe(new BaseObserver<HomeDataBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("TestRxjavaActivity","onSubscribe");
                    }

                    @Override
                    protected void handleResult(BaseResponse<HomeDataBean> baseResponse) {
                        Log.d("TestRxjavaActivity","handleResult:" +baseResponse.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("TestRxjavaActivity","handleResult");
                    }
                });
    }

    /**
     * Like testConcatMapDelayError, but flatMap subscribes to each inner request as its car
     * arrives, so several may run at once and their responses can interleave.
     */
    private void testFlatMap() {
        HttpManager.getInstance(mContext).create(IAppServices.class)
                .getCar()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            Log.d("TestRxjavaActivity","accept:car--->"+car.toString());
                        }
                    }
                }).flatMap(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<HomeDataBean>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeDataBean>> apply(BaseResponse<Car> carBaseResponse) throws Exception {
                Log.d("TestRxjavaActivity","flatMap:" +carBaseResponse.toString());
                return HttpManager.getInstance(mContext).create(IAppServices.class).getHomeData("北京市");
            }
        }).compose(RxSchedulers.<BaseResponse<HomeDataBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<HomeDataBean>>bindToLifecycle())
                .subscribe(new BaseObserver<HomeDataBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("TestRxjavaActivity","onSubscribe");
                    }

                    @Override
                    protected void handleResult(BaseResponse<HomeDataBean> homeDataBeanBaseResponse) {
                        Log.d("TestRxjavaActivity","response:" + homeDataBeanBaseResponse.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("TestRxjavaActivity","onComplete");
                    }
                });



    }




    /**
     * Builds both requests up front. zipWith then subscribes to both and emits one TestBean per
     * pair, and doOnNext logs the combined value before it reaches the observer.
     */
    private void testZIP() {
        Observable<BaseResponse<Car>> carObservable = HttpManager.getInstance(mContext).create(IAppServices.class).getCar();
        Observable<BaseResponse<HomeDataBean>> homeObservable = HttpManager.getInstance(mContext).create(IAppServices.class).getHomeData("北京");
        carObservable
                .zipWith(homeObservable, new BiFunction<BaseResponse<Car>, BaseResponse<HomeDataBean>, BaseResponse<TestBean>>() {
                    @Override
                    public BaseResponse<TestBean> apply(BaseResponse<Car> carBaseResponse, BaseResponse<HomeDataBean> homeDataBeanBaseResponse) throws Exception {
                        TestBean testBean = new TestBean(carBaseResponse, homeDataBeanBaseResponse);
                        BaseResponse<TestBean> baseResponse = new BaseResponse<TestBean>();
                        baseResponse.setData(testBean);
                        return baseResponse;
                    }
                })
                .doOnNext(new Consumer<BaseResponse<TestBean>>() {
                    @Override
                    public void accept(BaseResponse<TestBean> testBean) throws Exception {
                        Log.d("TestRxjavaActivity","accept:"+ testBean.toString());
                    }
                })
                .compose(RxSchedulers.<BaseResponse<TestBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<TestBean>>bindToLifecycle())
                .subscribe(new BaseObserver<TestBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Log.d("TestRxjavaActivity","onSubscribe:");
                    }

                    @Override
                    protected void handleResult(BaseResponse<TestBean> baseResponse) {
                        Log.d("TestRxjavaActivity","response:" + baseResponse.toString());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d("TestRxjavaActivity","onComplete:");
                    }
                });



    }


}
