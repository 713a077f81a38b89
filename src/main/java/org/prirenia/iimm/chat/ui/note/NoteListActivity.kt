/*
 * Lists the user's notes from the server one page at a time, with pull-to-refresh and load-more.
 * pageIndex is the shared state: loadNotes captures it before the request, and the response
 * applies only if pageIndex has not changed in the meantime, so resetting it to FIRST_PAGE
 * discards late replies for older pages. The first page replaces the adapter contents and later
 * pages append to them. A page shorter than pageSize ends load-more. Refresh, load-more, add and
 * back actions are handled by listeners built with this activity.
 */
package org.prirenia.iimm.chat.ui.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.note.BackClickListener
import app.note.NoteAdapter
import app.note.NoteAddClickListener
import app.note.NoteListAdapterListener
import app.note.NoteListContext
import app.note.NoteListRefreshListener
import app.util.ToastUtils
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult
import java.util.HashMap
import app.net.callback.ArrayResultCallback
import app.util.text.configureAndBuild
import app.net.request.PostRequest
import okhttp3.Call
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.bean.NoteInfoModel
import org.prirenia.iimm.chat.ui.base.BaseActivity

class NoteListActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var adapter: NoteAdapter

    // 起始页是0。
    @JvmField var pageIndex = FIRST_PAGE
    @JvmField var isSendCollection = false
    /**
     * Also serves as the threshold for deciding that the last page was reached.
     */
    var pageSize = 10

    fun loadNotes() {
        // Captured so the callback can tell whether its reply is still the one expected.
        val page = pageIndex
        val map = HashMap<String, String>()
        map["access_token"] = coreManager.selfStatus.accessToken
        map["pageIndex"] = page.toString()
        map["pageSize"] = pageSize.toString()
        configureAndBuild(PostRequest(), coreManager.config.noteListUrl, map).execute(object : ArrayResultCallback<NoteInfoModel>(NoteInfoModel::class.java) {
            // pageIndex is left unchanged, so a retried load-more requests the same page again.
            override fun onError(call: Call, e: Exception) {
                ToastUtils.showShortToast(e.localizedMessage)
                refreshLayout.isRefreshing = false
                val loadMoreModule = adapter.loadMoreModule
                // 标记“加载更多”失败。
                loadMoreModule.loadMoreFail()
            }

            override fun onResponse(result: ArrayResult<NoteInfoModel>) {
                // Example: while page 2 is in flight the user refreshes and pageIndex resets to 0;
                // when page 2 arrives, 2 != 0 and the reply is dropped. A second reply for a page
                // already applied is dropped the same way.
                if(page != pageIndex)
                    return
                // 此时可以进行加载了
                pageIndex++
                refreshLayout.isRefreshing = false
                // Replacing rather than appending clears rows left from before a refresh.
                if(page == FIRST_PAGE) {
                    adapter.replaceData(result.data)
                } else {
                    with(adapter) {
                        addData(result.data)
                    }
                }
                val loadMore = adapter.loadMoreModule
                // With pageSize 10, a reply of 7 ends load-more, while exactly 10 marks it
                // complete, which allows one more request that may return nothing and then end it.
                if(result.data.size < pageSize) {
                    // 总数小与每页的数量，说明数据已经加载完成。
                    loadMore.loadMoreEnd()
                } else {
                    // 完成了当前“加载更多”这一页的加载。
                    loadMore.loadMoreComplete()
                }
            }

        })
    }

    companion object {
        const val FIRST_PAGE = 0

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // For either of these two request codes with RESULT_OK, the list reloads from the
            // start.
            if (requestCode == 1365 || requestCode == 1638) {
                // 从第一页重新加载笔记列表
                refreshLayout.isRefreshing = true
                // Resetting before the call makes the reply replace the list and causes any older
                // reply still in flight to be ignored.
                pageIndex = FIRST_PAGE
                loadNotes()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_personal_note)

        if (intent != null) {
            isSendCollection = intent.getBooleanExtra("IS_SEND_COLLECTION", false)
        }
        if (intent != null) {
            intent.getBooleanExtra("IS_RELAY_COLLECTION", false)
        }
        supportActionBar?.hide()
        // requireViewById throws if the layout lacks the id, unlike a nullable findViewById.
        val backButton = requireViewById<View>(R.id.btnBack)
        backButton.setOnClickListener(BackClickListener(this))
        val tTitle = requireViewById<TextView>(R.id.text_title)
        tTitle.text = "我的笔记"

        // add button
        val ivAdd = requireViewById<ImageView>(R.id.iv_add)
        ivAdd.setImageResource(R.drawable.messageinfo_btn_add_default)
        ivAdd.setOnClickListener(NoteAddClickListener(this))

        refreshLayout = requireViewById(R.id.news_list_page_refresh)
        val recyclerView = requireViewById<RecyclerView>(R.id.news_list_recycler_view)
        adapter = NoteAdapter(recyclerView)
        adapter.listener = NoteListAdapterListener(this)
        // The load-more listener is installed and enabled before the first load, so scrolling to
        // the end can request page 1 onward.
        val loadMoreModule = adapter.loadMoreModule
        loadMoreModule.setOnLoadMoreListener(NoteListContext(this))
        loadMoreModule.isEnableLoadMore = true
        refreshLayout.setOnRefreshListener(NoteListRefreshListener(this))
        // The first load fetches FIRST_PAGE into the still-empty adapter.
        loadNotes()

    }

}
