/*
 * Binds SafeConfigure rows into link-row holders shared with FunctionAdapter. Each bind attaches a
 * fresh click listener that captures that row. A tap on position 0 calls the check-version
 * listener. Any other tap opens the row's link through FunctionAdapter.openLink, passing the row's
 * login flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;

import java.util.List;

/**
 * The About list: the first row is the "检测更新" row that AboutActivity puts there and asks for a
 * version check; the server's rows open their links.
 */
public class SafeConfigAdapter extends RecyclerView.Adapter<FunctionAdapter.RowHolder> {

    public Context context;
    public List<SafeConfigure> list;
    /**
     * Optional and set through setOnCheckVersionListener. While it is null, tapping the first row
     * does nothing.
     */
    public OnCheckVersionListener onCheckVersionListener;

    public interface OnCheckVersionListener {
        void onCheckVersion();
    }

    public SafeConfigAdapter(Context context, List<SafeConfigure> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnCheckVersionListener(OnCheckVersionListener listener) {
        this.onCheckVersionListener = listener;
    }

    @Override
    public FunctionAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.item_link_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final FunctionAdapter.RowHolder holder, int position) {
        // The row is captured at bind time, and rebinding a holder replaces its listener, so the
        // link opened is always that of the row last bound.
        final SafeConfigure info = list.get(position);
        holder.bind(info.getMainTitle(), info.getImgUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so the first-row
                // check follows any moves made since binding. A pending position of -1 falls
                // through to the link branch.
                if (holder.getAdapterPosition() == 0) {
                    if (onCheckVersionListener != null) {
                        onCheckVersionListener.onCheckVersion();
                    }
                } else {
                    FunctionAdapter.openLink(context, info.getBizLink(), info.getNeedLogin());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own reference and must not be null. Changes made to it appear
        // once the caller notifies the adapter.
        return list.size();
    }
}
