/*
 * Builds a per-call Retrofit setup. Builder holds the timeouts, the base URL and the interceptor
 * lists, and build() or buildRetrofit() writes them into its OkHttpClient.Builder and
 * Retrofit.Builder. build() wraps the result in an HttpBuilder whose create() makes service
 * proxies; buildRetrofit() and buildApiService() return without that wrapper. Values left unset
 * fall back to HttpManager's global base URL and to fixed timeouts, and addPublic() brings in
 * HttpManager's global app interceptors. Every setter must run before build(), because build()
 * reads the fields only once.
 */
package com.zaldalor.netlibrary

import android.content.Context
import com.orhanobut.logger.Logger
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 链式调用，创建和定制 Retrofit
 *
 */
class HttpBuilder private constructor(builder: HttpBuilder.Builder) {
    private val mContext: Context?
    private val mBaseUrl: String?
    private val mConnectTimeout: Long
    private val mReadTimeout: Long
    private val mWriteTimeout: Long

    private val mOkHttpBuilder: OkHttpClient.Builder?
    private val mRetrofitBuilder: Retrofit.Builder?

    private var mInterceptorList: List<Interceptor>? = null
    private var mNetworkInterceptorList: List<Interceptor>? = null

    init {
        mContext = builder.mContext
        mBaseUrl = builder.mBaseUrl
        mConnectTimeout = builder.mConnectTimeout
        mReadTimeout = builder.mReadTimeout
        mWriteTimeout = builder.mWriteTimeout

        mOkHttpBuilder = builder.mOkHttpBuilder
        mRetrofitBuilder = builder.mRetrofitBuilder

        mInterceptorList = builder.mInterceptorList
        mNetworkInterceptorList = builder.mNetworkInterceptorList
    }

    /**
     * build() has set up the Retrofit builder; each call builds Retrofit and the service.
     */
    fun <T> create(service: Class<T>): T {
        // Every Retrofit made here reuses the one OkHttpClient that Builder.build() set; the !!
        // cannot fail because init() and retrofitBuilder() both leave mRetrofitBuilder non-null.
        return mRetrofitBuilder!!.build().create(service)
    }

    class Builder {
        var mContext: Context? = null
        var mBaseUrl: String? = null
        var mConnectTimeout: Long = 0
        var mReadTimeout: Long = 0
        var mWriteTimeout: Long = 0

        var mOkHttpBuilder: OkHttpClient.Builder? = null
        var mRetrofitBuilder: Retrofit.Builder? = null

        var mInterceptorList = mutableListOf<Interceptor>()
        var mNetworkInterceptorList = mutableListOf<Interceptor>()

        init {
            this.init()
        }

        /**
         * Runs from the constructor, so each Builder starts with a new Retrofit.Builder and a new
         * OkHttpClient.Builder that has a BODY-level logging interceptor and a pool of up to 8
         * idle connections kept for 15 seconds.
         */
        private fun init() {
            this.mRetrofitBuilder = Retrofit.Builder()
            this.mOkHttpBuilder = OkHttpClient.Builder()
            // It is added first, so it is the outermost network interceptor: it logs each request
            // before later network interceptors change it and each response after they return it.
            this.mOkHttpBuilder?.addNetworkInterceptor(HttpLoggingInterceptor(UrlDecodingLogger).setLevel(HttpLoggingInterceptor.Level.BODY))
            this.mOkHttpBuilder!!.connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))

            this.mInterceptorList.clear()
            this.mNetworkInterceptorList.clear()
        }

        fun context(context: Context): HttpBuilder.Builder {
            this.mContext = context
            return this
        }

        fun baseUrl(baseUrl: String): HttpBuilder.Builder {
            this.mBaseUrl = baseUrl
            return this
        }

        fun connectTimeout(connectTimeout: Long): HttpBuilder.Builder {
            this.mConnectTimeout = connectTimeout
            return this
        }

        fun readTimeout(readTimeout: Long): HttpBuilder.Builder {
            this.mReadTimeout = readTimeout
            return this
        }

        fun writeTimeout(writeTimeout: Long): HttpBuilder.Builder {
            this.mWriteTimeout = writeTimeout
            return this
        }

        /**
         * Sets all three timeouts together; passing 0 makes build() use the defaults of 30, 30 and
         * 60 seconds.
         */
        fun setTimeOut(timeout: Long): HttpBuilder.Builder {
            this.mConnectTimeout = timeout
            this.mReadTimeout = timeout
            this.mWriteTimeout = timeout
            return this
        }

        fun addInterceptor(interceptor: Interceptor): HttpBuilder.Builder {
            Logger.d("ParamsBuilder:addInterceptor::")
            this.mInterceptorList.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): HttpBuilder.Builder {
            Logger.d("ParamsBuilder:addNetworkInterceptor::")
            this.mNetworkInterceptorList.add(interceptor)
            return this
        }

        /**
         * true adds the app interceptors configured on HttpManager (header, public token,
         * encryption); false leaves the request without them.
         */
        fun addPublic(add: Boolean): HttpBuilder.Builder {
            // Copies HttpManager's global app interceptors, skipping any already present by
            // equality, so calling it twice adds each one only once; if the global list was never
            // set, nothing is added.
            if (add) HttpManager.getInterceptorList()?.forEach { if (it !in mInterceptorList) mInterceptorList.add(it) }
            return this
        }

        fun addHeader(add: Boolean): HttpBuilder.Builder = addPublic(add)

        /**
         * The replacement drops the logging interceptor and connection pool that init() put on the
         * old builder; build() still applies the timeouts and the collected interceptors to it.
         */
        fun okHttpBuilder(okHttpBuilder: OkHttpClient.Builder): HttpBuilder.Builder {
            this.mOkHttpBuilder = okHttpBuilder
            return this
        }

        /**
         * A replacement still receives the base URL, client, Gson converter and RxJava2 adapter
         * from build().
         */
        fun retrofitBuilder(retrofitBuilder: Retrofit.Builder): HttpBuilder.Builder {
            this.mRetrofitBuilder = retrofitBuilder
            return this
        }


        /**
         * Timeouts are in seconds and 0 means the default, so connectTimeout(15) alone gives 15 s
         * to connect, 30 s to read and 60 s to write. Network interceptors and then app
         * interceptors are appended in the order they were added.
         */
        fun build(): HttpBuilder {

            // OKHTTP超时时间，单位秒
            var connectTimeout: Long = 0 // 连接超时
            var readTimeout: Long = 0 // 读取超时

            var writeTimeout: Long = 0 // 写入超时


            connectTimeout = if (this.mConnectTimeout != 0L) mConnectTimeout else 30// 连接超时
            this.mOkHttpBuilder!!.connectTimeout(connectTimeout, TimeUnit.SECONDS)

            readTimeout = if (this.mReadTimeout != 0L) mReadTimeout else 30// 读取超时
            this.mOkHttpBuilder!!.readTimeout(readTimeout, TimeUnit.SECONDS)

            writeTimeout = if (this.mWriteTimeout != 0L) mWriteTimeout else 60// 写入超时
            this.mOkHttpBuilder!!.writeTimeout(writeTimeout, TimeUnit.SECONDS)


            for (interceptor in mNetworkInterceptorList) {
                this.mOkHttpBuilder!!.addNetworkInterceptor(interceptor)
            }
            for (interceptor in mInterceptorList) {
                this.mOkHttpBuilder!!.addInterceptor(interceptor)
            }


            // A base URL set on this builder wins; otherwise the URL stored by
            // HttpManager.ParamsBuild.build() is used.
            var baseUrl = if (this.mBaseUrl != null) this.mBaseUrl else HttpManager.getBaseUrl()//设置主url

            // If neither is set, an empty string is passed, and Retrofit rejects it with
            // IllegalArgumentException.
            this.mRetrofitBuilder!!.baseUrl(baseUrl ?: "")
            // The client is built only after the timeouts and interceptors are applied, so later
            // changes to the OkHttpClient.Builder do not reach it.
            this.mRetrofitBuilder!!.client(this.mOkHttpBuilder!!.build())
            this.mRetrofitBuilder!!.addConverterFactory(GsonConverterFactory.create())
            this.mRetrofitBuilder!!.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            return HttpBuilder(this)
        }

        /**
         * Does the same setup as build() but returns the Retrofit itself instead of an
         * HttpBuilder.
         */
        fun buildRetrofit(): Retrofit {
            // OKHTTP超时时间，单位秒
            var connectTimeout: Long = 0 // 连接超时
            var readTimeout: Long = 0 // 读取超时

            var writeTimeout: Long = 0 // 写入超时


            connectTimeout = if (this.mConnectTimeout != 0L) mConnectTimeout else 30 // 连接超时
            this.mOkHttpBuilder!!.connectTimeout(connectTimeout, TimeUnit.SECONDS)

            readTimeout = if (this.mReadTimeout != 0L) mReadTimeout else 30 // 读取超时
            this.mOkHttpBuilder!!.readTimeout(readTimeout, TimeUnit.SECONDS)

            writeTimeout = if (this.mWriteTimeout != 0L) mWriteTimeout else 60 // 写入超时
            this.mOkHttpBuilder!!.writeTimeout(writeTimeout, TimeUnit.SECONDS)


            for (interceptor in mNetworkInterceptorList) {
                this.mOkHttpBuilder!!.addNetworkInterceptor(interceptor)
            }
            for (interceptor in mInterceptorList) {
                this.mOkHttpBuilder!!.addInterceptor(interceptor)
            }


            var baseUrl = if (this.mBaseUrl != null) this.mBaseUrl else HttpManager.getBaseUrl()//设置主url
            this.mRetrofitBuilder!!.baseUrl(baseUrl ?: "")
            this.mRetrofitBuilder!!.client(this.mOkHttpBuilder!!.build())
            this.mRetrofitBuilder!!.addConverterFactory(GsonConverterFactory.create())
            this.mRetrofitBuilder!!.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            return this.mRetrofitBuilder!!.build()
        }

        /**
         * 根据指定url 及传递参数 创建 Retrofit
         *
         * @param service Retrofit Service Interface
         * @param T       Service T
         * @return 返回 RetrofitService
         */
        fun <T> buildApiService(service: Class<T>): T {
            // Goes through buildRetrofit(), so the client and the Retrofit are rebuilt on each
            // call.
            return buildRetrofit().create(service)
        }
    }
}
