/*
 * Base for fragments that show a paged two-column grid with pull-to-refresh. Subclasses create and
 * bind rows and fetch pages in loadPage, then pass the list to showData, which replaces the
 * adapter's items and stops the spinner. A scroll listener requests the next page near the end of
 * the list, using hasMore as a flag that a load is pending. The refresh listener resets page,
 * hasMore and the listener's count so paging starts over.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import org.prirenia.iimm.chat.R;

public abstract class BaseListFragment<VH extends RecyclerView.ViewHolder> extends BaseFragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseListFragment<VH>.BaseListAdapter adapter;
    /**
     * True while a page load is pending; it starts true because initView requests page 0 at once.
     */
    public boolean hasMore = true;
    public int page;
    public RecyclerViewScrollListener scrollListener;

    public LayoutInflater inflater;

    @Override
    public void initView(Bundle savedInstanceState, boolean isSiwm) {
        // Views are found and the first page requested only when isSiwm is true; otherwise every
        // view field stays null.
        if (isSiwm) {
            recyclerView = (RecyclerView) findView(R.id.list_res);
            refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
            inflater = LayoutInflater.from(getActivity());

            refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));

            //创建两列的GridLayoutManager
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new BaseListAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener = new RecyclerViewScrollListener());
            loadPage(0);
            page = 0;
        }
    }


    public void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A null list keeps the current items but still stops the spinner. Items are replaced, not
     * appended, so the count the scroll listener watches grows only if the new list also carries
     * earlier pages.
     */
    public void showData(List<?> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (list != null) {
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindItem(VH holder, int position);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_res;
    }

    public abstract void loadPage(int index);

    public class BaseListAdapter extends RecyclerView.Adapter<VH> {

        public List<?> items;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Only the position is passed, so bindItem must look up the row's data itself.
            bindItem(holder, position);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses the single holder type from createViewHolder.
            return BaseListFragment.this.createViewHolder(parent);
        }
    }

    public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        public int previousTotal = 0;
        public int totalCount;
        public int visibleCount;
        public int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // GridLayoutManager extends LinearLayoutManager, so the grid set in initView takes
            // this branch; any other manager reaches the throw.
            if (layoutManager instanceof LinearLayoutManager) {
                this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                if (!(layoutManager instanceof GridLayoutManager)) {
                    throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }

                this.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            this.visibleCount = recyclerView.getChildCount();
            this.totalCount = layoutManager.getItemCount();
            // 条目数增加，说明上一页已加载完成
            if (hasMore) {
                if (totalCount > previousTotal) {
                    hasMore = false;
                    previousTotal = totalCount;
                }
            }

            // The next page loads once the last visible row is within one screen of the end. For
            // example, with 20 items and 8 rows on screen, reaching position 12 requests page 1.
            if (!hasMore && (lastVisiblePosition >= totalCount - visibleCount)) {
                hasMore = true;
                loadPage(++page);
            }
        }
    }
}
