/*
 * Shows a paged, pull-to-refresh list of forum posts and handles what the user does with them.
 * Data comes in from the presenter, which calls showPostList, setHasMore, hideLoading and
 * showEmptyView; the fragment keeps its own posts list and hands the whole list to the adapter.
 * Tapping a row opens a detail screen, and that screen's result updates or removes the row.
 * Sharing to WeChat saves the post's extend, id, position and target in fields, and
 * onSendAuthSuccess reads them later to raise the shared count. The resumed and shareReturned
 * flags are set in the lifecycle callbacks and decide whether delayed tasks show a popup or count
 * a share.
 */
package com.zaldalor.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener

import com.orhanobut.logger.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bbs.BbsPresenter
import com.zaldalor.basemodule.bbs.PostListener
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostExtendBean
import com.zaldalor.basemodule.view.FloatingActionButton
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.basemodule.wxapi.WXEntryCallBack
import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.util.EventBusUtils
import com.zaldalor.commonlibrary.widget.MultiStateRelativeLayout
import com.zaldalor.forum.adapter.ForumPostAdapter
import com.zaldalor.forum.callback.PostListContract
import com.zaldalor.forum.engin.SelectedImageHolder
import com.zaldalor.forum.event.PostStatus
import com.zaldalor.forum.popup.PublishStatusPopup
import com.zaldalor.forum.presenter.SharePostPresenter
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class PostFragment : AbsMvpFragment<SharePostPresenter>(), View.OnClickListener, WXEntryCallBack,
        PostListContract.PostListView, ForumPostAdapter.OnPostActionListener, OnRefreshLoadmoreListener {
    private lateinit var toolbar: Toolbar
    private lateinit var title: TextView
    private lateinit var backButton: ImageView
    private lateinit var postList: RecyclerView
    private lateinit var cameraButton: FloatingActionButton
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var stateLayout: MultiStateRelativeLayout

    /**
     * initData creates these three, and other methods read them with !!, so a callback that
     * reaches them before initData throws.
     */
    private var adapter: ForumPostAdapter? = null
    private var posts: ArrayList<PostDetailBean>? = null
    private var postManager: BbsPresenter? = null

    /**
     * These hold the last share started from a list row. onPostShared fills them, and
     * onSendAuthSuccess reads them to raise extend.sharedNum and redraw that row. The popup share
     * path in event sets extend back to null.
     */
    private var extend: PostExtendBean? = null
    private var postId: Int = 0
    private var position: Int = 0
    /**
     * onStart reads this too: the success check after returning from a share is scheduled only
     * when this is false.
     */
    private var shareToMoments: Boolean = false
    /*
     * 有过分享的标识
     */
    private var shareReturned: Boolean = false

    /**
     * onRefresh resets this to 1 and onLoadmore raises it before each request, so after a refresh
     * and two load-mores it is 3.
     */
    private var page = 1
    /**
     * This is true between onResume and onPause. The delayed tasks in event and onStart check it
     * when they run, not when they are posted.
     */
    private var resumed = false

    companion object Factory {
        /**
         * Attaches an empty Bundle as arguments; no code here reads keys from it.
         */
        fun newInstance(): PostFragment {
            val args = Bundle()
            val fragment = PostFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.forum_home_fragment_post
    }

    /**
     * Each view is bound with a non-null assertion, so a layout missing any of these ids fails
     * here and not later. initData uses these lateinit views, which throw if read before they are
     * set.
     */
    override fun initView(view: View, bundle: Bundle?) {
        backButton = view.findViewById(R.id.iv_back)!!
        toolbar = view.findViewById(R.id.toolbar)!!
        title = view.findViewById(R.id.tv_title)!!
        stateLayout = view.findViewById(R.id.ms_fl_root)!!
        cameraButton = view.findViewById(R.id.fab_camera)!!
        postList = view.findViewById(R.id.rv_post)!!
        refreshLayout = view.findViewById(R.id.post_refresh_layout)!!

        backButton.visibility = View.INVISIBLE
        title.text = "社区"
    }

    /**
     * Registering with EventBus lets event(PostStatus) receive posts. posts is created before
     * onRefresh so showPostList has a list to clear and fill. The listeners are attached only
     * after the first load request is sent.
     */
    override fun initData() {
        EventBusUtils.register(this)
        postManager = BbsPresenter()
        postList.layoutManager = LinearLayoutManager(mContext)
        cameraButton.attachToRecyclerView(postList)
        adapter = ForumPostAdapter(postList)
        adapter!!.setListener(this)
        // Right after the adapter is attached, change animations are turned off, so
        // notifyItemChanged redraws a single row without a cross-fade.
        postList.adapter = adapter
        (postList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        posts = ArrayList()
        // The loading state stays until showPostList, showEmptyView or setHasMore replaces it.
        stateLayout.showLoading()
        onRefresh(refreshLayout)
        setupListeners()
    }

    private fun setupListeners() {
        cameraButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        refreshLayout.setOnRefreshLoadmoreListener(this)
        // The adapter position indexes posts directly. It is sent along with request code 1000 so
        // onActivityResult can find the same row again.
        adapter!!.setOnRVItemClickListener(object : BGAOnRVItemClickListener{
            override fun onRVItemClick(parent: ViewGroup?, itemView: View?, pos: Int) {
                Logger.i("nanTag：onItemClick--position--【$pos】")
                val bean = posts!![pos]
                val intent = Intent(mContext, PostDetailsActivity::class.java)
                intent.putExtra("postId", bean.id)
                intent.putExtra("position", pos)
                startActivityForResult(intent, 1000)
            }
        })
    }

    /**
     * The error view's retry and onResume, when the image selection has changed, also call this.
     * true tells the presenter to replace the list, not append to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter?.loadPostList(page, true)
    }

    override fun onLoadmore(refreshLayout: RefreshLayout) {
        // Moves to the next page before asking for it; false tells showPostList to append.
        page++
        presenter?.loadPostList(page, false)
    }

    /**
     * Finishes both spinners, because either a refresh or a load-more may be running.
     */
    override fun hideLoading() {
        super.hideLoading()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
    }

    /**
     * When hasMore is true and no content is showing yet, an error view appears whose retry
     * reloads from page 1, and the spinners are left running. In every other case both spinners
     * are finished.
     */
    override fun setHasMore(hasMore: Boolean) {
        if (hasMore) {
            if (!stateLayout.isContent()) {
                stateLayout.showError(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        stateLayout.showLoading()
                        onRefresh(refreshLayout)
                    }
                })
                return
            }
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
    }

    override fun showEmptyView() {
        stateLayout.showEmpty()
    }

    /**
     * A refresh clears the list first. With 20 posts, a refresh that returns 10 leaves 10, and a
     * load-more of 10 after that gives 20.
     */
    override fun showPostList(data: List<PostDetailBean>, isRefresh: Boolean) {
        Logger.i("nanTag：onPostListSuccess【${data.size}】")
        if (!stateLayout.isContent()) {
            stateLayout.showContent()
        }
        if (isRefresh) {
            posts!!.clear()
        }
        posts!!.addAll(data)
        adapter!!.setData(posts)
    }

    /**
     * Shows a toast when the presenter reports that loading is done.
     */
    override fun finishRefresh() {
        showToast("数据加载完毕")
    }

    override fun newPresenter(): SharePostPresenter {
        return SharePostPresenter(this)
    }

    /**
     * Only the camera button has a branch. The photo-choosing route opens only after camera
     * permission is granted; a denial does nothing.
     */
    override fun onClick(v: View) {
         when(v.id) {
             R.id.fab_camera -> com.tbruyelle.rxpermissions2.RxPermissions(activity as Activity)
                     .request("android.permission.CAMERA")
                     .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                         override fun accept(aBoolean: Boolean?) {
                             if (aBoolean!!) {
                                 ARouter.getInstance().build("/forum/ChoosePhotosActivity").navigation()
                             }
                         }

                     })
        }
    }

    /**
     * Request code 1000 comes from a row tap. Result 1000 carries new counts, and 2000 asks for
     * the row to be removed. Missing extras default to 0, so a result without a position acts on
     * the first row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.e("nanTag : $requestCode======$resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1000 && data != null) {
            val pos = data.getIntExtra("position", 0)
            val replyNum = data.getIntExtra("replyNumber", 0)
            val praiseNum = data.getIntExtra("praiseNumber", 0)
            val sharedNum = data.getIntExtra("sharedNumber", 0)
            val isPraised = data.getIntExtra("isPraised", 0)
            if (posts != null && posts!!.size > 0) {
                // The position must be in range: with 5 posts, pos 4 is updated and pos 5 is
                // ignored.
                if (pos <= posts!!.size - 1) {
                    val bean = posts!![pos]
                    var extend = bean.extend
                    // A post without extend gets a new one, so the counts have somewhere to be
                    // stored.
                    if (extend == null) {
                        extend = PostExtendBean()
                        bean.extend = extend
                    }
                    extend.praiseNum = praiseNum
                    extend.replyNum = replyNum
                    extend.sharedNum = sharedNum
                    bean.praise = isPraised
                    adapter!!.notifyItemChanged(pos)
                }
            }
        }
        if (requestCode == 1000 && resultCode == 2000 && data != null) {
            val pos = data.getIntExtra("position", 0)
            if (posts != null && posts!!.size > 0) {
                removePost(pos)
            }
        }
    }

    /**
     * An out-of-range position leaves the list as it is, but the adapter is still refreshed in
     * full.
     */
    private fun removePost(pos: Int) {
        if (posts != null && posts!!.size > 0) {
            if (pos < posts!!.size) {
                posts!!.removeAt(pos)
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * shareReturned is cleared here. onStart runs before onResume, so onStart still sees the flag
     * that a share set. The selection flag is cleared after the refresh, so the reload happens
     * once for each change.
     */
    override fun onResume() {
        Logger.i("PostFragment::onResume")
        shareReturned = false
        resumed = true
        super.onResume()
        setToolbarStyle(R.color.colorPrimary, R.color.colorPrimary)
        Logger.i("nanTag::onResume " + SelectedImageHolder.getInstance().isSelectionChanged)
        if (SelectedImageHolder.getInstance().isSelectionChanged) {
            onRefresh(refreshLayout)
            SelectedImageHolder.getInstance().isSelectionChanged = false
        }
    }

    /**
     * The popup is built at once but shown 500 ms later, and only if the fragment is resumed at
     * that moment. Both share choices clear extend, set shareReturned and pass the event's count
     * to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(status: PostStatus) {
        val title = status.title
        val count = status.count
        val enabled = status.enabled
        val statusPopup = PublishStatusPopup(mContext, enabled, title, count)
        Logger.i("PostFragment::event--"+resumed)
        Handler().postDelayed({
            if (resumed) {
                statusPopup.showAtLocation(stateLayout, Gravity.BOTTOM, 0, 0)
                statusPopup.setShareListener(object : PublishStatusPopup.ShareChoiceListener {
                    override fun onShareChosen(shareToMoments: Boolean) {
                        if (shareToMoments) {
                            this@PostFragment.extend = null
                            shareReturned = true
                            presenter?.shareToWechat(mContext!!, shareToMoments, count)
                        } else {
                            this@PostFragment.extend = null
                            shareReturned = true
                            presenter?.shareToWechat(mContext!!, shareToMoments, count)
                        }
                    }
                })
            }
        }, 500)
    }

    /**
     * On return from a chat share (not moments), the flag is used up. 200 ms later, if onResume
     * still has not run, the share counts as a success. The catch absorbs exceptions from
     * onSendAuthSuccess, such as extend being null after a popup share.
     */
    override fun onStart() {
        Logger.i("PostFragment::onStart")
        super.onStart()
        if (shareReturned) {
            if (!shareToMoments) {
                shareReturned = false
                // 分享后界面未恢复时按分享成功处理
                Handler().postDelayed({
                    if (!resumed) {
                        Logger.i("PostFragment 分享成功，留在微信")
                        try {
                            onSendAuthSuccess()
                        } catch (e: Exception) {
                            Logger.i("onRestart onSendAuth null exception")
                        }
                    }
                }, 200)
            }
        }
    }

    override fun onPause() {
        Logger.i("PostFragment::onPause")
        resumed = false
        super.onPause()
    }

    /**
     * res1 sets the toolbar background and res2 the status bar color. statusBarColor exists from
     * API 21, so older devices get only the toolbar background.
     */
    private fun setToolbarStyle(res1: Int, res2: Int) {
        toolbar.setBackgroundResource(res1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, res2)
        }
    }

    /**
     * This fragment is registered as the WeChat callback before availability is checked; if WeChat
     * is unavailable, nothing is requested. The share fields are stored when the URL arrives, even
     * if the fragment has no context and nothing is shared.
     */
    override fun onPostShared(position: Int, detail: PostDetailBean?, extend: PostExtendBean?, toMoments: Boolean) {
        val manager = WXAPIManager.getInstance()
        manager.setWXEntryCallBack(this)
        if (WXAPIManager.getInstance().checkAvaliable()) {
            postManager!!.getShareUrl(detail!!.id, object : PostListener() {
                override fun onMessage(msg: String) {
                    if (context != null) {
                        shareWithCover(context!!, detail, toMoments, msg)
                    }
                    this@PostFragment.extend = extend
                    this@PostFragment.postId = detail.id
                    this@PostFragment.position = position
                    this@PostFragment.shareToMoments = toMoments
                    this@PostFragment.shareReturned = true
                }

                override fun onError(error: String) {
                    showToast(error)
                }
            })
        }
    }

    /**
     * Runs from the WeChat callback or from the onStart fallback. It adds one to the saved
     * extend's shared count and redraws the saved row. It then reports through likePost with a
     * callback that ignores errors, and sends an analytics event that depends on the target.
     */
    override fun onSendAuthSuccess() {
        Logger.i("PostFragment onSendAuthSuccess")
        extend!!.sharedNum = extend!!.sharedNum + 1
        adapter!!.notifyItemChanged(position)
        postManager!!.likePost(postId, SilentErrorCallback())
        if (shareToMoments) {
            MobclickAgent.onEvent(mContext, "3_3_4")
        } else {
            MobclickAgent.onEvent(mContext, "3_3_5")
        }
    }

    /**
     * Its onError does nothing, so a failed background report is never shown to the user.
     */
    class SilentErrorCallback : PostListener() {
        override fun onError(error: String) {
        }
    }

    override fun onSendAuthCancel() {
        Logger.i("PostFragment onSendAuthCancel")
    }

    override fun onSendAuthFail() {
        Logger.i("PostFragment onSendAuthFail")
    }

    /**
     * Needs at least one media item, or it returns without sharing. The first item supplies the
     * cover when its type is 1 and its url otherwise. The file name is the text after the last
     * slash, so a/b/p.jpg gives p.jpg; no slash or an empty cover gives an empty name. The share
     * waits for the download's status, runs only for a non-empty url, and passes the download's
     * message to shareWebPage.
     */
    private fun shareWithCover(context: Context, detail: PostDetailBean, toMoments: Boolean, url: String) {
        val mediaList = detail.mediaList
        if (mediaList == null || mediaList.isEmpty()) return
        var cover = if (mediaList[0].type == 1) {
            mediaList[0].cover
        } else {
            mediaList[0].url
        }
        var fileName = ""
        if (!TextUtils.isEmpty(cover)) {
            if (cover!!.contains("/")) {
                fileName = cover!!.substring(cover!!.lastIndexOf("/") + 1)
            }
        } else {
            cover = ""
        }
        ImageManager.instance().downloadImage(context, cover, fileName, object : StatusListener {
            override fun onStatus(msg: String) {
                if (!TextUtils.isEmpty(url)) {
                    // A post without a user gets an empty name in the share title.
                    val userName = if ( detail.user != null) detail.user!!.name else ""
                    val content = "$userName 的动态"
                    WXAPIManager.getInstance().shareWebPage(content, detail.content, toMoments, url, msg)
                }
            }

            override fun onError(errorMsg: String) {
                showToast(errorMsg)
            }

        })
    }

    /**
     * No-op: reaching the end of the list shows nothing.
     */
    override fun showEnd() {
    }

    /**
     * Sends uncollectPost. When its onCancel arrives, the row at position is removed from the
     * adapter's data, the list is redrawn and a toast is shown.
     */
    override fun onMoreOptionSelected(postId: Int, position: Int) {
        postManager!!.uncollectPost(postId, object : PostListener() {
            override fun onCancel() {
                MobclickAgent.onEvent(mContext, "3_8")
                adapter!!.data.removeAt(position)
                adapter!!.notifyDataSetChanged()
                showToast("删除成功")
            }

            override fun onError(error: String) {
                showToast(error)
            }
        })
    }

    /**
     * Sends collectPost. Success arrives through onRetry, which shows a toast and logs an
     * analytics event; the list is left unchanged.
     */
    override fun onPostDelete(postId: Int) {
        postManager!!.collectPost(postId, object : PostListener() {
            override fun onRetry() {
                showToast("举报成功")
                MobclickAgent.onEvent(mContext, "3_9")
            }

            override fun onError(error: String) {
                showToast(error)
            }
        })
    }

    /**
     * Sends unlikePost. onStatus only logs an analytics event; the row is not updated here.
     */
    override fun onPostPraised(postId: Int) {
        postManager!!.unlikePost(postId, object : PostListener() {
            override fun onStatus(status: Int) {
                MobclickAgent.onEvent(mContext, "3_4")
            }

            override fun onError(error: String) {
                showToast(error)
            }
        })
    }

}
