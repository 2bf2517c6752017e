/*
 * Keeps header and footer views in two lists owned by this view and wraps the caller's adapter in
 * a WrapAdapter. The wrapper maps each outer position into one of three ranges: headers first,
 * then inner rows shifted by the header count, then footers. It re-posts the inner adapter's
 * notifications with that shift, and the add methods notify it directly, so RecyclerView's item
 * count stays in step with the lists. Each fixed view gets its own view type, which lets
 * onCreateViewHolder return the stored view itself.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views, like ListView's addHeaderView/addFooterView. The
 * adapter given to setAdapter is wrapped: headers come first, then the adapter's rows, then the
 * footers. The wrapped adapter keeps seeing its own positions (0 is its first row). Headers and
 * footers may be added before or after setAdapter, and span the full width in grid layouts.
 */
public class XCRecyclerView extends RecyclerView {

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public XCRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // A view already listed is ignored, because one View can hold only one place in the list.
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // The new header's position is its index, the end of the header range; inner rows and
            // footers all shift down by one.
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            // getItemCount already includes the new footer, so count - 1 is its position at the
            // very end.
            mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old wrapper stops observing its inner adapter, otherwise that adapter's changes
        // would still post notifications through a wrapper that is no longer shown.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        // The header and footer lists belong to this view, so they carry over to the new wrapper;
        // a null adapter shows nothing, headers included.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * Header, inner rows and footer in one adapter. View types of headers and footers are below
     * any type the inner adapter is expected to use.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {

        // Header types run up from Integer.MIN_VALUE and footer types up from half of it, so the
        // two ranges are 2^30 apart. An inner adapter returning a type inside these ranges would
        // be taken for a header or footer in onCreateViewHolder.
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

        final Adapter mInner;

        /** Span lookup set on the grid by this adapter, and the one it replaced. */
        private GridLayoutManager.SpanSizeLookup mSpanLookup;
        // Saved so that onDetachedFromRecyclerView can put the grid back as it was.
        private GridLayoutManager.SpanSizeLookup mReplacedLookup;

        /**
         * Passes the inner adapter's change notifications on, shifted past the headers.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh covers headers and footers too, so it is passed on unchanged.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, an inner change at 0 with a count of 3 becomes outer positions
                // 2..4.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only moves single items this way.
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        };

        WrapAdapter(Adapter inner) {
            this.mInner = inner;
            // From here until release, every inner notification is re-posted by this wrapper.
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        boolean isHeader(int position) {
            return position < mHeaderViews.size();
        }

        boolean isFooter(int position) {
            // With 2 headers and 5 inner rows, positions 0-1 are headers, 2-6 are inner rows 0-4,
            // and 7 onward are footers.
            return position >= mHeaderViews.size() + mInner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                // The header at position 1 has type Integer.MIN_VALUE + 1; footer types restart at
                // offset 0 with the first footer.
                return TYPE_HEADER_BASE + position;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER_BASE + (position - mHeaderViews.size() - mInner.getItemCount());
            }
            return mInner.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return mInner.getItemId(position - mHeaderViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The list index comes back out of the type: Integer.MIN_VALUE + 1 maps to
            // mHeaderViews.get(1).
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
                return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        /**
         * A header inflated into a parent (or still held by a list from a previous adapter) must
         * leave that parent before this list can hold it.
         */
        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A header inflated without a parent has no params; it takes the full width.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed views carry their own content, so there is nothing to bind; inner rows are
            // bound with their inner position.
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            mInner.onBindViewHolder(holder, position - mHeaderViews.size());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            mInner.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        }

        @Override
        public int getItemCount() {
            // Read live from both lists and the inner adapter, so it matches RecyclerView's count
            // only while every change has been notified.
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Fixed holders stay here, so the inner adapter's lifecycle callbacks only ever see
            // holders it created.
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Staggered grids have no span lookup, so each header or footer is marked
                // full-span through its own params when it attaches.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The span lookup is only installed here, so for headers to span a grid, the
            // GridLayoutManager must be set before the adapter attaches.
            mInner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                mReplacedLookup = inner;
                mSpanLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isHeader(position) || isFooter(position)) {
                            // With a span count of 3, a header takes all 3 spans. With 2 headers,
                            // an inner row at outer position 4 asks the replaced lookup about
                            // inner position 2.
                            return grid.getSpanCount();
                        }
                        return inner == null ? 1 : inner.getSpanSize(position - mHeaderViews.size());
                    }
                };
                grid.setSpanSizeLookup(mSpanLookup);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            // The old lookup is restored only while the grid still uses this wrapper's lookup, so
            // a lookup set later by other code is kept.
            if (manager instanceof GridLayoutManager && mSpanLookup != null
                    && ((GridLayoutManager) manager).getSpanSizeLookup() == mSpanLookup) {
                ((GridLayoutManager) manager).setSpanSizeLookup(mReplacedLookup);
            }
            mSpanLookup = null;
            mReplacedLookup = null;
        }
    }

    /**
     * Holder of a header or footer. Each header/footer has its own view type, so the recycled
     * holder of that type (the same view) is the one reused.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
