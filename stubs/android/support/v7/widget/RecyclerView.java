// Stand-in for the support library's RecyclerView: a scrolling row that creates and binds every item at once.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        row.setOrientation(layoutManager.orientation);
    }

    /** Creates (view type 0) and binds a holder for every item, in adapter order. */
    public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            VH holder = adapter.onCreateViewHolder(row, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            row.addView(holder.itemView);
        }
        applyDecorations();
    }

    /** Adds an item decoration. */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        applyDecorations();
    }

    /** Sets each item's margins to the sum of the decorations' offsets. */
    private void applyDecorations() {
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            Rect sum = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                decoration.getItemOffsets(offsets, item, this);
                sum.set(sum.left + offsets.left, sum.top + offsets.top,
                        sum.right + offsets.right, sum.bottom + offsets.bottom);
            }
            MarginLayoutParams params = (MarginLayoutParams) item.getLayoutParams();
            params.setMargins(sum.left, sum.top, sum.right, sum.bottom);
            item.setLayoutParams(params);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /** The item count. */
        public abstract int a();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's position in the adapter. */
        public int e() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
