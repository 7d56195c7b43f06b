/*
 * Binds FunctionInfo items into item_link_row views for a RecyclerView. Each row shows the item's
 * main title and loads its image through ImageLoader, and a tap goes through openLink. openLink is
 * static, so other adapters use the same login gate and web launch. The adapter keeps the caller's
 * list reference rather than a copy, so later changes show once the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;

import java.util.List;

/**
 * The user centre's function list: icon and title per row; a tap opens the row's link.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.RowHolder> {

    public Context context;
    public List<FunctionInfo> list;

    public FunctionAdapter(Context context, List<FunctionInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent but not attached (false), so RecyclerView can add it
        // itself while the row still gets the parent's layout params.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_link_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The item is final so the click listener can capture it. A new listener is set on every
        // bind, so a recycled view never opens the link of the row it showed before.
        final FunctionInfo info = list.get(position);
        holder.bind(info.getMainTitle(), info.getImgUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(context, info.getBizLink(), info.getNeedLogin());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Opens a server-given link in the web page screen; a link that needs login ("1") sends a
     * guest to LoginActivity instead. An empty link does nothing.
     */
    public static void openLink(Context context, String link, String needLogin) {
        // The login check comes first. A needLogin of "1" from a guest opens LoginActivity even
        // when the link is empty, and the link is not opened afterwards. Any other needLogin, null
        // included, skips the gate, and "1".equals needs no null check.
        if ("1".equals(needLogin) && !MyApplication.isLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (!TextUtils.isEmpty(link)) {
            Bundle bundle = new Bundle();
            // The link travels to WebLauncher in a Bundle under the key "url".
            bundle.putString("url", link);
            WebLauncher.open(context, bundle, true);
        }
    }

    /** A row with an icon (item_link_row, item_key_man). */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public RowHolder(View itemView) {
            super(itemView);
            // Every layout built into this holder needs both ids, here item_link_row and
            // KeyManAdapter's item_key_man; a missing id leaves the field null and bind then
            // fails.
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }

        public void bind(String text, String imgUrl, View.OnClickListener listener) {
            title.setText(text);
            ImageLoader.loadImage(itemView.getContext(), imgUrl, icon);
            // The listener goes on the whole item view, so the full row is tappable, not only the
            // icon or title.
            itemView.setOnClickListener(listener);
        }
    }
}
