/*
 * Binds a list of GBusinessAllData sections to RecyclerView rows. Each row shows a title, an
 * optional "more" link and a vertical list of content cells. Cells are built by walking the
 * section and then its children depth first, so nested contents appear flattened under the top
 * section. Tapping "more" reports the row's current position to OnMoreClickListener. Tapping a
 * cell opens its bizLink through WebLauncher, bracketed by ClickTracker.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.gbusiness.Content;
import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;

import java.util.List;

/**
 * The home page's content sections: a title with its "more" link, then the section's contents (and its
 * child sections' contents), each opening its link when tapped.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /**
     * Receives the row position of a tapped "more" link; the host looks up the section in its own
     * list.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public Context context;
    public List<GBusinessAllData> list;
    public OnMoreClickListener onMoreClickListener;

    public ContentAdapter(Context context, List<GBusinessAllData> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.onMoreClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GBusinessAllData data = list.get(position);
        holder.title.setText(data.getName());
        holder.more.setText(data.getMoreTitle());
        // The link is hidden when its title is null or empty, so such a section shows only its
        // title and contents.
        holder.more.setVisibility(TextUtils.isEmpty(data.getMoreTitle()) ? View.GONE : View.VISIBLE);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null) {
                    // The position is read at tap time instead of capturing the bound position, so
                    // it stays correct after rows move; RecyclerView returns NO_POSITION while the
                    // row is being removed.
                    onMoreClickListener.onMoreClick(holder.getAdapterPosition());
                }
            }
        });
        // A recycled holder still carries the previous section's cells, so they are cleared first;
        // without this, cells would pile up on every bind.
        holder.contents.removeAllViews();
        addContents(holder.contents, data);
    }

    /**
     * Appends a cell for each of data's contents, then recurses into each child; null lists are
     * skipped. Example: a section with contents [A] and one child with [B, C] yields the cells A,
     * B, C in one layout.
     */
    public final void addContents(LinearLayout parent, GBusinessAllData data) {
        if (data.getContents() != null) {
            for (final Content content : data.getContents()) {
                View cell = LayoutInflater.from(context).inflate(R.layout.item_content_cell, parent, false);
                ((TextView) cell.findViewById(R.id.tv_item_title)).setText(content.getMainTitle());
                ((TextView) cell.findViewById(R.id.tv_item_sub_title)).setText(content.getSubTitle());
                ImageLoader.loadImage(context, content.getImgUrl(), (ImageView) cell.findViewById(R.id.iv_item_icon));
                // Each listener closes over its own final content, so every cell opens its own
                // bizLink under the "url" key.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickStart(v, this);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", content.getBizLink());
                        WebLauncher.open(context, bundle, true);
                        ClickTracker.onClickEnd();
                    }
                });
                parent.addView(cell);
            }
        }
        if (data.getChildren() != null) {
            for (GBusinessAllData child : data.getChildren()) {
                addContents(parent, child);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's title, more link and content container so each bind skips repeated
     * findViewById lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView more;
        LinearLayout contents;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_title);
            more = view.findViewById(R.id.tv_item_more);
            contents = view.findViewById(R.id.lay_item_contents);
        }
    }
}
