/*
 * Adds to a ListView a text header and footer that show refresh and load state. A downward drag
 * released at the top asks the listener to refresh. A footer tap asks it to load more, and so
 * does, with auto load on, an idle scroll that ends on the last row. The flags block repeat
 * requests until stopRefresh or stopLoadMore clears them.
 */
package com.velvinex.wangledriver.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header refreshes when the list is pulled down at its top, and whose footer
 * loads more when tapped (or, with auto load, when a scroll stops at the end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * pullRefresh and pullLoad mirror whether the header and footer are attached; refreshing and
     * loading stay set from a request until the listener's matching stop call.
     */
    private boolean pullRefresh, pullLoad, autoLoad, refreshing, loading;
    private float downY;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label(context);
        footer = label(context);
        footer.setOnClickListener(v -> loadMore());
        setOnScrollListener(this);
        showState();
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        // 12 dp converted to pixels and truncated: at density 1.5 that is 18 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Acting only on a change means enabling twice never attaches the header twice.
        if (enable != pullRefresh) {
            if (enable) {
                addHeaderView(header, null, false);
            } else {
                removeHeaderView(header);
            }
        }
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable != pullLoad) {
            if (enable) {
                addFooterView(footer, null, false);
            } else {
                removeFooterView(footer);
            }
        }
        pullLoad = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must not be null, since showState calls isEmpty on it; an empty string leaves out the update
     * line.
     */
    public void setRefreshTime(String time) {
        refreshTime = time;
        showState();
    }

    public void stopRefresh() {
        refreshing = false;
        showState();
    }

    public void stopLoadMore() {
        loading = false;
        showState();
    }

    private void showState() {
        header.setText(refreshing ? "正在刷新 ..." : refreshTime.isEmpty() ? "下拉刷新" : "下拉刷新\n最近更新：" + refreshTime);
        footer.setText(loading ? "正在加载 ..." : "加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch sees each event before any row handles it. A refresh needs row zero to be first
        // visible and the release to be lower than the press by more than the header height. With
        // a 48 px header, a press at 100 and a release at 160 give 60, which is enough. Every
        // event still reaches super, so normal scrolling goes on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullRefresh && !refreshing && listener != null
                && getFirstVisiblePosition() == 0 && ev.getY() - downY > header.getHeight()) {
            refreshing = true;
            showState();
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            showState();
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the final row, which is the
        // footer if attached, is visible; loadMore still needs pull load on.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
