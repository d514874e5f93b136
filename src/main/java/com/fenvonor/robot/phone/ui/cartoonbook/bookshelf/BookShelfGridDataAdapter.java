package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.util.recyleview.FooterState;
import com.fenvonor.robot.app.util.recyleview.FooterView;
import com.fenvonor.robot.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of shelf books. An item for which headEnable is true is drawn with headLayoutRes across the
 * whole row (bindHead); every other item is a book cell (bookshelf_grid_cell, root re_cartoon)
 * filled by setDefaultImage and doBindValue. When underviewEnable is true for the last item, a
 * footer row below it shows the load state. Taps on the cell, its info button and its two title
 * buttons go to the ItemClickListener with the book and its position.
 */
public abstract class BookShelfGridDataAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    public static final int HEAD = 0;
    public static final int CELL = 1;
    public static final int UNDERVIEW = 2;

    protected Context context;
    private final RecyclerView recyclerView;
    private final List<MyBookResult.Book> items = new ArrayList<MyBookResult.Book>();
    private int loadState = RecyclerViewWraper.NORMAL;
    private String indexTitle;
    private ItemClickListener clickListener;

    public BookShelfGridDataAdapter(Context context, RecyclerView recyclerView, final GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == CELL ? 1 : gridLayoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<MyBookResult.Book> getItems() {
        return items;
    }

    public void addPage(List<MyBookResult.Book> page, boolean reset) {
        if (reset) {
            items.clear();
        }
        if (page != null) {
            items.addAll(page);
        }
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public void setIndexTitle(String indexTitle) {
        this.indexTitle = indexTitle;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean hasUnderview() {
        return !items.isEmpty() && underviewEnable(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasUnderview() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return UNDERVIEW;
        }
        return headEnable(position) ? HEAD : CELL;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(headLayoutRes(), parent, false));
            case UNDERVIEW:
                return new RecyclerViewHolder(new FooterView(context));
            default:
                View cell = LayoutInflater.from(context).inflate(R.layout.bookshelf_grid_cell, parent, false);
                cell.setId(R.id.re_cartoon);
                return new RecyclerViewHolder(cell);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case HEAD:
                bindHead(viewHolder, position);
                break;
            case UNDERVIEW:
                ((FooterView) viewHolder.itemView).setState(loadState == RecyclerViewWraper.LOADING ? FooterState.Loading
                        : loadState == RecyclerViewWraper.NO_MORE ? FooterState.TheEnd : FooterState.Normal);
                break;
            default:
                final MyBookResult.Book data = items.get(position);
                setDefaultImage(viewHolder, data, position);
                if (tagResId() != -1) {
                    viewHolder.findViewById(tagResId()).setVisibility(containTag(data) ? View.VISIBLE : View.GONE);
                }
                doBindValue(viewHolder, data, position);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v, data, position);
                        }
                    }
                };
                viewHolder.itemView.setOnClickListener(listener);
                viewHolder.setOnClickListener(infoButtonRes(), listener);
                viewHolder.setOnClickListener(inTitleMoreId(), listener);
                viewHolder.setOnClickListener(subTitleId(), listener);
                break;
        }
    }

    /** Whether the item at position is drawn as a head row. */
    protected abstract boolean headEnable(int position);

    /** Whether the footer row follows the item at position. */
    protected abstract boolean underviewEnable(int position);

    protected abstract void bindHead(RecyclerViewHolder viewHolder, int position);

    protected abstract void setDefaultImage(RecyclerViewHolder itemHolder, MyBookResult.Book data, int position);

    protected abstract void doBindValue(RecyclerViewHolder itemHolder, MyBookResult.Book data, int position);

    /** Whether the cell's tag view (tagResId) shows for this book. */
    protected abstract boolean containTag(MyBookResult.Book data);

    protected abstract int imgResId();

    /** The cell's tag view, or -1 for none. */
    protected abstract int tagResId();

    protected abstract int titleResId();

    protected abstract int headLayoutRes();

    protected abstract int depublishTipId();

    protected abstract int infoButtonRes();

    protected abstract int inTitleMoreId();

    protected abstract int subTitleId();
}
