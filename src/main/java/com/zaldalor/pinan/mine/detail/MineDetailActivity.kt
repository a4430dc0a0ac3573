/*
 * Shows a user's profile screen as a list with the user header first and a single row holding that
 * user's posts, loaded through PostDetailPresenter, which reports back through the
 * MineDetailContract.View2 callbacks. The page counter restarts at 1 on each refresh and goes up
 * after every delivered batch, so load-more asks for the next page. The toolbar fades in as the
 * list scrolls, using the header's measured height as the limit. Tapping the background picks a
 * gallery image, crops it to a 5:2 file, uploads it and asks the presenter to set it as the cover.
 * Until posts first appear, errors use the full-screen state layout; after that the base class
 * shows them.
 */
package com.zaldalor.pinan.mine.detail

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.bbs.Post
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.dialog.BottomListDialog
import com.zaldalor.pinan.R
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.bean.home.PostType
import com.zaldalor.pinan.mine.detail.contract.MineDetailContract
import com.zaldalor.pinan.mine.detail.adapter.UserInfoViewBinder
import com.zaldalor.pinan.mine.detail.adapter.UserPostViewBinder
import com.zaldalor.pinan.mine.detail.presenter.PostDetailPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.activity_mine_detail.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File

/**
 * 个人中心
 */
@Route(path = "/main/MineDetailActivity")
class MineDetailActivity : AbsMvpActivity<PostDetailPresenter>(), View.OnClickListener, MineDetailContract.View2,OnRefreshLoadmoreListener {
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Comes from the "uid" intent extra; 0 means the extra was absent, and initView then shows an
     * error and finishes.
     */
    private var uid:Long = 0
    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null
    private var backButton:ImageView? = null
    private var user:User? = null

    private var userInfoBinder: UserInfoViewBinder? = null
    private var postTypeBinder: UserPostViewBinder? = null

    private var postType:PostType? = null
    private var currentUser: User? = null

    /**
     * Starts at 855 and is replaced by the header's measured height once layout gives it a
     * positive value.
     */
    private var headerHeight = 0
    /**
     * Running sum of every dy from onScrolled, so it tracks the distance from the top rather than
     * the last step.
     */
    private var scrolledOffset = 0
    private var scrollThreshold = 855

    /**
     * Shared list behind the adapter. showUser clears it and puts the user at index 0, and
     * showPosts appends after it, so showMessage can refresh the header with notifyItemChanged(0).
     */
    private val items = Items()

    /**
     * Next page to request: set to 1 in onRefresh and advanced in both showPosts and appendPosts.
     */
    private var page= 1
    private val pageSize= 20

    /**
     * Stays true until posts are shown or content is forced on; it decides whether showErrorTip
     * and showNetError take over the whole screen with a retry or defer to the base class.
     */
    private var useStateLayout = true
    private val albumRequestCode = 100
    /**
     * Set by startCrop before the crop screen opens and read when request 1008 returns, so it
     * names the file the crop app wrote.
     */
    private var cropOutputPath = ""


    override fun newPresenter(): PostDetailPresenter {
        return createMinePresenter()
    }

    protected fun createMinePresenter(): PostDetailPresenter {

        return PostDetailPresenter(this)
    }

    override fun initView(bundle: Bundle?) {
        toolbar = findViewById(com.zaldalor.car.R.id.toolbar)
        backButton = findViewById(R.id.iv_back)
        backButton?.setOnClickListener { finish() }
        titleView = findViewById(R.id.tv_title)
        titleView?.text="动态"
        uid = intent.getLongExtra("uid",0)
        if (uid==0L){
            showErrorTip("信息异常")
            finish()
        }
        /**
         * 处理动态title
         */
        currentUser = UserStore().getFirstUser()
        // The title says "my" only when the stored first user is the owner of this profile.
        if (currentUser?.id == uid){
            titleView?.text = "我的动态"
        }else{
            titleView?.text = "动态"
        }


        refresh_layout.setOnRefreshLoadmoreListener(this)
        userInfoBinder = UserInfoViewBinder()
        postTypeBinder = UserPostViewBinder(this)
        multiTypeAdapter = MultiTypeAdapter()
        // Each item class is tied to one binder: User rows draw the header and PostType rows draw
        // the post list.
        multiTypeAdapter?.register(User::class.java, userInfoBinder!!)
        multiTypeAdapter?.register(PostType::class.java,postTypeBinder!!)


        rv_mine_detail.layoutManager = LinearLayoutManager(this)
        rv_mine_detail.adapter = multiTypeAdapter
        // The header's clicks reach onClick, which acts only on the iv_background view.
        userInfoBinder?.setOnPublishClickListener(this)

        // Alpha 0 makes the toolbar and title invisible over the header until the user scrolls.
        toolbar?.setBackgroundColor(Color.argb(0,56,56,61))
        titleView?.setTextColor(Color.argb(0,255,255,255))
        // Waits for a laid-out first child (the header) with nonzero height, then uses that height
        // as the fade limit and unregisters itself, so it is measured once.
        rv_mine_detail.viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val childAt = rv_mine_detail.layoutManager?.getChildAt(0)
                if (childAt!=null){
                    headerHeight = childAt.height
                    if (headerHeight > 0){
                        scrollThreshold = headerHeight
                        Logger.d("::onGlobalLayout : mHeight:"+scrollThreshold)
                        rv_mine_detail.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
        rv_mine_detail.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                applyScrollOffset(dy)
            }
        })

    }

    override fun initData() {
        state_layout.showLoading()
        // The first load runs the same path as pull-to-refresh, behind the loading view.
        onRefresh(refresh_layout)
    }

    // Fade the toolbar in while the header scrolls out of view
    private fun applyScrollOffset(dy: Int) {
        // Example: with a 600 px limit, after 300 px of scrolling the alpha is 300/600*255 =
        // 127.5, and toInt gives 127.
        scrolledOffset += dy
        if (scrolledOffset <= scrollThreshold) {
            val alpha = scrolledOffset/scrollThreshold.toFloat() * 255
            toolbar?.setBackgroundColor(Color.argb(alpha.toInt(),56,56,61))
            titleView!!.setTextColor(Color.argb(alpha.toInt(),255,255,255))
            if (currentUser?.id != uid){
                titleView?.text = "动态"
            }

        } else {
            // Past the limit the bar is fully opaque, and on another user's page the title
            // switches to that user's name.
            toolbar?.setBackgroundResource(R.color.color_39383e)
            titleView!!.setTextColor(Color.argb(255,255,255,255))
            if (currentUser?.id != uid) {
                titleView?.text = user?.name
            }

        }
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_mine_detail
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Paging restarts, and the presenter is asked for the user detail together with the first
        // page of posts for uid.
        page = 1
        presenter.loadDetailThenPosts(uid, 0, 0, page, pageSize, uid)
    }

    override fun onLoadmore(refreshLayout: RefreshLayout?) {
        // Uses the current page, which the last delivered batch has already advanced.
        presenter.loadPosts(0,0,page,pageSize,uid,false)
    }

    /**
     * Switches to content, stops using the full-screen error view, moves the page on and appends a
     * new PostType row. The list ends up as header plus one post row only when showUser has
     * cleared items first.
     */
    override fun showPosts(list: List<Post>?) {
        val stateLayout = findViewById<MultiStateFrameLayout>(R.id.state_layout)
        if (!stateLayout.isContent()){
            stateLayout.showContent()
        }
        useStateLayout = false
        page++
        /**
         * 处理空数组动态
         */
        postTypeBinder?.setEmptyVisible(currentUser?.id == uid)
        postType = PostType()
        items.add(postType)
        postType?.setPostList(list)
        multiTypeAdapter?.notifyDataSetChanged()



    }

    /**
     * Shows content even with no posts and turns off load-more for the rest of the screen's life.
     */
    override fun showContentAndStopLoadMore() {
        val stateLayout = findViewById<MultiStateFrameLayout>(R.id.state_layout)
        if (!stateLayout.isContent()){
            stateLayout.showContent()
        }
        refresh_layout.setEnableLoadMore(false)
        useStateLayout = false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_background){

            // Only item 0 ("相册", album) is handled; it opens the gallery picker, and the result
            // comes back under albumRequestCode.
            BottomListDialog(this).setListener(object : BottomListDialog.OnItemSelectListener {
                override fun onItemSelected(position: Int) {
                    if (position == 0) {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(intent, albumRequestCode)
                    }
                }
            }).setItems("相册").show()
        }
    }

    override fun appendPosts(data: List<Post>) {
        // Posts are added in place to the existing row's list, and only the inner adapter is
        // refreshed. If showPosts never ran, postType is null and the data is dropped, but the
        // page still advances.
        page++
        postType?.postList?.addAll(data)
        postTypeBinder?.postAdapter?.notifyDataSetChanged()
    }

    /**
     * A load-more that was a refresh finishes with its success flag; otherwise the footer is
     * marked as having no more data.
     */
    override fun showState(success: Boolean, isRefresh: Boolean) {
        if (isRefresh) {
            refresh_layout.finishLoadMore(success)
        } else {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showEmpty(noMoreData: Boolean) {
        refresh_layout.finishRefresh(noMoreData)
    }

    override fun showUser(user: User) {
        // Clearing and setting items again drops any earlier post row, so a refresh starts from
        // just the header.
        items.clear()
        multiTypeAdapter?.setItems(items)
        this.user = user
        items.add(user)
        multiTypeAdapter?.notifyDataSetChanged()
    }

    override fun showMessage(msg: String?) {
        // The message is stored as the user's cover and the header row at index 0 is rebound to
        // show it.
        user?.cover = msg
        multiTypeAdapter?.notifyItemChanged(0)
    }

    /**
     * Before content appears, the error replaces the screen, and its retry shows loading and
     * reruns onRefresh.
     */
    override fun showErrorTip(msg: String) {
        if (useStateLayout){
            state_layout.showError(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
                    onRefresh(refresh_layout)
                }
            })
        }else{
            super.showErrorTip(msg)
        }


    }

    override fun showNetError(msg: String) {
        if (useStateLayout){
            state_layout.showErrorRetry(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
                    onRefresh(refresh_layout)
                }
            })
        }else{
            super.showNetError(msg)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Three results are handled: 100 is the gallery pick, 1008 is the finished crop and 101
        // with result 2000 comes back from a post screen.
        if (requestCode == albumRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                // Reads the file path from the image's DATA column because startCrop works from a
                // File.
                val cursor = contentResolver.query(uri!!, projection, null, null, null)
                // A null cursor or an empty result ends the flow without cropping.
                if (cursor == null || projection.isEmpty() || !cursor.moveToFirst()) {
                    return
                }
                val picturePath = cursor.getString(cursor.getColumnIndex(projection[0]))
                cursor.close()
                startCrop(picturePath)
            }
        }else if (requestCode ==1008){
            if (resultCode == Activity.RESULT_OK) {
                // Uploads the cropped file, and the presenter receives the first uploaded image's
                // path as the new cover.
                UploadDialog(mContext).uploadFile(cropOutputPath, true, object : UploadDialog.UploadCallback {
                    override fun onSuccess(imageList: MutableList<ImageBean>) {
                        presenter.loadUserCover(imageList[0].filePath)
                    }

                    override fun onFail(errorMsg: String) {
                        showToast(errorMsg)
                    }
                })
            }
        }else if (requestCode == 101 && resultCode == 2000){
            if (data == null){
                return
            }
            // Only a deletion is handled, and the post is removed only when the position is below
            // the list size.
            val isDelete = data.getBooleanExtra("isDelete",false)
            val position = data.getIntExtra("position",-1)

            if (isDelete){
                val postList = postType?.postList
                if (position<postList!!.size){
                    postList.removeAt(position)
                    postTypeBinder?.postAdapter?.notifyDataSetChanged()
                    // With the last post gone, content is forced on and load-more is disabled.
                    if (postList.isEmpty()){
                        showContentAndStopLoadMore()
                    }
                }
            }
        }

    }

    /**
     * Returns silently if the picked file does not exist. The output goes to a timestamp-named
     * JPEG in a folder under the public Pictures directory, created if needed.
     */
    private fun startCrop(picturePath: String) {
        val originFile = File(picturePath)
        if (!originFile.exists()) {
            return
        }
        val parentFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator + "北斗即时判/images/")
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        val outputName = System.currentTimeMillis().toString() + ".jpg"
        val saveFile = File(parentFile, outputName)
        cropOutputPath = saveFile.absolutePath

        val intent = Intent("com.android.camera.action.CROP")
        val originUri:Uri
        val saveFileUri:Uri
        // From API 23 the source image and the output are FileProvider content URIs. The output
        // rides in the clip data too, as grants cover only data and clip data, so the crop app
        // may write it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            originUri = FileProvider.getUriForFile(this, "com.zaldalor.pinan.fileProvider", originFile)
            saveFileUri = FileProvider.getUriForFile(this, "com.zaldalor.pinan.fileProvider", saveFile)
            intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, saveFileUri)
        } else {
            originUri = Uri.fromFile(originFile)
            saveFileUri = Uri.fromFile(saveFile)
        }
        intent.setDataAndType(originUri, "image/*")
        intent.putExtra("crop", "true")

        // A 5:2 ratio, matching the 375x150 output, since 375/5 and 150/2 are both 75.
        intent.putExtra("aspectX", 5)
        intent.putExtra("aspectY", 2)
        intent.putExtra("outputX", 375)
        intent.putExtra("outputY", 150)

        intent.putExtra("scale", true)

        // With return-data false the crop app writes to the EXTRA_OUTPUT file instead of returning
        // a bitmap in the intent.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveFileUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        intent.putExtra("noFaceDetection", true) // no face detection
        // Request code 1008 is the one onActivityResult handles by uploading cropOutputPath.
        startActivityForResult(intent, 1008)
    }

}
