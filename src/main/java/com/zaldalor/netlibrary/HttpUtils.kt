/*
 * Holds one lazily created HttpUtils that owns a shared OkHttpClient and Retrofit setup, and
 * creates API service proxies from them. ParamsBuild collects the base URL, flags and
 * interceptors, and its build() stores them in companion fields. The singleton's constructor reads
 * those fields only once, so build() must run before the first getInstance or instance access. The
 * client gets the configured network interceptors, then the application interceptors, then a
 * body-level logging network interceptor, with the timeouts from NetConstant. create() builds the
 * Retrofit object on first use and reuses it for every later service.
 */
package com.zaldalor.netlibrary

import android.content.Context
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpUtils private constructor() {

    private var mOkHttpClient: OkHttpClient? = null
    private var mRetrofit: Retrofit? = null
    private var mRetrofitBuilder: Retrofit.Builder? = null

    /**
     * The JVM initialises this nested holder only when it is first touched, so the HttpUtils
     * constructor and its read of the companion configuration run once, on the first instance
     * access.
     */
    private object HttpUtilsHolder {
        val instance = HttpUtils()
    }

    init {
        initRetrofit()
        Logger.d("HttpUtils:init:initRetrofit:")
    }

    private fun initRetrofit() {
        // The configuration is read only here. Once the client exists, later ParamsBuild.build()
        // calls change nothing for this instance.
        if (mOkHttpClient == null) {
            val builder = OkHttpClient.Builder()
            mNetworkInterceptorList?.forEach {
                builder.addNetworkInterceptor(it)
                Logger.d("NetworkInterceptorList:it:${it.javaClass.simpleName}")
            }
            mInterceptorList?.forEach {
                builder.addInterceptor(it)
                Logger.d("InterceptorList:it:${it.javaClass.simpleName}")
            }
            // It is added after the configured network interceptors, so it sees requests after
            // they have passed through them. BODY level logs headers and bodies through
            // HttpLogSink.
            builder.addNetworkInterceptor(
                    HttpLoggingInterceptor(HttpLogSink)
                            .setLevel(HttpLoggingInterceptor.Level.BODY))
            builder.connectTimeout(NetConstant.DEFAULT_CONNECT_TIME_OUT, TimeUnit.SECONDS)
            builder.readTimeout(NetConstant.DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
            builder.writeTimeout(NetConstant.DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS)
            // Keeps at most 8 idle connections and evicts each one after 15 seconds of idleness.
            builder.connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            mOkHttpClient = builder.build()
        }

        if (mRetrofit == null) {
            // A null base URL, from build() not being called or setBaseUrl being skipped, throws
            // here through !! during singleton construction.
            mRetrofitBuilder = Retrofit.Builder().baseUrl(mBaseUrl!!)
                    .client(mOkHttpClient!!)
                    .addConverterFactory(GsonConverterFactory.create())
            mRetrofitBuilder!!.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
    }

    /**
     * Throws RuntimeException for a null class. Otherwise it builds Retrofit once from the
     * prepared builder and returns a proxy for the interface c.
     */
    fun <T> create(c: Class<T>?): T {
        if (c == null) {
            throw RuntimeException("Api service is null!")
        }

        if (mRetrofitBuilder == null) {
            initRetrofit()
        }

        if (mRetrofit == null) {
            mRetrofit = mRetrofitBuilder!!.build()
        }
        return mRetrofit!!.create(c)
    }

    companion object {

        private var mBaseUrl: String? = null
        private var mBaseResourceUrl: String? = null
        private var mDebug: Boolean = false
        private var mInterceptorList: List<Interceptor>? = null
        private var mNetworkInterceptorList: List<Interceptor>? = null

        @JvmStatic
        fun getInstance(): HttpUtils = HttpUtilsHolder.instance

        /**
         * Returns the same singleton as getInstance(). The JvmName lets Java callers use
         * instance().
         */
        val instance: HttpUtils
            @JvmName("instance") get() = HttpUtilsHolder.instance

        fun initBuild(): ParamsBuild = ParamsBuild()

        fun newBuilder(): HttpBuilder.Builder = HttpBuilder.Builder()
    }


    /**
     * 初始化数据
     */
    class ParamsBuild() {

        private var mBaseResourceUrl: String? = null
        private var mContext: Context? = null
        private var mBaseUrl: String? = null
        private var mDebug: Boolean = false
        private var mInterceptorList: MutableList<Interceptor> = ArrayList()
        private var mNetworkInterceptorList: MutableList<Interceptor> = ArrayList()

        init {
            Logger.d("ParamsBuild:init::")
            mInterceptorList.clear()
            mNetworkInterceptorList.clear()
        }

        fun setContext(context: Context): ParamsBuild {
            this.mContext = context
            return this
        }

        fun setBaseUrl(url: String): ParamsBuild {
            Logger.d("ParamsBuild:setBaseUrl:url:$url")
            this.mBaseUrl = url
            return this
        }

        fun setResourceUrl(resourceUrl: String): ParamsBuild {
            Logger.d("ParamsBuild:setResourceUrl:resourceUrl:$resourceUrl")
            this.mBaseResourceUrl = resourceUrl
            return this
        }

        fun setDebug(mDebug: Boolean): ParamsBuild {
            Logger.d("ParamsBuild:setDebug:debug:$mDebug")
            this.mDebug = mDebug
            return this
        }

        fun addInterceptor(interceptor: Interceptor): ParamsBuild {
            Logger.d("ParamsBuild:addInterceptor:interceptor:${interceptor.javaClass.simpleName}")
            mInterceptorList.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): ParamsBuild {
            Logger.d("ParamsBuild:addNetworkInterceptor:interceptor:${interceptor.javaClass.simpleName}")
            mNetworkInterceptorList.add(interceptor)
            return this
        }

        /**
         * Stores the collected values in the companion fields and returns the companion so that
         * getInstance() can be chained. The interceptor lists are shared by reference.
         */
        fun build(): Companion {
            Logger.d("ParamsBuild:build:")
            HttpUtils.mDebug = mDebug
            HttpUtils.mBaseUrl = mBaseUrl
            HttpUtils.mBaseResourceUrl = mBaseResourceUrl
            HttpUtils.mInterceptorList = mInterceptorList
            HttpUtils.mNetworkInterceptorList = mNetworkInterceptorList
            return HttpUtils.Companion
        }
    }
}
