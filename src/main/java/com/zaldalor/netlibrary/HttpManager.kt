/*
 * Holds the app-wide network setup. ParamsBuild stores the debug flag, base URLs and interceptor
 * lists in companion fields, and the lazily created singleton builds one cached OkHttpClient and
 * one Retrofit from them. The singleton is created on the first getInstance() or instance access,
 * and initRetrofit() reads the companion fields at that moment, so ParamsBuild.build() has to run
 * first; interceptors set later do not reach that client. create() gives out services from the
 * shared Retrofit, while Build() and newBuilder() start an HttpBuilder.Builder whose unset values
 * fall back to the same companion fields.
 */
package com.zaldalor.netlibrary

import android.content.Context
import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.base.CommonApplication
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class HttpManager private constructor() {
    private var mHttpCacheDirectory: File? = null
    private var mCache: Cache? = null

    private var mOkHttpClient: OkHttpClient? = null
    private var mRetrofitBuilder: Retrofit.Builder? = null
    private var mRetrofit: Retrofit? = null

    init {
        Logger.d("HttpManager:init:_debug:" + getDebug())
        initRetrofit()
    }

    /**
     * The JVM creates this object, and with it the HttpManager, on first access and only once.
     */
    private object InstanceHolder {
        internal val mHttpManager = HttpManager()
    }

    /**
     * Builds the client only while mOkHttpClient is null and the Retrofit.Builder only while
     * mRetrofit is null, so later calls leave an existing setup unchanged.
     */
    private fun initRetrofit() {
        if (mOkHttpClient == null) {
            val okHttpBuilder = OkHttpClient.Builder()
            // CommonApplication must have an instance before the first initRetrofit(); otherwise
            // the directory stays null and the !! below throws.
            if (mHttpCacheDirectory == null && CommonApplication.getInstance() != null) {
                mHttpCacheDirectory = File(CommonApplication.getInstance().cacheDir, "http_cache")
            }

            if (mCache == null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes is the cache's largest size.
                mCache = Cache(mHttpCacheDirectory!!, 10 * 1024 * 1024)
            }

            /**  ************************添加拦截器************************  */

            if (getNetworkInterceptorList() != null) {
                for (interceptor in getNetworkInterceptorList()!!) {//添加网络拦截器
                    okHttpBuilder.addNetworkInterceptor(interceptor)
                    Logger.d("InterceptorList:InterceptorList:InterceptorList:")
                }
            }

            if (getInterceptorList() != null) {
                for (interceptor in getInterceptorList()!!) {//添加应用层拦截器
                    okHttpBuilder.addInterceptor(interceptor)
                    Logger.d("InterceptorList:InterceptorList:InterceptorList:")
                }
            }

            //设置缓存
            okHttpBuilder.cache(mCache)
            //超时时间
            okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)//连接超时时间
            okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)//读操作超时时间
            okHttpBuilder.writeTimeout(60, TimeUnit.SECONDS)//写操作超时时间
            // Up to 8 idle connections, each kept alive for 15 seconds, the same pool that
            // HttpBuilder.Builder sets.
            okHttpBuilder.connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            mOkHttpClient = okHttpBuilder.build()
        }

        if (mRetrofit == null) {
            // getBaseUrl()!! requires ParamsBuild to have stored a non-null base URL before the
            // singleton exists.
            mRetrofitBuilder = Retrofit.Builder()
                    .baseUrl(getBaseUrl()!!)
                    .client(mOkHttpClient!!)
                    .addConverterFactory(GsonConverterFactory.create())
            mRetrofitBuilder!!.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
    }


    /**
     * 创建接口请求service
     */
    fun <T> create(apiService: Class<T>?): T {
        if (apiService == null) {
            throw RuntimeException("Api service is null!")
        }
        // Falls back to initRetrofit() when no builder exists; the first call then builds
        // mRetrofit, and every later call reuses it.
        if (mRetrofitBuilder == null) {
            initRetrofit()
        }
        if (mRetrofit == null) {
            mRetrofit = mRetrofitBuilder!!.build()
        }
        return mRetrofit!!.create(apiService)
    }


    /**
     * A per-call builder for the given context and base URL (the global one when null); build()
     * gives an HttpBuilder whose create() makes the service.
     */
    @JvmOverloads
    fun Build(context: Context, baseUrl: String? = null): HttpBuilder.Builder {
        // The new builder has its own OkHttpClient.Builder, so nothing from this manager's cached
        // client is reused.
        val builder = HttpBuilder.Builder().context(context)
        baseUrl?.let { builder.baseUrl(it) }
        return builder
    }

    /**
     * Collects global settings and writes them to the companion only when build() runs.
     */
    class ParamsBuild {
        private var mContext: Context? = null
        private var mBaseUrl: String? = null
        private var mBaseResourceUrl: String? = null
        private var mDebug: Boolean = false
        private var mInterceptorList: MutableList<Interceptor>
        private var mNetworkInterceptorList: MutableList<Interceptor>

        init {
            Logger.d("ParamsBuild:init::")
            mInterceptorList = mutableListOf()
            mNetworkInterceptorList = mutableListOf()

            mInterceptorList.clear()
            mNetworkInterceptorList.clear()
        }

        fun setContext(context: Context): ParamsBuild {
            this.mContext = context
            return this
        }

        fun setBaseUrl(url: String): ParamsBuild {
            Logger.d("ParamsBuild:setBaseUrl::")
            mBaseUrl = url
            return this
        }

        fun setResourceUrl(resourceUrl: String): ParamsBuild {
            Logger.d("ParamsBuild:setResourceUrl::")
            mBaseResourceUrl = resourceUrl
            return this
        }

        fun setDebug(debug: Boolean): ParamsBuild {
            Logger.d("ParamsBuild:setDebug::")
            mDebug = debug
            return this
        }

        fun addInterceptor(interceptor: Interceptor): ParamsBuild {
            Logger.d("ParamsBuild:addInterceptor::")
            this.mInterceptorList.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): ParamsBuild {
            Logger.d("ParamsBuild:addNetworkInterceptor::")
            this.mNetworkInterceptorList.add(interceptor)
            return this
        }

        /**
         * Stores every value, including null base URLs, overwriting earlier settings, and returns
         * the companion so calls such as getInstance() can follow. The lists are stored by
         * reference, so interceptors added to this ParamsBuild after build() also appear in the
         * global lists.
         */
        fun build(): HttpManager.Companion {
            Logger.d("ParamsBuild:build::")
            HttpManager.setDebug(mDebug)
            HttpManager.setBaseUrl(mBaseUrl)
            HttpManager.setBaseResourceUrl(mBaseResourceUrl)
            HttpManager.setInterceptorList(mInterceptorList)
            HttpManager.setNetworkInterceptorList(mNetworkInterceptorList)
            return HttpManager
        }
    }

    companion object {
        /**
         * A logging interceptor over DebugLogger, created once with the class, with its level left
         * at the HttpLoggingInterceptor default.
         */
        val mLoggingInterceptor: HttpLoggingInterceptor
        private var Debug: Boolean = false
        private var BaseUrl: String? = null
        private var BaseResourceUrl: String? = null
        /**
         * Read by initRetrofit() and HttpBuilder.Builder.addPublic(); it stays null until
         * ParamsBuild.build() runs.
         */
        private var InterceptorList: List<Interceptor>? = null
        private var NetworkInterceptorList: List<Interceptor>? = null

        init {
            mLoggingInterceptor = HttpLoggingInterceptor(DebugLogger)
        }

        fun getBaseUrl(): String? {
            return BaseUrl
        }

        fun setBaseUrl(baseUrl: String?) {
            HttpManager.BaseUrl = baseUrl
        }

        fun getBaseResourceUrl(): String? {
            return BaseResourceUrl
        }

        fun setBaseResourceUrl(baseResourceUrl: String?) {
            HttpManager.BaseResourceUrl = baseResourceUrl
        }

        fun getDebug(): Boolean {
            return Debug
        }

        fun setDebug(debug: Boolean) {
            HttpManager.Debug = debug
        }

        fun getInterceptorList(): List<Interceptor>? {
            return InterceptorList
        }

        fun setInterceptorList(interceptorList: List<Interceptor>?) {
            HttpManager.InterceptorList = interceptorList
        }

        fun getNetworkInterceptorList(): List<Interceptor>? {
            return NetworkInterceptorList
        }

        fun setNetworkInterceptorList(networkInterceptorList: List<Interceptor>?) {
            HttpManager.NetworkInterceptorList = networkInterceptorList
        }

        @JvmStatic
        fun getInstance(): HttpManager {
            return InstanceHolder.mHttpManager
        }

        @JvmStatic
        fun getInstance(context: Context?): HttpManager {
            return InstanceHolder.mHttpManager
        }

        val instance: HttpManager
            @JvmName("instance") get() = InstanceHolder.mHttpManager

        fun paramsBuild(): ParamsBuild {
            return ParamsBuild()
        }

        /**
         * Starts a per-call builder with no context or base URL, so its build() uses the global
         * base URL.
         */
        fun newBuilder(): HttpBuilder.Builder {
            return HttpBuilder.Builder()
        }
    }
}
